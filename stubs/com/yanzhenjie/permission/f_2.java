// Stand-in for AndPermission's RequestExecutor: runs the request.
package com.yanzhenjie.permission;

public interface f_2 {
    void b();
}
