// Stand-in for the Ohayoo SDK's config: keeps every value its builder was given.
package com.ss.union.gamecommon;

import com.ss.union.gamecommon.model.PrivacyTime;

public class LGConfig {

    public String appId;
    public int loginMode;
    public String channel;
    public String appName;
    public String companyName;
    public PrivacyTime privacyUpdateTime;
    public PrivacyTime privacyEffectiveTime;
    public String companyRegisterAddress;
    public boolean showDefaultLogo;
    public boolean debug;
    public boolean requestNickSystem;

    public static class Builder {

        private final LGConfig config = new LGConfig();

        public Builder appID(String appId) { config.appId = appId; return this; }

        public Builder loginMode(int loginMode) { config.loginMode = loginMode; return this; }

        public Builder mChannel(String channel) { config.channel = channel; return this; }

        public Builder appName(String appName) { config.appName = appName; return this; }

        public Builder appCompanyName(String companyName) { config.companyName = companyName; return this; }

        public Builder appPrivacyTime(PrivacyTime update, PrivacyTime effective) {
            config.privacyUpdateTime = update;
            config.privacyEffectiveTime = effective;
            return this;
        }

        public Builder appCompanyRegisterAddress(String address) { config.companyRegisterAddress = address; return this; }

        public Builder showDefaultLogo(boolean show) { config.showDefaultLogo = show; return this; }

        public Builder debug(boolean debug) { config.debug = debug; return this; }

        public Builder requestNickSystem(boolean request) { config.requestNickSystem = request; return this; }

        public LGConfig build() { return config; }
    }
}
