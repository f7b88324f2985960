package com.yanzhenjie.permission.d;

import com.yanzhenjie.permission.a.l;
import com.yanzhenjie.permission.a.v;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Only checks permissions and never requests them. Granted runs only when every permission passes;
 * otherwise denied receives just the failing ones.
 */
class a_2 implements e {

    private static final l a = new v();

    private com.yanzhenjie.permission.e.b b;
    private String[] c;

    private com.yanzhenjie.permission.a_2<List<String>> d;
    private com.yanzhenjie.permission.a_2<List<String>> e;

    a_2(com.yanzhenjie.permission.e.b source) {
        this.b = source;
    }

    @Override
    public e a(String... permissions) {
        this.c = permissions;
        return this;
    }

    @Override
    public e a(com.yanzhenjie.permission.a_2<List<String>> granted) {
        this.d = granted;
        return this;
    }

    @Override
    public e b(com.yanzhenjie.permission.a_2<List<String>> denied) {
        this.e = denied;
        return this;
    }

    @Override
    public void n_() {
        List<String> deniedList = a(b, c);
        if (deniedList.isEmpty()) {
            b();
        } else {
            a(deniedList);
        }
    }

    private void b() {
        if (d != null) {
            // The granted callback receives every requested permission, not a filtered list; the
            // list is a fixed-size view backed by the array.
            List<String> grantedList = Arrays.asList(c);
            try {
                d.onAction(grantedList);
            } catch (Exception exception) {
                // A failing granted callback is reported through the denied callback.
                if (e != null) {
                    e.onAction(grantedList);
                }
            }
        }
    }

    private void a(List<String> deniedList) {
        if (e != null)
            e.onAction(deniedList);
    }

    private static List<String> a(com.yanzhenjie.permission.e.b source,
                                  String... permissions) {
        List<String> deniedList = new ArrayList<>(1);
        for (String permission : permissions) {
            // A permission counts as denied when checker a reports false for it in the source's
            // context.
            if (!a.a(source.a(), permission)) {
                deniedList.add(permission);
            }
        }
        return deniedList;
    }

}
