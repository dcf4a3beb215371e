// Stand-in for the sign-in SDK's server environments; the addresses point at this machine.
package com.baidu.sapi2.utils.enums;

public enum Domain {
    DOMAIN_ONLINE("localhost:8443"), DOMAIN_QA("localhost:8080"), DOMAIN_RD("localhost:8081");

    private final String host;

    Domain(String host) {
        this.host = host;
    }

    public String getWap(boolean https) {
        return (https ? "https://" : "http://") + host;
    }
}
