// Stand-in for Google Flexbox's flex wrap constants.
package com.google.android.flexbox;

public interface FlexWrap {

    /**
     * Only WRAP here; the library also has NOWRAP and WRAP_REVERSE.
     */
    int WRAP = 1;
}
