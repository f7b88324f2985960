// Stand-in for AndPermission's DoubleChecker: the standard check.
package com.yanzhenjie.permission.checker;

/**
 * The library's runs strict and standard checks; here standard only.
 */
public class DoubleChecker extends StandardChecker {
}
