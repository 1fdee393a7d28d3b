// Stand-in for FlycoTabLayout's CustomTabEntity as the fork the app was written against has it:
// the served library (io.github.h07000223:flycoTabLayout) lacks the icon-URL methods that
// bean/TabImpl overrides. Compiled ahead of the library's copy of this interface, whose three
// methods it keeps, so the library's CommonTabLayout works with it unchanged.
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();

    String getSelectedIconUrl();

    void setSelectedIconUrl(String selectedIconUrl);

    String getUnSelectedIconUrl();

    void setUnSelectedIconUrl(String unSelectedIconUrl);
}
