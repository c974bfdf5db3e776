/*
 * Fills a profile header with a user's avatar, nickname, up to three worn medal icons, an unlock
 * text and a red point. It also shows one medal group's title, progress and up to three level
 * slots. bind takes the group and a JSON properties object; a null one leaves its views as they
 * were. The red point compares the properties' time with a timestamp kept in shared preferences.
 * The wear-medal button updates that timestamp when the owner taps it.
 */
package com.tencent.story.medal

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.tencent.gamehelper.manager.AccountMgr
import com.tencent.gamehelper.view.TGTToast
import com.tencent.story.R
import com.tencent.story.image2.display
import com.tencent.story.image2.displayWithPlaceholder
import com.tencent.story.utils.parseColorResource
import com.tencent.story.view.MultiGradeProgress
import org.json.JSONObject

class MedalMainHeadView(context: Context, attributeSet: AttributeSet? = null) : FrameLayout(context, attributeSet) {
    /**
     * Time from the last bound properties; it becomes the stored seen time when the owner taps the
     * wear-medal button.
     */
    private var latestTimeStamp: Long = 0

    private var owner = false
    val isOwner
        get() = owner
    /**
     * Initialized at declaration, which runs before the init block below, so the adds there find a
     * list.
     */
    private val medalIcons = ArrayList<ImageView>()
    private val avatar: ImageView
    private val nickName: TextView
    private val lockedText: TextView
    private val redPoint: View
    private val wearMedalButton: View
    private val medalItems: ArrayList<View>
    private val medalGroupName: TextView
    private val progress: MultiGradeProgress
    fun bind(medalGroup: MedalGroup?, properties: JSONObject?, fromOther: Boolean) {
        // The fromOther argument is stored as the owner flag that gates the button action and the
        // red point.
        owner = fromOther
        if (properties != null) {
            val userInfo = properties.optJSONObject("userInfo")
            if (null != userInfo) {
                avatar.display(userInfo.optString("avatar"))
                nickName.text = userInfo.optString("nickName")
                val mainMedal = userInfo.optJSONArray("achis")
                var i = 0
                // Entries beyond the three icons are skipped but still advance i; e.g. four
                // entries leave i at 4, so the hide loop below does nothing.
                while (mainMedal != null && i < mainMedal.length()) {
                    if (i < medalIcons.size) {
                        val imageView = medalIcons[i]
                        imageView.displayWithPlaceholder(mainMedal.opt(i).toString(), 0)
                        val view = medalIcons[i]
                        view.visibility = View.VISIBLE
                    }
                    ++i
                }
                // Hide the remaining medal slots
                while (i < 3) {
                    val view = medalIcons[i]
                    view.visibility = View.INVISIBLE
                    ++i
                }
            }
            lockedText.text = properties.optString("unlock")
            // The listener reads isOwner and latestTimeStamp when clicked, so it sees the time
            // assigned after it, not the value at this point.
            wearMedalButton.setOnClickListener {
                if (isOwner) {
                    MedalGetedListActivity.start(context, AccountMgr.getInstance().myselfUserId, 2)
                    saveLatestTime(latestTimeStamp)
                    redPoint.visibility = View.GONE
                } else {
                    TGTToast.showToast(R.string.have_no_medal)
                }
                MedalReporter.reportEvent24608()
            }
            // Example: time 1500 against a stored 1200 shows the point for the owner; once a tap
            // stores 1500, the same data hides it.
            latestTimeStamp = properties.optLong("time")
            // Red point only for the owner when a newer medal than the last seen one exists
            redPoint.visibility = if (latestTimeStamp > loadLatestTime() && isOwner) View.VISIBLE else View.GONE
        }
        if (null != medalGroup) {
            medalGroupName.text = medalGroup.groupTitle
            progress.setGradeData(medalGroup.getProgressDesc(), medalGroup.getedValue.toFloat(), medalGroup.getProgressValue())
            // Example: three slots and two group items give count 2, so the third slot keeps
            // whatever it showed before.
            val count = minOf(medalItems.size, medalGroup.groupItems.size)
            var i = 0
            // Slots past the end of groupItems are not bound. Index i pairs slot level(i+1) with
            // groupItems[i].
            while (i < count) {
                // The slot's red point shows only for an item that is both lit and has a gift.
                if (medalGroup.groupItems[i].isHaveGift && medalGroup.groupItems[i].isLight) {
                    val mark = medalItems[i].findViewById<View>(R.id.red_point)
                    mark.visibility = View.VISIBLE
                } else {
                    val mark = medalItems[i].findViewById<View>(R.id.red_point)
                    mark.visibility = View.GONE
                }
                val mark = medalItems[i].findViewById<TextView>(R.id.medal_level)
                mark.text = medalGroup.groupItems[i].level
                val strColor = medalGroup.groupItems[i].sColor
                val color = parseColorResource(strColor, context, R.color.BC10)
                val levelText = medalItems[i].findViewById<TextView>(R.id.medal_level)
                (levelText.background as GradientDrawable).setStroke(2, color)
                medalItems[i].findViewById<TextView>(R.id.medal_level).setTextColor(color)
                val text = medalItems[i].findViewById<TextView>(R.id.medal_level_name)
                text.text = medalGroup.groupItems[i].name
                text.paint.isFakeBoldText = true
                val medalIcon: ImageView
                // Lit items use lIcon, others gIcon, both with the same placeholder.
                if (medalGroup.groupItems[i].isLight) {
                    medalIcon = medalItems[i].findViewById<ImageView>(R.id.medal_icon)
                    medalIcon.displayWithPlaceholder(medalGroup.groupItems[i].lIcon, R.drawable.medal_unwear_bg)
                } else {
                    medalIcon = medalItems[i].findViewById<ImageView>(R.id.medal_icon)
                    medalIcon.displayWithPlaceholder(medalGroup.groupItems[i].gIcon, R.drawable.medal_unwear_bg)
                }
                // The listener keeps this group and index, so a click opens groupItems[i] from
                // this bind.
                medalItems[i].setOnClickListener(GroupItemClickListener(medalGroup, i, this@MedalMainHeadView))
                ++i
            }
        }
    }

    private fun saveLatestTime(time: Long) {
        // Mode 0 is private; commit writes synchronously before returning.
        val e = context.getSharedPreferences(prefsKey, 0).edit()
        e.putLong(prefsKey, time)
        e.commit()
    }

    private fun loadLatestTime(): Long {
        // Returns 0 when nothing was stored, so on first use any positive time shows the red
        // point.
        return context.getSharedPreferences(prefsKey, 0).getLong(prefsKey, 0)
    }

    companion object {
        // Used both as preferences file name and as key
        private var prefsKey = "LATEST_MEDAL_GETED_TIME_STAMP"
    }

    init {
        // Inflating first attaches the layout's children so the lookups below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_medal_main_head, this)
        avatar = findViewById<ImageView>(R.id.avatar)
        val view1 = findViewById<ImageView>(R.id.medal1)
        // The order medal1 to medal3 matches the index into the achis array in bind.
        medalIcons.add(view1)
        medalIcons.add(findViewById(R.id.medal2))
        medalIcons.add(findViewById(R.id.medal3))
        nickName = findViewById<TextView>(R.id.nick_name)
        val font1 = nickName.paint
        font1.isFakeBoldText = true
        lockedText = findViewById<TextView>(R.id.locked_text)
        redPoint = findViewById(R.id.red_point)
        wearMedalButton = findViewById(R.id.wear_medal_btn)
        medalItems = ArrayList()
        medalGroupName = findViewById<TextView>(R.id.medal_group_name)
        // level1 to level3 pair with groupItems indices 0 to 2 in bind.
        medalItems.add(findViewById(R.id.level1))
        medalItems.add(findViewById(R.id.level2))
        medalItems.add(findViewById(R.id.level3))
        progress = findViewById<MultiGradeProgress>(R.id.progress)
    }
}
