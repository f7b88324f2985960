/*
 * Holds a typed reference to one tag TextView, set once by a subclass through the protected
 * constructor. inflate creates an instance from R.layout.item_details_tag, passing null as the
 * binding component, and a null root leaves the new views unattached.
 */
package com.zalnotix.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalnotix.live.R;

public abstract class ItemTagBinding extends ViewDataBinding {

    @NonNull
    public final TextView tvTag;

    protected ItemTagBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView tvTag) {
        super(bindingComponent, root, localFieldCount);
        this.tvTag = tvTag;
    }

    @NonNull
    public static ItemTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, R.layout.item_details_tag, root, attachToRoot, null);
    }
}
