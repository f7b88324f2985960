/*
 * Wraps one avatar ImageView in a typed binding; a concrete subclass supplies the view through the
 * protected constructor, and inflate builds an instance from R.layout.item_see_header, attaching
 * it to root only when attachToRoot is true and root is non-null.
 */
package com.zalnotix.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalnotix.live.R;

public abstract class ItemSeeMeBinding extends ViewDataBinding {

    @NonNull
    public final ImageView avatarImage;

    protected ItemSeeMeBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView avatarImage) {
        super(bindingComponent, root, localFieldCount);
        this.avatarImage = avatarImage;
    }

    @NonNull
    public static ItemSeeMeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, R.layout.item_see_header, root, attachToRoot, null);
    }
}
