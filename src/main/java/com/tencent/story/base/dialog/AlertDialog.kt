/*
 * A dialog fragment that shows a title, up to two text blocks, an optional checkbox and one or two
 * buttons, reporting which button or which other dismissal closed it. Companion helpers take an
 * activity or a FragmentManager, fill the public fields on a new instance and show it under a
 * fixed tag so a second copy is not stacked on top. The fields must be set before the view exists:
 * onViewCreated copies them into the views through updateViews, and onActivityCreated applies the
 * size, the cancel flags and the dismiss listener.
 */
package com.tencent.story.base.dialog

import android.content.Context
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.support.v4.app.FragmentManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.TextView
import com.tencent.bible.utils.DisplayUtils
import com.tencent.common.log.TLog
import com.tencent.story.res.R

class AlertDialog : BaseStyleDialog() {

    companion object {
        @JvmOverloads
        fun showConfirm(
            context: Context,
            title: String? = null,
            text: String? = null,
            confirmText: String = "确定",
            confirmClick: ((view: View, isChecked: Boolean) -> Unit) = { _: View, _: Boolean -> },
            cancelable: Boolean = false
        ): AlertDialog? {
            // The helper needs the activity's supportFragmentManager, so any other Context fails
            // here with IllegalArgumentException rather than returning null.
            if (context !is FragmentActivity) {
                throw IllegalArgumentException("Context must be FragmentActivity instance")
            }
            return showConfirm(
                context.supportFragmentManager,
                title, text, confirmText, confirmClick, cancelable
            )
        }

        @JvmOverloads
        fun showWithCancel(
            context: Context,
            title: String? = null,
            text: String? = null,
            confirmText: String = "确定",
            boldRightButton: Boolean = true,
            onConfirm: ((view: View, isChecked: Boolean) -> Unit) = { _: View, _: Boolean -> },
            onCancel: ((view: View) -> Unit) = {},
            cancelable: Boolean = true,
            cancelText: String = "取消",
            showCheckBox: Boolean = false,
            checkBoxText: String? = null,
            checkBoxChecked: Boolean = false
        ): AlertDialog? {
            // Same check as showConfirm; the call is then passed unchanged to the FragmentManager
            // overload.
            if (context !is FragmentActivity) {
                throw IllegalArgumentException("Context must be FragmentActivity instance")
            }
            return showWithCancel(
                context.supportFragmentManager,
                title,
                text,
                confirmText,
                boldRightButton,
                onConfirm,
                onCancel,
                cancelable,
                cancelText,
                showCheckBox,
                checkBoxText,
                checkBoxChecked
            )
        }

        fun showWithCancel(
            fm: FragmentManager,
            title: String? = null,
            text: String? = null,
            confirmText: String = "确定",
            boldRightButton: Boolean = true,
            confirmClick: ((view: View, isChecked: Boolean) -> Unit) = { _: View, _: Boolean -> },
            cancelClick: ((view: View) -> Unit) = {},
            cancelable: Boolean = true,
            cancelText: String = "取消",
            showCheckBox: Boolean = false,
            checkBoxText: String? = null,
            checkBoxChecked: Boolean = false
        ): AlertDialog? {
            // This tag differs from the "AlertDialog" tag used by show2, so a dialog from this
            // helper and one from showConfirm do not block each other.
            val tag = "ConfirmDialog"
            // If a dialog is already registered under the tag, nothing is shown and null is
            // returned, so callers must handle null.
            if (fm.findFragmentByTag(tag) != null) {
                return null
            }
            return try {
                AlertDialog().apply {
                    this.titleText = title
                    text1 = text
                    rightText = confirmText
                    rightClick = confirmClick
                    this.boldRightButton = boldRightButton
                    leftClick = cancelClick
                    // One cancelable flag drives both touch-outside dismissal and back-key
                    // cancellation.
                    canceledOnTouchOutside = cancelable
                    leftText = cancelText
                    this.showCheckBox = showCheckBox
                    this.checkBoxText = checkBoxText
                    this.checkBoxChecked = checkBoxChecked
                    dialogCancelable = cancelable
                    show(fm, tag)
                }
            } catch (e: IllegalStateException) {
                null
            }
        }

        private fun showConfirm(
            manager: FragmentManager,
            title: String? = null,
            text: String? = null,
            confirmText: String = "确定",
            confirmClick: ((view: View, isChecked: Boolean) -> Unit) = { _: View, _: Boolean -> },
            cancelable: Boolean = false
        ): AlertDialog? {
            return try {
                AlertDialog().apply {
                    titleText = title
                    text1 = text
                    // A null left label hides the left button, so buttonCount in updateViews is 1
                    // and the single-button background is used.
                    leftText = null
                    rightText = confirmText
                    rightClick = confirmClick
                    // Touch-outside dismissal is always off here, whatever cancelable is; only the
                    // back key follows it.
                    canceledOnTouchOutside = false
                    dialogCancelable = cancelable
                    // show2 does nothing when a dialog tagged "AlertDialog" exists, yet the new
                    // instance is still returned, so a non-null result does not prove it was
                    // shown.
                    show2(manager)
                }
            } catch (e: IllegalStateException) {
                null
            }
        }
    }

    /**
     * Both text blocks are hidden when null or empty; they are shown after passing through
     * contentParser.
     */
    var text1: CharSequence? = null
    var text2: CharSequence? = null

    var showCheckBox = false
    var checkBoxText: String? = null
    var checkBoxChecked = false

    var leftText: CharSequence? = "取消"
    var rightText: CharSequence? = "确定"
    var boldRightButton = true

    var leftClick: ((view: View) -> Unit)? = null
    var rightClick: ((view: View, isChecked: Boolean) -> Unit)? = null

    private lateinit var tvTitle: TextView
    private lateinit var tvText1: TextView
    private lateinit var tvText2: TextView
    private lateinit var checkBox: CheckBox
    private lateinit var btnLeft: TextView
    private lateinit var btnRight: TextView
    private lateinit var btnDivider: View

    /**
     * Set only by the right button, before dismissing, so the dismiss listener skips
     * cancelCallback for that path.
     */
    private var buttonClicked = false
    /**
     * Set by the left button, which leaves buttonClicked false, so its dismissal still reaches
     * cancelCallback with this flag choosing the type.
     */
    private var leftClicked = false

    // Called when the dialog is dismissed without the right button: 0 after the left button, 1 otherwise
    var cancelCallback: (type: Int) -> Unit = {}

    /**
     * Hook to rewrite text before display; it receives the target TextView, and the default
     * returns the content unchanged.
     */
    var contentParser: (content: CharSequence?, targetView: TextView) -> CharSequence? = { content, _ -> content }
    var canceledOnTouchOutside = true
    var dialogCancelable = true

    var titleText: CharSequence? = "温馨提示"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_alert, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Width is fixed at 300dp converted to pixels for the device and height wraps the content.
        dialog.window?.apply {
            val width = DisplayUtils.dpToPx(context, 300f)
            setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
        }
        val dialogTmp = dialog
        // This listener fires for every dismissal, including back key, touch outside and both
        // buttons, which is why buttonClicked must filter out the right button.
        dialogTmp.setOnDismissListener {
            TLog.d(
                "AlertDialog",
                "setOnDismissListener:$buttonClicked"
            )
            if (!buttonClicked) {
                cancelCallback(if (leftClicked) 0 else 1)
            }
        }
        // These flags are read once here, so changing canceledOnTouchOutside or dialogCancelable
        // after this point has no effect on the shown dialog.
        dialogTmp.setCanceledOnTouchOutside(canceledOnTouchOutside)
        dialogTmp.setCancelable(dialogCancelable)
    }

    private fun parseContent(content: CharSequence?, targetView: TextView): CharSequence? {
        return contentParser(content, targetView)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tvTitle = view.findViewById(R.id.tv_title)
        tvText1 = view.findViewById(R.id.tv_text1)
        tvText2 = view.findViewById(R.id.tv_text2)
        checkBox = view.findViewById(R.id.checkbox)
        btnLeft = view.findViewById(R.id.btn_left)
        btnRight = view.findViewById(R.id.btn_right)
        btnDivider = view.findViewById(R.id.iv_btn_divider)
        // Boldness is applied through the paint's fake-bold flag, and only here, so it must be set
        // before the view is created.
        btnRight.paint.apply {
            isFakeBoldText = boldRightButton
        }
        updateViews()
    }

    /**
     * Called only from onViewCreated, so fields changed later are not reflected in the views.
     */
    private fun updateViews() {
        tvTitle.text = titleText
        tvTitle.visibility = if (titleText.isNullOrEmpty()) View.GONE else View.VISIBLE

        tvText1.text = parseContent(text1, tvText1)
        // Visibility is decided from the raw text1, not the parser's result, so a parser returning
        // empty text still leaves the view visible.
        tvText1.visibility = if (text1.isNullOrEmpty()) View.GONE else View.VISIBLE

        tvText2.text = parseContent(text2, tvText2)
        tvText2.visibility = if (text2.isNullOrEmpty()) View.GONE else View.VISIBLE

        checkBox.visibility = if (showCheckBox) View.VISIBLE else View.GONE
        // Two leading spaces separate the label from the box.
        checkBox.text = "  $checkBoxText"
        checkBox.isChecked = checkBoxChecked

        var buttonCount = 0
        btnLeft.text = leftText
        // buttonCount counts the visible buttons so the backgrounds below can match a one-button
        // or two-button layout.
        btnLeft.visibility = if (leftText.isNullOrEmpty()) View.GONE else {
            buttonCount++
            View.VISIBLE
        }
        btnLeft.setOnClickListener {
            // The dialog is dismissed before the callback runs, so the callback sees a dialog that
            // is already closing.
            dismissAllowingStateLoss()
            leftClick?.invoke(it)
            leftClicked = true
        }

        btnRight.text = rightText
        btnRight.visibility = if (rightText.isNullOrEmpty()) View.GONE else {
            buttonCount++
            View.VISIBLE
        }
        btnRight.setOnClickListener {
            buttonClicked = true
            dismissAllowingStateLoss()
            // The checkbox state is read when clicked, so it reports the user's change, not the
            // initial checkBoxChecked.
            rightClick?.invoke(it, checkBox.isChecked)
        }

        // Example: leftText null and rightText set gives buttonCount 1, so both buttons get the
        // single-button background and the divider is hidden; with two buttons the divider keeps
        // its layout visibility.
        if (buttonCount == 1) {
            btnLeft.setBackgroundResource(R.drawable.selector_dialog_one_btn_bg)
            btnRight.setBackgroundResource(R.drawable.selector_dialog_one_btn_bg)
            btnDivider.visibility = View.GONE
        } else {
            btnLeft.setBackgroundResource(R.drawable.selector_dialog_left_btn_bg)
            btnRight.setBackgroundResource(R.drawable.selector_dialog_right_btn_bg)
        }
    }
    /**
     * Shows under the fixed tag "AlertDialog" only when no fragment already holds that tag;
     * otherwise it silently does nothing.
     */
    fun show2(fm : FragmentManager){
        if (fm.findFragmentByTag("AlertDialog") == null){
            super.show(fm,"AlertDialog")
        }
    }
}
