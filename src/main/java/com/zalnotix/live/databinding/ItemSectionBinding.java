/*
 * Gives typed access to a title label and a RecyclerView named rvTags. A concrete subclass
 * supplies both views through the protected constructor; inflate creates an instance from
 * R.layout.item_details_tags with a null binding component.
 */
package com.zalnotix.live.databinding;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalnotix.live.R;

public abstract class ItemSectionBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView rvTags;
    @NonNull
    public final TextView tvTitle;

    /**
     * rvTags comes before tvTitle, so subclasses must pass the list first.
     */
    protected ItemSectionBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , RecyclerView rvTags
            , TextView tvTitle) {
        super(bindingComponent, root, localFieldCount);
        this.rvTags = rvTags;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static ItemSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, R.layout.item_details_tags, root, attachToRoot, null);
    }
}
