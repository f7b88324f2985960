package com.chad.library.adapter.base.loadmore;

import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * A view shown in 3 different state
 * <ul>
 * <li>Loading: A progressBar and a text of "Loading..."</li>
 * <li>Failed: A failed text</li>
 * <li>End: A end text</li>
 * </ul>
 */
public abstract class LoadMoreView {

    /**
     * Status values run from 1 to 4; convert leaves every view untouched for any other value.
     */
    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    private int loadMoreStatus = STATUS_DEFAULT;
    private boolean loadMoreEndGone = false;

    /**
     * Any int is accepted here. Call convert afterwards to apply the new status to a holder.
     */
    public void setLoadMoreStatus(int status) {
        this.loadMoreStatus = status;
    }

    public int getLoadMoreStatus() {
        return loadMoreStatus;
    }

    /**
     * @return Root layout id
     */
    @LayoutRes
    public abstract int getLayoutId();

    /**
     * @return The id of loading view
     */
    @IdRes
    protected abstract int getLoadingViewId();

    /**
     * @return The id of load fail view
     */
    @IdRes
    protected abstract int getLoadFailViewId();

    /**
     * @return The id of load end view, or 0 if there is none
     */
    @IdRes
    protected abstract int getLoadEndViewId();

    /**
     * In each known status at most one of the three views is turned on, and the others are turned
     * off. STATUS_DEFAULT turns all three off.
     */
    public void convert(BaseViewHolder holder) {
        switch (loadMoreStatus) {
            case STATUS_DEFAULT:
                convertLoading(holder, false);
                convertLoadFail(holder, false);
                convertLoadEnd(holder, false);
                break;
            case STATUS_LOADING:
                convertLoading(holder, true);
                convertLoadFail(holder, false);
                convertLoadEnd(holder, false);
                break;
            case STATUS_FAIL:
                convertLoading(holder, false);
                convertLoadFail(holder, true);
                convertLoadEnd(holder, false);
                break;
            case STATUS_END:
                convertLoading(holder, false);
                convertLoadFail(holder, false);
                convertLoadEnd(holder, true);
                break;
            // Unknown status: the holder keeps whatever it showed before.
            default:
                break;
        }
    }

    private void convertLoading(BaseViewHolder holder, boolean visible) {
        holder.setGone(getLoadingViewId(), visible);
    }

    private void convertLoadFail(BaseViewHolder holder, boolean visible) {
        holder.setGone(getLoadFailViewId(), visible);
    }

    private void convertLoadEnd(BaseViewHolder holder, boolean visible) {
        int loadEndId = getLoadEndViewId();
        // 0 means the layout has no end view, so that view is skipped rather than passing id 0 on.
        if (loadEndId != 0) {
            holder.setGone(loadEndId, visible);
        }
    }

    /**
     * Set the loading more view gone when loading more end
     * {@link #STATUS_END}
     *
     * @param loadMoreEndGone whether the view is gone in {@link #STATUS_END}
     */
    public final void setLoadMoreEndGone(boolean loadMoreEndGone) {
        this.loadMoreEndGone = loadMoreEndGone;
    }

    /**
     * if loadMoreView will gone when loading end
     *
     * @return if loadMoreEndGone will gone
     */
    public final boolean isLoadMoreEndGone() {
        // With no end view there is nothing to show in STATUS_END, so this reports gone whatever
        // the flag holds.
        if (getLoadEndViewId() == 0) return true;
        return loadMoreEndGone;
    }

}
