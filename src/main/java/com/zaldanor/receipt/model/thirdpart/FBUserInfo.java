package com.zaldanor.receipt.model.thirdpart;

/**
 * Profile of a Facebook user as parsed by Gson from the Graph API reply (FBGraphService).
 */
public class FBUserInfo {
}
