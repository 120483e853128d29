/*
 * Describes an authenticated POST to v3/group/quit_group that sends no parameters and reads back a
 * success flag and a user. parseResponse needs both keys and throws ApiException naming whichever
 * is absent. After a full parse, parsedAt is stamped.
 */
package com.TorreNix.generatedAPI.group;

import com.TorreNix.generatedAPI.model.User;

import java.io.File;
import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuitGroupRequest extends com.TorreNix.generatedAPI.base.ApiRequest implements com.TorreNix.generatedAPI.base.ApiRequest2,Serializable {
  protected Boolean success;
  protected User user;

  @Override
  public void parseResponse(JSONObject o) throws Exception {
    if(!o.has("success")) {
      throw new com.TorreNix.generatedAPI.base.ApiException("success is missing in api QuitGroup");
    }
    // success is stored before user is checked, so a response lacking user throws after success
    // has already been set.
    this.success = readBoolean(o, "success");
    if(!o.has("user")) {
      throw new com.TorreNix.generatedAPI.base.ApiException("user is missing in api QuitGroup");
    }
    Object user = o.get("user");
    // 空数组按空对象处理
    if (user instanceof JSONArray) {
      JSONArray c = (JSONArray) user;
      if (c.length() == 0) {
        user = new JSONObject();
      }
    }
    this.user = new User((JSONObject)user);
    parsedAt = new Date();
  }
  public QuitGroupRequest() {
  }

  @Override
  public Map<String, Object> getParams() {
    // Returns a fresh empty map; the call is told apart only by its path and authentication.
    Map<String, Object> params = new HashMap<>();
    return params;
  }

  @Override
  public Map<String, File> getFiles() { return new HashMap<>(); }

  @Override
  public String getPath() {
    return getEndpoint();
  }

  public static String getEndpoint() {
    return "v3/group/quit_group";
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
    if(!(o instanceof QuitGroupRequest)) return rst;
    QuitGroupRequest _tmp = (QuitGroupRequest) o;
    // Only response fields are compared, so any two instances that have not parsed a response are
    // equal.
    if((success != null || _tmp.success == null) && (success == null || success.equals(_tmp.success)) 
    && (user != null || _tmp.user == null) && (user == null || user.equals(_tmp.user)) 
                ) 
        rst =  true;
    return rst;
  }

}
