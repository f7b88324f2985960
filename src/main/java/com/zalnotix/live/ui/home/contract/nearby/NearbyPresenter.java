/*
 * Presenter side of the nearby grid: loads one page, replacing or appending by isRefresh.
 */
package com.zalnotix.live.ui.home.contract.nearby;

import com.zalnotix.live.base.BaseContract;

public interface NearbyPresenter extends BaseContract.Presenter<NearbyView> {
    void loadNearby(int page, int size, boolean isRefresh);
}
