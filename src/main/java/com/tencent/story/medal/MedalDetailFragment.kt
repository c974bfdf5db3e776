/*
 * Shows the detail page for one medal and lets the signed-in owner claim its gift or share it.
 * onViewCreated runs loadArguments, initViews and bindMedal in that order: the arguments fill
 * userId, groupId and medalInfo, initViews looks up the lateinit views, and bindMedal writes the
 * medal into them. The shared medalInfo also drives the operate button, which claims the gift
 * through MedalNetApi or builds a share card. Lit medals play a one-shot Lottie light animation
 * that hands off to a looping star animation.
 */
package com.tencent.story.medal

import android.animation.Animator
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.tencent.common.util.DensityUtil
import com.tencent.gamehelper.event.EventCenter
import com.tencent.gamehelper.manager.AccountMgr
import com.tencent.gamehelper.manager.AppContactManager
import com.tencent.gamehelper.view.TGTToast
import com.tencent.gamehelper.R
import com.tencent.story.Events
import com.tencent.story.base.BaseFragment
import com.tencent.story.image2.display
import com.tencent.story.image2.displayWithPlaceholder
import com.tencent.story.share.ShareDialog
import com.tencent.story.utils.parseColorOrDefault

class MedalDetailFragment: BaseFragment() {

    private lateinit var ivMedalIcon: ImageView
    private lateinit var tvLevel: TextView
    private lateinit var tvName: TextView
    private lateinit var tvRequirement: TextView
    private lateinit var tvLockState: TextView
    private lateinit var tvOperate: TextView
    private lateinit var tvGetTime: TextView
    private lateinit var tvGetNum: TextView
    private lateinit var tvGetMedalTitle: TextView
    private lateinit var rootView: View
    private lateinit var lightView: LottieAnimationView
    private lateinit var starView: LottieAnimationView

    private var userId: Long = 0
    private var groupId: Long = 0
    /**
     * Starts as an empty MedalInfo so bindMedal has an object to read when no "medal_info"
     * argument is passed; after a gift claim its isHaveGift flag is changed in place.
     */
    private var medalInfo: MedalInfo = MedalInfo()

    private val giftRequester: MedalNetApi = MedalNetApi()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.layout_medal_detail, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Order matters: bindMedal compares userId and reads medalInfo, so the arguments must load
        // first, and every lateinit view must be found before bindMedal writes to it, or Kotlin
        // throws UninitializedPropertyAccessException.
        loadArguments()
        initViews()
        bindMedal(medalInfo)
    }

    private fun loadArguments() {
        // getLong yields 0 for a missing key, and the elvis covers null arguments, so both ids are
        // 0 unless supplied.
        userId = arguments?.getLong("userId") ?: 0
        groupId = arguments?.getLong("group_id") ?: 0
        // Without the key, the default medalInfo stays; a Serializable of another type fails the
        // cast with ClassCastException.
        arguments?.getSerializable("medal_info")?.also {
            medalInfo = it as MedalInfo
        }
    }

    private fun initViews() {
        ivMedalIcon = findViewById(R.id.medal_icon) as ImageView
        tvLevel = findViewById(R.id.medal_level) as TextView
        tvName = findViewById(R.id.medal_name) as TextView
        tvName.paint.setFakeBoldText(true)
        tvRequirement = findViewById(R.id.medal_requirement) as TextView
        tvLockState = findViewById(R.id.medal_lock_state) as TextView
        tvLockState.paint.setFakeBoldText(true)
        tvOperate = findViewById(R.id.medal_operate_btn) as TextView
        tvOperate.paint.setFakeBoldText(true)
        lightView = findViewById(R.id.light) as LottieAnimationView
        starView = findViewById(R.id.star) as LottieAnimationView

        // Taps do something only on lit medals: with a pending gift they claim it, otherwise they
        // open the share card.
        tvOperate.setOnClickListener(View.OnClickListener {
            if (medalInfo.isLight) {
                if (medalInfo.isHaveGift) {
                    // On success, the dialog, flag and label change only when isDestroyed_()
                    // returns false, while the MedalGetedEvent is sent either way; clearing
                    // isHaveGift makes the next tap share instead of claiming again.
                    giftRequester.receiveReward(groupId, medalInfo.medalId, { rewardDatas ->
                        if (!isDestroyed_()) {
                            showGetMedalDialog(rewardDatas)
                            medalInfo.isHaveGift = false
                            tvOperate.setText(R.string.to_show_off)
                        }
                        EventCenter.getInstance().sendObjectEvent(Events.MedalGetedEvent(medalInfo.medalId))
                    }, { _, msg, _ ->
                        TGTToast.showToast(msg)
                    })

                    // Reported as soon as the request is issued, not when it completes.
                    MedalReporter.reportEvent24605()
                } else {
                    shareMedal()
                    MedalReporter.reportEvent24606()
                }
            }
        })

        tvGetTime = findViewById(R.id.medal_get_time) as TextView
        tvGetNum = findViewById(R.id.medal_get_num) as TextView
        tvGetMedalTitle = findViewById(R.id.medal_get_time_title) as TextView

        findViewById<View>(R.id.close)?.setOnClickListener(View.OnClickListener {
            activity?.onBackPressed()
        })
    }

    /**
     * Builds a separate card inflated with no parent and passes it to ShareDialog; it is filled
     * from medalInfo plus the signed-in user's contact, which may be null, leaving the avatar and
     * nickname empty.
     */
    private fun shareMedal() {
        val view =
            activity!!.layoutInflater.inflate(R.layout.layout_medal_detail_share, null)
        // Uses the same fallback as bindMedal so the card's background matches the page when
        // bgColor cannot be parsed.
        view.setBackgroundColor(medalInfo.bgColor.parseColorOrDefault(4238591))
        val icon = view.findViewById<ImageView>(R.id.medal_icon)
        display(icon, medalInfo.bIcon)
        val nameView = view.findViewById<TextView>(R.id.medal_name)
        nameView.text = medalInfo.name
        nameView.paint.isFakeBoldText = true
        val requirementView = view.findViewById<TextView>(R.id.medal_requirement)
        requirementView.text = medalInfo.desc
        val mySelfContact = AppContactManager.getInstance().mySelfContact
        val avatarView = view.findViewById<ImageView>(R.id.avatar)
        display(avatarView, mySelfContact?.f_avatar)
        val nickNameView = view.findViewById<TextView>(R.id.nick_name)
        nickNameView.text = mySelfContact?.f_nickname
        nickNameView.paint.isFakeBoldText = true
        val getNumView = view.findViewById<TextView>(R.id.medal_get_num)
        getNumView.text = medalInfo.getNumStr

        ShareDialog.showView(activity!!, view)
    }

    private fun showGetMedalDialog(rewardDatas: ArrayList<GetMedalDialog.GiftData>) {
        GetMedalDialog.show(childFragmentManager, rewardDatas)
    }

    private fun bindMedal(medal: MedalInfo) {
        // Kept in a local because the lit owner branch reuses it as the operate button's text
        // color.
        val bBgColor = medal.bgColor.parseColorOrDefault(4238591)
        rootView.setBackgroundColor(bBgColor)

        ivMedalIcon.displayWithPlaceholder(
            medal.bIcon,
            R.drawable.medal_unwear_bg
        )
        // An empty level hides the badge; the text is still assigned.
        if (medal.level.isNullOrEmpty()) {
            tvLevel.visibility = View.GONE
        }
        tvLevel.text = medal.level
        // Assumes the layout gives the badge a GradientDrawable background; setColor recolors it
        // in place.
        val drawable = tvLevel.background as GradientDrawable
        drawable.setColor(medal.bColor.parseColorOrDefault(3438267))

        tvName.text = medal.name

        // Owner view: requirement, lock state and operate button are shown, and the get-time row
        // is hidden.
        if (userId == AccountMgr.getInstance().myselfUserId) {
            tvRequirement.text = medal.desc
            tvLockState.text = medal.getLockStr()
            tvGetTime.visibility = View.GONE
            tvGetMedalTitle.visibility = View.GONE
            if (medal.isLight) {
                tvOperate.setTextColor(bBgColor)
                val drawable2 = tvOperate.background as GradientDrawable
                drawable2.setColor(Color.WHITE)
                if (medal.isHaveGift) {
                    tvOperate.setText(R.string.get_gift)
                } else {
                    tvOperate.setText(R.string.to_show_off)
                }
                playLightAnimation()
            } else {
                // Unlit: no animations, and the button becomes an outlined white style, a 2dp
                // stroke on a transparent fill, reading "not got".
                lightView.visibility = View.INVISIBLE
                starView.visibility = View.INVISIBLE
                tvOperate.setTextColor(Color.WHITE)
                val drawable2 = tvOperate.background as GradientDrawable
                drawable2.setStroke(DensityUtil.dp2px(context, 2f), Color.WHITE)
                drawable2.setColor(Color.TRANSPARENT)
                tvOperate.setText(R.string.not_get)
            }
        } else {
            // Another user's medal: shows when it was obtained and hides requirement, lock state
            // and operate button, so no claim or share is possible.
            tvGetTime.text = medal.getTime
            tvRequirement.visibility = View.GONE
            tvLockState.visibility = View.GONE
            tvOperate.visibility = View.GONE
            if (medal.isLight) {
                playLightAnimation()
            }
        }

        tvGetNum.text = medal.getNumStr
    }

    private fun playLightAnimation() {
        // Each call adds another listener; bindMedal runs once per view creation, so this runs at
        // most once there.
        lightView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {

            }

            // Once the single light pass ends, the light view is removed from its container and
            // the star view is revealed and looped indefinitely.
            override fun onAnimationEnd(animation: Animator) {
                rootView.findViewById<FrameLayout>(R.id.containor)
                    .removeView(lightView)
                starView.visibility = View.VISIBLE
                starView.loop(true)
                starView.playAnimation()
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationStart(animation: Animator) {

            }
        })
        lightView.loop(false)
        lightView.playAnimation()
    }

    /**
     * Adds nothing beyond the base class; the animations and the listener are not cleared here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

}
