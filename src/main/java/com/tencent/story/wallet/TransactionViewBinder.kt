/*
 * Fills one transaction row, putting the reason, the signed diamond change, the occasion and the
 * timestamp into the holder's four text views, with the change colored by its sign.
 */
package com.tencent.story.wallet

import com.tencent.base.adapter.BaseAdapter2.BaseViewHolder
import com.tencent.base.adapter.BaseAdapter2.ItemBinder
import com.tencent.gamehelper.R

class TransactionViewBinder(private val adapter: TransactionAdapter<DiamondTransactionListFragment.DiamondTransaction>) : ItemBinder<DiamondTransactionListFragment.DiamondTransaction>() {
    override fun bindViewHolder(holder: BaseViewHolder<DiamondTransactionListFragment.DiamondTransaction>?, item: DiamondTransactionListFragment.DiamondTransaction?) {
        // The holder must be the adapter's TransactionViewHolder; any other holder type throws
        // ClassCastException.
        holder as TransactionAdapter.TransactionViewHolder<DiamondTransactionListFragment.DiamondTransaction>
        // A null item leaves the views untouched, so a recycled holder keeps its previous text.
        item?.run {
            holder.text1.text = reason
            // Only a strictly positive change uses BC9A80; zero and negative changes use BC2A80.
            if (changeDiamond > 0) {
                holder.text2.setTextColor(adapter.context.resources.getColor(R.color.BC9A80))
            } else {
                holder.text2.setTextColor(adapter.context.resources.getColor(R.color.BC2A80))
            }
            holder.text2.text = "$changeDiamond"
            holder.text3.text = occasion
            holder.text4.text = timeStamp
        }
    }
}
