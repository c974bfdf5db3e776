/*
 * Hosts a two-page ViewPager, with the URL page at index 0 and the book-id page at index 1, and
 * two text tabs above it. Tab clicks move the pager. The pager's selection callback restyles the
 * tabs and hands the new index to DemoConfig, which also supplies the page shown when the screen
 * is created. onCreate must assign the lateinit views before the listener or the restyling can
 * run. restart relaunches the app's own launch activity and closes this one.
 */
package com.tencent.story.webview.demo

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.TextView
import com.tencent.story.R
import com.tencent.story.msdk.MsdkBaseActivity

class DemoActivity : MsdkBaseActivity() {

    private lateinit var viewPager: ViewPager
    private lateinit var adapter: TabAdapter
    private lateinit var urlTabButton: TextView
    private lateinit var bookIdTabButton: TextView
    /**
     * Each tab id maps to the pager index that TabAdapter fills at that position; a click on any
     * other view does nothing.
     */
    private val tabClickListener = View.OnClickListener {
        when (it.id) {
            R.id.tv_url_tab_btn -> viewPager.setCurrentItem(0, true)
            R.id.tv_bookid_tab_btn -> viewPager.setCurrentItem(1, true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_demo)
        DemoConfig.setEnabled(true)

        viewPager = findViewById(R.id.vp_container)
        urlTabButton = findViewById<TextView>(R.id.tv_url_tab_btn).apply {
            setOnClickListener(tabClickListener)
        }
        bookIdTabButton = findViewById<TextView>(R.id.tv_bookid_tab_btn).apply {
            setOnClickListener(tabClickListener)
        }
        adapter = TabAdapter(supportFragmentManager)
        viewPager.adapter = adapter
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                updateTabStyles(position)
                DemoConfig.setTabPosition(viewPager.context, position)
            }
        })

        // Page 0 is already the pager's starting item, so restoring 0 is not a change and
        // onPageSelected is not relied on; the styles for that case are set here directly.
        viewPager.currentItem = DemoConfig.getTabPosition(this)
        if (viewPager.currentItem == 0) {
            updateTabStyles(0)
        }
    }

    /**
     * Bolds and selects the tab for pos and clears the other one; any pos besides 0 and 1 leaves
     * both tabs as they were.
     */
    private fun updateTabStyles(pos: Int) {
        when (pos) {
            0 -> {
                urlTabButton.isSelected = true
                urlTabButton.typeface = Typeface.DEFAULT_BOLD
                bookIdTabButton.isSelected = false
                bookIdTabButton.typeface = Typeface.DEFAULT
            }
            1 -> {
                urlTabButton.isSelected = false
                urlTabButton.typeface = Typeface.DEFAULT
                bookIdTabButton.isSelected = true
                bookIdTabButton.typeface = Typeface.DEFAULT_BOLD
            }
        }
    }

    fun restart(v: View) {
        val packageManager = baseContext.packageManager
        val intent = packageManager.getLaunchIntentForPackage(baseContext.packageName)
        // The !! throws if the package manager returns no launch intent; CLEAR_TOP closes
        // activities above an existing instance of the launch activity before it is shown.
        intent!!.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        finish()
    }

    /**
     * Builds both fragments once in init and returns the same instances on every getItem call, in
     * the order that the tab indices expect.
     */
    private class TabAdapter internal constructor(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        private val fragments = ArrayList<Fragment>()

        init {
            fragments.add(URLFragment())
            fragments.add(BookIdFragment())
        }

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }
    }
}
