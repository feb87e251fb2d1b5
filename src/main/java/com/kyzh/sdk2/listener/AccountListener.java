/*
 * Login outcome: a token and user id on success, or an error message.
 */
package com.kyzh.sdk2.listener;

/**
 * 登录结果回调
 */
public interface AccountListener {
    void success(String token, String uid);

    void error(String msg);
}
