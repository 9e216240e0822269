/*
 * Turns a finished multipart upload result into a resumable-upload result. It copies the bucket,
 * key, ETag, location, request id, response headers and status code into the new instance.
 */
package com.velnemex.tbb.utils.aliyun;

import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadResult;

/**
 * 断点续传文件上传的结果类
 */
public class PauseableUploadResult extends CompleteMultipartUploadResult {

    public PauseableUploadResult(CompleteMultipartUploadResult result) {
        this.setBucketName(result.getBucketName());
        this.setObjectKey(result.getObjectKey());
        this.setETag(result.getETag());
        this.setLocation(result.getLocation());
        this.setRequestId(result.getRequestId());
        this.setResponseHeader(result.getResponseHeader());
        this.setStatusCode(result.getStatusCode());
    }

}
