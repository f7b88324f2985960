// Stand-in for the video cache proxy (HttpProxyCacheServer pattern), under its callers' names: no proxy, url as given.
package com.b.a;

import android.content.Context;

import java.io.File;

public class f {

    private final File cacheDir;

    private f(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public String getProxyUrl(String url) {
        return url;
    }

    public static class a {

        private File cacheDir;

        public a(Context context) {
            cacheDir = context.getCacheDir();
        }

        public a a(File cacheDir) {
            this.cacheDir = cacheDir;
            return this;
        }

        public f a() {
            return new f(cacheDir);
        }
    }
}
