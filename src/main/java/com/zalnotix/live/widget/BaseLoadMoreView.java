/*
 * Supplies the footer layout and the ids of its loading, failed and end views. The adapter library
 * shows whichever view matches the current load state.
 */
package com.zalnotix.live.widget;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.zalnotix.live.R;

/**
 * The list footer shown while the next page loads, when loading failed and at the end.
 */
public class BaseLoadMoreView extends LoadMoreView {
    @Override
    public int getLayoutId() {
        return R.layout.base_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.base_load_more_loading;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.base_load_more_fail;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.base_load_more_end;
    }
}
