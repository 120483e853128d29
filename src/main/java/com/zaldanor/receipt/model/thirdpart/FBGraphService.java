/*
 * Declares one reactive call that fetches user info by id.
 */
package com.zaldanor.receipt.model.thirdpart;

import io.reactivex.Observable;

public interface FBGraphService {
    Observable<FBUserInfo> getUserInfo(String userId);
}
