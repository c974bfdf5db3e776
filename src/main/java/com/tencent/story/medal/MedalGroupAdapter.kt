/*
 * Renders one medal group per list row: its title, a multi-grade progress bar and up to three
 * medal level slots. The adapter only registers its view holder. The holder inflates the row
 * layout once in onCreate and caches the title, progress view and three slot containers, and
 * onBindData then fills them from a MedalGroup. Because those fields are lateinit, onCreate must
 * run before any bind. Tapping a slot opens the detail screen for that group and item and records
 * an event.
 */
package com.tencent.story.medal

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tencent.base.adapter.BaseAdapter2
import com.tencent.gamehelper.manager.AccountMgr
import com.tencent.gamehelper.R
import com.tencent.story.image2.displayWithPlaceholder
import com.tencent.story.utils.parseColorResource
import com.tencent.story.view.MultiGradeProgress

/**
 * 单个组勋章
 **/
class MedalGroupAdapter(context: Context?, data: List<MedalGroup>) :
        BaseAdapter2<MedalGroup>(context, data) {

    init {
        setViewHolderClass(MedalGroupViewHolder::class.java)
    }

    internal class MedalGroupViewHolder : BaseAdapter2.BaseViewHolder<MedalGroup>() {
        /**
         * Slots are added in the order level1, level2, level3, so slot i always shows
         * groupItems[i].
         */
        private lateinit var medalItems: ArrayList<View>
        private lateinit var tvMedalGroupName: TextView
        private lateinit var gradeProgress: MultiGradeProgress

        override fun onCreate() {
            super.onCreate()
            medalItems = ArrayList()
            setContentView(R.layout.list_item_medal_main_info)
            tvMedalGroupName = findViewById(R.id.medal_group_name)
            medalItems.add(findViewById(R.id.level1))
            medalItems.add(findViewById(R.id.level2))
            medalItems.add(findViewById(R.id.level3))
            gradeProgress = findViewById(R.id.progress)
        }

        override fun onBindData(position: Int, data: MedalGroup?) {
            // A null group returns before any view is touched, so the row keeps whatever it showed
            // before.
            if (data == null) {
                return
            }
            tvMedalGroupName.text = data.groupTitle
            gradeProgress.setGradeData(data.getProgressDesc(), data.getedValue.toFloat(), data.getProgressValue())
            // The loop is bounded by the three slots and by groupItems. Slots past the end of
            // groupItems are not bound, and any items past the third are not shown.
            val medalItemNum = minOf(medalItems.size, data.groupItems.size)
            for (i in 0 until medalItemNum) {
                // Both branches set the visibility, so a slot bound earlier never keeps a stale
                // dot. The dot shows only when the item both has a gift and is lit; a gift on an
                // unlit item stays hidden.
                if (data.groupItems[i].isHaveGift && data.groupItems[i].isLight) {
                    medalItems[i].findViewById<View>(R.id.red_point).visibility = View.VISIBLE
                } else {
                    medalItems[i].findViewById<View>(R.id.red_point).visibility = View.GONE
                }

                (medalItems[i].findViewById<View>(R.id.medal_level) as TextView).text =
                        (data.groupItems[i]).level
                // One color, resolved with R.color.BC10 passed as the default, drives both the
                // 2-pixel stroke and the text color of the level badge. The cast below needs the
                // badge background to be a GradientDrawable.
                val color = parseColorResource((data.groupItems[i]).sColor, context, R.color.BC10)
                (((medalItems[i].findViewById<View>(R.id.medal_level) as TextView).background) as GradientDrawable)
                        .setStroke(2, color)
                (medalItems[i].findViewById<View>(R.id.medal_level)
                as TextView).setTextColor(color)
                (medalItems[i].findViewById<View>(R.id.medal_level_name)
                as TextView).text = data.groupItems[i].name
                (medalItems[i].findViewById<View>(R.id.medal_level_name) as TextView).paint.isFakeBoldText = true
                // Lit items load lIcon and unlit ones load gIcon, both with medal_unwear_bg as the
                // placeholder.
                if (data.groupItems[i].isLight)
                    (medalItems[i].findViewById<View>(R.id.medal_icon)
                    as ImageView).displayWithPlaceholder(data.groupItems[i].lIcon, R.drawable.medal_unwear_bg)
                else
                    (medalItems[i].findViewById<View>(R.id.medal_icon)
                    as ImageView).displayWithPlaceholder(data.groupItems[i].gIcon, R.drawable.medal_unwear_bg)
                // Each bind replaces the slot's listener, so a click uses the group and item from
                // the latest bind. The detail screen is opened for the signed-in user.
                medalItems[i].setOnClickListener {
                    MedalDetailActivity.start(context, AccountMgr.getInstance().myselfUserId,
                            data.groupId, data.groupItems[i])
                    MedalReporter.reportEvent24603()
                }
            }
        }
    }
}
