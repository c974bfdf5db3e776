/*
 * Shows up to two entry cards for a book's role-praise topics, each opening a tabbed activity.
 * loadEntrances first reads cached Entrance rows for bookId asynchronously and binds them, then
 * requests fresh data from the server, writes it through updateAll and binds again. bookId must be
 * set before loadEntrances, because both the query and the request read it. Title and subtitle are
 * only stored here and handed to the activity on click. The container stays hidden until a
 * non-empty list is bound.
 */
package com.tencent.story.rolepraise

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.tencent.bible.db.annotation.Column
import com.tencent.bible.db.annotation.PrimaryKey
import com.tencent.bible.db.annotation.Table
import com.tencent.bible.db.query.DbManager
import com.tencent.bible.utils.DisplayUtils
import com.tencent.bible.utils.thread.ThreadPool
import com.tencent.gamehelper.database.EntityDao
import com.tencent.gamehelper.R
import com.tencent.story.image2.display
import com.tencent.story.net.BaseRequester
import com.tencent.story.net.ParamsBuilder
import com.tencent.story.stats.EventReporter
import com.tencent.story.utils.mapIndexed
import com.tencent.story.utils.mapJsonObjects
import com.tencent.wegame.common.roundedimageview.RoundedImageView
import org.json.JSONObject

class RolePraiseEntranceView : FrameLayout {

    var bookId: Long = 0

    private val entranceDb = EntityDao(context.applicationContext, Entrance::class.java)
    private val entranceContainer: ViewGroup
    private var title: String? = null
    private var subtitle: String? = null

    /**
     * The container is inflated without attaching and then added by hand, and it starts hidden so
     * nothing shows before data arrives.
     */
    constructor(context: Context, atts: AttributeSet? = null) : super(context, atts) {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        entranceContainer = LayoutInflater.from(context).inflate(R.layout.view_role_raise_entrance, this, false) as ViewGroup
        addView(entranceContainer)
        entranceContainer.visibility = View.GONE
    }

    fun setTitle(title: String?) {
        this.title = title
    }

    fun setSubtitle(subtitle: String?) {
        this.subtitle = subtitle
    }

    /**
     * The cache query and the network request run independently, and each one calls bindEntrances,
     * which clears the container first, so whichever result binds last is what stays on screen.
     */
    fun loadEntrances() {
        entranceDb.queryAsync(DbManager.newQuery().where("bookId", "=", bookId), object : EntityDao.Callback2<Entrance> {
            override fun onResult(it: List<Entrance>?) {
                Log.d(TAG, "it:" + it)
                // Binding touches views, so it is posted to the UI thread rather than run inside
                // the database callback.
                ThreadPool.runOnUiThread(Runnable { bindEntrances(it) })
            }
        })

        requestTabsInfo()
    }

    private fun showRolePraise(tabType: Int, entranceList: List<Entrance>?) {
        // Tabs come from the whole list, not just the two visible cells, so the activity gets
        // every entrance; a null list passes null tabs.
        val tabs = entranceList?.mapTo(ArrayList()) { RolePraiseTab(it.name, it.type) }
        RolePraiseTabActivity.startWithTabs(context, bookId, subtitle, title, tabs, tabType)

        // Reports the tap with the chosen tab type and the book id as strings.
        EventReporter.instance.buildAndReport(50038, 2000) {
            put("type", tabType.toString())
            put("bookId", bookId.toString())
        }
    }


    fun requestTabsInfo() {
        BaseRequester.requestWithParamBuilder(
                "/book/getTopicHitSpreads",
                ParamsBuilder.buildParams {
                    put("bookId", bookId)
                },
                { _, _, obj ->
                    val jsonObject = obj as? JSONObject
                    // A missing or non-object response, or a missing "list" array, becomes an
                    // empty list, which is still stored and then bound, hiding the view.
                    val list = jsonObject?.optJSONArray("list")?.mapJsonObjects { Entrance.fromJson(it, bookId) }
                            ?: ArrayList<Entrance>()
                    // The cache is rewritten before the list is returned to the success callback
                    // that binds it.
                    entranceDb.updateAll(list)

                    return@requestWithParamBuilder list
                },
                { list ->
                    bindEntrances(list)
                },
                { _, _, _ ->

                })
    }

    private fun bindEntrances(list: List<Entrance>?) {
        if (list.isNullOrEmpty()){
            entranceContainer.visibility = View.GONE
            return
        }
        entranceContainer.visibility = View.VISIBLE
        entranceContainer.removeAllViews()
        // At most two cells are shown; with five entrances, cells go to indexes 0 and 1, but a tap
        // still passes all five.
        for (idx in 0 until Math.min(2, list.size)) {
            val cell = LayoutInflater.from(context).inflate(R.layout.view_role_raise_entrance_cell, entranceContainer, false)
            bindEntranceView(cell, list[idx], list)
            entranceContainer.addView(cell)
        }
    }

    private fun bindEntranceView(cell: View, entrance: Entrance, list: List<Entrance>) {
        // Each cell opens the activity preselected to its own entrance type.
        cell.setOnClickListener {
            showRolePraise(entrance.type, list)
        }

        val tv_name = cell.findViewById<TextView>(R.id.tv_name)
        // Bold is applied through the paint's fake-bold flag rather than through a typeface.
        tv_name.paint.isFakeBoldText = true
        val tv_desc = cell.findViewById<TextView>(R.id.tv_desc)
        tv_name.text = entrance.name
        tv_desc.text = entrance.desc

        val fl_role_container = cell.findViewById<ViewGroup>(R.id.fl_role_container)
        fl_role_container.removeAllViews()
        val picList = entrance.picList
        // At most three pictures are shown; with two pictures, the loop bound is 2 and idx 1
        // counts as the last.
        for (idx in 0 until Math.min(3, picList.size)) {
            val roundedImageView = LayoutInflater.from(context).inflate(R.layout.view_role_raise_entrance_cell_role, fl_role_container, false) as RoundedImageView
            display(roundedImageView, picList[idx])
            // The last picture gets rounded right-hand corners
            if (idx == Math.min(3, picList.size) - 1) {
                roundedImageView.setCornerRadii(0f, DisplayUtils.dip2px(context, 8f).toFloat(), 0f, DisplayUtils.dip2px(context, 8f).toFloat())
            }
            fl_role_container.addView(roundedImageView)
        }
    }

    @Table(version = 1)
    class Entrance {

        @PrimaryKey(order = 1)
        var bookId: Long = 0

        @PrimaryKey(order = 1)
        var type = 1

        @Column
        var name: String? = null

        @Column
        var desc: String? = null

        @Column
        var picList: ArrayList<String> = ArrayList()

        companion object {
            // bookId comes from the caller, not the JSON. A missing type becomes 0, and a missing
            // name or desc becomes an empty string. A missing picList leaves the list empty.
            fun fromJson(jsonObject: JSONObject, bookId: Long): Entrance {
                return Entrance().apply {
                    this.bookId = bookId
                    type = jsonObject.optInt("type")
                    name = jsonObject.optString("name")
                    desc = jsonObject.optString("desc")
                    picList.addAll(jsonObject.optJSONArray("picList")?.mapIndexed { arr, i -> arr.optString(i) }
                            ?: ArrayList<String>())
                }
            }
        }
    }


    companion object {
        private const val TAG = "RolePraiseEntranceView"
    }
}
