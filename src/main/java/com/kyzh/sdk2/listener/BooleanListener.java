/*
 * A single true or false outcome; KyzhLib.init treats false as boot failure.
 */
package com.kyzh.sdk2.listener;

/**
 * 布尔结果回调
 */
public interface BooleanListener {
    void result(boolean result);
}
