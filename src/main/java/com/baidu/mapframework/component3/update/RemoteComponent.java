package com.baidu.mapframework.component3.update;

/**
 * A component offered by the server: its id, version and download address.
 */
public class RemoteComponent {

    private final String id;
    private final String version;
    private final String url;

    public RemoteComponent(String id, String version, String url) {
        this.id = id;
        this.version = version;
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }
}
