/*
 * Gives the OSS SDK federation tokens built from the access key id, secret, security token and
 * expiration in StsHolder.stsResponse. The holder is read again on each request, so it must be set
 * before the SDK asks.
 */
package com.velnemex.tbb.utils.aliyun;

import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.velnemex.tbb.config.StsHolder;

public class STSGetter extends OSSFederationCredentialProvider {

    @Override
    public OSSFederationToken getFederationToken() {
        String accessId = StsHolder.stsResponse.getAccessKeyId();
        String accessKey = StsHolder.stsResponse.getAccessKeySecret();
        String token = StsHolder.stsResponse.getSecurityToken();
        String expiration = StsHolder.stsResponse.getExpiration();
        return new OSSFederationToken(accessId, accessKey, token, expiration);
    }
}
