package com.cloud.im.engine;

/**
 * IM 数据连接状态 
 */
public enum ConnectState {
    /**
     * 正在连接或重连中
     */
    CONNECTING,

    /**
     * 连接成功
     */
    SUCCESSFUL,

    /**
     * 链接失败或断线
     */
    FAILURE
}
