package com.velnemex.tbb.common.model.response;

import java.io.Serializable;

/**
 * One share code (theKey) and the link it stands for (theValue).
 */
public class CodeMappingResponseModel implements Serializable {
    private String theKey;
    private String theValue;

    public String getTheKey() {
        return theKey;
    }

    public String getTheValue() {
        return theValue;
    }
}
