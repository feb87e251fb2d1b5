/*
 * Pay outcome; on success KyzhLib.startPay passes the order string returned by the server.
 */
package com.kyzh.sdk2.listener;

/**
 * 支付结果回调
 */
public interface PayListener {
    void success(String msg);

    void error(String msg);
}
