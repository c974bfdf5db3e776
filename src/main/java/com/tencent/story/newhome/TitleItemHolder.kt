/*
 * A base holder that wraps a subclass's content in a shared titled frame. initViews inflates the
 * title layout through the parent's addLayout, and the override of addLayout puts every later
 * layout inside container. bindData sets only the title and ignores null data.
 */
package com.tencent.story.newhome

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.tencent.base.adapter.BaseAdapter2
import com.tencent.story.R

abstract class TitleItemHolder : BaseAdapter2.BaseViewHolder<HomeItem>() {

    lateinit var container: ViewGroup
    lateinit var titleView: TextView

    override fun initViews() {
        super.initViews()
        // The base layout is inflated by the parent; later layouts go into the container
        super.addLayout(R.layout.rv_item_base_title)
        // This must be set before any subclass calls addLayout, since the override inflates into
        // this lateinit container.
        container = findViewById(R.id.container) as ViewGroup
        titleView = findViewById(R.id.tv_title) as TextView
    }

    override fun addLayout(layoutId: Int) {
        LayoutInflater.from(context).inflate(layoutId, container, true)
    }

    override fun bindData(pos: Int, data: HomeItem?) {
        data?.also {
            titleView.text = data.title
        }
    }
}
