package com.lanrovo.app.html.net;

/**
 * bytesRead is the running total, compared against contentLength.
 */
public interface ProgressListener {

    /**
     * @param bytesRead     已经下载或上传字节数
     * @param contentLength 总字节数
     * @param done          是否完成
     */
    void onProgress(long bytesRead, long contentLength, boolean done);

}
