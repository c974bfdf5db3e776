/*
 * Shows a share panel with two horizontal rows of share options, and each tap calls doShare with
 * the tapped item's type code. onViewCreated wires the drag fade, closing on a tap on root and the
 * first row's visibility, then gives both rows a layout manager and an adapter. ShareTypeAdapter
 * draws each item as a text view with its icon and forwards clicks to the item's callback.
 */
package com.tencent.story.share

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tencent.base.adapter.BaseAdapter2
import com.tencent.story.R

class ShareStyle2Fragment : BaseShareFragment() {

    companion object {
        fun newInstance(params: ShareParams): ShareStyle2Fragment {
            return ShareStyle2Fragment().apply { shareParams = params }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_common_share2
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The drag handler below maps progress linearly to background alpha: progress 30 of max
        // 100 gives 0.7, and progress equal to max gives 0.
        super.onViewCreated(view, savedInstanceState)

        // Fade the background out as the panel is dragged away
        dragDismissView?.onDragProgress = { progress: Int, max: Int ->
            val alpha = 1f - progress.toFloat() / max
            bgView?.alpha = alpha
        }

        // A click that reaches root itself closes the panel; the item views set their own
        // listeners in ShareTypeAdapter.
        root.setOnClickListener {
            dismiss()
        }
        // When isDismissEnabled is true, the first row (types 8 and 6) and its divider are hidden
        // and only the outer row remains; otherwise both rows show.
        if (isDismissEnabled) {
            requireView().findViewById<RecyclerView>(R.id.rv_share_items1).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.iv_divider).visibility = View.GONE
        } else {
            requireView().findViewById<RecyclerView>(R.id.rv_share_items1).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.iv_divider).visibility = View.VISIBLE
        }
        requireView().findViewById<RecyclerView>(R.id.rv_share_items1).let {
            it.layoutManager = LinearLayoutManager(it.context, RecyclerView.HORIZONTAL, false)
        }
        requireView().findViewById<RecyclerView>(R.id.rv_share_items2).let {
            it.layoutManager = LinearLayoutManager(it.context, RecyclerView.HORIZONTAL, false)
        }

        requireView().findViewById<RecyclerView>(R.id.rv_share_items1)
                .bindShareList(configInnerShareItems())
        requireView().findViewById<RecyclerView>(R.id.rv_share_items2)
                .bindShareList(configOuterShareItems())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Each row builds its own BaseAdapter2 over the given list, using the fragment's context and
     * one ShareTypeAdapter as its item binder.
     */
    private fun RecyclerView.bindShareList(items: List<ShareItem>) {
        val adapter = BaseAdapter2(this@ShareStyle2Fragment.context, items).apply {
            setItemBinder(ShareTypeAdapter())
        }
        setAdapter(adapter)
    }

    private fun configInnerShareItems(): List<ShareItem> {
        val list: MutableList<ShareItem> = ArrayList()
        list.add(ShareItem().apply {
            setType(8)
            setIconRes(R.drawable.ic_share_word)
            setTitle("\u4e16\u754c")
            // Inside apply, getType() resolves to this ShareItem and is read at click time, so the
            // callback sends whatever type the item holds at that moment.
            setOnClick { doShare(getType()) }
        })
        list.add(ShareItem().apply {
            setType(6)
            setIconRes(R.drawable.ic_share_friend)
            setTitle("\u793e\u533a\u597d\u53cb")
            setOnClick { doShare(getType()) }
        })
        return list
    }

    private fun configOuterShareItems(): List<ShareItem> {
        val list: MutableList<ShareItem> = ArrayList()
        list.add(ShareItem().apply {
            setType(1)
            setIconRes(R.drawable.ic_share_wx)
            setTitle("\u5fae\u4fe1\u597d\u53cb")
            setOnClick { doShare(getType()) }
        })
        list.add(ShareItem().apply {
            setType(2)
            setIconRes(R.drawable.ic_share_wx_moment)
            setTitle("\u5fae\u4fe1\u670b\u53cb\u5708")
            setOnClick { doShare(getType()) }
        })
        list.add(ShareItem().apply {
            setType(3)
            setIconRes(R.drawable.ic_share_qq)
            setTitle("QQ\u597d\u53cb")
            setOnClick { doShare(getType()) }
        })
        list.add(ShareItem().apply {
            setType(4)
            setIconRes(R.drawable.ic_share_qq_zone)
            setTitle("QQ\u7a7a\u95f4")
            setOnClick { doShare(getType()) }
        })
        return list
    }

    class ShareTypeAdapter : BaseAdapter2.ItemBinder<ShareItem>() {

        override fun inflateItemLayout(holder: BaseAdapter2.BaseViewHolder<ShareItem>?) {
            holder?.setLayout(R.layout.list_item_common_share_type_item)
        }

        /**
         * Holder and item may both be null; with no TextView under R.id.text nothing is bound, and
         * with a null item only the text color is set.
         */
        override fun bindItem(holder: BaseAdapter2.BaseViewHolder<ShareItem>?, item: ShareItem?) {
            (holder?.getView(R.id.text) as TextView?)?.let {
                it.context.let { context ->
                    it.setTextColor(context.resources.getColor(R.color.BC2A80))
                }
                item?.let { shareItem ->
                    it.setCompoundDrawablesWithIntrinsicBounds(0, shareItem.getIconRes(), 0, 0)
                    it.text = shareItem.getTitle()
                    // The callback is looked up at tap time, so an item whose onClick is null
                    // ignores taps.
                    it.setOnClickListener { itemView ->
                        shareItem.getOnClick()?.invoke(itemView)
                    }
                }
            }
        }

    }
}
