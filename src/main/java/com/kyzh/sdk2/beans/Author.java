/*
 * Plain response holder with public fields and no logic of its own.
 */
package com.kyzh.sdk2.beans;

/**
 * 授权服务器应答：code为1时url为游戏盒子地址
 */
public class Author {
    public int code;
    public String url;
    public String app_android;
}
