/*
 * Checks permissions without asking the user. permission, onGranted and onDenied store their
 * arguments and return the same object for chaining, and start runs one check with CHECKER against
 * the source's context. The result is delivered synchronously, on the calling thread, through one
 * of the two stored actions.
 */
package com.yanzhenjie.permission.runtime;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.checker.PermissionChecker;
import com.yanzhenjie.permission.checker.StrictChecker;
import com.yanzhenjie.permission.source.Source;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Only checks permissions and never requests them. Granted runs only when every permission passes;
 * otherwise denied receives just the failing ones.
 */
class LRequest implements PermissionRequest {

    private static final PermissionChecker CHECKER = new StrictChecker();

    /**
     * Set once in the constructor; its context is what every permission is checked against.
     */
    private Source source;
    private String[] permissions;

    private Action<List<String>> granted;
    private Action<List<String>> denied;

    LRequest(Source source) {
        this.source = source;
    }

    @Override
    public PermissionRequest permission(String... permissions) {
        // Stores the array itself. This must be called before start, because a null array makes
        // the loop in getDeniedPermissions throw, and a second call replaces the earlier list.
        this.permissions = permissions;
        return this;
    }

    @Override
    public PermissionRequest onGranted(Action<List<String>> granted) {
        this.granted = granted;
        return this;
    }

    @Override
    public PermissionRequest onDenied(Action<List<String>> denied) {
        this.denied = denied;
        return this;
    }

    @Override
    public void start() {
        List<String> deniedList = getDeniedPermissions(source, permissions);
        // An empty permissions array gives no denials, so granted runs with an empty list.
        if (deniedList.isEmpty()) {
            callbackSucceed();
        } else {
            callbackFailed(deniedList);
        }
    }

    private void callbackSucceed() {
        if (granted != null) {
            // The granted callback receives every requested permission, not a filtered list; the
            // list is a fixed-size view backed by the array.
            List<String> grantedList = Arrays.asList(permissions);
            try {
                granted.onAction(grantedList);
            } catch (Exception exception) {
                // A failing granted callback is reported through the denied callback.
                if (denied != null) {
                    denied.onAction(grantedList);
                }
            }
        }
    }

    private void callbackFailed(List<String> deniedList) {
        // With no denied action set, a failed check is dropped silently.
        if (denied != null)
            denied.onAction(deniedList);
    }

    private static List<String> getDeniedPermissions(Source source,
                                  String... permissions) {
        // The result keeps the requested order, and a failing permission that was requested twice
        // appears twice.
        List<String> deniedList = new ArrayList<>(1);
        for (String permission : permissions) {
            // A permission counts as denied when CHECKER reports false for it in the source's
            // context.
            if (!CHECKER.hasPermission(source.getContext(), permission)) {
                deniedList.add(permission);
            }
        }
        return deniedList;
    }

}
