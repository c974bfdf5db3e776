package com.tencent.story.bookrepository

import com.tencent.base.adapter.BaseAdapter2
import com.tencent.story.bookinfo.ListBookInfo

/**
 * Click handling of the book repository list: the click is not consumed, so the row itself opens
 * the book's detail page.
 */
object ItemClickHandler : BaseAdapter2.ItemClickListener<ListBookInfo> {
    override fun onItemClick(position: Int, item: ListBookInfo?): Boolean = false
}
