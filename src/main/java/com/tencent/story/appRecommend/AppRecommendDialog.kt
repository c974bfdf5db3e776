/*
 * Builds a card with the user's nickname, avatar and registration rank, then hands it to
 * ShareDialog for display. The view is inflated and filled once in the constructor, so show() only
 * passes the finished view on.
 */
package com.tencent.story.appRecommend

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tencent.gamehelper.manager.AccountMgr
import com.tencent.gamehelper.manager.AppContactManager
import com.tencent.story.R
import com.tencent.story.image2.display
import com.tencent.story.share.ShareDialog

class AppRecommendDialog(
        private val mContext: Context,
        private val callback: ((Int) -> Unit)?,
        flag: Boolean) {

    private val shareView: View
    private val tvNickName: TextView
    private val rankDesc: TextView
    private val headIcon: ImageView

    init {
        shareView = LayoutInflater.from(mContext).inflate(R.layout.view_app_recommend_dlg, null)
        tvNickName = shareView.findViewById(R.id.nick_name) as TextView
        val paint = tvNickName.paint
        // Fake bold thickens the nickname strokes through the paint, without needing a bold font.
        paint.isFakeBoldText = true
        rankDesc = shareView.findViewById(R.id.rank_desc) as TextView
        headIcon = shareView.findViewById(R.id.head_icon) as ImageView

        var contact = AppContactManager.getInstance().mySelfContact
        // With no own contact, the nickname and avatar keep whatever the layout defines.
        if (null != contact) {
            tvNickName.text = contact.f_nickname
            headIcon.display(contact.f_avatar)
        }
        var regSegNum = AccountMgr.getInstance().platformAccountInfo.regSegNum
        // A rank of 0 shows the default description instead of a ranked message.
        if (regSegNum == 0L) {
            rankDesc.setText(R.string.default_recommend_app_desc)
        } else {
            var rankStr = regSegNum.toString()
            var descStr = "第${rankStr}位一零零一内测用户"

            var spannableString = SpannableString(descStr)
            var fcs = ForegroundColorSpan(Color.parseColor("#FFC446"))
            // Colours exactly the digits after the first character; for example, 128 gives the
            // span from index 1 up to 4, which covers "128". Inclusive flags would also colour
            // text inserted at either edge.
            spannableString.setSpan(fcs, 1, rankStr.length + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

            rankDesc.text = spannableString
        }
    }

    companion object {

        fun show(
                context: Context,
                callback: ((Int) -> Unit)?,
                flag: Boolean
        ) {
            var dlg = AppRecommendDialog(context, callback, flag)
            dlg.show()
        }
    }

    fun show() {
        ShareDialog.showView(mContext, shareView)
    }


}
