/*
 * Generic wrapper; KyzhLib's CodeCallback treats only code 1 as success and then reads data.
 */
package com.kyzh.sdk2.beans;

/**
 * 接口通用应答：code为1表示成功
 */
public class Code<T> {
    public int code;
    public String message;
    public T data;
}
