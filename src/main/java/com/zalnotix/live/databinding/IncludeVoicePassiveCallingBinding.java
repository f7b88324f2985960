/*
 * Binds a voice passive-calling layout directly on ViewDataBinding: thumbnail, two ripple views,
 * avatar, name, bio and status texts, a reject button and an accept button. mapBindings collects
 * the root and nine id-tagged views. The private constructor assigns each public field from its
 * matching slot 1 to 9, clears the root tag, attaches this binding to the root and marks it dirty.
 * The dirty flags are the only mutable state and are read and reset under the binding's lock.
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

import com.zalnotix.live.R;
import com.zalnotix.live.widget.RippleView;

public class IncludeVoicePassiveCallingBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_thumbnail, 1);
        sViewsWithIds.put(R.id.passive_ripple_view, 2);
        sViewsWithIds.put(R.id.ripple_view, 3);
        sViewsWithIds.put(R.id.iv_avatar, 4);
        sViewsWithIds.put(R.id.tv_name, 5);
        sViewsWithIds.put(R.id.tv_bio, 6);
        sViewsWithIds.put(R.id.tv_status, 7);
        sViewsWithIds.put(R.id.btn_reject, 8);
        sViewsWithIds.put(R.id.btn_accept, 9);
    }

    @NonNull
    public final ImageView ivThumbnail;
    @NonNull
    public final RippleView passiveRippleView;
    @NonNull
    public final RippleView rippleView;
    @NonNull
    public final ImageView ivAvatar;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvBio;
    @NonNull
    public final TextView tvStatus;
    @NonNull
    public final View btnReject;
    @NonNull
    public final ImageView btnAccept;
    @NonNull
    private final ViewGroup mRoot;

    private long mDirtyFlags = -1L;

    public IncludeVoicePassiveCallingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots: the root plus nine ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private IncludeVoicePassiveCallingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.ivThumbnail = (ImageView) bindings[1];
        // Both ripple views are the same type, so passive_ripple_view in slot 2 and ripple_view in
        // slot 3 must stay matched to their fields; a swap would compile.
        this.passiveRippleView = (RippleView) bindings[2];
        this.rippleView = (RippleView) bindings[3];
        this.ivAvatar = (ImageView) bindings[4];
        this.tvName = (TextView) bindings[5];
        this.tvBio = (TextView) bindings[6];
        this.tvStatus = (TextView) bindings[7];
        // btnReject is a plain View but btnAccept is cast to ImageView, so only the accept view's
        // type is checked against ImageView here.
        this.btnReject = (View) bindings[8];
        this.btnAccept = (ImageView) bindings[9];
        this.mRoot = (ViewGroup) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        // Called last, after every field is set, so the scheduled rebind never sees an unassigned
        // field.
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
        // Reads the flags under the same lock that invalidateAll and executeBindings use, so a
        // check never sees a half-finished update.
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
            // Resets the flags to 0 under the lock, and no view is written. The next invalidateAll
            // sets the flags to 1 again.
            this.mDirtyFlags = 0;
        }
    }
}
