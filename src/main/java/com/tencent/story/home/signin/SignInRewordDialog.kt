/*
 * Dialog that shows up to three sign-in rewards, read from the signInList of
 * SignInManager.getInstance2(). onCreateView inflates the layout and binds it straight away, so
 * the reward slots are filled before the view is returned. bindRewardItems wires the OK button to
 * dismiss, hides all slots, then reveals one slot per reward by index. It hands that slot's icon
 * and two text views to bindRewardItem, which formats the reward's name, count and daily or
 * cumulative title.
 */
package com.tencent.story.home.signin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.tencent.gamehelper.R
import com.tencent.story.base.dialog.BaseStyleDialog
import com.tencent.story.image.AnimatedImageView
import com.tencent.story.image.loadImage

class SignInRewordDialog : BaseStyleDialog() {

    private lateinit var contentViewLayout: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // contentViewLayout must be assigned here before bindRewardItems runs, since every view
        // lookup goes through it.
        contentViewLayout = LayoutInflater.from(context).inflate(R.layout.signin_reword_dialog, container)
        bindRewardItems()
        return contentViewLayout
    }

    private fun bindRewardItems() {
        contentViewLayout.findViewById<ImageView>(R.id.ivSignInOkBtn).setOnClickListener {
            dismiss()
        }
        // Hiding every slot first means slots without a reward stay hidden: with two rewards
        // reword_item3 remains GONE, and with a null list all three do.
        contentViewLayout.findViewById<View>(R.id.reword_item1).visibility = View.GONE
        contentViewLayout.findViewById<View>(R.id.reword_item2).visibility = View.GONE
        contentViewLayout.findViewById<View>(R.id.reword_item3).visibility = View.GONE

        // Only the first three rewards have a slot in the layout
        val rewards = SignInManager.getInstance2().signInList ?: return
        // Indices from 3 upward match no branch and are skipped. Each branch looks up the same
        // child ids inside its own slot root, so those ids can repeat across the three slots.
        rewards.rewards.forEachIndexed { index, element ->
            when (index) {
                0 -> {
                    val root = contentViewLayout.findViewById<View>(R.id.reword_item1)
                    root.visibility = View.VISIBLE
                    val icon = root.findViewById<AnimatedImageView>(R.id.ivReword)
                    val name = root.findViewById<TextView>(R.id.tv_reword_name)
                    val title = root.findViewById<TextView>(R.id.tv_reword_title)
                    bindRewardItem(element, icon, name, title)
                }
                1 -> {
                    val root = contentViewLayout.findViewById<View>(R.id.reword_item2)
                    root.visibility = View.VISIBLE
                    val icon = root.findViewById<AnimatedImageView>(R.id.ivReword)
                    val name = root.findViewById<TextView>(R.id.tv_reword_name)
                    val title = root.findViewById<TextView>(R.id.tv_reword_title)
                    bindRewardItem(element, icon, name, title)
                }
                2 -> {
                    val root = contentViewLayout.findViewById<View>(R.id.reword_item3)
                    root.visibility = View.VISIBLE
                    val icon = root.findViewById<AnimatedImageView>(R.id.ivReword)
                    val name = root.findViewById<TextView>(R.id.tv_reword_name)
                    val title = root.findViewById<TextView>(R.id.tv_reword_title)
                    bindRewardItem(element, icon, name, title)
                }
            }
        }
    }

    private fun bindRewardItem(
        reward: SignInRewards.Reword, icon: AnimatedImageView, name: TextView, title: TextView
    ) {
        icon.loadImage(reward.icon)
        // A reward named Gold with num 20 shows as "Gold   +20", with three spaces before the plus
        // sign.
        name.text = "${reward.name}   +${reward.num}"
        // Any daily value above 0 selects the daily title drawable and text; 0 or a negative value
        // selects the cumulative ones.
        if (reward.daily > 0) {
            title.setBackgroundResource(R.drawable.signin_reword_title_daily)
            title.text = "每日签到"
        } else {
            title.setBackgroundResource(R.drawable.signin_reword_title_acc)
            title.text = "累计签到"
        }
    }

    override val widthRatio: Float
        get() = 1.0f

}
