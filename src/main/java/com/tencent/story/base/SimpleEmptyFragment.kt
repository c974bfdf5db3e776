/*
 * Provides a placeholder fragment whose view is built in code. It is a scroll view holding a frame
 * layout with one centred text, taken from the "text" argument that newInstance sets.
 */
package com.tencent.story.base

import android.os.Bundle
import android.support.v4.widget.NestedScrollView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

open class SimpleEmptyFragment : BaseFragment() {
    companion object {

        fun newInstance(text: String): SimpleEmptyFragment {
            val fragment = SimpleEmptyFragment()
            val bundle = Bundle()
            bundle.putString("text", text)
            fragment.arguments = bundle
            return fragment
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Needs an attached activity: the !! throws if onCreateView runs without one.
        val view = activity!!.let {
            val rootView = NestedScrollView(it).apply {
                val frameLayout = FrameLayout(it).apply {

                }
                val textView = TextView(it)
                textView.layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    // Centres the text inside the frame layout's bounds.
                    this.gravity = Gravity.CENTER
                }
                // With no arguments or no text entry, a fixed placeholder message is shown
                // instead.
                val text = arguments?.getString("text") ?: "这是一个占位Fragment"
                textView.text = text
                frameLayout.addView(textView)
                addView(frameLayout)
            }
            rootView
        }
        return view
    }
}
