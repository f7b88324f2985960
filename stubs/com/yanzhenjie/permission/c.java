// Stand-in for AndPermission's Options: leads to the runtime permission request.
package com.yanzhenjie.permission;

import com.yanzhenjie.permission.d.f;
import com.yanzhenjie.permission.e.b;

public class c {
    private final b source;

    c(b source) {
        this.source = source;
    }

    public f a() {
        return new f(source);
    }

    public f runtime() {
        return a();
    }
}
