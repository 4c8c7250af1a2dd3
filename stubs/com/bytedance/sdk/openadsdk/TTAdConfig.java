// Stand-in for the Pangle ad SDK's set-up settings (app id and name); no ad service here reads them.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    public static class Builder {
        public Builder appId(String appId) {
            return this;
        }

        public Builder appName(String appName) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig();
        }
    }
}
