package com.cloud.im.engine;

/**
 * app 的前后台状态
 */
public enum AppState {
    /**
     * Passed to EngineCore.setAppState to report whether the app is in front or in the background.
     */
    FOREGROUND,
    BACKGROUND
}
