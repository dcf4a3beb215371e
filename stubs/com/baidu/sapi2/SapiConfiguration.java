// Stand-in for the sign-in SDK's configuration and its builder.
package com.baidu.sapi2;

import android.content.Context;

import com.baidu.sapi2.utils.enums.Domain;
import com.baidu.sapi2.utils.enums.FastLoginFeature;

import java.util.ArrayList;
import java.util.List;

public class SapiConfiguration {

    public Context context;
    public String tpl;
    public String appId;
    public String appSignKey;
    public Domain environment = Domain.DOMAIN_ONLINE;
    public String clientId;
    public String wxAppID;
    public String presetPhoneNumber;
    public String skin;
    public boolean syncCacheOnInit;
    public List<FastLoginFeature> fastLoginFeatureList = new ArrayList<FastLoginFeature>();

    public static class Builder {
        private final SapiConfiguration config = new SapiConfiguration();

        public Builder(Context context) {
            config.context = context;
        }

        public Builder setProductLineInfo(String tpl, String appId, String appSignKey) {
            config.tpl = tpl;
            config.appId = appId;
            config.appSignKey = appSignKey;
            return this;
        }

        public Builder setRuntimeEnvironment(Domain domain) {
            config.environment = domain;
            return this;
        }

        public Builder syncCacheOnInit(boolean sync) {
            config.syncCacheOnInit = sync;
            return this;
        }

        public Builder skin(String skin) {
            config.skin = skin;
            return this;
        }

        public SapiConfiguration build() {
            return config;
        }
    }
}
