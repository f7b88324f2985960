// Stand-in for AndPermission's Action under its own name; the same callback as a_2.
package com.yanzhenjie.permission;

public interface Action<T> extends a_2<T> {
}
