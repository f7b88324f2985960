// Stand-in for AndPermission's Rationale: shown before a request, goes on through the executor.
package com.yanzhenjie.permission;

import android.content.Context;

public interface e_2<T> {
    void a(Context context, T data, f_2 executor);
}
