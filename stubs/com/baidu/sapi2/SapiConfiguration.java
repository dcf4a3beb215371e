// Stand-in for the sign-in SDK's configuration and its builder.
package com.baidu.sapi2;

import android.content.Context;

import com.baidu.sapi2.utils.enums.BindType;
import com.baidu.sapi2.utils.enums.Domain;
import com.baidu.sapi2.utils.enums.FastLoginFeature;
import com.baidu.sapi2.utils.enums.LoginShareStrategy;
import com.baidu.sapi2.utils.enums.Switch;

import java.util.ArrayList;
import java.util.List;

/**
 * The builder sets only context, environment and debug; its other setters and the SmsLoginConfig
 * constructor drop their arguments, which the SDK's configuration keeps.
 */
public class SapiConfiguration {

    public Context context;
    public Domain environment = Domain.DOMAIN_ONLINE;
    public String clientId;
    public String wxAppID;
    public String presetPhoneNumber;
    public List<FastLoginFeature> fastLoginFeatureList = new ArrayList<FastLoginFeature>();
    public boolean debug;

    /** Which SMS-login entries the login page offers. */
    public static class SmsLoginConfig {
        public SmsLoginConfig(Switch loginLink, Switch smsLoginLink, Switch fastRegLink) {
        }
    }

    public static class Builder {
        private final SapiConfiguration config = new SapiConfiguration();

        public Builder(Context context) {
            config.context = context;
        }

        public Builder setProductLineInfo(String tpl, String appId, String appSignKey) {
            return this;
        }

        public Builder setRuntimeEnvironment(Domain domain) {
            config.environment = domain;
            return this;
        }

        public Builder syncCacheOnInit(boolean sync) {
            return this;
        }

        public Builder skin(String skin) {
            return this;
        }

        public Builder setSocialBindType(BindType type) {
            return this;
        }

        public Builder initialShareStrategy(LoginShareStrategy strategy) {
            return this;
        }

        public Builder smsLoginConfig(SmsLoginConfig smsConfig) {
            return this;
        }

        public Builder configurableViewLayout(Switch on) {
            return this;
        }

        public Builder debug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public SapiConfiguration build() {
            return config;
        }
    }
}
