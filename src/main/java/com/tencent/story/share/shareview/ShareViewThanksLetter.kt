/*
 * Renders a thanks-letter share card: the role's rank, vote text, name, picture and rank change,
 * plus a header colour. It also shows a letter addressed to the current user's nickname and signed
 * with the role's name. bind fills everything, and updateRankChange picks the arrow, colour and
 * visibility for the rank delta.
 */
package com.tencent.story.share.shareview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.tencent.gamehelper.manager.AppContactManager
import com.tencent.story.R
import com.tencent.story.image2.display
import com.tencent.story.rolepraise.BgInfo
import com.tencent.story.rolepraise.RoleOrCpInfo
import com.tencent.story.utils.parseColorResource
import kotlin.math.abs

/**
 * 感谢信分享的view
 */
class ShareViewThanksLetter constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Inflation must run before the property initializers below, since Kotlin runs them in
     * declaration order.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.view_share_thanks_letter, this)
    }

    private val headerContainer = findViewById<View>(R.id.fl_header_container)
    private val roleImage = findViewById<ImageView>(R.id.iv_role)
    private val rankingText = findViewById<TextView>(R.id.tv_ranking)
    private val nameText = findViewById<TextView>(R.id.tv_name)
    private val heartCountText = findViewById<TextView>(R.id.tv_little_heart_count)
    private val rankChangeText = findViewById<TextView>(R.id.tv_rank_change)
    private val letterHeadText = findViewById<TextView>(R.id.tv_letter_head)
    private val letterContentText = findViewById<TextView>(R.id.tv_letter_content)
    private val letterInscribeText = findViewById<TextView>(R.id.tv_letter_inscribe)

    /**
     * Null info or bgInfo skips only its own part. The letter body, header and signature are
     * always rewritten.
     */
    fun bind(info: RoleOrCpInfo?, bgInfo: BgInfo?, letterContent: String?) {
        info?.let {
            rankingText.text = "NO.${it.rank}"
            heartCountText.text = it.voteText
            nameText.text = it.name
            updateRankChange(it.rankDelta)
            roleImage.display(it.rolePic)
        }

        bgInfo?.let {
            headerContainer.setBackgroundColor(it.bgColor.parseColorResource(context, R.color.BC10))
        }
        // A null letterContent leaves the TextView empty.
        letterContentText.text = letterContent

        // A missing contact or nickname gives an empty name, so the header reads "亲爱的:".
        val name = AppContactManager.getInstance().mySelfContact?.f_nickname ?: ""
        letterHeadText.text = "亲爱的${name}:"

        // A null info still writes the signature, as "——" alone.
        val roleName = info?.name ?: ""
        letterInscribeText.text = "——${roleName}"
    }

    /**
     * 变化的人气排名（红色上移，绿色下移)
     */
    private fun updateRankChange(rankChange: Int) {
        // Zero hides the view. A positive value shows a red up arrow, and a negative value shows a
        // green down arrow.
        if (rankChange == 0) {
            rankChangeText.visibility = View.GONE
        } else if (rankChange > 0) {
            rankChangeText.visibility = View.VISIBLE
            rankChangeText.setTextColor(context.resources.getColor(R.color.rank_red))
            rankChangeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_up_arrow_red, 0, 0, 0)
        } else if (rankChange < 0) {
            rankChangeText.visibility = View.VISIBLE
            rankChangeText.setTextColor(context.resources.getColor(R.color.rank_green))
            rankChangeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_down_arrow_green, 0, 0, 0)
        }
        // The text is always the magnitude. For example, -3 shows "3" beside the green down arrow,
        // while 0 sets "0" on the hidden view.
        rankChangeText.text = abs(rankChange).toString()
    }

}
