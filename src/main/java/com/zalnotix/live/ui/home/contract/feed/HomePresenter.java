/*
 * Presenter side of the home feed: paged loading for one country, plus like and unlike requests by
 * user id.
 */
package com.zalnotix.live.ui.home.contract.feed;

import com.zalnotix.live.base.BaseContract;

public interface HomePresenter extends BaseContract.Presenter<HomeView> {
    /**
     * countryId is the id of the country the feed is for.
     */
    void loadFeed(int page, int pageSize, int countryId, boolean isRefresh);

    void like(long userId);

    void cancelLike(long userId);
}
