/*
 * Binds a voice connected layout directly on ViewDataBinding: thumbnail, avatar, name, bio and
 * duration texts, and mute, speaker, gift and hang-up image buttons. mapBindings gathers the root
 * and nine id-tagged views into one array, and the private constructor copies slots 1 to 9 into
 * the public fields in that order. It then clears the root tag, stores this binding on the root
 * and marks it dirty. mDirtyFlags is guarded by the binding's lock and cleared by executeBindings.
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

public class IncludeVoiceConnectedBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_thumbnail, 1);
        sViewsWithIds.put(R.id.iv_avatar, 2);
        sViewsWithIds.put(R.id.tv_name, 3);
        sViewsWithIds.put(R.id.tv_bio, 4);
        sViewsWithIds.put(R.id.tv_duration, 5);
        sViewsWithIds.put(R.id.btn_mute, 6);
        sViewsWithIds.put(R.id.btn_speaker, 7);
        sViewsWithIds.put(R.id.btn_gift, 8);
        sViewsWithIds.put(R.id.btn_hang_up, 9);
    }

    @NonNull
    public final ImageView ivThumbnail;
    @NonNull
    public final ImageView ivAvatar;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvBio;
    @NonNull
    public final TextView tvDuration;
    @NonNull
    public final ImageView btnMute;
    @NonNull
    public final ImageView btnSpeaker;
    @NonNull
    public final ImageView btnGift;
    @NonNull
    public final ImageView btnHangUp;
    @NonNull
    private final ViewGroup mRoot;

    private long mDirtyFlags = -1L;

    public IncludeVoiceConnectedBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots: the root at 0 plus nine mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private IncludeVoiceConnectedBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Every button here is cast to ImageView, so the layout's button views must be ImageViews
        // or construction throws a ClassCastException.
        this.ivThumbnail = (ImageView) bindings[1];
        this.ivAvatar = (ImageView) bindings[2];
        this.tvName = (TextView) bindings[3];
        this.tvBio = (TextView) bindings[4];
        this.tvDuration = (TextView) bindings[5];
        this.btnMute = (ImageView) bindings[6];
        this.btnSpeaker = (ImageView) bindings[7];
        this.btnGift = (ImageView) bindings[8];
        this.btnHangUp = (ImageView) bindings[9];
        // Slot 0 always holds the root, which is cast to ViewGroup and stripped of its layout tag.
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
        // Schedules a later rebind. Until it runs, hasPendingBindings stays true.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value, including the initial -1, counts as pending.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clears the flags under the lock. No view is updated here.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
}
