// Stand-in for the MoPub SDK's init configuration: the settings are not used.
package com.mopub.common;

import com.mopub.common.logging.MoPubLog;

public class SdkConfiguration {

    public static class Builder {

        public Builder(String adUnitId) {
        }

        public Builder withMediationSettings(MediationSettings... settings) {
            return this;
        }

        public Builder withLogLevel(MoPubLog.LogLevel logLevel) {
            return this;
        }

        public Builder withLegitimateInterestAllowed(boolean allowed) {
            return this;
        }

        /**
         * Every builder setting is dropped; the built configuration carries nothing.
         */
        public SdkConfiguration build() {
            return new SdkConfiguration();
        }
    }
}
