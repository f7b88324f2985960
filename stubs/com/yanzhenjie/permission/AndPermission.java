// Stand-in for AndPermission's entry point.
package com.yanzhenjie.permission;

import android.content.Context;

import com.yanzhenjie.permission.source.Source;

/**
 * Wraps the context in a Source for Options.
 */
public class AndPermission {

    public static Options with(Context context) {
        return new Options(new Source(context));
    }
}
