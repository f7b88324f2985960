package com.yanzhenjie.permission.d;

import android.content.Context;
import android.util.Log;

import com.yanzhenjie.permission.PermissionActivity;
import com.yanzhenjie.permission.a.i;
import com.yanzhenjie.permission.a.l;
import com.yanzhenjie.permission.a.s;
import com.yanzhenjie.permission.e_2;
import com.yanzhenjie.permission.f.a;
import com.yanzhenjie.permission.f_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class c implements PermissionActivity.a, e, f_2 {

    private static final a a = new a();
    private static final l b = new s();
    private static final l c_3 = new i();

    private com.yanzhenjie.permission.e.b d;
    private String[] e;

    private com.yanzhenjie.permission.a_2<List<String>> g;
    private com.yanzhenjie.permission.a_2<List<String>> h;
    /**
     * This default continues straight to the request through executor.b(), so nothing is shown
     * until this is replaced.
     */
    private e_2<List<String>> f = new e_2<List<String>>() {
        @Override
        public void a(Context context, List<String> permissions,
                                                   f_2 executor) {
            executor.b();
        }
    };

    private String[] i;

    c(com.yanzhenjie.permission.e.b source) {
        this.d = source;
    }

    @Override
    public e a(String... permissions) {
        this.e = permissions;
        return this;
    }

    @Override
    public e a(com.yanzhenjie.permission.a_2<List<String>> granted) {
        this.g = granted;
        return this;
    }

    @Override
    public e b(com.yanzhenjie.permission.a_2<List<String>> denied) {
        this.h = denied;
        return this;
    }

    @Override
    public void n_() {
        // Check deny permission.
        List<String> deniedList = a(b, d, e);
        // i keeps only the permissions that failed checker b; b() requests just these.
        i = deniedList.toArray(new String[deniedList.size()]);

        if (i.length > 0) {
            // Only failing permissions for which source.a returns true go through f first; if
            // there are none, the request starts directly.
            List<String> deniedPermissionList = a(d, i);
            if (deniedPermissionList.size() > 0) {
                f.a(d.a(), deniedPermissionList, this);
            } else {
                b();
            }
        } else {
            // Nothing failed the first check, so no request is made and the final check runs at
            // once.
            c();
        }
    }

    @Override
    public void b() {
        PermissionActivity.a(d.a(), i, this);
    }

    @Override
    public void a() {
        // The result is re-checked through a.a with a delay of 100, not inline.
        a.a(new Runnable() {
            @Override
            public void run() {
                c();
            }
        }, 100);
    }

    private void c() {
        // The final verdict uses checker c_3, not b. It re-checks every permission in e, not only
        // those requested.
        List<String> deniedList = a(c_3, d, e);
        if (deniedList.isEmpty()) {
            d();
        } else {
            a(deniedList);
        }
    }

    private void d() {
        if (g != null) {
            List<String> grantedList = Arrays.asList(e);
            try {
                g.onAction(grantedList);
            } catch (Exception e) {
                Log.e("AndPermission", "Please check the onGranted() method body for bugs.", e);
                if (h != null) {
                    h.onAction(grantedList);
                }
            }
        }
    }

    private void a(List<String> deniedList) {
        if (h != null) {
            h.onAction(deniedList);
        }
    }

    private static List<String> a(l checker,
                                  com.yanzhenjie.permission.e.b source, String... permission) {
        List<String> denied = new ArrayList<>(1);
        for (String value : permission) {
            if (!checker.a(source.a(), value)) {
                denied.add(value);
            }
        }
        return denied;
    }

    private static List<String> a(com.yanzhenjie.permission.e.b source, String... permissions) {
        List<String> check = new ArrayList<>(1);
        for (String permission : permissions) {
            if (source.a(permission)) {
                check.add(permission);
            }
        }
        return check;
    }

}
