// Stand-in for AndPermission's RequestExecutor: runs the request.
package com.yanzhenjie.permission;

public interface RequestExecutor {
    void execute();
}
