/*
 * Fetches a tag tree for one sex and lays it out as two three-column grids of text chips: main
 * tags above, the chosen main tag's sub tags below. The main and sub click handlers share mainTag
 * and the subTags list. After each change they hand the onTagSelected listener the main tag and a
 * copy of that list. The page starts invisible. onShow reveals it and plays the title entrance,
 * and onHide fades it out.
 */
package com.tencent.story.userguide

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.GridLayout
import android.widget.TextView
import com.tencent.story.net.BaseRequester
import com.tencent.story.net.buildParams
import com.tencent.story.utils.doOnEnd
import com.tencent.story.utils.mapJsonObjects
import org.json.JSONObject

/**
 * 标签选择: the tags offered for the chosen sex (/book/getGuideTagList). Choosing a main tag shows
 * its sub tags, which toggle; chosen tags show at full alpha. Each change reports the main tag and
 * the sub tags.
 */
class UserGuideViewPage2TagSelect @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : UserGuideViewPage2SubPageBase(context, attrs) {

    /**
     * parseTag fills subTags recursively from the same JSON shape, so a sub tag carries its own
     * list too.
     */
    class SelectedTag(val tagId: Int = 0, val name: String? = null, val subTags: List<SelectedTag> = emptyList()) {
        /**
         * For example, tagId 3 with name "x" gives "3:x".
         */
        override fun toString() = "$tagId:$name"
    }

    /**
     * No-op defaults let the handlers call these before any listener is set.
     */
    private var onStageEnter: () -> Unit = {}
    private var onTagSelected: (SelectedTag?, List<SelectedTag>?) -> Unit = { _, _ -> }
    private val titleView = LeftTitleView(context).apply {
        text = "选择你喜欢的故事"
        textSize = 20f
        setTextColor(0xFFFFFFFF.toInt())
    }
    private val mainGrid = GridLayout(context).apply { columnCount = 3 }
    private val subGrid = GridLayout(context).apply { columnCount = 3 }
    private var mainTag: SelectedTag? = null
    /**
     * The chosen sub tags of the current main tag, in click order.
     */
    private val subTags = mutableListOf<SelectedTag>()

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        visibility = View.INVISIBLE
        addView(titleView)
        addView(mainGrid)
        addView(subGrid)
    }

    fun setOnTagStageEnter(listener: () -> Unit) {
        onStageEnter = listener
    }

    fun setOnTagSelected(listener: (SelectedTag?, List<SelectedTag>?) -> Unit) {
        onTagSelected = listener
    }

    /** Loads the tags for sex (1 boy, 2 girl); a failed load leaves the page without tags. */
    fun setSex(sex: Int) {
        // A response whose data is not an object holding a list array gives an empty list. That
        // empty list clears the main grid.
        BaseRequester.requestWithParamBuilder<List<SelectedTag>>("/book/getGuideTagList", buildParams {
            put("sex", sex)
        }, processResponse = { _, _, data ->
            (data as? JSONObject)?.optJSONArray("list")?.mapJsonObjects { parseTag(it) } ?: emptyList()
        }, success = { showMainTags(it) })
    }

    private fun parseTag(json: JSONObject): SelectedTag = SelectedTag(json.optInt("tagId"), json.optString("tagName"),
            json.optJSONArray("subTags")?.mapJsonObjects { parseTag(it) } ?: emptyList())

    private fun showMainTags(tags: List<SelectedTag>) {
        // Clears the earlier chips, so a second setSex replaces the grid instead of appending to
        // it.
        mainGrid.removeAllViews()
        tags.forEach { tag ->
            mainGrid.addView(createTagView(tag) { view ->
                for (i in 0 until mainGrid.childCount) mainGrid.getChildAt(i).alpha = 0.5f
                // Every main chip has just been dimmed to 0.5, so only the clicked one is at full
                // alpha.
                view.alpha = 1f
                mainTag = tag
                // Sub tags of the previous main tag are dropped first. The report therefore
                // carries the new main tag with an empty list.
                subTags.clear()
                showSubTags(tag.subTags)
                onTagSelected(mainTag, subTags.toList())
            })
        }
    }

    private fun showSubTags(tags: List<SelectedTag>) {
        subGrid.removeAllViews()
        tags.forEach { tag ->
            subGrid.addView(createTagView(tag) { view ->
                view.isSelected = !view.isSelected
                view.alpha = if (view.isSelected) 1f else 0.5f
                // SelectedTag is not a data class, so remove matches this very instance.
                if (view.isSelected) subTags.add(tag) else subTags.remove(tag)
                // toList passes a snapshot, so later toggles do not change a list the listener
                // kept.
                onTagSelected(mainTag, subTags.toList())
            })
        }
    }

    private fun createTagView(tag: SelectedTag, onClick: (View) -> Unit): View = TextView(context).apply {
        text = tag.name
        gravity = Gravity.CENTER
        setTextColor(0xFFFFFFFF.toInt())
        val padding = dpToPx(10f)
        setPadding(padding, padding, padding, padding)
        // Chips start dimmed, and full alpha marks a chosen tag.
        alpha = 0.5f
        setOnClickListener { onClick(it) }
    }

    override fun onShow() {
        visibility = View.VISIBLE
        // onHide leaves alpha at 0, so it is restored before the page shows again.
        alpha = 1f
        // The title slides in after 100 ms. onStageEnter fires at once, without waiting for it.
        titleView.playEntrance(100)
        onStageEnter()
    }

    override fun onHide() {
        ObjectAnimator.ofFloat(this, View.ALPHA, 0f).apply {
            // The view stays VISIBLE while fading and becomes INVISIBLE only when the fade ends.
            doOnEnd { visibility = View.INVISIBLE }
        }.start()
    }
}
