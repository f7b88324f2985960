/*
 * Binds the audio-call layout. mapBindings fills a five-slot array with the root, one background
 * image and three included sub-layouts, and the constructor hands slots 1 to 4 to
 * VoiceCallBinding. One dirty flag tracks this binding. invalidateAll, hasPendingBindings and
 * executeBindings each also reach the three included bindings, so the whole tree is marked,
 * checked and rebound together.
 */
package com.zalnotix.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalnotix.live.R;

public class ActivityAudioCallBinding extends VoiceCallBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(5);
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Includes hang off slot 0, the root, and take slots 2, 3 and 4. Each name, slot and
        // layout id is matched by position, so the three arrays must stay aligned.
        sIncludes.setIncludes(0, new String[]{"include_voice_calling", "include_voice_passive_calling", "include_voice_connected"},
                new int[]{2, 3, 4},
                new int[]{R.layout.include_voice_calling, R.layout.include_voice_passive_calling, R.layout.include_voice_connected});
        sViewsWithIds.put(R.id.iv_background, 1);
    }

    @NonNull
    private final ViewGroup mRoot;

    /**
     * Starts with every bit set, and the constructor's invalidateAll replaces it with 1. Any
     * nonzero value counts as a pending pass.
     */
    private long mDirtyFlags = -1L;

    public ActivityAudioCallBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ActivityAudioCallBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed out of numeric order to fit the superclass parameter list: 1 is the
        // background image, 4 the connected include, 2 the calling include and 3 the passive
        // include. The local field count is 3.
        super(bindingComponent, root, 3
                , (ImageView) bindings[1]
                , (IncludeVoiceConnectedBinding) bindings[4]
                , (IncludeVoiceCallingBinding) bindings[2]
                , (IncludeVoicePassiveCallingBinding) bindings[3]);
        this.mRoot = (ViewGroup) bindings[0];
        // Clears the tag that mapBindings read from the root; setRootTag then links this binding
        // to the root view.
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // Marks each included binding too, so hasPendingBindings below stays true until every one
        // of them has been rebound.
        layoutOutgoing.invalidateAll();
        layoutPassive.invalidateAll();
        layoutConnected.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutOutgoing.hasPendingBindings()) {
            return true;
        }
        if (layoutPassive.hasPendingBindings()) {
            return true;
        }
        if (layoutConnected.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Runs each included binding's pending work inside this pass, in the same order
        // invalidateAll marked them. The layout itself sets no values.
        executeBindingsOn(layoutOutgoing);
        executeBindingsOn(layoutPassive);
        executeBindingsOn(layoutConnected);
    }
}
