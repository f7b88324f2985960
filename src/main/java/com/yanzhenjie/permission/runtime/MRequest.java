/*
 * Checks runtime permissions and asks the user for the missing ones through PermissionActivity.
 * The flow is start, an optional rationale, execute, onRequestCallback after the system dialog,
 * then checkResult, which decides with DOUBLE_CHECKER and calls granted or denied. This object is
 * both the RequestExecutor handed to the rationale and the RequestListener handed to
 * PermissionActivity. deniedPermissions carries state from start to execute, so execute only works
 * after start has run.
 */
package com.yanzhenjie.permission.runtime;

import android.content.Context;
import android.util.Log;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.PermissionActivity;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.permission.checker.DoubleChecker;
import com.yanzhenjie.permission.checker.PermissionChecker;
import com.yanzhenjie.permission.checker.StandardChecker;
import com.yanzhenjie.permission.source.Source;
import com.yanzhenjie.permission.util.MainExecutor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class MRequest implements PermissionActivity.RequestListener, PermissionRequest, RequestExecutor {

    private static final MainExecutor EXECUTOR = new MainExecutor();
    /**
     * CHECKER decides what needs requesting; DOUBLE_CHECKER gives the final verdict in
     * checkResult.
     */
    private static final PermissionChecker CHECKER = new StandardChecker();
    private static final PermissionChecker DOUBLE_CHECKER = new DoubleChecker();

    private Source source;
    /**
     * Every permission the caller asked for; checkResult and callbackSucceed both use this full
     * list.
     */
    private String[] permissions;

    private Action<List<String>> granted;
    private Action<List<String>> denied;
    /**
     * This default continues straight to the request through executor.execute(), so nothing is shown
     * until this is replaced.
     */
    private Rationale<List<String>> rationale = new Rationale<List<String>>() {
        @Override
        public void showRationale(Context context, List<String> permissions,
                                                   RequestExecutor executor) {
            executor.execute();
        }
    };

    /**
     * Filled by start and read by execute, and null until start has run.
     */
    private String[] deniedPermissions;

    MRequest(Source source) {
        this.source = source;
    }

    @Override
    public PermissionRequest permission(String... permissions) {
        // Must be set before start, because a null array makes the first check throw.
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
        // Check deny permission.
        List<String> deniedList = getDeniedPermissions(CHECKER, source, permissions);
        // deniedPermissions keeps only the permissions that failed CHECKER; execute() requests just these.
        deniedPermissions = deniedList.toArray(new String[deniedList.size()]);

        // For example, asking for camera and microphone while camera is already held leaves only
        // microphone in deniedPermissions.
        if (deniedPermissions.length > 0) {
            // Only failing permissions for which source.isShowRationalePermission returns true go
            // through the rationale first; if there are none, the request starts directly.
            List<String> deniedPermissionList = getRationalePermissions(source, deniedPermissions);
            if (deniedPermissionList.size() > 0) {
                // The rationale receives this object and must call execute on it for the request
                // to go ahead; if it never does, neither callback runs.
                rationale.showRationale(source.getContext(), deniedPermissionList, this);
            } else {
                execute();
            }
        } else {
            // Nothing failed the first check, so no request is made and the final check runs at
            // once.
            checkResult();
        }
    }

    @Override
    public void execute() {
        // Only the permissions that failed the first check are put to the user, and
        // PermissionActivity calls back onRequestCallback on this object afterwards.
        PermissionActivity.requestPermission(source.getContext(), deniedPermissions, this);
    }

    @Override
    public void onRequestCallback() {
        // The result is re-checked through EXECUTOR.postDelayed with a delay of 100, not inline.
        EXECUTOR.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkResult();
            }
        }, 100);
    }

    private void checkResult() {
        // The final verdict uses DOUBLE_CHECKER, not CHECKER. It re-checks every permission in
        // permissions, not only those requested.
        List<String> deniedList = getDeniedPermissions(DOUBLE_CHECKER, source, permissions);
        if (deniedList.isEmpty()) {
            callbackSucceed();
        } else {
            callbackFailed(deniedList);
        }
    }

    private void callbackSucceed() {
        if (granted != null) {
            // Every requested permission is passed, not only the ones just granted.
            List<String> grantedList = Arrays.asList(permissions);
            try {
                granted.onAction(grantedList);
            } catch (Exception e) {
                // The exception is logged and the same full list then goes to denied, so denied
                // can receive permissions that are actually held.
                Log.e("AndPermission", "Please check the onGranted() method body for bugs.", e);
                if (denied != null) {
                    denied.onAction(grantedList);
                }
            }
        }
    }

    private void callbackFailed(List<String> deniedList) {
        // With no denied action set, the failure is dropped silently.
        if (denied != null) {
            denied.onAction(deniedList);
        }
    }

    private static List<String> getDeniedPermissions(PermissionChecker checker,
                                  Source source, String... permission) {
        // Keeps the order of the array it is given.
        List<String> denied = new ArrayList<>(1);
        for (String value : permission) {
            if (!checker.hasPermission(source.getContext(), value)) {
                denied.add(value);
            }
        }
        return denied;
    }

    private static List<String> getRationalePermissions(Source source, String... permissions) {
        List<String> check = new ArrayList<>(1);
        for (String permission : permissions) {
            // source decides for each permission whether a rationale is due; the result keeps the
            // order of deniedPermissions.
            if (source.isShowRationalePermission(permission)) {
                check.add(permission);
            }
        }
        return check;
    }

}
