package com.velnemex.tbb.utils.aliyun;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

/**
 * Uploads files into one bucket through the given OSS client; the upload progress goes to the
 * displayer.
 */
public class OssService {

    private OSS oss;
    private String bucket;
    private UIDisplayer displayer;

    public OssService(OSS oss, String bucket, UIDisplayer displayer) {
        this.oss = oss;
        this.bucket = bucket;
        this.displayer = displayer;
    }

    /**
     * 异步上传本地文件 localFile 为 object；结果交给 callback（在 SDK 的工作线程上）
     */
    @SuppressWarnings("unchecked")
    public void asyncPutImage(String object, String localFile, OSSCompletedCallback callback) {
        PutObjectRequest put = new PutObjectRequest(bucket, object, localFile);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                displayer.updateProgress((int) (100 * currentSize / totalSize));
            }
        });
        oss.asyncPutObject(put, callback);
    }
}
