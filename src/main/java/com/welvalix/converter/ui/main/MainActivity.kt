/*
 * Hosts three tab pages in a ViewPager2, with a radio group for the buttons. Each side drives the
 * other: a checked button sets the page, and a selected page checks its button. Because setting
 * the same page again changes nothing, this does not loop. A "work_index" extra is passed on as
 * the works page's argument and makes the pager start on that page.
 */
package com.welvalix.converter.ui.main

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.welvalix.converter.databinding.ActivityMainBinding
import com.welvalix.converter.ui.basic.BasicActivity

/**
 * The main screen: the home, works and profile tabs in a pager, with the bottom buttons kept in
 * step with it both ways. "work_index" (a saved result's kind) opens the works tab on that kind.
 */
class MainActivity : BasicActivity() {

    private lateinit var bind: ActivityMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bind = ActivityMainBinding.inflate(layoutInflater)
        setContentView(bind.root)
        // The list order must match the page order, because both listeners map between them by
        // index.
        val buttons = listOf(bind.rbHome, bind.rbWork, bind.rbProfile)
        // -1 means the extra is absent, in which case the app starts on the home tab.
        val workIndex = intent.getIntExtra("work_index", -1)
        bind.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = buttons.size

            override fun createFragment(position: Int): Fragment = when (position) {
                0 -> TabHomeFragment()
                // A missing index is passed on as 0, so the works page always gets a value of at
                // least 0.
                1 -> TabWorkFragment().apply { arguments = bundleOf("work_index" to maxOf(workIndex, 0)) }
                else -> TabProfileFragment()
            }
        }
        bind.rgHome.setOnCheckedChangeListener { _, checkedId ->
            bind.viewPager.currentItem = buttons.indexOfFirst { it.id == checkedId }
        }
        bind.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                buttons[position].isChecked = true
            }
        })
        // This jumps to the works page without animation, only when an index was given.
        if (workIndex >= 0) bind.viewPager.setCurrentItem(1, false)
    }
}
