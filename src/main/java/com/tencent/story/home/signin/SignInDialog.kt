/*
 * Shows the daily sign-in dialog. It reads sign-in data cached in SignInManager, or fetches it
 * when none is cached, then binds six reward items, the role avatar, the running count and the
 * check-in button. initView must set the lateinit signInData before bindContent or any click
 * handler reads it. All delayed work goes through one main-looper Handler, which onDestroy clears:
 * the first word bubble, its fade-out and the button's replays.
 */
package com.tencent.story.home.signin

import android.animation.ObjectAnimator
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.tencent.bible.utils.DisplayUtils
import com.tencent.gamehelper.R
import com.tencent.story.base.dialog.BaseStyleDialog
import com.tencent.story.image.AnimatedImageView
import com.tencent.story.image.loadImage
import com.tencent.story.stats.EventReporter
import java.util.Random

class SignInDialog : BaseStyleDialog() {

    private lateinit var contentViewLayout: View
    /**
     * Index into roleData.words of the word in the bubble. Each tap on the role advances it, and
     * it wraps back to 0 after the last word.
     */
    private var selectedIndex = 0

    private lateinit var signInData: SignInData
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Kept as one shared runnable so that showWord can cancel a pending fade before it schedules a
     * new one. It hides the bubble by animating alpha from 1 to 0 over 300 ms.
     */
    private val fadeOutWordRunnable = Runnable {
        val tipWord = contentViewLayout.findViewById<TextView>(R.id.tvDialogWord)
        val animator = ObjectAnimator.ofFloat(tipWord, "alpha", 1F, 0f)
        animator.duration = 300
        animator.start()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // With a non-null container, inflate attaches the layout and returns the container. With a
        // null container, it returns the layout's own root.
        contentViewLayout = LayoutInflater.from(context).inflate(R.layout.view_signin_dialog, container)
        initView()
        return contentViewLayout
    }

    override val widthRatio: Float
        get() = 1f

    private fun initView() {
        // Runs 600 ms later on the main looper, after the rest of initView has bound any cached
        // data.
        handler.postDelayed({
            val data = SignInManager.getInstance2().signInData
            // Does nothing when no data is cached or the role has no words.
            if (data != null && signInData.roleData.words.isNotEmpty()) {
                pickRandomIndex(signInData.roleData.words.size)
                showWord(signInData.roleData.words[selectedIndex])
            }
        }, 600)
        val close = contentViewLayout.findViewById<ImageView>(R.id.ivSignInCloseBtn)
        close.setOnClickListener {
            dismiss()
            EventReporter.instance.reportIds(24502, 700)
        }

        val dialogData = SignInManager.getInstance2().signInData
        // Cached data is bound at once. Otherwise bindContent runs from the fetch callback, so
        // every view that reads signInData waits for it.
        if (dialogData != null) {
            this.signInData = dialogData
            bindContent()
        } else {
            SignInManager.getInstance2().fetchSignInData({
                this.signInData = it
                bindContent()
            })
        }

    }

    private fun bindContent() {
        contentViewLayout.findViewById<View>(R.id.signInRoleClickZone).setOnClickListener {
            if (SignInManager.getInstance2().signInData != null && this.signInData.roleData.words.isNotEmpty()) {
                selectedIndex++
                if (selectedIndex >= this.signInData.roleData.words.size) {
                    selectedIndex = 0
                }
                showWord(signInData.roleData.words[selectedIndex])
                EventReporter.instance.reportIds(24501, 700)
            }
        }

        contentViewLayout.findViewById<AnimatedImageView>(R.id.btnSignIn).setOnClickListener {
            // Once checked in, a tap does nothing. On success the reward dialog replaces this one,
            // and on failure SignInToastAction shows a toast.
            if (!signInData.overView.isCheckIn) {
                SignInManager.getInstance2().checkIn(signInData.overView.checkInId, success = {
                    SignInRewordDialog().show(activity?.supportFragmentManager, "SIGN_IN_REWOED")
                    dismissAllowingStateLoss()
                    EventReporter.instance.reportIds(24500, 700)
                }, failed = SignInToastAction)
            }

        }

        val pl = contentViewLayout.findViewById<SignInContainerLayout>(R.id.sign_container)
        // A zero width means the first layout pass has not happened yet, so the left offsets read
        // in adjustWordMargin would all be 0.
        if (pl.width > 0) {
            adjustWordMargin()
        } else {
            // Wait until the items are laid out before measuring positions
            val lastItem = pl.findViewById<SignInItemView>(R.id.item6)
            lastItem.post { adjustWordMargin() }
        }
        val ivSignRole = contentViewLayout.findViewById<AnimatedImageView>(R.id.ivSignInRole)
        ivSignRole.loadImage(signInData.roleData.avatar)
        // Needs items to hold at least six entries. A shorter list throws
        // IndexOutOfBoundsException here.
        contentViewLayout.findViewById<SignInItemView>(R.id.item1).setData(signInData.items[0])
        contentViewLayout.findViewById<SignInItemView>(R.id.item2).setData(signInData.items[1])
        contentViewLayout.findViewById<SignInItemView>(R.id.item3).setData(signInData.items[2])
        contentViewLayout.findViewById<SignInItemView>(R.id.item4).setData(signInData.items[3])
        contentViewLayout.findViewById<SignInItemView>(R.id.item5).setData(signInData.items[4])
        contentViewLayout.findViewById<SignInItemView>(R.id.item6).setData(signInData.items[5])
        contentViewLayout.findViewById<TextView>(R.id.tvSigninAccumulateValue).text = signInData.overView.checkInCount.toString()
        contentViewLayout.findViewById<TextView>(R.id.tvSignInTips).text = signInData.overView.checkInDesc

        updateSignInButton()
    }

    private fun adjustWordMargin() {
        val pl = contentViewLayout.findViewById<SignInContainerLayout>(R.id.sign_container)
        pl.setProgressItems(signInData.overView.checkInCount, signInData.items)

        val tipWord = contentViewLayout.findViewById<TextView>(R.id.tvDialogWord)
        // Null layoutParams gives null and skips the margin change. Params of any other type would
        // throw ClassCastException.
        val layoutParam = tipWord.layoutParams as RelativeLayout.LayoutParams?
        val clickZone = contentViewLayout.findViewById<View>(R.id.signInRoleClickZone)
        // Push the word bubble down when the role sits close to the left edge
        if (clickZone.left < 400) {
            // The 400 threshold is compared in raw pixels, while the margin is 100 dp converted to
            // pixels for the screen density.
            layoutParam?.let {
                it.topMargin = DisplayUtils.dp2px(context, 100F)
            }
        }
    }

    private fun updateSignInButton() {
        // Checked in: a static image with 10 dp of vertical padding. Not checked in: the animated
        // image plays once, and its end listener schedules another play 3 s later.
        if (signInData.overView.isCheckIn) {
            val padding = DisplayUtils.dp2px(context, 10F)
            val btnSignIn = contentViewLayout.findViewById<AnimatedImageView>(R.id.btnSignIn)
            btnSignIn.setPadding(0, padding, 0, padding)

            btnSignIn.setImageResource(R.drawable.ic_signin_btn_signined)
        } else {
            val btnSignIn = contentViewLayout.findViewById<AnimatedImageView>(R.id.btnSignIn)
            btnSignIn.setLoopCount(1)
            btnSignIn.resetLoopBehavior()
            btnSignIn.setImageResource(R.drawable.signin_btn)
            btnSignIn.setAnimationEndListener { startIdleAnimation() }
        }
    }

    private fun startIdleAnimation() {
        // Posted on the shared handler, so onDestroy cancels a replay that is still pending.
        handler.postDelayed({ contentViewLayout.findViewById<AnimatedImageView>(R.id.btnSignIn).startAnimation() }, 3000)
    }

    private fun showWord(word: String) {
        val tipWord = contentViewLayout.findViewById<TextView>(R.id.tvDialogWord)
        tipWord.text = word
        val animator = ObjectAnimator.ofFloat(tipWord, "alpha", 0f, 1F)
        animator.duration = 300
        animator.start()

        // Removing first keeps only one pending fade. A word tapped 2 s after the previous one
        // still stays visible for a full 3 s.
        handler.removeCallbacks(fadeOutWordRunnable)
        handler.postDelayed(fadeOutWordRunnable, 3000L)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passing null clears every pending callback on this handler, so none of them touches
        // views after destroy.
        handler.removeCallbacksAndMessages(null)
    }

    // Picks a random starting word only while the index is still at its initial value
    private fun pickRandomIndex(size: Int) {
        if (selectedIndex == 0) {
            // nextInt(size) returns a value from 0 to size minus 1, so the index is always valid
            // for the list.
            selectedIndex = Random().nextInt(size)
        }
    }
}
