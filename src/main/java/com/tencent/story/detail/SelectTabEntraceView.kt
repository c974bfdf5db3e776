/*
 * Shows a horizontal row of topic tabs built from a server response and reports the chosen tab to
 * a listener. requestTabInfo fetches the tag list for topicId, maps each tag to a triple of tag
 * id, name and a flag, and hands the list to buildTabs on success. buildTabs replaces the stored
 * triples and the TextViews, one view per triple in the same order, then re-selects the remembered
 * position. selectTab keeps selectedIndex, the text colours and the views' selected state in step,
 * and passes the chosen tab's tag id and flag to the listener.
 */
package com.tencent.story.detail

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.gamehelper.config2.GameTools
import com.tencent.gamehelper.config2.GlobalPrefs
import com.tencent.gamehelper.manager.AccountMgr
import com.tencent.story.R
import com.tencent.story.net.BaseRequester
import com.tencent.story.net.buildParams
import com.tencent.story.stats.EventReporter
import com.tencent.story.utils.mapJsonObjects
import java.util.LinkedHashMap
import org.json.JSONObject

class SelectTabEntraceView : LinearLayout {

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    /**
     * Position in tabs of the highlighted tab. It is kept across responses, and selectTab resets
     * it to 0 when it no longer fits the list.
     */
    private var selectedIndex = 0
    /**
     * Each triple holds the tag id, the tab name and a flag that is true when the tag's noDisNew
     * is 0.
     */
    private val tabs = createEmptyTabs()

    /**
     * Holds views in the same order as tabs, so a position in one list is the same tab in the
     * other.
     */
    private val tabViews = ArrayList<TextView>()

    /**
     * Used only in the click reports. topicId selects the tags that requestTabInfo asks for.
     */
    var bookId = 0L
    var topicId = 0L

    init {
        orientation = HORIZONTAL
        setBackgroundColor(Color.WHITE)
        layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)

        tabs.addAll(createEmptyTabs())
    }

    //////////////////////////////////////////////////
    // Tab selected listener
    //////////////////////////////////////////////////
    private var tabSelectListener: TabSelectListener? = null

    fun setTabSelectListener(listener: TabSelectListener?) {
        this.tabSelectListener = listener
    }

    interface TabSelectListener {
        /**
         * selectTab passes the chosen tab's tag id here, not its position, together with that
         * tab's flag.
         */
        fun onTabSelected(index: Int, selected: Boolean)
    }

    private fun createEmptyTabs() = ArrayList<Triple<Int, String, Boolean>>()

    /**
     * A response that is not a JSON object, or has no tags, parses to an empty list. buildTabs
     * then clears tabs and their views and adds none. Failures are ignored.
     */
    fun requestTabInfo() {
        BaseRequester.requestWithParamBuilder(
                "/moment/topicmomentlist",
                param = buildParams {
                    put("gameId", GameTools.getInstance().gameId)
                    put("userId", AccountMgr.getInstance().myselfUserId)
                    put("topicId", topicId)
                    put("fromId", 0)
                    put("fromIds", 0)
                    put("fromTime", "")
                    // apiVersion is 1 only when the MOMENT_UI_TYPE preference equals 1, and 0
                    // otherwise.
                    put("apiVersion", if (GlobalPrefs.getInstance().getInt("MOMENT_UI_TYPE") == 1) 1 else 0)
                    put("sortType", 200)
                },
                processResponse = { _, _, jsonObj ->
                    (jsonObj as? JSONObject)
                            ?.optJSONArray("tags")
                            ?.mapJsonObjects {
                                // optInt yields 0 for a missing noDisNew, so a tag without that
                                // field gets true as its flag.
                                Triple(it.optInt("tagId"),
                                        it.optString("name"),
                                        it.optInt("noDisNew") == 0)
                            }
                            ?: ArrayList()
                },
                success = this::buildTabs,
                fail = { _, _, _ -> }
        )
    }

    private fun buildTabs(result: List<Triple<Int, String, Boolean>>?) {
        // A null result leaves the current tabs and views unchanged.
        result?.let {
            tabs.clear()
            tabs.addAll(result)
            // The views of an earlier response are dropped, so a new request replaces the tabs.
            removeAllViews()
            tabViews.clear()

            for (i in 0 until tabs.size) {

                val tabName = tabs[i].second

                TextView(context).apply {
                    text = tabName
                    textSize = 12F

                    val padding = context.resources.getDimension(R.dimen.D36).toInt()
                    setPadding(padding, 0, padding, 0)

                    gravity = Gravity.CENTER

                    setBackgroundResource(R.drawable.book_detail_topic_tab_bg)

                    // The view's tag keeps its position, so the click handler can read which tab
                    // was tapped.
                    tag = i
                    setOnClickListener {
                        val clickIndex = it.tag as Int

                        // A tap on the tab that is already selected does nothing: no report is
                        // sent and the listener is not called again.
                        if (selectedIndex != clickIndex) {
                            selectTab(clickIndex)

                            // The first tab reports under its own id, and every other tab reports
                            // under a shared id. Both send bookId.
                            if (clickIndex == 0) {
                                EventReporter.reportIds(23431, 600, LinkedHashMap<String, String>().apply { put("bookId", bookId.toString()) })
                            } else {
                                EventReporter.reportIds(23430, 600, LinkedHashMap<String, String>().apply { put("bookId", bookId.toString()) })
                            }
                        }
                    }

                    val height = context.resources.getDimension(R.dimen.D72).toInt()
                    val layoutParams = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            height)

                    // Every tab, the first one included, gets a left margin as wide as the tab is
                    // high.
                    layoutParams.leftMargin = context.resources.getDimension(R.dimen.D72).toInt()

                    addView(this, layoutParams)
                    tabViews.add(this)
                }
            }

            // Restores the earlier selection on the new views. If the new list is shorter,
            // selectTab falls back to tab 0; for example, selectedIndex 3 with two tabs selects
            // tab 0.
            selectTab(selectedIndex)
        }
    }

    private fun selectTab(index: Int) {
        // With no tabs the call does nothing, so tabs[0] below is never read from an empty list.
        if (tabs.isNotEmpty()) {

            // Without a listener the call returns before it updates selectedIndex or the views. If
            // the listener is set after buildTabs, no tab is highlighted until one is tapped.
            val listener = tabSelectListener ?: return

            selectedIndex = if (index < tabs.size) index else 0

            tabViews.forEachIndexed { i, tv ->
                if (i == selectedIndex) {
                    tv.setTextColor(tv.context.resources.getColor(R.color.BC10))
                    tv.isSelected = true
                } else {
                    tv.setTextColor(tv.context.resources.getColor(R.color.BC3))
                    tv.isSelected = false
                }
            }

            // The clamped index is always in range here because tabs is not empty.
            val tab = tabs[selectedIndex]
            listener.onTabSelected(tab.first, tab.third)
        }
    }
}
