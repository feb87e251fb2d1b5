/*
 * Success or error with no data; KyzhLib uses it for init and for the update check.
 */
package com.kyzh.sdk2.listener;

/**
 * 初始化结果回调
 */
public interface InitListener {
    void success();

    void error();
}
