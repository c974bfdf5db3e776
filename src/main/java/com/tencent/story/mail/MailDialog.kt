/*
 * Shows a mail dialog with a bold title, HTML-formatted scrollable content, an optional row of
 * gifts with a success or failure caption, and up to two buttons. Callers set the public
 * properties before showing, usually through showWithGifts or showSimple. onViewCreated binds the
 * views into the lateinit fields and then calls refreshViews, which applies those properties, so
 * the view fields are only usable after that point. Each button dismisses the dialog and then runs
 * its callback. The companion helpers first look for an existing dialog under a fixed tag, so the
 * same kind is not stacked.
 */
package com.tencent.story.mail

import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.bible.utils.DisplayUtils
import com.tencent.story.R
import com.tencent.story.base.dialog.BaseStyleDialog
import com.tencent.story.html.HtmlParser
import com.tencent.story.html.ImageTagHandler
import com.tencent.story.image2.display

class MailDialog : BaseStyleDialog() {

    /**
     * 左按钮点击
     */
    var confirmClick: ((View) -> Unit)? = null
    /**
     * 右按钮点击
     */
    var cancelClick: ((View) -> Unit)? = null

    /**
     * 按钮区域布局
     */
    private lateinit var btnLeft: TextView
    private lateinit var btnRight: TextView
    private lateinit var btnDivider: View

    /**
     * 标题
     */
    private lateinit var titleView: TextView

    /**
     * 内容
     */
    private lateinit var contentView: TextView

    /**
     * 礼物信息
     */
    private lateinit var giftAreaView: View
    private lateinit var giftState: TextView
    private lateinit var giftContainer: LinearLayout

    /**
     * These are read once by refreshViews when the view is created; changing them afterwards does
     * not update the screen.
     */
    var titleText: String = ""
    var content: String = ""
    var gifts: ArrayList<MailInfo.GiftUnit> = arrayListOf()
    /**
     * Chooses the caption above the gift row; it is only used when gifts is non-empty.
     */
    var giftSuccess: Boolean = true
    /**
     * 左按钮文字，如果 text 为 null 或者 empty，则可以隐藏按钮
     */
    var leftText: CharSequence? = "取消"
    /**
     * 右按钮文字，如果 text 为 null 或者 empty，则隐藏按钮
     */
    var rightText: CharSequence? = "确定"
    /**
     * 右按钮是否加粗
     */
    var rightBold: Boolean = true
    /**
     * 是否允许点击外部取消
     */
    var cancelOnTouchOutside: Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_mail, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog.window?.let { it.setLayout(DisplayUtils.dp2pxI(it.context, 323f), ViewGroup.LayoutParams.WRAP_CONTENT) }
        // Applied here, so cancelOnTouchOutside must be set before the dialog is shown; cancelling
        // with back is always allowed.
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside)
        dialog.setCancelable(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        btnLeft = view.findViewById(R.id.btn_left)
        btnRight = view.findViewById(R.id.btn_right)
        btnDivider = view.findViewById(R.id.iv_btn_divider)

        btnRight.paint.isFakeBoldText = rightBold

        titleView = view.findViewById(R.id.title)
        titleView.paint.isFakeBoldText = true

        contentView = view.findViewById(R.id.content)

        giftAreaView = view.findViewById(R.id.gift_area)
        giftContainer = view.findViewById(R.id.gift_containor)
        giftState = view.findViewById(R.id.get_gift_state)

        // Must run after every lateinit view above has been assigned, or refreshViews would touch
        // uninitialised fields.
        refreshViews()
    }

    private fun refreshViews() {
        titleView.text = titleText

        // Empty content hides the text view. Otherwise the content is parsed as HTML with an image
        // tag handler and scrolls inside the text view.
        if (content.isEmpty()) {
            contentView.visibility = View.GONE
        } else {
            contentView.text = HtmlParser.format(content, ImageTagHandler(contentView, content, 0, 3))
            contentView.movementMethod = ScrollingMovementMethod.getInstance()
            contentView.visibility = View.VISIBLE
        }

        if (gifts.isNotEmpty()) {
            if(giftSuccess) {
                giftState.setText(R.string.get_gift_suc)
            }else {
                giftState.setText(R.string.get_gift_failed)
            }

            // Each item is WRAP_CONTENT wide and fills the row height. The first item gets a 10dp
            // right margin, the last a 10dp left margin, and middle items both, so neighbours sit
            // 20dp apart. With three gifts: right, both, left. A single gift only gets the right
            // margin, because i == 0 is checked first.
            for (i in 0 until gifts.size) {
                val view = LayoutInflater.from(context).inflate(R.layout.view_gift_item, giftContainer, false)

                val numView = view.findViewById<TextView>(R.id.num)
                numView.text = gifts[i].giftNum

                val imageView = view.findViewById<ImageView>(R.id.icon)
                imageView.display(gifts[i].giftIcon)

                val giftNameView = view.findViewById<TextView>(R.id.name)
                giftNameView.text = gifts[i].giftName

                val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
                if(i == 0) {
                    lp.rightMargin = DisplayUtils.dp2pxI(context, 10f)
                }else if(i == gifts.size - 1) {
                    lp.leftMargin = DisplayUtils.dp2pxI(context, 10f)
                }else {
                    lp.rightMargin = DisplayUtils.dp2pxI(context, 10f)
                    lp.leftMargin = DisplayUtils.dp2pxI(context, 10f)

                }
                giftContainer.addView(view, lp)
            }
            giftAreaView.visibility = View.VISIBLE
        } else {
            giftAreaView.visibility = View.GONE
        }


        // Counts the visible buttons to pick their backgrounds below.
        var buttonCount = 0

        btnLeft.text = leftText
        // The text is set before this check. Null or empty text hides the button, and it is not
        // counted.
        if (leftText == null || leftText!!.isEmpty()) {
            btnLeft.visibility = View.GONE
        } else {
            btnLeft.visibility = View.VISIBLE
            buttonCount++
        }
        // Dismisses first, then runs the callback with the clicked view; a null callback just
        // closes the dialog.
        btnLeft.setOnClickListener {
            dismissAllowingStateLoss()
            confirmClick?.invoke(it)
        }

        btnRight.text = rightText
        if (rightText == null || rightText!!.isEmpty()) {
            btnRight.visibility = View.GONE
        } else {
            btnRight.visibility = View.VISIBLE
            buttonCount++
        }
        btnRight.setOnClickListener {
            dismissAllowingStateLoss()
            cancelClick?.invoke(it)
        }

        // One visible button gets the single-button background and the divider is hidden. Any
        // other count uses the left and right backgrounds and leaves the divider as the layout has
        // it.
        if(buttonCount == 1){
            btnLeft.setBackgroundResource(R.drawable.selector_dialog_one_btn_bg)
            btnRight.setBackgroundResource(R.drawable.selector_dialog_one_btn_bg)
            btnDivider.visibility = View.GONE
        }else {
            btnLeft.setBackgroundResource(R.drawable.selector_dialog_left_btn_bg)
            btnRight.setBackgroundResource(R.drawable.selector_dialog_right_btn_bg)
        }
    }

    companion object {
        fun showWithGifts(
                fm: FragmentManager,
                titleText: String = "",
                content: String = "",
                giftInfos: ArrayList<MailInfo.GiftUnit> = arrayListOf(),
                giftSuccess: Boolean = false,
                confirmText: String = "删除",
                cancelText: String = "确认",
                rightBold: Boolean = true,
                confirmClick: (View) -> Unit = {},
                cancelClick: (View) -> Unit = {},
                cancelOutside: Boolean = true
        ) {

            // Nothing happens if a dialog tagged WebContentDialog is already attached. An
            // IllegalStateException from show, as thrown after the host has saved its state, is
            // swallowed, so the dialog simply does not appear.
            if (fm.findFragmentByTag("WebContentDialog") == null) {
                try {
                    val mailDialog = MailDialog()
                    mailDialog.titleText = titleText
                    mailDialog.content = content
                    mailDialog.gifts = giftInfos
                    mailDialog.giftSuccess = giftSuccess
                    // The right button reads cancelClick, so the right button shows confirmText
                    // and runs confirmClick. The left button reads confirmClick, which receives
                    // cancelClick, and shows cancelText.
                    mailDialog.rightText = confirmText
                    mailDialog.cancelClick = confirmClick
                    mailDialog.rightBold = rightBold
                    mailDialog.confirmClick = cancelClick
                    mailDialog.cancelOnTouchOutside = cancelOutside
                    mailDialog.leftText= cancelText
                    mailDialog.show(fm, "WebContentDialog")
                }catch (ignore: IllegalStateException){
                }
            }
        }

        fun showSimple(
                fm: FragmentManager,
                titleText: String = "",
                content: String = "",
                rightBold: Boolean = true,
                confirmClick: (View) -> Unit = {},
                cancelOutside: Boolean = true
        ) {

            // This check uses a different tag from showWithGifts and only guards against another
            // MailDialog-tagged instance. The empty leftText hides the left button, leaving one
            // 立即查看 button with the single-button background that runs confirmClick.
            if (fm.findFragmentByTag("MailDialog") == null) {
                try {
                    val mailDialog = MailDialog()
                    mailDialog.titleText = titleText
                    mailDialog.content = content
                    mailDialog.rightText = "立即查看"
                    mailDialog.cancelClick = confirmClick
                    mailDialog.rightBold = rightBold
                    mailDialog.cancelOnTouchOutside = cancelOutside
                    mailDialog.leftText = ""
                    mailDialog.show(fm, "MailDialog")
                }catch (ignore: IllegalStateException){
                }
            }
        }
    }
}
