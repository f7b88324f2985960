/*
 * Concrete binding for the coin screen. mapBindings walks the inflated tree once and collects the
 * root and twelve id-tagged views into an array. The private constructor casts each slot and
 * passes it to GetCoinActivityBinding in that class's parameter order. After the root's tag is
 * cleared and this binding is stored on it, invalidateAll marks everything dirty and schedules a
 * rebind. executeBindings later only clears mDirtyFlags under the binding's lock, so
 * hasPendingBindings turns false.
 */
package com.zalnotix.live.databinding;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalnotix.live.R;
import com.zalnotix.live.base.recyclerview.view.MultiStateView;

public class GetCoinActivityBindingImpl extends GetCoinActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers follow the order given here, 1 to 12; slot 0 is the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.img_back, 1);
        sViewsWithIds.put(R.id.tv_coins, 2);
        sViewsWithIds.put(R.id.rl_video_item, 3);
        sViewsWithIds.put(R.id.video_loading_view, 4);
        sViewsWithIds.put(R.id.video_ready_view, 5);
        sViewsWithIds.put(R.id.tv_countdown, 6);
        sViewsWithIds.put(R.id.rl_fyber_item, 7);
        sViewsWithIds.put(R.id.rl_go_btn, 8);
        sViewsWithIds.put(R.id.tv_go_text, 9);
        sViewsWithIds.put(R.id.multi_state_view, 10);
        sViewsWithIds.put(R.id.refresh_layout, 11);
        sViewsWithIds.put(R.id.recycler_view, 12);
    }

    @NonNull
    private final ViewGroup mRoot;

    private long mDirtyFlags = -1L;

    public GetCoinActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the root plus twelve mapped ids. If an id is added to sViewsWithIds, this count
        // must grow with it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private GetCoinActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Array slots are rearranged into the superclass's alphabetical parameter order. For
        // example, multiStateView is the second argument but lives in slot 10. A layout view of
        // the wrong type fails here with a ClassCastException.
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (MultiStateView) bindings[10]
                , (RecyclerView) bindings[12]
                , (SwipeRefreshLayout) bindings[11]
                , (RelativeLayout) bindings[7]
                , (RelativeLayout) bindings[8]
                , (RelativeLayout) bindings[3]
                , (TextView) bindings[2]
                , (TextView) bindings[6]
                , (TextView) bindings[9]
                , (View) bindings[4]
                , (View) bindings[5]);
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
        // Schedules a later rebind rather than binding at once. Until that runs, mDirtyFlags stays
        // 1.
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
