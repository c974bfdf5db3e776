/*
 * Shows a dismissable dialog that lists received gifts, one item per gift with count, icon and
 * name, under a title the caller supplies. Callers go through the companion show, which fills
 * gifts and title before the fragment is shown. onCreateView builds the gift items from gifts, and
 * onViewCreated sets the title and wires the confirm button, so both fields must be set before
 * showing.
 */
package com.tencent.story.mail

import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.bible.utils.DisplayUtils
import com.tencent.story.R
import com.tencent.story.base.dialog.BaseStyleDialog
import com.tencent.story.image2.display

class GetGiftSucDlg : BaseStyleDialog() {
    companion object {
        /**
         * A null list or title becomes an empty list or empty string, so the view code never has
         * to deal with null.
         */
        fun show(fm: FragmentManager, list: ArrayList<MailInfo.GiftUnit>?, title: String?) {
            Log.i("GetGiftSucDlg", "static GetGiftSucDlg showAndChangeChannel")

            val dlg = GetGiftSucDlg()
            dlg.gifts = list ?: ArrayList()
            dlg.title = title ?: ""
            dlg.showInManager(fm)
        }
    }

    var gifts =ArrayList<MailInfo.GiftUnit>()
    var title = ""


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val giftSuccessView = inflater.inflate(R.layout.dialog_get_gift_suc, container, false) as LinearLayout
        val giftContainer = giftSuccessView.findViewById<LinearLayout>(R.id.img_containor)

        // With no gifts the whole container is hidden, so it takes no space; otherwise one
        // inflated item per gift is appended in list order.
        if (gifts.isNotEmpty()) {
            for (i in 0 until gifts.size) {
                val view = LayoutInflater.from(context).inflate(R.layout.view_gift_item, giftContainer, false)

                val numView = view.findViewById<TextView>(R.id.num)
                numView.text = gifts[i].giftNum

                val imageView = view.findViewById<ImageView>(R.id.icon)
                imageView.display(gifts[i].giftIcon)

                val giftNameView = view.findViewById<TextView>(R.id.name)
                giftNameView.text = gifts[i].giftName

                giftContainer.addView(view, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            }
            giftContainer.visibility = View.VISIBLE
        } else {
            giftContainer.visibility = View.GONE
        }

        return giftSuccessView
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Fixes the window width at 285dp converted to pixels, and lets the height follow the
        // content.
        dialog.window?.let { it.setLayout(DisplayUtils.dp2pxI(it.context, 285f), ViewGroup.LayoutParams.WRAP_CONTENT) }
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val sureBtn = view.findViewById<TextView>(R.id.btn_sure)
        sureBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The state-loss variant lets the button close the dialog even after the host has
                // saved its state.
                dismissAllowingStateLoss()
            }
        })
        sureBtn.paint.isFakeBoldText = true
        val titleView = view.findViewById<TextView>(R.id.tv_title)
        titleView.text = title

    }

    private fun showInManager(manager: FragmentManager) {
        // The title string is also passed as the fragment tag.
        super.show(manager, title)
    }
}
