/*
 * Single string result; KyzhLib.showNotice treats null as having no notice to show.
 */
package com.kyzh.sdk2.listener;

/**
 * 字符串结果回调，失败时为null
 */
public interface StringListener {
    void token(String token);
}
