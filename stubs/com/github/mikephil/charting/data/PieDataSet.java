// Stand-in for the MPAndroidChart 2.x pie data set: entries, slice colours and spacing.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet {

    private final List<Entry> yVals;
    private final String label;
    private float sliceSpace;
    private int[] colors = {0xFF8CEAFF};

    public PieDataSet(List<Entry> yVals, String label) {
        this.yVals = yVals;
        this.label = label;
    }

    public List<Entry> getYVals() {
        return yVals;
    }

    public void setSliceSpace(float degrees) {
        sliceSpace = degrees;
    }

    public float getSliceSpace() {
        return sliceSpace;
    }

    /**
     * Ignored here; the library keeps this as how far a selected slice moves out.
     */
    public void setSelectionShift(float shift) {
    }

    public void setColors(int... colors) {
        this.colors = colors;
    }

    public int getColor(int index) {
        return colors[index % colors.length];
    }
}
