/*
 * Shows a dialog that lists medal gifts, with one inflated row per GiftData showing its icon, name
 * and description. The companion's show creates the dialog and stores the gift list before showing
 * it. onCreateView then builds the rows from that list, so gifts must be set before the view is
 * created. onActivityCreated gives the window a fixed width and makes it cancelable, and
 * onViewCreated wires the confirm button to dismiss the dialog.
 */
package com.tencent.story.medal

import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.common.util.DensityUtil
import com.tencent.story.R
import com.tencent.story.base.dialog.BaseStyleDialog
import com.tencent.story.image.AnimatedImageView
import com.tencent.story.image.loadImage
import com.tencent.story.image2.display

class GetMedalDialog : BaseStyleDialog() {


    data class GiftData(val icon: String, val name: String, val desc: String)

    /**
     * Read only in onCreateView, so later changes are not shown.
     */
    var gifts = ArrayList<GiftData>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_get_medal_suc, container, false) as LinearLayout

        val giftContainer = view.findViewById<LinearLayout>(R.id.img_containor)

        /**
         * With no gifts, the container is hidden and only the rest of the layout shows.
         */
        if (gifts?.isNotEmpty() == true) {
            gifts?.forEach {
                val itemView = LayoutInflater.from(context).inflate(R.layout.view_medal_gift_item, giftContainer, false)
                // URLs containing "webp" load into the animated view and hide the static one. Any
                // other URL loads into the static ImageView. Exactly one of the two stays visible
                // in each row.
                if (it.icon?.contains("webp") == true) {
                    itemView.findViewById<AnimatedImageView>(R.id.ani_icon).apply {
                        this.loadImage(it.icon)
                        this.visibility = View.VISIBLE
                    }
                    itemView.findViewById<ImageView>(R.id.icon).apply {
                        this.visibility = View.GONE
                    }

                } else {
                    itemView.findViewById<ImageView>(R.id.icon).apply {

                        this.display(it.icon)
                        this.visibility = View.VISIBLE
                    }
                    itemView.findViewById<AnimatedImageView>(R.id.ani_icon).apply {

                        this.visibility = View.GONE
                    }
                }
                itemView.findViewById<TextView>(R.id.name).apply {
                    this.text = it.name
                }
                itemView.findViewById<TextView>(R.id.desc).apply {
                    this.text = it.desc
                }
                // Rows are appended in list order at their wrapped size.
                giftContainer.addView(itemView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))

            }
            giftContainer.visibility = View.VISIBLE
        } else {
            giftContainer.visibility = View.GONE
        }
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        this.dialog.window?.also {
            // 285 dp is converted to pixels for the device density, and the height follows the
            // content.
            val width = DensityUtil.dp2px(it.context, 285f)
            it.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        dialog.apply {
            setCanceledOnTouchOutside(true)
            setCancelable(true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.apply {
            view.findViewById<TextView>(R.id.btn_sure).also {
                it.setOnClickListener {
                    // Allowing state loss avoids an exception if the click comes after the state
                    // was saved.
                    dismissAllowingStateLoss()
                }
                it.paint.isFakeBoldText = true
            }
            view.findViewById<TextView>(R.id.tv_title).apply {
                this.paint.isFakeBoldText = true
            }

        }

    }

    private fun showInternal(fm: FragmentManager?) {
        super.show(fm, "GetMedalDialog")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    companion object GetMedalDialogLauncher  {
        /**
         * A null list becomes empty, so the gift container is hidden.
         */
        fun show(fm: FragmentManager, gift: ArrayList<GiftData>? ) {
            val dialog = GetMedalDialog()
            dialog.gifts = gift ?: ArrayList()
            dialog.showInternal(fm)
        }

    }
}
