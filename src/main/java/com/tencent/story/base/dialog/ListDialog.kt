/*
 * Shows a RecyclerView list in a styled dialog with a close button. The width is fixed at 300 dp
 * rather than the screen ratio. If an adapter is initialized, it is attached and refreshed each
 * time the view is created. View lookups are cached in this class's own map until onDestroyView.
 */
package com.tencent.story.base.dialog

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import com.tencent.bible.utils.DisplayUtils
import com.tencent.story.R

class ListDialog : BaseStyleDialog() {

    companion object

    private lateinit var contentView: RecyclerView
    private lateinit var closeButton: TextView
    private lateinit var adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>
    private var listViewCache: HashMap<Int, View?>? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        contentView = view.findViewById(R.id.content_view)
        // The isInitialized check avoids the exception a lateinit read throws when no adapter was
        // assigned; in that case the list stays empty.
        if (this::adapter.isInitialized) {
            contentView.adapter = adapter
            adapter.notifyDataSetChanged()
        }
        closeButton = view.findViewById(R.id.close_btn)
        // Close goes through dismiss(), not the state-loss variant.
        closeButton.setOnClickListener { this.dismiss() }

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val dialog = this.dialog!!
        dialog.window?.let {
            // This runs after the base class sets the ratio-based width, so the 300 dp width
            // replaces it, converted to pixels by DisplayUtils.dpToPx; height still wraps content.
            it.setLayout(DisplayUtils.dpToPx(it.context, 300f), WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun getViewById(id: Int): View? {
        if (listViewCache == null) {
            listViewCache = HashMap()
        }
        return listViewCache!![id] ?: view?.run {
            findViewById<View>(id)?.also {
                listViewCache!![id] = it
            }
        }
    }

    override fun clearViewCache() {
        listViewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
