package com.velnemex.tbb.common.model.response;

import java.io.Serializable;

/**
 * The newest app version. An installed version code below minVersion must update; below
 * version may update. showVersion is the name shown to the user and content the release notes.
 */
public class VersionResponseModel implements Serializable {
    private int minVersion;
    private int version;
    private String url;
    private String showVersion;
    private String content;

    public int getMinVersion() {
        return minVersion;
    }

    public int getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }

    public String getShowVersion() {
        return showVersion;
    }

    public String getContent() {
        return content;
    }
}
