/*
 * Update-check response holding an app name and an H5 address as public fields.
 */
package com.kyzh.sdk2.beans;

/**
 * 检查更新应答
 */
public class UpDataBean {
    public String app_name;
    public String aurl_h5;
}
