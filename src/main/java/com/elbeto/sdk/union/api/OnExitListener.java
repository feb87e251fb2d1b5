package com.elbeto.sdk.union.api;

/**
 * 游戏退出回调；PelmeTiaSdkPlugin.exit接收但不调用，退出结果由onExitSuccess处理
 */
public interface OnExitListener {
}
