/*
 * Keeps a typed reference to a single TextView named tvTagTitle, which a concrete subclass passes
 * to the protected constructor after finding it. inflate creates an instance from
 * R.layout.item_details_tag_linear; with a null root the views are not attached and get no parent
 * layout parameters.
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

public abstract class ItemTagTitleBinding extends ViewDataBinding {

    @NonNull
    public final TextView tvTagTitle;

    protected ItemTagTitleBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView tvTagTitle) {
        super(bindingComponent, root, localFieldCount);
        this.tvTagTitle = tvTagTitle;
    }

    @NonNull
    public static ItemTagTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, R.layout.item_details_tag_linear, root, attachToRoot, null);
    }
}
