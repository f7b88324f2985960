// Stand-in for the MPAndroidChart chart legend: accepts its settings; the stand-in chart draws no legend.
package com.github.mikephil.charting.components;

public class Legend {

    public enum LegendPosition {
        LEFT_OF_CHART_CENTER
    }

    public enum LegendForm {
        CIRCLE
    }

    /**
     * All setters are empty here; the library keeps these settings for drawing the legend.
     */
    public void setEnabled(boolean enabled) {
    }

    public void setFormSize(float size) {
    }

    public void setTextSize(float size) {
    }

    public void setPosition(LegendPosition pos) {
    }

    public void setForm(LegendForm shape) {
    }

    public void setYEntrySpace(float space) {
    }
}
