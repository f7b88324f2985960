// Stand-in for AndPermission's Action: the granted/denied callback.
package com.yanzhenjie.permission;

public interface a_2<T> {
    void onAction(T data);
}
