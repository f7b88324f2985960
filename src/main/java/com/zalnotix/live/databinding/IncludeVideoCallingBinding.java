/*
 * Binds a calling layout to LiveInfoBinding: background, ring view, avatar, connecting SVGA view,
 * detail area, name, country icon and text, status text and cancel button. mapBindings collects
 * the root and ten id-tagged views once. The private constructor then casts each slot, hands the
 * views to the superclass, clears the root tag, attaches this binding and marks it dirty. Dirty
 * state is a single long guarded by the binding's lock and cleared by executeBindings.
 */
package com.zalnotix.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.opensource.svgaplayer.SVGAImageView;
import com.zalnotix.live.R;
import com.zalnotix.live.widget.RippleView;

public class IncludeVideoCallingBinding extends LiveInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.background_view, 1);
        sViewsWithIds.put(R.id.ring_view, 2);
        sViewsWithIds.put(R.id.avatar_image, 3);
        sViewsWithIds.put(R.id.connecting_svga, 4);
        sViewsWithIds.put(R.id.detail_layout, 5);
        sViewsWithIds.put(R.id.name_text, 6);
        sViewsWithIds.put(R.id.country_icon, 7);
        sViewsWithIds.put(R.id.country_text, 8);
        sViewsWithIds.put(R.id.status_text, 9);
        sViewsWithIds.put(R.id.cancel_button, 10);
    }

    @NonNull
    private final ViewGroup mRoot;

    private long mDirtyFlags = -1L;

    public IncludeVideoCallingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: the root plus ten mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private IncludeVideoCallingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in LiveInfoBinding's parameter order, which differs from the slot
        // order. The avatar from slot 3 comes first, then the background from 1 and cancel from
        // 10, and the RippleView from slot 2 comes near the end. Four parameters are plain Views,
        // so a misplaced slot of that type compiles silently.
        super(bindingComponent, root, 0
                , (ImageView) bindings[3]
                , (View) bindings[1]
                , (View) bindings[10]
                , (SVGAImageView) bindings[4]
                , (ImageView) bindings[7]
                , (TextView) bindings[8]
                , (View) bindings[5]
                , (TextView) bindings[6]
                , (RippleView) bindings[2]
                , (TextView) bindings[9]);
        this.mRoot = (ViewGroup) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
}
