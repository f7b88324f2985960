/*
 * Declares the rank screen's MVP contract. The view renders a ranking response, replaces or
 * appends its entries, and switches between loading, error and empty states. The presenter offers
 * four paged loads for two boards, each over a daily or weekly period.
 */
package com.zalnotix.live.ui.rank.contract;

import com.zalnotix.live.base.BaseContract;
import com.zalnotix.live.network.responses.ApiResponse;
import com.zalnotix.live.ui.rank.bean.RankResult;

import java.util.List;

public interface RankContract extends BaseContract {

    interface RankView extends BaseContract.View {

        void showRankResult(ApiResponse<RankResult> result);

        void addRankItems(List<RankResult.Entry> entries);

        void setRankItems(List<RankResult.Entry> entries);

        void showLoading();

        void hideLoading();

        void showError();

        void showEmpty();
    }

    interface Presenter extends BaseContract.Presenter<RankView> {

        void loadCharmersDaily(int page, int pageSize, boolean isRefresh);

        void loadCharmersWeekly(int page, int pageSize, boolean isRefresh);

        void loadHerosDaily(int page, int pageSize, boolean isRefresh);

        void loadHerosWeekly(int page, int pageSize, boolean isRefresh);
    }

}
