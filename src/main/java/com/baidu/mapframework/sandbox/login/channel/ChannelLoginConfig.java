/*
 * Builds a sign-in SDK configuration builder from the product line values, domain, cache flag and
 * skin URL passed in.
 */
package com.baidu.mapframework.sandbox.login.channel;

import com.baidu.platform.comapi.AppContext;
import com.baidu.sapi2.SapiConfiguration;
import com.baidu.sapi2.utils.enums.Domain;

/** Builds the sign-in SDK configuration for the app's distribution channel. */
public class ChannelLoginConfig {

    private final String channel;

    public ChannelLoginConfig(String channel) {
        this.channel = channel;
    }

    public SapiConfiguration.Builder buildConfig(String tpl, String appId, String appKey, Domain domain,
                                                 boolean syncCacheOnInit, String skinUrl) {
        // Returns the builder without calling build(), so callers can add settings first; its
        // context is the application context from AppContext.
        return new SapiConfiguration.Builder(AppContext.getContext())
                .setProductLineInfo(tpl, appId, appKey)
                .setRuntimeEnvironment(domain)
                .syncCacheOnInit(syncCacheOnInit)
                .skin(skinUrl);
    }
}
