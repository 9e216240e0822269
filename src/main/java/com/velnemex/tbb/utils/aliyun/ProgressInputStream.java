/*
 * Wraps an input stream and reports the count of bytes read to an OSS progress callback, about
 * once per hundredth of the expected total.
 */
package com.velnemex.tbb.utils.aliyun;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;

import java.io.IOException;
import java.io.InputStream;

/**
 * 统计进度的input stream
 */

public class ProgressInputStream extends InputStream {
    private InputStream stream;
    private OSSProgressCallback progressCallback;
    private long totalSize;
    private long currentSize = 0;
    /**
     * Set to totalSize / 100 when totalSize is over 100, so a 1000-byte total reports every 10
     * bytes. Otherwise it stays 1 and every byte is reported.
     */
    private long step = 1;

    public ProgressInputStream(InputStream stream, OSSProgressCallback progressCallback, long totalSize) {
        this.stream = stream;
        this.progressCallback = progressCallback;
        this.totalSize = totalSize;
        if (totalSize > 100) {
            this.step = totalSize / 100;
        }
    }

    @Override
    public int read() throws IOException {
        int result = stream.read();
        if (result == -1) {
            return result;
        }

        // Only read() is overridden, so the bulk reads inherited from InputStream come through
        // here one byte at a time. A report also fires when the count reaches totalSize, and the
        // request argument passed to the callback is null.
        currentSize += 1;
        if (currentSize % step == 0 || currentSize == totalSize) {
            progressCallback.onProgress(null, currentSize, totalSize);
        }

        return result;
    }

    @Override
    public void close() throws IOException {
        stream.close();
    }
}
