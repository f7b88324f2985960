// Stand-in for AndroidVideoCache's HttpProxyCacheServer: no proxy, url as given.
package com.danikula.videocache;

import android.content.Context;

import java.io.File;

public class HttpProxyCacheServer {

    private final File cacheDir;

    private HttpProxyCacheServer(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    /**
     * Gives the url back unchanged; the library returns a local caching proxy's url.
     */
    public String getProxyUrl(String url) {
        return url;
    }

    public static class Builder {

        private File cacheDir;

        public Builder(Context context) {
            cacheDir = context.getCacheDir();
        }

        public Builder cacheDirectory(File cacheDir) {
            this.cacheDir = cacheDir;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(cacheDir);
        }
    }
}
