/*
 * Holds the pie chart, legend container and total text of the coin header. Its inflate method
 * inflates that header layout and returns the binding for it.
 */
package com.zalnotix.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.PieChart;
import com.zalnotix.live.R;

public abstract class CoinHeadBinding extends ViewDataBinding {

    @NonNull
    public final PieChart chart;
    @NonNull
    public final LinearLayout legendContainer;
    @NonNull
    public final TextView tvTotal;

    protected CoinHeadBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , PieChart chart
            , LinearLayout legendContainer
            , TextView tvTotal) {
        super(bindingComponent, root, localFieldCount);
        this.chart = chart;
        this.legendContainer = legendContainer;
        this.tvTotal = tvTotal;
    }

    /**
     * Inflates coin_activity_head with no DataBindingComponent and returns the result as this
     * type. attachToRoot and root are passed straight through to the inflation.
     */
    @NonNull
    public static CoinHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, R.layout.coin_activity_head, root, attachToRoot, null);
    }
}
