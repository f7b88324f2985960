/*
 * Holds typed references to a user row's avatar image, status image, name label and chat button.
 * The button is kept as a plain View, so the layout may use any view type for it; a concrete
 * subclass supplies all four views through the protected constructor, and inflate builds an
 * instance from R.layout.item_follow.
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

public abstract class ItemChatUserBinding extends ViewDataBinding {

    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final View chatButton;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final ImageView statusImage;

    /**
     * Parameters run in alphabetical field order; the two ImageView arguments share a type, so
     * swapping them would still compile.
     */
    protected ItemChatUserBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView avatarImage
            , View chatButton
            , TextView nameText
            , ImageView statusImage) {
        super(bindingComponent, root, localFieldCount);
        this.avatarImage = avatarImage;
        this.chatButton = chatButton;
        this.nameText = nameText;
        this.statusImage = statusImage;
    }

    @NonNull
    public static ItemChatUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, R.layout.item_follow, root, attachToRoot, null);
    }
}
