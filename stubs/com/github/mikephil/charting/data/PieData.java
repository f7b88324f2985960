// Stand-in for the MPAndroidChart 2.x pie data: x labels and one data set; no value text is drawn.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieData {

    private final List<String> xVals;
    private final PieDataSet dataSet;

    public PieData(List<String> xVals, PieDataSet dataSet) {
        this.xVals = xVals;
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    /**
     * Ignored here; the library sets the size of the drawn value text.
     */
    public void setValueTextSize(float size) {
    }
}
