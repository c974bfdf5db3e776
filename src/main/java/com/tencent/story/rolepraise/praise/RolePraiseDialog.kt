/*
 * Shows a full-screen bottom dialog where the user picks a preset praise amount for a role and
 * pays in small hearts, covering any shortfall with diamonds at an exchange rate. hitInfo holds
 * the item list and both balances: renderItems builds one selectable view per item,
 * refreshBalances rewrites the balance texts, and doPraise checks the balances, deducts them
 * locally, sends the request to PraiseHitManager and plays a flying-heart animation. The success
 * and failure lambdas handle the server reply: success may show a thanks letter and broadcasts an
 * event, while failure adds balances back. hitInfo should be filled before the view is created,
 * because the item views are built from it only once, in onViewCreated.
 */
package com.tencent.story.rolepraise.praise

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Path
import android.graphics.Point
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.tencent.base.router.UrlRouter
import com.tencent.bible.utils.DisplayUtils
import com.tencent.bible.utils.PreferenceUtils
import com.tencent.gamehelper.event.EventCenter
import com.tencent.gamehelper.event.TypedListener
import com.tencent.gamehelper.view.TGTToast
import com.tencent.gamehelper.R
import com.tencent.story.Events
import com.tencent.story.base.dialog.AlertDialog
import com.tencent.story.base.dialog.BaseStyleDialog
import com.tencent.story.common.widget.AvgWidthHorizontalLayout
import com.tencent.story.html.HtmlParser
import com.tencent.story.html.ImageTagHandler
import com.tencent.story.image2.display
import com.tencent.story.rolepraise.BgInfo
import com.tencent.story.rolepraise.RoleOrCpInfo
import com.tencent.story.share.ShareDialog
import com.tencent.story.share.shareview.ShareViewThanksLetter
import com.tencent.story.stats.EventReporter
import com.tencent.story.utils.doAsync
import com.tencent.story.utils.forEachChildIndexed
import com.tencent.wegame.common.utils.DeviceUtils
import org.json.JSONObject
import kotlin.random.Random

/**
 * 角色点赞对话框
 */
class RolePraiseDialog : BaseStyleDialog() {

    companion object {

    }

    var bookId = 0L
    /**
     * Not read in this class; only handed through to every PraiseHitManager call.
     */
    var roleOrCpKey: String? = null
    var roleId = 0L
    var roleName: String? = null

    //打榜类型
    var praiseType: Int = 0

    //打榜规则, 打榜前请设置此信息
    var hitInfo = PraiseInfo()

    /**
     * Used only when binding the thanks letter shown after a successful praise.
     */
    var bgInfo: BgInfo? = null

    /**
     * Its existing children are the heart views that fly on each praise, and every child is
     * animated each time, so the child count sets how many hearts appear.
     */
    private var animContainer: ViewGroup? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered in onCreate and removed in onDestroy. Events that arrive before the views
        // exist only update hitInfo, because refreshBalances touches its views through null-safe
        // calls.
        EventCenter.getInstance().addTypedListener(Events.EmptyEvent::class.java, emptyEventListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventCenter.getInstance().removeTypedListener(Events.EmptyEvent::class.java, emptyEventListener)
    }

    /**
     * On any EmptyEvent the hit info is reloaded. A null result is ignored, and the error callback
     * drops failures silently.
     */
    private val emptyEventListener = object : TypedListener<Events.EmptyEvent> {
        override fun onEvent(e: Events.EmptyEvent?) {
            PraiseHitManager.loadHitInfo({
                if (it != null) {
                    updateHitInfo(it)
                }
            }, { _, _, _ -> })
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_role_praise, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        animContainer = view.findViewById<FrameLayout>(R.id.fl_anim_container)
        // Tapping the mask outside the panel closes the dialog.
        view.findViewById<View>(R.id.iv_mask).setOnClickListener { dismiss() }
        littleHeartBalanceText = view.findViewById(R.id.tv_little_heart_balance)
        diamondBalanceText = view.findViewById(R.id.tv_diamond_balance)
        confirmCheckBox = view.findViewById(R.id.cb_exchange_little_heart_need_confirm)
        // Stores the choice under the same preference key that is read below, where the default is
        // true, so a missing value means confirmation is required.
        confirmCheckBox?.setOnCheckedChangeListener { _, isChecked ->
            PreferenceUtils.getPreferences(activity).edit().putBoolean("ExchangeLittleHeartNeedConfirm", isChecked).apply()

            if (isChecked) {
                EventReporter.instance.buildAndReport(50145, 2010) {
                    put("type", praiseType.toString())
                    put("bookId", bookId.toString())
                    put("roleId", roleId.toString())
                }
            } else {
                EventReporter.instance.buildAndReport(50146, 2010) {
                    put("type", praiseType.toString())
                    put("bookId", bookId.toString())
                    put("roleId", roleId.toString())
                }
            }
        }

        // The preference is read off the main thread. Setting isChecked fires the listener above
        // only when the stored value differs from the box's current state; it then writes the same
        // value back and sends a report.
        doAsync(task = {
            PreferenceUtils.getPreferences(activity).getBoolean("ExchangeLittleHeartNeedConfirm", true)
        }, callback = {
            confirmCheckBox?.isChecked = it!!
        })

        itemContainer = view.findViewById<AvgWidthHorizontalLayout>(R.id.ll_item_choose_container)
        sendButton = view.findViewById(R.id.btn_send)
        // The click report is sent after doPraise returns, whatever branch doPraise took,
        // including an early return or an alert.
        sendButton?.setOnClickListener {
            doPraise()

            EventReporter.instance.buildAndReport(50141, 2010) {
                put("type", praiseType.toString())
                put("bookId", bookId.toString())
                put("roleId", roleId.toString())
                put("roleName", roleName ?: "")
            }
        }

        // Runs last, because it needs itemContainer and the balance views found above.
        renderItems()
    }

    /**
     * Copies the fields into the existing hitInfo instead of replacing the reference. Only the
     * texts are refreshed: the item views are not rebuilt, so a changed item list is not shown.
     */
    fun updateHitInfo(hitInfo: PraiseInfo) {
        this.hitInfo.copyFrom(hitInfo)
        refreshBalances()
    }

    /**
     * Clears the container, inflates one view per hit item and wires each click to select that
     * index and report its count, then selects the first item. With an empty list selectedIndex
     * stays -1, so doPraise returns at once.
     */
    private fun renderItems() {
        itemContainer?.removeAllViews()

        val inflater = LayoutInflater.from(context)
        for ((index, it) in hitInfo.getHitItems().withIndex()) {
            itemContainer?.let { container ->
                val item = inflater.inflate(R.layout.dialog_role_praise_select_item, itemContainer, false)
                val heartView = item.findViewById<ImageView>(R.id.iv_heart)
                heartView.display(it.icon)

                val textView = item.findViewById<TextView>(R.id.tv_count)
                textView.text = it.name
                // index is captured per item, so each click selects its own position in the list.
                item.setOnClickListener { _ ->
                    selectItem(index)
                    EventReporter.instance.buildAndReport(50142, 2010) {
                        put("type", praiseType.toString())
                        put("bookId", bookId.toString())
                        put("roleId", roleId.toString())
                        put("roleName", roleName ?: "")
                        put("num", it.count.toString())
                    }
                }
                container.addView(item)
            }
        }

        refreshBalances()

        if (hitInfo.getHitItems().size > 0) {
            selectItem(0)
        }
    }

    /**
     * Writes both balances, then rewrites each item's count text. After this runs, each item shows
     * its count instead of the name that renderItems wrote.
     */
    private fun refreshBalances() {
        littleHeartBalanceText?.text = hitInfo.getHeartNum().toString()
        diamondBalanceText?.text = hitInfo.getDiaNum().toString()

        itemContainer?.let { container ->

            if (container.childCount == hitInfo.getHitItems().size) {
                for (i in 0 until container.childCount) {
                    val item = container.getChildAt(i)
                    val tvCount = item.findViewById<TextView>(R.id.tv_count)
                    val hitItem = hitInfo.getHitItems()[i]
                    val diaNum = if (hitInfo.getHeartNum() < hitItem.count) {
                        ((hitItem.count - hitInfo.getHeartNum()) * hitInfo.getExchangeRate()).toInt()
                    } else {
                        0
                    }

                    tvCount.text = "${hitItem.count}"
                }
            }
        }
    }

    /**
     * Three cases. If the hearts cover the count, only hearts are spent. If they do not, the
     * shortfall is paid in diamonds, with or without a confirm dialog. If the diamonds are also
     * too few, a recharge alert is shown.
     */
    private fun doPraise() {
        // With selectedIndex at -1 or out of range, the lookup throws, and the method returns
        // without doing anything.
        val hitItem = try {
            hitInfo.getHitItems()[selectedIndex]
        } catch (e: Exception) {
            null
        } ?: return

        if (hitItem.count <= hitInfo.getHeartNum()) {
            // The balance is deducted locally right after the request is submitted, without
            // waiting for the reply; onRolePraiseFailed is what restores it.
            PraiseHitManager.submitHitTask(bookId, roleOrCpKey, roleId, roleName, hitItem.count, 0, onRolePraiseSuccess, onRolePraiseFailed)
            hitInfo.consumeHeartNum(hitItem.count)
            refreshBalances()
            animateFrom(itemContainer?.getChildAt(selectedIndex))
        } else {
            // heartNum here is the shortfall in hearts. For count 10 and a balance of 4 it is 6.
            val heartNum = hitItem.count - hitInfo.getHeartNum()
            // The shortfall is priced in diamonds, with exchangeRate applied before truncating.
            // For count 10, heartNum 4 and rate 2.5: (10 - 4) * 2.5 = 15.
            val diaNum = (heartNum * hitInfo.getExchangeRate()).toInt()

            // Only this check guards the diamond path; the alert in the else branch handles the
            // case where the diamonds are too few.
            if (diaNum <= hitInfo.getDiaNum()) {
                //钻石作为备用额度
                if (confirmCheckBox?.isChecked == true) {
                    //钻石抵扣
                    showUseDiamondConfirm(diaNum, hitInfo.getDiaNum(), { dialog, check ->
                        hitInfo.consumeDiaNum(diaNum)
                        refreshBalances()
                        animateFrom(itemContainer?.getChildAt(selectedIndex))

                        //先用完剩余小心心, 再用钻石补足
                        val curHitHeartLeft = hitInfo.getHeartNum()
                        if (curHitHeartLeft > 0) {
                            hitInfo.consumeHeartNum(curHitHeartLeft)
                            refreshBalances()
                            // The remaining hearts are sent first with type 2, and the diamond
                            // part with type 1 is requested only from that success callback, so
                            // the two calls are chained. If the first call fails, the diamonds
                            // already deducted are added back after the failure handler runs.
                            PraiseHitManager.requestHitList(bookId, roleOrCpKey, roleId, roleName, curHitHeartLeft, 2, { _, _, _, _, _ ->
                                PraiseHitManager.requestHitList(bookId, roleOrCpKey, roleId, roleName, heartNum, 1, onRolePraiseSuccess, onRolePraiseFailed)
                            }, { code, msg, failBookId, failRoleId, type, num ->
                                onRolePraiseFailed(code, msg, failBookId, failRoleId, type, num)
                                hitInfo.addDiaNum(diaNum)
                                refreshBalances()
                            })
                        } else {
                            // No hearts are left, so only the diamond-covered request is sent.
                            PraiseHitManager.requestHitList(bookId, roleOrCpKey, roleId, roleName, heartNum, 1, onRolePraiseSuccess, onRolePraiseFailed)
                        }

                        EventReporter.instance.buildAndReport(50147, 2010) {
                            put("type", praiseType.toString())
                            put("bookId", bookId.toString())
                            put("roleId", roleId.toString())
                        }
                    }) {
                        EventReporter.instance.buildAndReport(50148, 2010) {
                            put("type", praiseType.toString())
                            put("bookId", bookId.toString())
                            put("roleId", roleId.toString())
                        }
                    }
                } else {
                    //钻石抵扣
                    if (hitInfo.getHeartNum() > 0) {
                        val curHitHeartLeft = hitInfo.getHeartNum()
                        hitInfo.consumeHeartNum(curHitHeartLeft)
                        refreshBalances()
                        PraiseHitManager.submitHitTask(bookId, roleOrCpKey, roleId, roleName, curHitHeartLeft, 0, onRolePraiseSuccess, onRolePraiseFailed)
                    }

                    hitInfo.consumeDiaNum(diaNum)
                    refreshBalances()
                    PraiseHitManager.submitHitTask(bookId, roleOrCpKey, roleId, roleName, 0, heartNum, onRolePraiseSuccess, onRolePraiseFailed)
                    animateFrom(itemContainer?.getChildAt(selectedIndex))
                }

            } else {
                // Confirming opens the diamond route; both buttons only report, and the dialog
                // cannot be dismissed by cancelling.
                AlertDialog.showWithCancel(childFragmentManager, "钻石余额不足",
                    "钻石余额不足，是否充值? ".trimIndent(), confirmClick = { _, _ ->
                    UrlRouter.open(context, "story://diamond")
                    EventReporter.instance.buildAndReport(50149, 2010) {
                        put("type", praiseType.toString())
                        put("bookId", bookId.toString())
                        put("roleId", roleId.toString())
                    }
                }, cancelClick = {
                    EventReporter.instance.buildAndReport(50150, 2010) {
                        put("type", praiseType.toString())
                        put("bookId", bookId.toString())
                        put("roleId", roleId.toString())
                    }
                }, cancelable = false)
            }
        }
    }

    /**
     * A null data does nothing: no event and no report. A missing myContribute leaves rank at -1
     * and the contribution text null. The lambda's bookId, roleId and praiseType parameters hide
     * the fields, so the report names this@RolePraiseDialog for the field type. The explicit Unit
     * fixes the lambda's return type.
     */
    private val onRolePraiseSuccess = { bookId: Long, roleId: Long, praiseType: Int, num: Int, data: JSONObject? ->
        data?.let {
            val voteText = it.optString("totalHearts")
            val myContributeObj = it.optJSONObject("myContribute")
            var myRank = -1
            var myContribute: String? = null
            if (myContributeObj != null) {
                myRank = myContributeObj.optInt("rank")
                myContribute = myContributeObj.optString("text")
            }
            val letterInfo = HitRankInfo.fromJson(it.optJSONObject("letterInfo"))
            if (letterInfo != null) {
                showThanksLetter(letterInfo, voteText)
            }

            EventCenter.getInstance().sendObjectEvent(Events.RolePraiseSuccessEvent(bookId, roleId, voteText, myRank, myContribute))
            EventReporter.instance.buildAndReport(50143, 2010) {
                put("num", num.toString())
                put("type", this@RolePraiseDialog.praiseType.toString())
                put("bookId", bookId.toString())
                put("roleId", roleId.toString())
            }
        }
        Unit
    }

    /**
     * The fifth parameter, named heartNum, selects the restore. With 2, the sixth value is added
     * back to hearts. With 1, it is divided by the exchange rate and added to diamonds: 6 at rate
     * 2.5 gives 2.4, truncated to 2. Any other value restores nothing and shows no toast. The
     * report is sent in every case.
     */
    private val onRolePraiseFailed = { _: Int, msg: String, _: Long, _: Long, heartNum: Int, diaNum: Int ->
        if (heartNum == 2) {
            hitInfo.addHeartNum(diaNum)
            refreshBalances()
            TGTToast.showToast("打榜失败：${msg}")

        } else if (heartNum == 1) {
            val diaToHeartNum = (diaNum / hitInfo.getExchangeRate()).toInt()
            hitInfo.addDiaNum(diaToHeartNum)
            refreshBalances()
            TGTToast.showToast("打榜失败：${msg}")
        }

        EventReporter.instance.buildAndReport(50144, 2010) {
            put("num", diaNum.toString())
            put("type", this@RolePraiseDialog.praiseType.toString())
            put("bookId", this@RolePraiseDialog.bookId.toString())
            put("roleId", this@RolePraiseDialog.roleId.toString())
        }
    }


    //是否需要弹窗确认
    private var confirmCheckBox: CheckBox? = null

    //小心心余额
    private var littleHeartBalanceText: TextView? = null

    //钻石余额
    private var diamondBalanceText: TextView? = null

    //打榜数量选项容器
    private var itemContainer: ViewGroup? = null

    //当前选中的item位置
    private var selectedIndex = -1

    //发送按钮
    private var sendButton: TextView? = null

    /**
     * The body text holds a <br> tag, so contentParser renders it through HtmlParser with an image
     * tag handler. The right button confirms and the left one cancels. A tap outside does not
     * close it, so one of the two listeners decides the outcome.
     */
    private fun showUseDiamondConfirm(needDiamond: Int, leftDiamond: Int, clickListener: (View, Boolean) -> Unit,
                                      cancelListener: (View) -> Unit) {

        var dialog = AlertDialog()
        dialog.titleText = "抵扣${needDiamond}钻石"
        dialog.text1 = "当前小心心不足，是否使用钻石抵扣? <br>(钻石余额：${leftDiamond})"
        dialog.rightClick = clickListener
        dialog.canceledOnTouchOutside = false
        dialog.leftClick = cancelListener
        dialog.contentParser = { html, view ->
            HtmlParser.format(html, ImageTagHandler(view, html, 0, 3))
        }
        dialog.show2(childFragmentManager)
    }

    /**
     * Clears the selection on every child first. An index at or beyond childCount leaves all items
     * unselected while selectedIndex keeps its old value.
     */
    private fun selectItem(index: Int) {
        itemContainer?.let { container ->
            container.forEachChildIndexed { _, view ->
                view.isSelected = false
            }

            if (index < container.childCount) {
                container.getChildAt(index).isSelected = true
                selectedIndex = index
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Makes the window fill the screen, anchors it to the bottom and uses the input-method
        // slide animation.
        var window = dialog.window
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            val wlp = window.attributes
            wlp.windowAnimations = android.R.style.Animation_InputMethod
            wlp.gravity = Gravity.BOTTOM
        }
    }

    /**
     * 显示打榜感谢信
     */
    private fun showThanksLetter(rankInfo: HitRankInfo, voteText: String) {
        var info = RoleOrCpInfo()
        info.rank = rankInfo.rank
        info.name = rankInfo.canName
        info.voteText = voteText
        info.rolePic = rankInfo.portraitPic

        // A detached dialog has no context, so no letter is shown after the info object is built.
        val ctx = context ?: return
        ShareViewThanksLetter(ctx).let { thanksLetter ->
            thanksLetter.bind(info,bgInfo, rankInfo.content)

            ShareDialog.showView(ctx, thanksLetter)
        }

    }

    /**
     * A null anchor, such as no child at selectedIndex, skips both the vibration and the
     * animation. The start point is the heart icon's window position shifted by 5dp right and 3dp
     * down. One target from PraiseOffsetCalculator is made per child of animContainer, and each
     * child starts after a random delay of 0 to 199 ms.
     */
    private fun animateFrom(anchorView: View?) {
        anchorView?.let {
            DeviceUtils.vibrate(it.context, 10)
            val heartView = it.findViewById<View>(R.id.iv_heart)
            val loc = IntArray(2)
            heartView.getLocationInWindow(loc)
            val startPos = Point(loc[0] + DisplayUtils.dpToPx(it.context, 5f), loc[1] + DisplayUtils.dpToPx(it.context, 3f))

            animContainer?.let { parent ->
                val offsets = PraiseOffsetCalculator.generatePositions(heartView.context, startPos, parent.childCount)

                for (i in 0 until parent.childCount) {
                    val child = parent.getChildAt(i)
                    val randomDelay = Random.nextLong(0, 200)
                    playFlyAnimation(startPos, child, offsets[i], randomDelay)
                }
            }
        }
    }

    /**
     * Each view moves along a quadratic curve from startPos, using (originX, originY) as the
     * control point and ending at (x, y). The alpha keyframes 1, 1, 1, 0 keep it opaque for the
     * first two thirds of the 600 ms, and the decelerate interpolator slows it toward the end.
     */
    private fun playFlyAnimation(startPos: Point, view: View, offset: PraiseOffsetCalculator.PraisePosition, delay: Long) {
        val animatorSet = AnimatorSet()
        animatorSet.interpolator = DecelerateInterpolator()

        animatorSet.duration = 600
        val animList = ArrayList<ObjectAnimator>()

        val path = Path()
        path.moveTo(startPos.x.toFloat(), startPos.y.toFloat())
        path.quadTo(offset.originX.toFloat(), offset.originY.toFloat(), offset.x.toFloat(), offset.y.toFloat())
        val xYAnim = ObjectAnimator.ofFloat<View>(view, View.X, View.Y, path)
        animList.add(xYAnim)

        val alphaAnim = ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 1f, 1f, 0f)
        animList.add(alphaAnim)

        animatorSet.playTogether(*animList.toTypedArray())
        animatorSet.startDelay = delay
        animatorSet.start()

    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
