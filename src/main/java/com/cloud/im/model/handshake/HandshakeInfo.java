/*
 * Gathers a client's device, app and locale facts for a handshake. The nested Builder sets them
 * one by one and hands back the result. Any field that is never set stays null, or 0 for
 * timestamp.
 */
package com.cloud.im.model.handshake;

/**
 * The device and app facts sent with a handshake.
 */
public class HandshakeInfo {
    public String sessionId;
    public String osVersion;
    public String appVersion;
    public String deviceModel;
    public String platform;
    public String channel;
    public String networkType;
    public String appId;
    public String pushToken;
    public String language;
    public long timestamp;
    public String country;
    public String locale;

    /**
     * Each call starts a new builder with its own empty HandshakeInfo.
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        /**
         * Every setter writes into this one instance, so the builder owns nothing else and keeps
         * no copies.
         */
        private final HandshakeInfo info = new HandshakeInfo();

        public Builder sessionId(String sessionId) {
            info.sessionId = sessionId;
            return this;
        }

        public Builder osVersion(String osVersion) {
            info.osVersion = osVersion;
            return this;
        }

        public Builder appVersion(String appVersion) {
            info.appVersion = appVersion;
            return this;
        }

        public Builder deviceModel(String deviceModel) {
            info.deviceModel = deviceModel;
            return this;
        }

        public Builder platform(String platform) {
            info.platform = platform;
            return this;
        }

        public Builder channel(String channel) {
            info.channel = channel;
            return this;
        }

        public Builder networkType(String networkType) {
            info.networkType = networkType;
            return this;
        }

        public Builder appId(String appId) {
            info.appId = appId;
            return this;
        }

        public Builder pushToken(String pushToken) {
            info.pushToken = pushToken;
            return this;
        }

        public Builder language(String language) {
            info.language = language;
            return this;
        }

        public Builder timestamp(long timestamp) {
            info.timestamp = timestamp;
            return this;
        }

        public Builder country(String country) {
            info.country = country;
            return this;
        }

        public Builder locale(String locale) {
            info.locale = locale;
            return this;
        }

        /**
         * Returns the same instance each time rather than a copy, so setters called after build
         * still change the object already returned.
         */
        public HandshakeInfo build() {
            return info;
        }
    }
}
