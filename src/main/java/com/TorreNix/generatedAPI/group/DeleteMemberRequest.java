/*
 * Describes an authenticated POST to v3/group/delete_member that sends a list of user ids and
 * reads back a group. The constructor stores the ids, and getParams turns them into the user_ids
 * parameter. getPath, getHttpMethods and requiresAuth describe how the call is made. parseResponse
 * stores the returned group and stamps parsedAt, so getGroup returns null until a response has
 * been parsed.
 */
package com.TorreNix.generatedAPI.group;

import com.TorreNix.generatedAPI.model.Group;

import java.io.File;
import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeleteMemberRequest extends com.TorreNix.generatedAPI.base.ApiRequest implements com.TorreNix.generatedAPI.base.ApiRequest2,Serializable {
  /**
   * Set only by parseResponse; null before any response is parsed.
   */
  protected Group group;

  protected List<Long> userIds;

  @Override
  public void parseResponse(JSONObject o) throws Exception {
    if(!o.has("group")) {
      throw new com.TorreNix.generatedAPI.base.ApiException("group is missing in api DeleteMember");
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
    // Recorded only after the group has been built, so a response that throws leaves parsedAt
    // unchanged.
    parsedAt = new Date();
  }
  public DeleteMemberRequest(List<Long> userIds) {
    this.userIds = userIds;
  }

  @Override
  public Map<String, Object> getParams() {
    Map<String, Object> params = new HashMap<>();
    // The null check runs when getParams is called, not in the constructor; an empty list passes
    // and is sent as is.
    if(userIds == null) {
    throw new com.TorreNix.generatedAPI.base.ApiException("userIds is null in " + getEndpoint());
    }
    params.put("user_ids",userIds);
    return params;
  }

  @Override
  public Map<String, File> getFiles() { return new HashMap<>(); }

  @Override
  public String getPath() {
    return getEndpoint();
  }

  public static String getEndpoint() {
    return "v3/group/delete_member";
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
    if(!(o instanceof DeleteMemberRequest)) return rst;
    DeleteMemberRequest _tmp = (DeleteMemberRequest) o;
    // Each field matches when both sides are null or both are equal, so requests with the same ids
    // but different parsed groups are unequal.
    if((userIds != null || _tmp.userIds == null) && (userIds == null || userIds.equals(_tmp.userIds)) 
    && (group != null || _tmp.group == null) && (group == null || group.equals(_tmp.group)) 
                ) 
        rst =  true;
    return rst;
  }

}
