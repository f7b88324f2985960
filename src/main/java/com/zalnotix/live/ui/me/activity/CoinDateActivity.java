/*
 * Shows the coin wallet screen: a list of bills with pull-to-refresh and load-more, under a header
 * holding the total and a pie chart with one legend row per category. The first load and every
 * refresh reset to page 1 and ask the presenter for both the stats and the bills, while load-more
 * asks only for the next page. The presenter answers through showInfo, which rebuilds the header,
 * and through showBills or appendBills, which replace or extend the list; hideLoading stops both
 * the refresh spinner and the load-more footer.
 */
package com.zalnotix.live.ui.me.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.zalnotix.live.R;
import com.zalnotix.live.base.BasePresenterActivity;
import com.zalnotix.live.base.BaseContract;
import com.zalnotix.live.databinding.CoinDateBinding;
import com.zalnotix.live.databinding.CoinHeadBinding;
import com.zalnotix.live.i18n.NameResolver;
import com.zalnotix.live.network.responses.ApiResponse;
import com.zalnotix.live.ui.me.adapter.CoinRecordAdapter;
import com.zalnotix.live.ui.me.bean.CoinStats;
import com.zalnotix.live.ui.me.bean.WalletBill;
import com.zalnotix.live.ui.me.contract.WalletContract;
import com.zalnotix.live.ui.me.presenter.WalletPresenter;
import com.zalnotix.live.widget.CustomLinearLayoutManager;
import com.zalnotix.live.widget.BaseLoadMoreView;

import java.util.ArrayList;
import java.util.Collection;

public class CoinDateActivity extends BasePresenterActivity implements WalletContract.WalletContractView {

    /**
     * Inflated on the first stats response and reused for later ones, so a refresh updates the
     * same header view.
     */
    CoinHeadBinding headBinding;
    CoinRecordAdapter adapter;
    /**
     * we have 8 kind of color
     */
    private int[] chartColors = {
            Color.rgb(04, 211, 191),
            Color.rgb(17, 191, 255),
            Color.rgb(220, 68, 255),
            Color.rgb(236, 73, 128),
            Color.rgb(255, 155, 16),
            Color.rgb(142, 89, 255),
            Color.rgb(18, 127, 255),
            Color.rgb(100, 100, 93)
    };
    /**
     * 1-based page of bills last requested; each page asks for 20 bills.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.coin_date_activity;
    }

    @Override
    protected boolean useDefaultToolbar() {
        return true;
    }

    @Override
    protected BaseContract.Presenter providePresenter() {
        return createPresenter();
    }

    @Override
    public Context getContext() {
        return CoinDateActivity.this;
    }

    /**
     * Clears both indicators because either a refresh or a load-more may be running; the adapter
     * is null-checked since it is created only in initView.
     */
    @Override
    public void hideLoading() {
        ((CoinDateBinding) binding).refreshLayout.setRefreshing(false);
        if (adapter != null) {
            adapter.loadMoreComplete();
        }
    }

    /**
     * A refresh replaces the whole list and jumps back to the top.
     */
    @Override
    public void showBills(ApiResponse<ArrayList<WalletBill>> h) {
        adapter.setNewData(h.getData());
        ((CoinDateBinding) binding).recyclerView.scrollToPosition(0);
    }

    @Override
    public void appendBills(ApiResponse<ArrayList<WalletBill>> response) {
        ArrayList<WalletBill> wb = response.getData();
        // An empty or missing page marks the end, so the footer stops asking for more; a non-empty
        // page is appended.
        if (wb != null && wb.size() > 0) {
            adapter.addData((Collection<WalletBill>) wb);
        } else {
            adapter.loadMoreEnd();
        }

    }

    @Override
    public void showInfo(ApiResponse<CoinStats> response) {
        bindHeader(response.getData());
    }

    @Override
    public void showError() {
    }

    @Override
    public void showEmpty() {

    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, CoinDateActivity.class));
    }

    @Override
    protected void initView() {
        initToolbar();
        ((CoinDateBinding) binding).tvTitle.setOnClickListener(CoinDateActivity::ignoreClick);
        ((CoinDateBinding) binding).imgBack.setOnClickListener(this::onBackClick);
        initRecordList();
    }

    private static void ignoreClick(View view) {
    }

    private void onBackClick(View view) {
        finish();
    }

    private void loadFirstPage() {
        requestData(true);
    }

    /**
     * Load-more is bound to the recycler view and refresh to the swipe layout, and both go through
     * requestData.
     */
    private void initRecordList() {
        adapter = new CoinRecordAdapter();
        adapter.setEnableLoadMore(true);
        adapter.setLoadMoreView(new BaseLoadMoreView());
        ((CoinDateBinding) binding).recyclerView.setLayoutManager(new CustomLinearLayoutManager(getApplicationContext()));
        ((CoinDateBinding) binding).recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this::loadNextPage, ((CoinDateBinding) binding).recyclerView);
        ((CoinDateBinding) binding).refreshLayout.setOnRefreshListener(this::refreshPage);

    }

    private void loadNextPage() {
        requestData(false);
    }

    private void refreshPage() {
        requestData(true);
    }

    /**
     * reqInfo or an empty list restarts from page 1 and reloads the stats; otherwise the page is
     * advanced. For example, after two pages have loaded a load-more sends loadBills(3, 20,
     * false), while a refresh sends loadInfo() and then loadBills(1, 20, true).
     */
    private void requestData(boolean reqInfo) {
        if (reqInfo || adapter.getData().size() == 0) {
            page = 1;
            ((WalletContract.WalletContractPresenter) presenter).loadInfo();
        } else {
            page++;
        }
        ((WalletContract.WalletContractPresenter) presenter).loadBills(page, 20, reqInfo);


    }

    /**
     * Builds the legend rows and the pie entries in one pass over the stats, so legend row i and
     * slice i share an index and a colour.
     */
    private void bindHeader(CoinStats coinStats) {
        ArrayList<String> xVals = new ArrayList<>();
        ArrayList<Entry> yVals = new ArrayList<>();
        xVals.clear();
        yVals.clear();
        if (headBinding == null) {
            headBinding = CoinHeadBinding.inflate(getLayoutInflater(), null, false);
        }
        adapter.setHeaderView(headBinding.getRoot());
        headBinding.tvTotal.setText(String.valueOf(coinStats.getTotalCoin()));
        // The header is reused, so the rows of the previous load are dropped first.
        headBinding.legendContainer.removeAllViews();
        for (int i = 0; i < coinStats.getPieData().size(); i++) {
            CoinStats.CoinItem item = coinStats.getPieData().get(i);
            View legendItem = LayoutInflater.from(CoinDateActivity.this).inflate(R.layout.coin_head_legend, null);
            TextView color = legendItem.findViewById(R.id.tv_coin_color);
            TextView type = legendItem.findViewById(R.id.tv_head_title);
            TextView price = legendItem.findViewById(R.id.tv_head_coin);
            // mutate gives this row its own drawable state, so colouring its dot does not recolour
            // the dots of other rows that share the same background.
            GradientDrawable drawable = (GradientDrawable) color.getBackground().mutate();
            // Colour i is indexed directly, so the stats may hold at most eight categories; the
            // data set uses the same array, which matches each dot to its slice.
            drawable.setColor(chartColors[i]);
            // The localized business type name is used when there is one; an empty lookup falls
            // back to the server's description.
            String typeName = NameResolver.getBizTypeName(String.valueOf(item.getBizType()));
            if (!TextUtils.isEmpty(typeName)) {
                type.setText(typeName + " :");
            } else {
                type.setText(item.getDescription() + " :");
            }
            price.setText(item.getCoin() + "");
            headBinding.legendContainer.addView(legendItem);
            // Non-positive amounts become zero-size slices. For example, a category at -5 coins is
            // drawn as 0 while its legend row still shows -5.
            if (item.getCoin() <= 0) {
                yVals.add(new Entry(0, i));
            } else {
                yVals.add(new Entry(item.getCoin(), i));
            }
            xVals.add(item.getDescription());
        }
        setupChart(yVals, xVals);
    }


    /**
     * The first page is requested once the base data setup has run.
     */
    @Override
    protected void initData() {
        super.initData();
        loadFirstPage();
    }

    protected WalletContract.WalletContractPresenter createPresenter() {
        return new WalletPresenter();
    }

    /**
     * Draws the chart as a ring, with the hole at 70 percent of the radius, and with no slice
     * labels, centre text or description. The chart's own legend is turned off because the header
     * draws its own legend rows.
     */
    private void setupChart(ArrayList<Entry> yVals, ArrayList<String> xVals) {
        setChartData(yVals, xVals);
        headBinding.chart.animateX(1400);
        headBinding.chart.setUsePercentValues(false);
        headBinding.chart.getLegend().setEnabled(false);
        headBinding.chart.setDrawCenterText(false);
        headBinding.chart.setDrawHoleEnabled(true);
        headBinding.chart.setHoleRadius(70f);
        headBinding.chart.setDrawSliceText(false);
        headBinding.chart.getLegend().setFormSize(10f);// 设置图例标注大小
        headBinding.chart.getLegend().setTextSize(12f);// 设置图例标注文字的大小
        headBinding.chart.getLegend().setPosition(Legend.LegendPosition.LEFT_OF_CHART_CENTER);
        headBinding.chart.getLegend().setForm(Legend.LegendForm.CIRCLE);
        headBinding.chart.getLegend().setYEntrySpace(5f);
        /*
         * 显示Lab在右下角
         */
        headBinding.chart.setDescription("");
        headBinding.chart.setDescriptionTextSize(0f);
        headBinding.chart.setDescriptionPosition(950, 950);
        headBinding.chart.setRotationEnabled(true);
    }

    /**
     * Slices are separated by 5 units, do not pop out when selected and carry no value text (size
     * 0); the x labels are the category descriptions.
     */
    private void setChartData(ArrayList<Entry> yVals, ArrayList<String> xVals) {
        PieDataSet dataSet = new PieDataSet(yVals, "");
        dataSet.setSliceSpace(5f);
        dataSet.setSelectionShift(0f);
        dataSet.setColors(chartColors);
        PieData data = new PieData(xVals, dataSet);
        data.setValueTextSize(0f);
        headBinding.chart.setData(data);
    }
}
