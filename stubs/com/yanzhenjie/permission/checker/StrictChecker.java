// Stand-in for AndPermission's StrictChecker (before Android 6): the standard check.
package com.yanzhenjie.permission.checker;

/**
 * The library's tests permissions by real use; this only asks the system.
 */
public class StrictChecker extends StandardChecker {
}
