/*
 * Shows ListBookInfo rows in a list built on BaseAdapter2, which creates BookViewHolder instances
 * because the init block registers that class. Each holder inflates its layout and looks up its
 * views once in initViews. It also takes a snapshot of the account login type there. bindItem
 * casts the row data and fills the views. onItemClick opens BookDetailActivity for the clicked
 * book. The login type is read only when a holder is initialised, so holders created before the
 * account changes keep showing the earlier friend icon.
 */
package com.tencent.story.bookrepository

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.iarcuschin.simpleratingbar.SimpleRatingBar
import com.tencent.base.adapter.BaseAdapter2
import com.tencent.gamehelper.manager.AccountMgr
import com.tencent.story.R
import com.tencent.story.bookinfo.ListBookInfo
import com.tencent.story.detail.BookDetailActivity
import com.tencent.story.image2.display

class BookListAdapter(context: Context, list: List<ListBookInfo>) : BaseAdapter2<ListBookInfo>(context, list) {


    /**
     * Receives row data as Any and casts it to ListBookInfo before binding or handling a click.
     */
    class BookViewHolder : BaseAdapter2.BaseViewHolder<Any>() {

        private lateinit var tvTagOrder: TextView
        private lateinit var ivTag1: TextView
        private lateinit var ivTag2: TextView
        private lateinit var ivTag3: TextView
        private lateinit var ivCover: ImageView
        private lateinit var tvBookName: TextView
        private lateinit var ratingBar: SimpleRatingBar
        private lateinit var tvRating: TextView
        private lateinit var tvAuthor: TextView
        private lateinit var tvTags: TextView
        private lateinit var tvReadCount: TextView

        private lateinit var llFriendsContainer: ViewGroup
        private lateinit var ivFriends: ImageView
        private lateinit var tvFriends: TextView

        /**
         * Holds 1 when the account's loginType is 1 and 0 for any other value; bindBookInfo uses
         * it to pick the friend icon drawable.
         */
        private var loginType = 0


        override fun bindItem(position: Int, data: Any?) {
            bindBookInfo(position, data as ListBookInfo?)
        }

        override fun onItemClick(position: Int, data: Any?) {
            openBookDetail(position, data as ListBookInfo?)
        }

        override fun initViews() {
            super.initViews()
            setContentView(R.layout.list_item_book_rep_list_item)
            tvTagOrder = findViewById(R.id.iv_order)
            ivTag1 = findViewById(R.id.iv_tag1)
            ivTag2 = findViewById(R.id.iv_tag2)
            ivTag3 = findViewById(R.id.iv_tag3)
            ivCover = findViewById(R.id.iv_cover)
            tvBookName = findViewById(R.id.tv_book_name)

            // Fake bold draws the name thicker through the paint, so the layout does not need a
            // bold typeface.
            tvBookName.paint.isFakeBoldText = true
            tvTags = findViewById(R.id.tv_tags)
            tvReadCount = findViewById(R.id.tv_read_count)
            tvAuthor = findViewById(R.id.tv_author)
            ratingBar = findViewById(R.id.ratingBar)
            tvRating = findViewById(R.id.tv_rating)
            llFriendsContainer = findViewById(R.id.ll_friends_container)
            ivFriends = findViewById(R.id.iv_friends)
            tvFriends = findViewById(R.id.tv_friends)

            // Read only once per holder, so rebinding a recycled holder reuses this value.
            loginType = if (AccountMgr.getInstance().platformAccountInfo.loginType == 1) 1 else 0
        }

        /**
         * The base click handling runs before the detail screen starts. A null book or a missing
         * bookId opens the detail screen with id 0.
         */
        protected fun openBookDetail(position: Int, bookInfo: ListBookInfo?) {
            super.onItemClick(position, bookInfo)
            BookDetailActivity.start(context, bookInfo?.bookId ?: 0, 0, false)
        }


        /**
         * When data is null, nothing is bound.
         */
        protected fun bindBookInfo(position: Int, data: ListBookInfo?) {
            data?.let {
                ivCover.display(it.bookCover)
                tvBookName.text = it.bookName

                // The discount text and background are set even when the tag ends up hidden. The
                // tag shows only for a non-empty name that has not expired.
                ivTag1.text = it.discountName
                setTagBackground(ivTag1, it.discountType)
                ivTag1.visibility = if (it.discountName.isNullOrEmpty() || it.discountIsExpired) View.GONE else View.VISIBLE
                // The third tag is always hidden in this list.
                ivTag3.visibility = View.GONE
                // A reserved book shows the order tag instead of tag2. Otherwise tag2 appears only
                // when bookFinishStatus is 1.
                if (it.isReserve) {
                    tvTagOrder.visibility = View.VISIBLE
                    ivTag2.visibility = View.GONE
                } else {
                    tvTagOrder.visibility = View.GONE
                    ivTag2.visibility = if (it.bookFinishStatus == 1) View.VISIBLE else View.GONE
                }
                // With stars enabled, the bar shows avgStarNum and the text appends a suffix to
                // avgRatingScore, so 4.5 becomes "4.5分". Without stars, the bar is hidden and
                // ratingDesc is shown instead.
                if (it.isShowStar) {
                    ratingBar.visibility = View.VISIBLE
                    ratingBar.rating = it.avgStarNum
                    tvRating.text = "${it.avgRatingScore}分"
                } else {
                    ratingBar.visibility = View.GONE
                    tvRating.text = it.ratingDesc
                }

                tvAuthor.text = it.author
                tvTags.text = it.tags
                tvReadCount.text = it.readNums

                // The friends row is hidden when friendsDesc is null or empty; its text is still
                // assigned either way.
                llFriendsContainer.visibility = if (it.friendsDesc.isNullOrEmpty()) View.GONE else View.VISIBLE
                tvFriends.text = it.friendsDesc
                if (loginType == 0) {
                    ivFriends.setImageResource(R.drawable.ic_wx_friend)
                } else {
                    ivFriends.setImageResource(R.drawable.ic_qq_friend)
                }
            }
        }

        /**
         * 根据 discountType 设置 label 背景
         */
        private fun setTagBackground(tvTag1: TextView, discountType: Int) {
            // Types 1, 2 and 4 share label_bg_yh and type 3 uses label_bg_free. Any other value
            // leaves the background unchanged, either from the layout or from an earlier bind.
            when (discountType) {
                1 ->
                    tvTag1.setBackgroundResource(R.drawable.label_bg_yh)
                2 ->
                    tvTag1.setBackgroundResource(R.drawable.label_bg_yh)
                3 ->
                    tvTag1.setBackgroundResource(R.drawable.label_bg_free)
                4 ->
                    tvTag1.setBackgroundResource(R.drawable.label_bg_yh)
            }
        }

    }

    /**
     * Tells BaseAdapter2 which holder class to instantiate for each row.
     */
    init {
        setViewHolderClass(BookViewHolder::class.java)
    }

}
