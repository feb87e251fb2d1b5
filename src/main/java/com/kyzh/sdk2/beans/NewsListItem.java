/*
 * Empty holder class with an empty nested News class; nothing reads fields from either.
 */
package com.kyzh.sdk2.beans;

/**
 * 仅由ApiService声明的应答类型，本代码不读取其内容
 */
public class NewsListItem {
    public static class News {
    }
}
