/*
 * Shows a payment confirmation dialog with two purchase rows, one paid in diamonds and one in
 * coupons, filled in from payInfo. Callers set payInfo and the callbacks before the view is
 * created, because the views are filled in only once, in onViewCreated. A tap on a buy button
 * passes a type code to confirmCallback and then dismisses the dialog. On dismissal,
 * dismissListener runs only when that callback did not accept the choice.
 */
package com.tencent.story.wallet.pay

import android.support.v4.app.FragmentManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import com.tencent.bible.utils.DisplayUtils
import com.tencent.common.log.TLog
import com.tencent.story.R
import com.tencent.story.base.dialog.BaseStyleDialog

class PayConfirmDialog : BaseStyleDialog() {

    private lateinit var tvTitle: TextView
    private lateinit var tvDesc: TextView
    private lateinit var llDiamond: View
    private lateinit var tvDiamondPrize: TextView
    private lateinit var btnDiaondBuy: TextView
    private lateinit var tvDiamondBalance: TextView
    private lateinit var llCoupon: View
    private lateinit var tvCouponPrize: TextView
    private lateinit var btnCouponBuy: TextView
    private lateinit var tvCouponBalance: TextView

    var payInfo: DiamondPayInfo? = null
    var dismissListener: (() -> Unit)? = null
    /**
     * Receives 1 for the diamond button and 2 for the coupon button; returning true marks the
     * dialog confirmed.
     */
    var confirmCallback: ((Int) -> Boolean)? = null
    // Set when the confirm callback accepted the selection; suppresses dismissListener
    private var confirmed: Boolean = false
    /**
     * Hook to turn descRichText into display text for the given TextView; by default it returns
     * the content unchanged.
     */
    var onParseContentText: (CharSequence?, TextView) -> CharSequence? = { content, _ -> content }
    private var defaultTitle: CharSequence = "温馨提示"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_pay_confirm, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog.window?.apply {
            setLayout(DisplayUtils.dp2px(context, 280F), WindowManager.LayoutParams.WRAP_CONTENT)
        }
        // Any dismissal not accepted by confirmCallback reaches dismissListener, such as a back
        // press or a callback that returned false.
        dialog.setOnDismissListener {
            TLog.d("PayConfirmDialog", "setOnDismissListener:" + confirmed)
            if (!confirmed) dismissListener?.invoke()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tvTitle = view.findViewById(R.id.tv_title)
        tvDesc = view.findViewById(R.id.tv_desc)
        llDiamond = view.findViewById(R.id.ll_diamond)
        tvDiamondPrize = view.findViewById(R.id.tv_diamond_prize)
        btnDiaondBuy = view.findViewById(R.id.btn_diamond_buy)
        tvDiamondBalance = view.findViewById(R.id.tv_diamond_balance)

        llCoupon = view.findViewById(R.id.ll_read_coupon)
        tvCouponPrize = view.findViewById(R.id.tv_read_coupon_prize)
        btnCouponBuy = view.findViewById(R.id.btn_coupon_buy)
        tvCouponBalance = view.findViewById(R.id.tv_coupon_balance)

        // Runs only after every lateinit view above is assigned; otherwise reading one throws
        // UninitializedPropertyAccessException.
        updateViews()

        btnDiaondBuy.setOnClickListener {
            confirmSelection(1)
        }
        btnCouponBuy.setOnClickListener {
            confirmSelection(2)
        }
    }

    private fun confirmSelection(type: Int) {
        // A missing callback yields false, so dismissListener still fires after the dialog closes.
        confirmed = confirmCallback?.invoke(type) ?: false
        dismissAllowingStateLoss()
    }

    private fun updateViews() {
        payInfo?.apply {
            tvTitle.text = title
            // The description is hidden when descRichText is null or empty.
            tvDesc.visibility = if (descRichText.isNullOrEmpty()) View.GONE else View.VISIBLE
            tvDesc.text = onParseContentText(descRichText, tvDesc)
            tvDiamondPrize.text = "$currPrice"
            tvDiamondBalance.text = "$balance"
            // When canBuy is false the coupon row stays hidden and its texts are left unset.
            llCoupon.visibility = if (canBuy) View.VISIBLE else View.GONE
            if (canBuy) {
                tvCouponPrize.text = "$neededCouponNum"
                tvCouponBalance.text = "$ownedCouponNum"
                // For example, needing 3 coupons while owning 2 disables the button and shows the
                // shortage label.
                if (neededCouponNum <= ownedCouponNum) {
                    btnCouponBuy.setBackgroundResource(R.drawable.selector_btn_c10)
                    btnCouponBuy.isEnabled = true
                    // Without an attached context the text color falls back to 0.
                    btnCouponBuy.setTextColor(context?.resources?.getColor(R.color.BC1) ?: 0)
                    btnCouponBuy.text = "阅读券购买"
                } else {
                    btnCouponBuy.setBackgroundResource(R.drawable.rect_corner16_c10_stroke)
                    btnCouponBuy.isEnabled = false
                    btnCouponBuy.setTextColor(context?.resources?.getColor(R.color.BC10) ?: 0)
                    btnCouponBuy.text = "阅读券不足"
                }
            }
        }
    }

    fun showIfNotShown(fm: FragmentManager) {
        // Looks up the fixed tag, so a second call while a dialog with that tag is still in the
        // manager shows nothing.
        val dialog = fm.findFragmentByTag("PayConfirmDialog")
        if (dialog == null) {
            show(fm, "PayConfirmDialog")
        }
    }

    companion object
}
