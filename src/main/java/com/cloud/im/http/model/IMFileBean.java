/*
 * Gson target for an upload reply's data: the stored file path.
 */
package com.cloud.im.http.model;

public class IMFileBean {
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
