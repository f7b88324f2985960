/*
 * Holds typed references to six views of one item: an avatar and an icon image, name and count
 * labels, and an action view and a badge view kept as plain Views. Subclasses pass all six through
 * the protected constructor, which assigns each final field once; inflate builds an instance from
 * R.layout.item_like_header.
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

public abstract class ItemLikeMeBinding extends ViewDataBinding {

    @NonNull
    public final View actionView;
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final View badgeView;
    @NonNull
    public final TextView countText;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final TextView nameText;

    /**
     * The parameter list is alphabetical; actionView and badgeView are both plain View and
     * avatarImage and iconImage both ImageView, so swaps between them compile unnoticed.
     */
    protected ItemLikeMeBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , View actionView
            , ImageView avatarImage
            , View badgeView
            , TextView countText
            , ImageView iconImage
            , TextView nameText) {
        super(bindingComponent, root, localFieldCount);
        this.actionView = actionView;
        this.avatarImage = avatarImage;
        this.badgeView = badgeView;
        this.countText = countText;
        this.iconImage = iconImage;
        this.nameText = nameText;
    }

    @NonNull
    public static ItemLikeMeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, R.layout.item_like_header, root, attachToRoot, null);
    }
}
