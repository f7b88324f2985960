/*
 * Told of upload progress; IMFileService only ever reports 100 with done true.
 */
package com.cloud.im.http;

public interface IMProgressCallback {

    void onProgress(int progress, boolean done);
}
