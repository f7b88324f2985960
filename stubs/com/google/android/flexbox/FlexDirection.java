// Stand-in for Google Flexbox's flex direction constants.
package com.google.android.flexbox;

public interface FlexDirection {

    /**
     * Only ROW here; the library also has the reverse and column directions.
     */
    int ROW = 0;
}
