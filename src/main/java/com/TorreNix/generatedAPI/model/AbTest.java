/*
 * Holds one A/B test record from a JSON object: an id, a group and an integer variable, with
 * support for copying and Java serialization. The JSON constructor fills every field and then
 * publishes the instance on its registry subject. copy and readObject build instances without
 * publishing them. writeObject and readObject must keep the same order of values.
 */
package com.TorreNix.generatedAPI.model;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Date;

import org.json.JSONObject;

import com.TorreNix.generatedAPI.enums.ABTestGroup;
import com.TorreNix.generatedAPI.base.ApiException;
import com.TorreNix.generatedAPI.base.BaseModel;

public class AbTest extends BaseModel<AbTest> implements Serializable, Cloneable 
{
  @Override
  public Object clone() {
    // Goes through copy, so the result comes from the no-arg constructor rather than from
    // Object.clone.
    return copy();
  }
  /**
   * Each instance has its own subject; register pushes this instance to whoever is subscribed at
   * that moment.
   */
  rx.subjects.PublishSubject<AbTest> registry = rx.subjects.PublishSubject.create();

  protected Long abTestId;
  protected ABTestGroup group;
  protected Integer variable;

  public AbTest() {

  }

  /**
   * All three keys are required, and a missing one throws ApiException naming the field. register
   * runs only after every field is read.
   */
  public AbTest(JSONObject json) throws Exception {
    if (!json.has("id")) {
      throw new ApiException("id is missing in model ABTest");
    }
    this.abTestId = json.getLong("id");

    if (!json.has("group")) {
      throw new ApiException("group is missing in model ABTest");
    }
    this.group = json.has("group") ? ABTestGroup.fromValue(json.getInt("group")) : null;

    if (!json.has("variable")) {
      throw new ApiException("variable is missing in model ABTest");
    }
    this.variable = json.getInt("variable");

    register();
  }

  void register() {
    registry.onNext(this);
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    if (!(obj instanceof AbTest)) {
      return false;
    }
    AbTest o = (AbTest) obj;
    return 
        (
            (this.abTestId == null && o.abTestId == null) || (this.abTestId != null && this.abTestId.equals(o.abTestId))
         ) && 
        (
            (this.group == null && o.group == null) || (this.group != null && this.group.equals(o.group))
         ) && 
        ((this.variable == null && o.variable == null) || (this.variable != null && this.variable.equals(o.variable)));
  }

  public AbTest copy() {
    AbTest o = new AbTest();
    copyTo(o);
    return o;
  }

  @Override
  protected final void copyTo(Object object) {
    AbTest o = (AbTest) object;
    // Base state is copied first, then each field; a null field stays null without calling its
    // copy helper.
    super.copyTo(o);
    o.abTestId = this.abTestId == null ? null : copyLong(this.abTestId);
    o.group = this.group == null ? null : copyEnum(this.group);
    o.variable = this.variable == null ? null : copyInteger(this.variable);
  }
  private void writeObject(ObjectOutputStream out) throws IOException {
    out.writeObject(timestamp);
    out.writeObject(this.abTestId);
    out.writeObject(this.group);
    out.writeObject(this.variable);
  }

  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    // The subject is not in the stream, and deserialization runs no field initializers, so it is
    // recreated here; otherwise registry would be null.
    registry = rx.subjects.PublishSubject.create();
    timestamp = (Date) in.readObject();
    this.abTestId = (Long) in.readObject();
    this.group = (ABTestGroup) in.readObject();
    this.variable = (Integer) in.readObject();
  }
}
