/*
 * Holds app-wide settings read from a server JSON object. These are the server time and mode, the
 * latest version with two update flags, two support email strings, a show flag with a title, and
 * three integer counts. The JSON constructor requires all twelve keys, converts server_time from
 * seconds, and then publishes the instance on its registry subject. copy builds new instances
 * through the final copyTo. Custom writeObject and readObject store the base timestamp followed by
 * every field, in one fixed order that both must share. Only some fields have getters.
 */
package com.TorreNix.generatedAPI.model;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Date;

import org.json.JSONObject;

import com.TorreNix.generatedAPI.enums.ServerMode;
import com.TorreNix.generatedAPI.base.ApiException;
import com.TorreNix.generatedAPI.base.BaseModel;

public class AppConfig extends BaseModel<AppConfig> implements Serializable, Cloneable 
{
  @Override
  public Object clone() {
    return copy();
  }
  /**
   * Each instance has its own subject; register sends this instance to its current subscribers. A
   * deserialized instance gets a fresh subject in readObject.
   */
  rx.subjects.PublishSubject<AppConfig> registry = rx.subjects.PublishSubject.create();

  /**
   * Fixed, so the stream's class id does not depend on the default one the runtime would compute
   * from the class shape.
   */
  private static final long serialVersionUID = 7951447853760586501L;

  protected Date serverTime;
  protected ServerMode serverMode;
  protected String latestVersion;
  protected Boolean needUpdate;
  protected Boolean needForceUpdate;
  protected String vipSupportEmail;
  protected String nonVipSupportEmail;
  protected Boolean needShow;
  protected String title;
  protected Integer trialDay;
  protected Integer invitationRewardVipDays;
  protected Integer perRecognizeCountToAlertSubscribe;

  public AppConfig() {

  }

  /**
   * Each key is checked with has() before it is read, so the first missing key throws ApiException
   * naming the field and nothing is published. Boolean fields are read through the inherited
   * readBoolean helper.
   */
  public AppConfig(JSONObject json) throws Exception {
    if (!json.has("server_time")) {
      throw new ApiException("serverTime is missing in model AppConfig");
    }
    // The server sends seconds and Date takes milliseconds, so a value of 1700000000 becomes
    // 1,700,000,000,000 ms.
    this.serverTime = new Date(1000L * json.getLong("server_time"));

    if (!json.has("server_mode")) {
      throw new ApiException("serverMode is missing in model AppConfig");
    }
    this.serverMode = json.has("server_mode") ? ServerMode.fromValue(json.getInt("server_mode")) : null;

    if (!json.has("latest_version")) {
      throw new ApiException("latestVersion is missing in model AppConfig");
    }
    this.latestVersion = json.getString("latest_version");

    if (!json.has("need_update")) {
      throw new ApiException("needUpdate is missing in model AppConfig");
    }
    this.needUpdate = readBoolean(json, "need_update");

    if (!json.has("need_force_update")) {
      throw new ApiException("needForceUpdate is missing in model AppConfig");
    }
    this.needForceUpdate = readBoolean(json, "need_force_update");

    if (!json.has("vip_support_email")) {
      throw new ApiException("vipSupportEmail is missing in model AppConfig");
    }
    this.vipSupportEmail = json.getString("vip_support_email");

    if (!json.has("non_vip_support_email")) {
      throw new ApiException("nonVipSupportEmail is missing in model AppConfig");
    }
    this.nonVipSupportEmail = json.getString("non_vip_support_email");

    if (!json.has("need_show")) {
      throw new ApiException("needShow is missing in model AppConfig");
    }
    this.needShow = readBoolean(json, "need_show");

    if (!json.has("title")) {
      throw new ApiException("title is missing in model AppConfig");
    }
    this.title = json.getString("title");

    if (!json.has("trial_day")) {
      throw new ApiException("trialDay is missing in model AppConfig");
    }
    this.trialDay = json.getInt("trial_day");

    if (!json.has("invitation_reward_vip_days")) {
      throw new ApiException("invitationRewardVipDays is missing in model AppConfig");
    }
    this.invitationRewardVipDays = json.getInt("invitation_reward_vip_days");

    if (!json.has("per_recognize_count_to_alert_subscribe")) {
      throw new ApiException("perRecognizeCountToAlertSubscribe is missing in model AppConfig");
    }
    this.perRecognizeCountToAlertSubscribe = json.getInt("per_recognize_count_to_alert_subscribe");

    // Publishing is the last step, so subscribers only ever receive a fully populated instance.
    register();
  }

  void register() {
    registry.onNext(this);
  }

  public ServerMode getServerMode() {
    return this.serverMode;
  }

  public Boolean getNeedUpdate() {
    return this.needUpdate;
  }

  /**
   * Returns the same boxed value as getNeedUpdate. On an instance from the no-arg constructor it
   * is null, and unboxing it into a boolean throws NullPointerException. isNeedForceUpdate and
   * isNeedShow behave the same way.
   */
  public Boolean isNeedUpdate() {
    return getNeedUpdate();
  }

  public Boolean getNeedForceUpdate() {
    return this.needForceUpdate;
  }

  public Boolean isNeedForceUpdate() {
    return getNeedForceUpdate();
  }

  public String getVipSupportEmail() {
    return this.vipSupportEmail;
  }

  public Boolean getNeedShow() {
    return this.needShow;
  }

  public Boolean isNeedShow() {
    return getNeedShow();
  }

  public String getTitle() {
    return this.title;
  }

  /**
   * Every field counts, and null matches only null. The base timestamp and the registry subject
   * take no part in the comparison.
   */
  @Override
  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    if (!(obj instanceof AppConfig)) {
      return false;
    }
    AppConfig o = (AppConfig) obj;
    return 
        (
            (this.serverTime == null && o.serverTime == null) || (this.serverTime != null && this.serverTime.equals(o.serverTime))
         ) && 
        (
            (this.serverMode == null && o.serverMode == null) || (this.serverMode != null && this.serverMode.equals(o.serverMode))
         ) && 
        (
            (this.latestVersion == null && o.latestVersion == null) || (this.latestVersion != null && this.latestVersion.equals(o.latestVersion))
         ) && 
        (
            (this.needUpdate == null && o.needUpdate == null) || (this.needUpdate != null && this.needUpdate.equals(o.needUpdate))
         ) && 
        (
            (this.needForceUpdate == null && o.needForceUpdate == null) || (this.needForceUpdate != null && this.needForceUpdate.equals(o.needForceUpdate))
         ) && 
        (
            (this.vipSupportEmail == null && o.vipSupportEmail == null) || (this.vipSupportEmail != null && this.vipSupportEmail.equals(o.vipSupportEmail))
         ) && 
        (
            (this.nonVipSupportEmail == null && o.nonVipSupportEmail == null) || (this.nonVipSupportEmail != null && this.nonVipSupportEmail.equals(o.nonVipSupportEmail))
         ) && 
        (
            (this.needShow == null && o.needShow == null) || (this.needShow != null && this.needShow.equals(o.needShow))
         ) && 
        (
            (this.title == null && o.title == null) || (this.title != null && this.title.equals(o.title))
         ) && 
        (
            (this.trialDay == null && o.trialDay == null) || (this.trialDay != null && this.trialDay.equals(o.trialDay))
         ) && 
        (
            (this.invitationRewardVipDays == null && o.invitationRewardVipDays == null) || (this.invitationRewardVipDays != null && this.invitationRewardVipDays.equals(o.invitationRewardVipDays))
         ) && 
        ((this.perRecognizeCountToAlertSubscribe == null && o.perRecognizeCountToAlertSubscribe == null) || (this.perRecognizeCountToAlertSubscribe != null && this.perRecognizeCountToAlertSubscribe.equals(o.perRecognizeCountToAlertSubscribe)));
  }

  /**
   * The copy is made through the no-arg constructor, so it gets its own subject and is never
   * published.
   */
  public AppConfig copy() {
    AppConfig o = new AppConfig();
    copyTo(o);
    return o;
  }

  @Override
  protected final void copyTo(Object object) {
    AppConfig o = (AppConfig) object;
    super.copyTo(o);
    // Each field goes through the inherited helper for its type, and a null stays null without
    // calling the helper.
    o.serverTime = this.serverTime == null ? null : copyDate(this.serverTime);
    o.serverMode = this.serverMode == null ? null : copyEnum(this.serverMode);
    o.latestVersion = this.latestVersion == null ? null : copyString(this.latestVersion);
    o.needUpdate = this.needUpdate == null ? null : copyBoolean(this.needUpdate);
    o.needForceUpdate = this.needForceUpdate == null ? null : copyBoolean(this.needForceUpdate);
    o.vipSupportEmail = this.vipSupportEmail == null ? null : copyString(this.vipSupportEmail);
    o.nonVipSupportEmail = this.nonVipSupportEmail == null ? null : copyString(this.nonVipSupportEmail);
    o.needShow = this.needShow == null ? null : copyBoolean(this.needShow);
    o.title = this.title == null ? null : copyString(this.title);
    o.trialDay = this.trialDay == null ? null : copyInteger(this.trialDay);
    o.invitationRewardVipDays = this.invitationRewardVipDays == null ? null : copyInteger(this.invitationRewardVipDays);
    o.perRecognizeCountToAlertSubscribe = this.perRecognizeCountToAlertSubscribe == null ? null : copyInteger(this.perRecognizeCountToAlertSubscribe);
  }
  /**
   * Replaces default serialization: the base timestamp is written first, then all twelve fields.
   * readObject reads them back with matching casts in exactly this order, so adding or reordering
   * a field means changing both methods together.
   */
  private void writeObject(ObjectOutputStream out) throws IOException {
    out.writeObject(timestamp);
    out.writeObject(this.serverTime);
    out.writeObject(this.serverMode);
    out.writeObject(this.latestVersion);
    out.writeObject(this.needUpdate);
    out.writeObject(this.needForceUpdate);
    out.writeObject(this.vipSupportEmail);
    out.writeObject(this.nonVipSupportEmail);
    out.writeObject(this.needShow);
    out.writeObject(this.title);
    out.writeObject(this.trialDay);
    out.writeObject(this.invitationRewardVipDays);
    out.writeObject(this.perRecognizeCountToAlertSubscribe);
  }

  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    // The subject is not written to the stream, and deserialization skips field initializers, so
    // it is recreated first; without this, registry would be null.
    registry = rx.subjects.PublishSubject.create();
    timestamp = (Date) in.readObject();
    this.serverTime = (Date) in.readObject();
    this.serverMode = (ServerMode) in.readObject();
    this.latestVersion = (String) in.readObject();
    this.needUpdate = (Boolean) in.readObject();
    this.needForceUpdate = (Boolean) in.readObject();
    this.vipSupportEmail = (String) in.readObject();
    this.nonVipSupportEmail = (String) in.readObject();
    this.needShow = (Boolean) in.readObject();
    this.title = (String) in.readObject();
    this.trialDay = (Integer) in.readObject();
    this.invitationRewardVipDays = (Integer) in.readObject();
    this.perRecognizeCountToAlertSubscribe = (Integer) in.readObject();
  }
}
