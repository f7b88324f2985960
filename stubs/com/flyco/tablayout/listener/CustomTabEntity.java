// Stand-in for the FlycoTabLayout tab entry: the title a tab shows.
package com.flyco.tablayout.listener;

public interface CustomTabEntity {

    String getTabTitle();
}
