/*
 * Passes its constructor arguments straight to ViewDataBinding and adds no view fields.
 */
package com.zalnotix.live.databinding;

import android.view.View;

public abstract class ActivityMainBindingBase extends androidx.databinding.ViewDataBinding {


    protected ActivityMainBindingBase(androidx.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
	) {
        super(bindingComponent, root, localFieldCount);

    }

}
