// Stand-in for AndroidAutoSize's per-screen size interface.
package me.jessyan.autosize.internal;

public interface CustomAdapt {

    boolean isBaseOnWidth();

    float getSizeInDp();
}
