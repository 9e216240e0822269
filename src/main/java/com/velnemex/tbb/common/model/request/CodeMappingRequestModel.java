package com.velnemex.tbb.common.model.request;

import com.torririx.quickutils.core.http.entity.BasicRequest;

/**
 * Maps a share code to its link or back (POST). Set value to get a code for a link, or key to
 * get the link behind a code.
 */
public class CodeMappingRequestModel extends BasicRequest {
    private String key;
    private String value;

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String getHttpRequestPath() {
        return "http://api.app-backend.example/1.0/user/code/mapping";
    }
}
