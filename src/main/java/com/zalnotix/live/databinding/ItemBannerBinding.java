/*
 * Wraps the one banner ImageView of a layout in a typed binding that subclasses fill through the
 * protected constructor.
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

public abstract class ItemBannerBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivBanner;

    protected ItemBannerBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView ivBanner) {
        super(bindingComponent, root, localFieldCount);
        this.ivBanner = ivBanner;
    }

    @NonNull
    public static ItemBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses R.layout.banner_home_full; the new views join root only when root is non-null and
        // attachToRoot is true, and with a non-null root and attachToRoot false, root only
        // supplies layout parameters.
        return inflateInternal(inflater, R.layout.banner_home_full, root, attachToRoot, null);
    }
}
