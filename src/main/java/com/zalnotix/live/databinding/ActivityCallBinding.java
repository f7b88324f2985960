/*
 * Wraps an inflated call layout and exposes its three included sub-layouts as child bindings, plus
 * three id-mapped views, through the VideoLoadingBinding parent. The public constructor has
 * mapBindings fill a seven-slot array. The private constructor casts each slot into a typed field,
 * then calls invalidateAll to mark everything dirty and schedule a rebind. Later refreshes go
 * through invalidateAll, hasPendingBindings and executeBindings. Each of these handles this
 * binding's own dirty flag under the object lock, then forwards to the three child bindings.
 */
package com.zalnotix.live.databinding;

import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.ybq.android.spinkit.SpinKitView;
import com.zalnotix.live.R;

public class ActivityCallBinding extends VideoLoadingBinding {

    /**
     * The 7 is the total slot count. It must match the size passed to mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();


    static {
        // Layouts included directly under the root view (slot 0) land in slots 1, 2 and 3, in the
        // order of the names. Slot 1 is include_video_passive_calling, slot 2 is
        // include_video_calling and slot 3 is include_video_connected. The private constructor
        // casts by these positions.
        sIncludes.setIncludes(0, new String[]{
                        "include_video_passive_calling", "include_video_calling", "include_video_connected"
                },
                new int[]{
                        1, 2, 3
                },
                new int[]{
                        R.layout.include_video_passive_calling, R.layout.include_video_calling, R.layout.include_video_connected
                });
        // These views are found by resource id. The value is the slot mapBindings writes, so
        // texture_full goes to slot 4 and is later cast to TextureView.
        sViewsWithIds.put(R.id.texture_full, 4);
        sViewsWithIds.put(R.id.video_view, 5);
        sViewsWithIds.put(R.id.loading_progress, 6);
    }

    @NonNull
    private final ConstraintLayout mRoot;

    /**
     * A nonzero value means a rebind is still due. It is read and written only inside synchronized
     * (this) blocks.
     */
    private long mDirtyFlags = -1L;

    public ActivityCallBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once. In the returned array, slot 0 is the root layout,
        // slots 1 to 3 are the include bindings and slots 4 to 6 are the id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ActivityCallBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type declared in the layout, or construction throws
        // ClassCastException. The arguments follow the parent's parameter order, not slot order.
        super(bindingComponent, root, 3, (LiveInfoBinding) bindings[2], (LiveControlBinding) bindings[3], (LiveHeaderBinding) bindings[1], (SpinKitView) bindings[6], (TextureView) bindings[4], (SurfaceView) bindings[5]);
        this.mRoot = (ConstraintLayout) bindings[0];
        // Clears the tag the mapping step reads from the root layout.
        this.mRoot.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8;
        }
        // The children are invalidated here too, so the next executeBindings pass refreshes their
        // views as well as this level.
        incomingPanel.invalidateAll();
        topBar.invalidateAll();
        controls.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // The own flag is checked first. The method returns true as soon as any child still has
        // work, and false only when this binding and all three children are clean.
        if (incomingPanel.hasPendingBindings()) {
            return true;
        }
        if (topBar.hasPendingBindings()) {
            return true;
        }
        if (controls.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flag is captured and reset under the lock. An invalidateAll from another thread
            // during the child pass then sets it again and causes a further rebind instead of
            // being lost.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Runs each child's pending bindings in this fixed order; nothing else is bound at this
        // level.
        executeBindingsOn(incomingPanel);
        executeBindingsOn(topBar);
        executeBindingsOn(controls);
    }
}
