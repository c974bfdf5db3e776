/*
 * Provides a list adapter for account transaction rows. Its holder inflates a four-text-view row
 * layout and caches the four views when the holder is created. The base bind fills nothing, so the
 * open holder class leaves filling the fields to subclasses.
 */
package com.tencent.story.wallet

import android.content.Context
import android.widget.TextView

import com.tencent.base.adapter.BaseAdapter2
import com.tencent.gamehelper.R

/**
 * @描述: 账户流水
 */
class TransactionAdapter<T>(context: Context, data: List<T>): BaseAdapter2<T>(context, data as MutableList<T>) {

    init {
        setHolderClass(TransactionViewHolder::class.java)
    }

    /**
     * The text fields are lateinit and set in onCreateView, so reading them before that throws
     * UninitializedPropertyAccessException.
     */
    open class TransactionViewHolder<T> : BaseViewHolder<T>() {

        internal lateinit var text1: TextView
        internal lateinit var text2: TextView
        internal lateinit var text3: TextView
        internal lateinit var text4: TextView

        override fun onCreateView() {
            super.onCreateView()
            setLayout(R.layout.list_item_transaction_item)
            text1 = findViewById(R.id.text1)
            text2 = findViewById(R.id.text2)
            text3 = findViewById(R.id.text3)
            text4 = findViewById(R.id.text4)
        }

        /**
         * Leaves all four views unchanged; subclasses can override it to fill them.
         */
        override fun bind(position: Int, t: T?) {

        }
    }
}
