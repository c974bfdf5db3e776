/*
 * Builds a profile header view that inflates its layout once, caches the child views and attaches
 * click handlers to the visitor, read, follow and fans counters and to the launch-source badge.
 * The owner calls bindPersonInfo with a PersonInfo to fill the views and store the userId. The
 * click handlers read that userId when they fire, so a click before the first bind uses 0. A click
 * on the read counter is passed to the owner through readedListener, while the other counters open
 * their list activities directly. After each bind, a delayed task moves the info card so that it
 * sits against the background image's measured height.
 */
package com.tencent.story.personcenter.view

import android.content.Context
import android.support.v4.app.FragmentActivity
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.bible.utils.DisplayUtils
import com.tencent.bible.utils.thread.ThreadPool
import com.tencent.gamehelper.manager.AccountMgr
import com.tencent.gamehelper.R
import com.tencent.story.image2.display
import com.tencent.story.personcenter.AttentionListActivity
import com.tencent.story.personcenter.FansListActivity
import com.tencent.story.personcenter.LaunchPrivilegeDialog
import com.tencent.story.personcenter.PersonCenterReporter
import com.tencent.story.personcenter.PersonInfo
import com.tencent.story.personcenter.VisitorListActivity

/**
 * 个人信息页每个人列表头部
 */
class HeadPersonInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    /**
     * Set by the owner. Only the read counter uses it, and when it is null, clicking that counter
     * just sends the report.
     */
    var readedListener: HeadPersonInfoView.ReadedClickListener? = null
    /**
     * Stays 0 until bindPersonInfo runs. The click handlers and the isMySelf checks all read this
     * same field.
     */
    private var userId: Long = 0
    private var headIcon: ImageView
    private var nickName: TextView
    private var motto: TextView
    private var workLabel: TextView
    private var medalContainer: LinearLayout
    private var personBg: ImageView
    private var personInfoCard: View
    private var launchSource: LinearLayout
    private var sexIcon: ImageView
    private var visitorItem: LinearLayout
    private var readedItem: LinearLayout
    private var attentionItem: LinearLayout
    private var fansItem: LinearLayout

    /**
     * The header does not open the read list itself. It leaves that action to whatever implements
     * this interface.
     */
    interface ReadedClickListener {
        fun onReadedClick()
    }

    init {
        val rootView = LayoutInflater.from(context).inflate(R.layout.view_head_person_info, this)
        headIcon = rootView.findViewById(R.id.head_icon) as ImageView
        personBg = rootView.findViewById(R.id.person_bg) as ImageView
        personInfoCard = rootView.findViewById(R.id.person_info_card)
        launchSource = rootView.findViewById(R.id.launch_source) as LinearLayout

        motto = rootView.findViewById(R.id.motto) as TextView
        nickName = rootView.findViewById(R.id.nick_name) as TextView
        workLabel = rootView.findViewById(R.id.work_lable) as TextView
        medalContainer = rootView.findViewById(R.id.medal_containor) as LinearLayout
        sexIcon = rootView.findViewById(R.id.iv_sex) as ImageView
        visitorItem = rootView.findViewById(R.id.vistor_item) as LinearLayout
        // The lambda reads userId when the click happens, not when init runs, so it always uses
        // the most recently bound user. The report records whether that user is the signed-in
        // account.
        visitorItem.setOnClickListener {
            //跳转访客
            VisitorListActivity.start(context, userId)
            PersonCenterReporter.reportVisitorClick(AccountMgr.getInstance().isMySelf(userId))
        }
        readedItem = rootView.findViewById(R.id.readed_item) as LinearLayout
        readedItem.setOnClickListener {
            //已阅跳转
            if (readedListener != null) readedListener!!.onReadedClick()
            PersonCenterReporter.report21532()
        }
        attentionItem = rootView.findViewById(R.id.attention) as LinearLayout
        attentionItem.setOnClickListener {
            //关注
            AttentionListActivity.start(context, userId)
            PersonCenterReporter.report21526Or21616(AccountMgr.getInstance().isMySelf(userId))
        }
        fansItem = rootView.findViewById(R.id.fans) as LinearLayout
        fansItem.setOnClickListener {
            //粉丝
            FansListActivity.start(context, userId)
            PersonCenterReporter.report21527Or21617(AccountMgr.getInstance().isMySelf(userId))
        }

        // The report is sent even when showLaunchPrivilegeDialog shows nothing because the context
        // is not a FragmentActivity.
        launchSource.setOnClickListener {
            //跳转大V
            showLaunchPrivilegeDialog()
            PersonCenterReporter.reportLaunchSourceClick()
        }
    }

    /**
     * Can be called again on the same view. The sex icon, launch badge, work label, motto and
     * medal row get a state in every branch, so their old state is replaced on rebind. The images
     * are loaded only when a non-empty URL is given.
     */
    fun bindPersonInfo(personInfo: PersonInfo) {

        // This must come first, because the isMySelf check below and the click handlers depend on
        // the new userId.
        this.userId = personInfo.userId

        val headUrl = personInfo.headIcon
        if (!headUrl.isNullOrEmpty()) {
            //加载头像
            display(headIcon, headUrl)
        }
        //性别
        if (1 == personInfo.sex) {
            // 男
            sexIcon.setImageResource(R.drawable.male)
            sexIcon.setVisibility(View.VISIBLE)
        } else if (2 == personInfo.sex) {
            //女
            sexIcon.setImageResource(R.drawable.female)
            sexIcon.setVisibility(View.VISIBLE)
        } else {
            sexIcon.setVisibility(View.GONE)
        }
        val bgUrl = personInfo.coverUrl
        if (!bgUrl.isNullOrEmpty()) {
            //加载背景
            display(personBg, bgUrl)
        }


        //启动页签
        val launchIvIcon = launchSource.findViewById(R.id.launch_source_icon) as ImageView
        val launchTvText = launchSource.findViewById(R.id.launch_source_text) as TextView

        // The badge is shown only on the signed-in user's own profile. The loginType selects the
        // qq-named or wx-named drawables. With loginType 1, the on style needs launchLable 1. With
        // any other loginType, it needs launchLable 2. For example, loginType 1 with launchLable 2
        // gives the qq off style.
        if (AccountMgr.getInstance().isMySelf(userId)) {
            if (AccountMgr.getInstance().getPlatformAccountInfo().loginType == 1) {
                if (personInfo.launchLable == 1) {
                    launchIvIcon.setImageResource(R.drawable.privilege_qq_on)
                    launchSource.setBackgroundResource(R.drawable.common_btn_bg_empty_26d4f6_2)
                    launchTvText.setTextColor(resources.getColor(R.color.launch_qq_color))
                } else {
                    launchIvIcon.setImageResource(R.drawable.privilege_qq_off)
                    launchSource.setBackgroundResource(R.drawable.common_btn_bg_empty_bc5_2)
                    launchTvText.setTextColor(resources.getColor(R.color.BC5))
                }
            } else {
                if (personInfo.launchLable == 2) {
                    launchIvIcon.setImageResource(R.drawable.privilege_wx_on)
                    launchSource.setBackgroundResource(R.drawable.common_btn_bg_empty_29da33_2)
                    launchTvText.setTextColor(resources.getColor(R.color.launch_wx_color))
                } else {
                    launchIvIcon.setImageResource(R.drawable.privilege_wx_off)
                    launchSource.setBackgroundResource(R.drawable.common_btn_bg_empty_bc5_2)
                    launchTvText.setTextColor(resources.getColor(R.color.BC5))
                }
            }
            launchSource.setVisibility(View.VISIBLE)
        } else {
            launchSource.setVisibility(View.GONE)
        }

        //title
        if (personInfo.identity.isNullOrEmpty()) {
            workLabel.setVisibility(View.GONE)
        } else {
            workLabel.setText(personInfo.identity)
            workLabel.setVisibility(View.VISIBLE)
        }

        //motto
        personInfo.signature?.apply {
            if (!isBlank()) {
                motto.setText(personInfo.signature)
                motto.setVisibility(View.VISIBLE)
            } else {
                motto.setVisibility(View.GONE)
            }
        } ?: motto.setVisibility(View.GONE)
        //昵称
        nickName.setText(personInfo.nickName)
        // The nickname is made bold by changing its paint, not its typeface. The four counter
        // values below are made bold the same way.
        val nicknameTextPaint = nickName.paint
        nicknameTextPaint.isFakeBoldText = true

        //清空后重新添加标签图标
        medalContainer.removeAllViews()
        personInfo.lableIcons?.forEach {
            val icon = ImageView(context)
            display(icon, it)
            val size = DisplayUtils.dpToPx(context, 13f)
            val lp = LinearLayout.LayoutParams(size, size)
            lp.rightMargin = DisplayUtils.dpToPx(context, 2f)
            medalContainer.addView(icon, lp)
        }

        //访客数量
        val vistorValue = visitorItem.findViewById(R.id.item_value) as TextView
        vistorValue.setText(personInfo.visitorNum.toString())
        val personTextPaint1 = vistorValue.paint
        personTextPaint1.isFakeBoldText = true
        val visitorName = visitorItem.findViewById(R.id.item_name) as TextView
        visitorName.setText(resources.getText(R.string.vistor))
        //已阅
        val readedValue = readedItem.findViewById(R.id.item_value) as TextView
        readedValue.setText(personInfo.readNum.toString())
        val personTextPaint2 = readedValue.paint
        personTextPaint2.isFakeBoldText = true
        val readedName = readedItem.findViewById(R.id.item_name) as TextView
        readedName.setText(resources.getText(R.string.readed))
        //粉丝
        val fansName = fansItem.findViewById(R.id.item_name) as TextView
        fansName.setText(resources.getText(R.string.fans))
        val fansValue = fansItem.findViewById(R.id.item_value) as TextView
        fansValue.setText(personInfo.fansNum.toString())
        val personTextPaint3 = fansValue.paint
        personTextPaint3.isFakeBoldText = true
        //关注

        val attentionName = attentionItem.findViewById(R.id.item_name) as TextView
        attentionName.setText(resources.getText(R.string.attention))
        val attentionValue = attentionItem.findViewById(R.id.item_value) as TextView
        attentionValue.setText(personInfo.attentionNum.toString())
        val personTextPaint4 = attentionValue.paint
        personTextPaint4.isFakeBoldText = true

        // 等背景图完成布局后，让信息卡片的详情区域跨在背景图底边上
        ThreadPool.postDelayed(object : Runnable {
            override fun run() {
                val lp = personInfoCard.layoutParams as FrameLayout.LayoutParams
                lp.topMargin = personBg.height - (personInfoCard.findViewById(R.id.card_detail_info) as View).height / 2
                personInfoCard.setLayoutParams(lp)
            }

        }, 50L)

    }

    /**
     * The dialog needs a support fragment manager, so it is shown only when the view's context is
     * a FragmentActivity. In any other context, nothing is shown.
     */
    private fun showLaunchPrivilegeDialog() {
        val activity = context
        if (activity is FragmentActivity) {
            LaunchPrivilegeDialog.show(activity.supportFragmentManager)
        }
    }
}
