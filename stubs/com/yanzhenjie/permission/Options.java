// Stand-in for AndPermission's Options: leads to the runtime permission request.
package com.yanzhenjie.permission;

import com.yanzhenjie.permission.runtime.Runtime;
import com.yanzhenjie.permission.source.Source;

public class Options {
    private final Source source;

    Options(Source source) {
        this.source = source;
    }

    public Runtime runtime() {
        return new Runtime(source);
    }
}
