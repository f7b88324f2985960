// Stand-in for AndPermission's DoubleChecker: the standard check.
package com.yanzhenjie.permission.a;

public class i extends s {
}
