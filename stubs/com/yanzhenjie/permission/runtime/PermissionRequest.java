// Stand-in for AndPermission's PermissionRequest: the permissions, the callbacks, start.
package com.yanzhenjie.permission.runtime;

import com.yanzhenjie.permission.Action;

import java.util.List;

public interface PermissionRequest {
    PermissionRequest permission(String... permissions);

    PermissionRequest onGranted(Action<List<String>> granted);

    PermissionRequest onDenied(Action<List<String>> denied);

    void start();
}
