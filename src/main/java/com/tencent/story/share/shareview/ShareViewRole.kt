/*
 * Renders a role share card. bind fills the rank, vote text, name and picture from a RoleOrCpInfo
 * and colours the header from a BgInfo. Each argument may be null, in which case its part of the
 * card is left unchanged.
 */
package com.tencent.story.share.shareview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.tencent.story.R
import com.tencent.story.image2.display
import com.tencent.story.rolepraise.BgInfo
import com.tencent.story.rolepraise.RoleOrCpInfo
import com.tencent.story.utils.parseColorResource

/**
 * 角色分享的view
 */
class ShareViewRole constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Inflation comes before the property initializers so their findViewById lookups find the
     * inflated children.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.view_share_role, this)
    }

    private val headerContainer = findViewById<View>(R.id.fl_header_container)
    private val roleImage = findViewById<ImageView>(R.id.iv_role)
    private val rankingText = findViewById<TextView>(R.id.tv_ranking)
    private val nameText = findViewById<TextView>(R.id.tv_name)
    private val heartCountText = findViewById<TextView>(R.id.tv_little_heart_count)
    private val rankChangeText = findViewById<TextView>(R.id.tv_rank_change)

    fun bind(info: RoleOrCpInfo?, bgInfo: BgInfo?) {
        info?.let {
            // A rank of 3 is shown as "NO.3".
            rankingText.text = "NO.${it.rank}"
            heartCountText.text = it.voteText
            nameText.text = it.name
            roleImage.display(it.rolePic)
        }

        bgInfo?.let {
            // The bgColor value is turned into a color by parseColorResource, which is also given
            // R.color.BC10.
            headerContainer.setBackgroundColor(it.bgColor.parseColorResource(context, R.color.BC10))
        }
    }
}
