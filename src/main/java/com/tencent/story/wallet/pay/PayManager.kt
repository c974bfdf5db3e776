/*
 * Runs a purchase in two server steps. A check request loads price and balance data, and a confirm
 * dialog then lets the user pick diamond or coupon payment. That choice sends either a buy or an
 * exchange request. One PayDialogHolder goes through every step, so each request's callbacks hide
 * the same loading indicator that was shown before it. A successful payment calls the caller's
 * success callback first and then posts a purchase event.
 */
package com.tencent.story.wallet.pay

import android.support.v4.app.FragmentActivity
import android.widget.TextView
import com.tencent.base.router.UrlRouter
import com.tencent.gamehelper.event.EventCenter
import com.tencent.story.Events
import com.tencent.story.base.BaseActivity
import com.tencent.story.base.dialog.LoadingDialog
import com.tencent.story.html.HtmlParser
import com.tencent.story.html.ImageTagHandler
import com.tencent.story.net.BaseRequester
import com.tencent.story.net.buildParams
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.util.LinkedHashMap

/**
 * 支付逻辑
 */
object PayManager {
    /**
     * 支付结果类型
     */
    enum class PayType {
        /**
         * 钻石支付
         */
        DIAMOND,

        /**
         * 阅读券支付
         */
        READ_COUPON
    }


    /**
     * 支付
     *
     * @param success (bookId, saleId, cost, payType, result)
     * @param fail (bookServerId, saleId, code, msg)
     * @param onCancel 取消
     * @param onBalanceInsufficient 钻石余额不足
     */
    fun pay(activity: FragmentActivity,
            bookId: Long,
            saleId: String,
            num: Int,
            slotId: Int,
            success: (bookId: Long, saleId: String, cost: Int, payType: PayType, result: Map<String, Any?>?) -> Unit = { _, _, _, _, _ -> },
            fail: (bookId: Long, saleId: String, code: Int, msg: String) -> Unit = { _, _, _, _ -> },
            onCancel: () -> Unit = {},
            onBalanceInsufficient: () -> Unit = {}
    ) {
        // One holder serves each pay call for the check request and the payment request. A
        // LoadingDialog made by the first showLoading is reused and later dismissed. The activity
        // is held weakly, so a pending request does not keep it alive.
        val dialogHolder = PayDialogHolder(activity)
        showLoading(dialogHolder)

        // On success, the response is parsed into DiamondPayInfo and the confirm dialog is shown.
        // If the activity is already gone, onCancel runs instead. In both cases loading is hidden
        // after. On failure, the caller's fail gets the error code and message, and the third
        // callback argument is ignored.
        BaseRequester.requestWithParamBuilder<JSONObject?>(cmd = "/book/checkIsCanBuyV3",
                param = buildParams {
                    put("saleId", saleId)
                    put("bookId", bookId)
                    put("num", num)
                },
                success = {
                    dialogHolder.activityRef.get()?.let { activity ->
                        // 显示支付弹窗
                        val payInfo = DiamondPayInfo.parse(it)
                        PayConfirmDialog().apply {
                            this.payInfo = payInfo
                            // The callback returns true only when a payment request was started.
                            // Code 1 is diamonds, code 2 is coupons, and any other code returns
                            // false without a request.
                            confirmCallback = {
                                when (it) {
                                    1 -> {
                                        // 钻石支付
                                        if (!payInfo.canAfford()) {
                                            onBalanceInsufficient()
                                            UrlRouter.open(activity, "story://diamond")
                                            false
                                        } else {
                                            // The price from the check response is sent to the
                                            // server and also reported as the cost. For example, a
                                            // currPrice of 30 gives success(bookId, saleId, 30,
                                            // DIAMOND, {"data": response}).
                                            doPayByDiamond(dialogHolder, bookId, saleId, num, slotId, payInfo.currPrice, success, fail)
                                            true
                                        }
                                    }
                                    2 -> {
                                        // 阅读券支付
                                        doPayByCoupon(dialogHolder, bookId, saleId, num, slotId, payInfo.currPrice, success, fail)
                                        true
                                    }
                                    else -> {
                                        // 非法的支付方式
                                        false
                                    }
                                }
                            }
                            // Dialog text is run through applyStyle before display. A null text
                            // skips formatting, and the lambda then yields null.
                            onParseContentText = { text, textView ->
                                text?.let { applyStyle(it, textView) }
                            }
                            // onCancel is also the fallback when the activity is gone before the
                            // dialog can be shown.
                            dismissListener = onCancel
                        }.showIfNotShown(activity.supportFragmentManager)
                    } ?: onCancel()
                    hideLoading(dialogHolder)
                }, fail = { errCode, errMsg, _ ->
            fail(bookId, saleId, errCode, errMsg)
            hideLoading(dialogHolder)
        })
    }

    /**
     * 显示 loading
     */
    private fun showLoading(dialogHolder: PayDialogHolder) {
        // A BaseActivity uses its own loading state. Any other activity gets a LoadingDialog that
        // is created lazily and stored in the holder, so repeated calls reuse one dialog instead
        // of stacking new ones.
        val activity = dialogHolder.activityRef.get()
        if (activity != null) {
            if (activity is BaseActivity) {
                activity.setLoading(true)
            } else {
                if (dialogHolder.dialog == null) {
                    dialogHolder.dialog = LoadingDialog()
                }
                dialogHolder.dialog?.showIfNotShown(activity.supportFragmentManager)
            }
        }
    }

    /**
     * 隐藏 loading
     */
    private fun hideLoading(dialogHolder: PayDialogHolder) {
        // If the activity has been collected, a previously created dialog is still dismissed. For
        // a BaseActivity no dialog was ever created, so there is nothing to dismiss.
        val activity = dialogHolder.activityRef.get()
        if (activity != null) {
            if (activity is BaseActivity) {
                activity.hideLoading()
            } else {
                if (dialogHolder.dialog != null) {
                    dialogHolder.dialog?.dismiss()
                }
            }
        } else {
            if (dialogHolder.dialog != null) {
                dialogHolder.dialog?.dismiss()
            }
        }
    }

    /**
     * 价格格式化
     */
    private fun applyStyle(src: CharSequence, view: TextView): CharSequence {
        // Formats the text through HtmlParser with an ImageTagHandler bound to the target view,
        // and returns the styled result for the dialog to show.
        return HtmlParser.format(src, ImageTagHandler(view, src, 0, 3))
    }

    /**
     * 上报购买成功
     */
    private fun recordPurchaseEvent(bookId: Long, saleId: String, expenditure: Int, payType: PayType) {
        // This runs after the caller's success callback. Diamonds map to payType 0 and every other
        // type maps to 1. For example, a coupon purchase posts expenditure 0 and payType 1.
        EventCenter.getInstance().sendObjectEvent(Events.BuySaleSuccessEvent().apply {
            this.bookId = bookId
            this.saleId = saleId
            this.expenditure = expenditure
            // 0 表示钻石支付，1 表示阅读券支付
            this.payType = if (payType != PayType.DIAMOND) 1 else 0
        })
    }

    /**
     * 钻石消费
     */
    private fun doPayByDiamond(dialogHolder: PayDialogHolder,
                               bookId: Long,
                               saleId: String,
                               num: Int,
                               slotId: Int,
                               currPrice: Int,
                               success: (bookId: Long, saleId: String, cost: Int, payType: PayType, result: Map<String, Any?>?) -> Unit,
                               fail: (bookId: Long, saleId: String, code: Int, msg: String) -> Unit) {
        // Unlike the check request, this one also sends slotId and currPrice. The response is
        // wrapped under "data", and a null response becomes an empty JSONObject, so the map always
        // holds a value.
        showLoading(dialogHolder)
        BaseRequester.requestWithParamBuilder<JSONObject?>(cmd = "/book/buyGoods",
                param = buildParams {
                    put("saleId", saleId)
                    put("bookId", bookId)
                    put("num", num)
                    put("slotId", slotId)
                    put("currPrice", currPrice)
                },
                success = {
                    success(bookId, saleId, currPrice, PayType.DIAMOND, LinkedHashMap<String, Any?>().apply { put("data", it ?: JSONObject()) })
                    hideLoading(dialogHolder)
                    recordPurchaseEvent(bookId, saleId, currPrice, PayType.DIAMOND)
                },
                fail = { errCode, errMsg, _ ->
                    fail(bookId, saleId, errCode, errMsg)
                    hideLoading(dialogHolder)
                })
    }

    /**
     * 阅读券消费
     */
    private fun doPayByCoupon(dialogHolder: PayDialogHolder,
                              bookId: Long,
                              saleId: String,
                              num: Int,
                              slotId: Int,
                              currPrice: Int,
                              success: (bookId: Long, saleId: String, cost: Int, payType: PayType, result: Map<String, Any?>?) -> Unit,
                              fail: (bookId: Long, saleId: String, code: Int, msg: String) -> Unit) {
        // currPrice is still sent to the server, but both the success callback and the event
        // report a cost of 0 for a coupon exchange.
        showLoading(dialogHolder)
        BaseRequester.requestWithParamBuilder<JSONObject?>(cmd = "/book/exchangeGoods",
                param = buildParams {
                    put("saleId", saleId)
                    put("bookId", bookId)
                    put("num", num)
                    put("slotId", slotId)
                    put("currPrice", currPrice)
                },
                success = {
                    success(bookId, saleId, 0, PayType.READ_COUPON, LinkedHashMap<String, Any?>().apply { put("data", it ?: JSONObject()) })
                    hideLoading(dialogHolder)
                    recordPurchaseEvent(bookId, saleId, 0, PayType.READ_COUPON)
                },
                fail = { errCode, errMsg, _ ->
                    fail(bookId, saleId, errCode, errMsg)
                    hideLoading(dialogHolder)
                }
        )
    }

    /**
     * The dialog is mutable so that showLoading can create it once and hideLoading can dismiss
     * that same instance later.
     */
    private class PayDialogHolder(activity: FragmentActivity, var dialog: LoadingDialog? = null) {
        val activityRef = WeakReference<FragmentActivity>(activity)
    }
}
