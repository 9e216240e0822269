/*
 * Uploads files to Alibaba Cloud OSS using temporary STS credentials held in
 * StsHolder.stsResponse. An OssService wraps an OSSClient built from that response's endpoint and
 * bucket. It is created in the constructor, or on the first upload if the holder was still empty,
 * and is then reused. STSGetter supplies credentials to the client from the same holder.
 */
package com.velnemex.tbb.utils.aliyun;

import android.app.Activity;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.velnemex.tbb.config.StsHolder;
import com.velnemex.tbb.utils.AppHelper;

import java.io.File;

public class AliyunUtils {

    private Activity activity;
    private OssService ossService;

    /**
     * ossService is built here if STS data is already present, otherwise on the first upload.
     */
    public AliyunUtils(Activity ctx){
        this.activity = ctx;

        if (StsHolder.stsResponse != null){
            ossService = initOSS(StsHolder.stsResponse.getEndpoint());
        }
    }

    /**
     * Needs StsHolder.stsResponse to be set, because the bucket name is read from it. Requests
     * time out after 15 seconds, at most 5 run at once, and a failed request is retried up to
     * twice.
     */
    public OssService initOSS(String endpoint) {
        STSGetter stsGetter = new STSGetter();
        ClientConfiguration configuration = new ClientConfiguration();
        configuration.setConnectionTimeout(15 * 1000);
        configuration.setSocketTimeout(15 * 1000);
        configuration.setMaxConcurrentRequest(5);
        configuration.setMaxErrorRetry(2);

        OSSClient oss = new OSSClient(activity.getApplicationContext(), endpoint, stsGetter, configuration);
        return new OssService(oss, StsHolder.stsResponse.getBucketName(), new UIDisplayer(activity));
    }

    /**
     * 上传文件到oss，只是上传
     * @param file
     * @param callback
     */
    public void uploadFile(File file,OSSCompletedCallback callback){
        // While no STS response is held, nothing is uploaded and the callback is never invoked.
        if (StsHolder.stsResponse != null){
            // The key is the STS path name, a slash, and the MD5 value AppHelper returns for the
            // file, so files with the same content get the same key.
            String objectKey = StsHolder.stsResponse.getPathName() + "/" + AppHelper.getInstance().getFileMd5(file);
            if (ossService == null){
                ossService = initOSS(StsHolder.stsResponse.getEndpoint());
            }
            ossService.asyncPutImage(objectKey, file.getPath(), callback);
        }
    }
}
