/*
 * Adapts a title and two icon resource ids to the tab layout library's CustomTabEntity, so a tab
 * can be built from text alone, with both icons defaulting to 0.
 */
package com.welvalix.converter.bean

import com.flyco.tablayout.listener.CustomTabEntity

class TabImpl(private val text: String, private val selectedIcon: Int = 0, private val unSelectedIcon: Int = 0) :
    CustomTabEntity {

    override fun getTabTitle(): String {
        return text
    }

    override fun getTabSelectedIcon(): Int {
        return selectedIcon
    }

    override fun getTabUnselectedIcon(): Int {
        return unSelectedIcon
    }

    /**
     * URL icons are not kept: both URL getters return an empty string and both URL setters discard
     * their argument.
     */
    override fun getSelectedIconUrl(): String {
        return ""
    }

    override fun setSelectedIconUrl(selectedIconUrl: String?) {

    }

    override fun getUnSelectedIconUrl(): String {
        return ""
    }

    override fun setUnSelectedIconUrl(unSelectedIconUrl: String?) {
    }
}
