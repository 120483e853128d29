/*
 * Describes an authenticated POST to v3/group/join_group that sends an invite code and reads back
 * the joined group. The constructor stores the code, and getParams sends it as invite_code,
 * rejecting null. parseResponse turns the group object into a Group and stamps parsedAt, so
 * getGroup is null until then.
 */
package com.TorreNix.generatedAPI.group;

import com.TorreNix.generatedAPI.model.Group;

import java.io.File;
import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class JoinGroupRequest extends com.TorreNix.generatedAPI.base.ApiRequest implements com.TorreNix.generatedAPI.base.ApiRequest2,Serializable {
  protected Group group;

  /**
   * Must be non-null by the time getParams runs; an empty string is not rejected.
   */
  protected String inviteCode;

  @Override
  public void parseResponse(JSONObject o) throws Exception {
    if(!o.has("group")) {
      throw new com.TorreNix.generatedAPI.base.ApiException("group is missing in api JoinGroup");
    }
    Object group = o.get("group");
    // 空数组按空对象处理
    if (group instanceof JSONArray) {
      JSONArray c = (JSONArray) group;
      if (c.length() == 0) {
        group = new JSONObject();
      }
    }
    this.group = new Group((JSONObject)group);
    parsedAt = new Date();
  }
  public JoinGroupRequest(String inviteCode) {
    this.inviteCode = inviteCode;
  }

  @Override
  public Map<String, Object> getParams() {
    Map<String, Object> params = new HashMap<>();
    // Null is only caught here, so a request built with null fails when its params are read, not
    // when it is created.
    if(inviteCode == null) {
    throw new com.TorreNix.generatedAPI.base.ApiException("inviteCode is null in " + getEndpoint());
    }
    params.put("invite_code",inviteCode);
    return params;
  }

  @Override
  public Map<String, File> getFiles() { return new HashMap<>(); }

  @Override
  public String getPath() {
    return getEndpoint();
  }

  public static String getEndpoint() {
    return "v3/group/join_group";
  }

  public Group getGroup() {
      return this.group;
  }

  @Override
  public boolean requiresAuth() {
    return true;
  }

  @Override
  public String[] getHttpMethods() {
    return new String[]{"post"};
  }

  @Override
  public boolean equals(Object o) {
    boolean rst = false;
    if(o == null) return rst;
    if(!(o instanceof JoinGroupRequest)) return rst;
    JoinGroupRequest _tmp = (JoinGroupRequest) o;
    // Compares the invite code and the parsed group, treating two nulls as equal, so two unparsed
    // requests with the same code are equal.
    if((inviteCode != null || _tmp.inviteCode == null) && (inviteCode == null || inviteCode.equals(_tmp.inviteCode)) 
    && (group != null || _tmp.group == null) && (group == null || group.equals(_tmp.group)) 
                ) 
        rst =  true;
    return rst;
  }

}
