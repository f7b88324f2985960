/*
 * Gives typed handles to a list item's cover image, avatar image and name label, so callers set
 * them directly instead of finding views by id. A concrete subclass locates the three views and
 * passes them to the protected constructor, which stores each once in a final field.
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

public abstract class ItemActiveUserBinding extends ViewDataBinding {

    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final ImageView coverImage;
    @NonNull
    public final TextView nameText;

    protected ItemActiveUserBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView avatarImage
            , ImageView coverImage
            , TextView nameText) {
        super(bindingComponent, root, localFieldCount);
        this.avatarImage = avatarImage;
        this.coverImage = coverImage;
        this.nameText = nameText;
    }

    @NonNull
    public static ItemActiveUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates R.layout.item_im_recommend with a null binding component and returns the
        // binding object created for that layout.
        return inflateInternal(inflater, R.layout.item_im_recommend, root, attachToRoot, null);
    }
}
