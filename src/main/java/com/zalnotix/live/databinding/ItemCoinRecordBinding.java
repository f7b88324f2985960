/*
 * Binds the six views of one coin record row, two images and four text views, for callers to fill
 * in directly. A concrete subclass finds the views and passes them to the protected constructor;
 * inflate creates an instance from R.layout.coin_list_item.
 */
package com.zalnotix.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalnotix.live.R;

public abstract class ItemCoinRecordBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivHead;
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final TextView tvCoin;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final TextView tvTypeName;
    @NonNull
    public final TextView tvUserInfo;

    /**
     * Arguments are taken in alphabetical field order; the four TextView parameters share one
     * type, so passing tvTime where tvCoin belongs would compile and put text in the wrong view.
     */
    protected ItemCoinRecordBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView ivHead
            , ImageView ivIcon
            , TextView tvCoin
            , TextView tvTime
            , TextView tvTypeName
            , TextView tvUserInfo) {
        super(bindingComponent, root, localFieldCount);
        this.ivHead = ivHead;
        this.ivIcon = ivIcon;
        this.tvCoin = tvCoin;
        this.tvTime = tvTime;
        this.tvTypeName = tvTypeName;
        this.tvUserInfo = tvUserInfo;
    }

    @NonNull
    public static ItemCoinRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, R.layout.coin_list_item, root, attachToRoot, null);
    }
}
