/*
 * Login response whose token, member id and user name KyzhLib stores as the session.
 */
package com.kyzh.sdk2.beans;

/**
 * 登录应答数据
 */
public class AccountLogin {
    public String token;
    public String member_id;
    public String user_name;
}
