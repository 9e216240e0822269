package com.velnemex.tbb.utils.aliyun.manager;

import java.io.Serializable;

/**
 * A temporary OSS upload credential, and where uploads go: endpoint, bucket, folder (pathName)
 * and the host the uploaded files are served from.
 */
public class STSResponseModel implements Serializable {
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    private String expiration;
    private String endpoint;
    private String bucketName;
    private String pathName;
    private String hostname;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public String getExpiration() {
        return expiration;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getPathName() {
        return pathName;
    }

    public String getHostname() {
        return hostname;
    }
}
