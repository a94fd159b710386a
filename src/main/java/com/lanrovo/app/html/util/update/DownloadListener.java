/*
 * Receives progress, the finished file, or the failure of one file download.
 */
package com.lanrovo.app.html.util.update;

import java.io.File;

public interface DownloadListener {
    void progress(float progress, long total);

    void onFinish(File response);

    void onError(Exception e);
}
