/*
 * Immutable pair of user id and token for the logged-in user; AbsSDKPlugin builds it from a token
 * verification result.
 */
package com.elbeto.sdk.union.bridge;

/**
 * 聚合SDK用户信息
 */
public class UserInfo {
    private final String mUid;
    private final String mToken;

    public UserInfo(String uid, String token) {
        mUid = uid;
        mToken = token;
    }

    public String getUid() {
        return mUid;
    }

    public String getToken() {
        return mToken;
    }
}
