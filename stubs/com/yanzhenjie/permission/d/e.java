// Stand-in for AndPermission's PermissionRequest: the permissions, the callbacks, start; also under the library's own names.
package com.yanzhenjie.permission.d;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.a_2;

import java.util.List;

public interface e {
    e a(String... permissions);

    e a(a_2<List<String>> granted);

    e b(a_2<List<String>> denied);

    void n_();

    default e onGranted(Action<List<String>> granted) {
        return a(granted);
    }

    default e onDenied(Action<List<String>> denied) {
        return b(denied);
    }

    default void start() {
        n_();
    }
}
