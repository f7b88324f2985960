/*
 * Binds a connected-video layout to LiveControlBinding: a remote TextureView, avatar, name,
 * country icon and text, timer, countdown layout with an SVGA view, and mic, switch, gift and
 * hang-up buttons. The public constructor maps the root and twelve id-tagged views in one pass.
 * The private constructor casts each slot into the superclass's parameter order, clears the root
 * tag, stores this binding on the root and calls invalidateAll. mDirtyFlags, guarded by the
 * binding's lock, is the only state, and executeBindings resets it to 0.
 */
package com.zalnotix.live.databinding;

import android.util.SparseIntArray;
import android.view.TextureView;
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

public class IncludeVideoConnectedBinding extends LiveControlBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.remote_video_view, 1);
        sViewsWithIds.put(R.id.avatar_image, 2);
        sViewsWithIds.put(R.id.name_text, 3);
        sViewsWithIds.put(R.id.country_icon, 4);
        sViewsWithIds.put(R.id.country_text, 5);
        sViewsWithIds.put(R.id.timer_text, 6);
        sViewsWithIds.put(R.id.countdown_layout, 7);
        sViewsWithIds.put(R.id.countdown_svga, 8);
        sViewsWithIds.put(R.id.mic_button, 9);
        sViewsWithIds.put(R.id.switch_button, 10);
        sViewsWithIds.put(R.id.gift_button, 11);
        sViewsWithIds.put(R.id.hang_up_button, 12);
    }

    @NonNull
    private final ViewGroup mRoot;

    private long mDirtyFlags = -1L;

    public IncludeVideoConnectedBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the root plus twelve ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private IncludeVideoConnectedBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Superclass order differs from slot order: the avatar from slot 2 comes first, the
        // countdown layout and SVGA from 7 and 8, and the remote TextureView from slot 1 and the
        // timer from 6 near the end. The gift button is cast to ImageView while the mic, switch
        // and hang-up buttons stay plain Views, so the layout's gift view must be an ImageView.
        super(bindingComponent, root, 0
                , (ImageView) bindings[2]
                , (View) bindings[7]
                , (SVGAImageView) bindings[8]
                , (ImageView) bindings[4]
                , (TextView) bindings[5]
                , (ImageView) bindings[11]
                , (View) bindings[12]
                , (View) bindings[9]
                , (TextView) bindings[3]
                , (TextureView) bindings[1]
                , (View) bindings[10]
                , (TextView) bindings[6]);
        this.mRoot = (ViewGroup) bindings[0];
        // Clears the root's layout tag before setRootTag attaches this binding to the root.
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
