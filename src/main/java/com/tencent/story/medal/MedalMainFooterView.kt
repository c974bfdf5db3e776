/*
 * Shows one medal group as a titled grid of cells, three per row, or hides itself when the group
 * is empty. setMedals rebuilds the rows, choosing the lit or grey icon, the name and the gift dot
 * for each cell. It tags each cell with its MedalInfo so the shared click listener can open that
 * medal's details.
 */
package com.tencent.story.medal

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.common.util.DensityUtil
import com.tencent.gamehelper.manager.AccountMgr
import com.tencent.story.R
import com.tencent.story.image2.displayWithPlaceholder

class MedalMainFooterView : LinearLayout {

    /**
     * Inflates the footer layout into this view and binds the container and title views that
     * setMedals writes to.
     */
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_medal_main_footer, this)
        medalContainer = findViewById(R.id.medal_containor)
        groupNameView = findViewById(R.id.medal_group_name)
    }

    /**
     * Reads the clicked cell's MedalInfo from its tag, falling back to an empty MedalInfo, opens
     * its detail screen for AccountMgr's myselfUserId, then reports the click.
     */
    private var itemClickListener: ((View) -> Unit)? = {
        (it.tag as? MedalInfo ?: MedalInfo()).apply {
            MedalDetailActivity.start(context, AccountMgr.getInstance().myselfUserId, this)
        }
        MedalReporter.reportEvent24603()
    }
    private var medalContainer: LinearLayout
    private var groupNameView: TextView

    fun setMedals(medalInfos: List<MedalInfo>, title: String) {
        // An empty list only hides the view and leaves any earlier rows in the container.
        if (medalInfos.isNotEmpty()) {
            medalContainer.removeAllViews()
            visibility = View.VISIBLE
            groupNameView.text = title
            // Row count is the size divided by three, rounded up: 7 medals give 2 full rows plus
            // 1, so 3 rows.
            val mod = medalInfos.size % 3
            val divi = medalInfos.size / 3 + (if (mod == 0) 0 else 1)
            // 添加勋章
            for (i in 0 until divi) {
                val itemView = LayoutInflater.from(context).inflate(R.layout.view_medal_main_footer_item, medalContainer, false)
                val item1View = itemView.findViewById<View>(R.id.item1)
                item1View.findViewById<TextView>(R.id.medal_name).paint.isFakeBoldText = true
                val item2View = itemView.findViewById<View>(R.id.item2)
                item2View.findViewById<TextView>(R.id.medal_name).paint.isFakeBoldText = true
                val item3View = itemView.findViewById<View>(R.id.item3)
                item3View.findViewById<TextView>(R.id.medal_name).paint.isFakeBoldText = true

                val params: LinearLayout.LayoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // Each row gets a 10dp bottom margin, converted to pixels for the current density.
                params.bottomMargin = DensityUtil.dp2px(context, 10f)
                medalContainer.addView(itemView, params)
                // Cell k of row i shows medal i*3+k; with 7 medals the last row fills only its
                // first cell (index 6) and makes the other two invisible.
                if (i * 3 < medalInfos.size) {
                    // Lit medals use lIcon and unlit ones gIcon, with the unworn background
                    // drawable as the placeholder.
                    val imageUrl = if (medalInfos[i * 3].isLight) medalInfos[i * 3].lIcon else medalInfos[i * 3].gIcon
                    item1View.findViewById<ImageView>(R.id.medal_icon)
                            .displayWithPlaceholder(imageUrl, R.drawable.medal_unwear_bg)
                    item1View.findViewById<TextView>(R.id.medal_name).text = medalInfos[i * 3].name
                    item1View.tag = medalInfos[i * 3]
                    item1View.setOnClickListener(itemClickListener)
                    // The red dot appears only for a lit medal with a pending gift, the same test
                    // MedalInfo.hasLightItemWithGift uses.
                    if (medalInfos[i * 3].isHaveGift && medalInfos[i * 3].isLight) {
                        item1View.findViewById<View>(R.id.red_point).visibility = View.VISIBLE
                    }
                } else {
                    // INVISIBLE rather than GONE keeps the empty slot's space, so the filled cells
                    // keep their positions in the row.
                    item1View.visibility = View.INVISIBLE
                }
                if (i * 3 + 1 < medalInfos.size) {
                    val imageUrl = if (medalInfos[i * 3 + 1].isLight) medalInfos[i * 3 + 1].lIcon else medalInfos[i * 3 + 1].gIcon
                    item2View.findViewById<ImageView>(R.id.medal_icon)
                            .displayWithPlaceholder(imageUrl, R.drawable.medal_unwear_bg)
                    item2View.findViewById<TextView>(R.id.medal_name).text = medalInfos[i * 3 + 1].name
                    item2View.tag = medalInfos[i * 3 + 1]
                    item2View.setOnClickListener(itemClickListener)
                    if (medalInfos[i * 3 + 1].isHaveGift && medalInfos[i * 3 + 1].isLight) {
                        item2View.findViewById<View>(R.id.red_point).visibility = View.VISIBLE
                    }
                } else {
                    item2View.visibility = View.INVISIBLE
                }
                if (i * 3 + 2 < medalInfos.size) {
                    val imageUrl = if (medalInfos[i * 3 + 2].isLight) medalInfos[i * 3 + 2].lIcon else medalInfos[i * 3 + 2].gIcon
                    item3View.findViewById<ImageView>(R.id.medal_icon)
                            .displayWithPlaceholder(imageUrl, R.drawable.medal_unwear_bg)
                    item3View.findViewById<TextView>(R.id.medal_name).text = medalInfos[i * 3 + 2].name
                    item3View.tag = medalInfos[i * 3 + 2]
                    item3View.setOnClickListener(itemClickListener)
                    if (medalInfos[i * 3 + 2].isHaveGift && medalInfos[i * 3 + 2].isLight) {
                        item3View.findViewById<View>(R.id.red_point).visibility = View.VISIBLE
                    }
                } else {
                    item3View.visibility = View.INVISIBLE
                }
            }
        } else {
            visibility = View.GONE
        }
    }
}
