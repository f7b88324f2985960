// Stand-in for the FlycoTabLayout tab listener: told when a tab is tapped.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {

    void onTabSelect(int position);

    void onTabReselect(int position);
}
