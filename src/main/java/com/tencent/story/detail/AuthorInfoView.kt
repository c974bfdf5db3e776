/*
 * Shows a book's authors as a horizontal list in this LinearLayout. The list starts with a header
 * card, followed by one card per author. setAuthorInfo copies the book id and author list into the
 * single AuthorAdapter and refreshes it. Each card shows the author's name, praise count, work,
 * quoted description and icon. Clicking a card opens the author's page only when its jump data
 * holds a positive userId. The praise button sends a like or unlike request, and only after
 * success does it change the shared AuthorInfo object and redraw.
 */
package com.tencent.story.detail

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.common.util.JsonUtil
import com.tencent.gamehelper.entity.HomePageFunction
import com.tencent.gamehelper.jump.Jumper
import com.tencent.gamehelper.manager.AccountMgr
import com.tencent.gamehelper.view.TGTToast
import com.tencent.gamehelper.R
import com.tencent.story.bookinfo.BookInfo
import com.tencent.story.image2.display
import com.tencent.story.net.BaseRequester
import com.tencent.story.net.buildParams
import com.tencent.story.net.ParamsBuilder
import com.tencent.story.utils.unwrapActivity
import org.json.JSONObject

class AuthorInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Created once with the view; setAuthorInfo mutates this instance rather than replacing it.
     */
    private val adapter: AuthorAdapter = AuthorAdapter(context)

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_book_detail_author_info, this, true)
        // The safe call skips all setup if the inflated layout has no view with this id.
        findViewById<RecyclerView>(R.id.author_info_recycler)?.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = this@AuthorInfoView.adapter
            isFocusableInTouchMode = false
            // With nested scrolling off, the horizontal list stays out of a parent's nested scroll
            // handling.
            isNestedScrollingEnabled = false
            requestFocus()
        }
    }

    /**
     * A null info is ignored, so the previous authors stay shown. A null author list becomes
     * empty, which hides the header as well.
     */
    fun setAuthorInfo(info: BookInfo?) {
        info?.apply {
            adapter.bookId = bookId
            adapter.authorInfoList = authorInfoList ?: ArrayList()
            adapter.notifyDataSetChanged()
        }
    }

    class AuthorAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var bookId: Long = 0
        var authorInfoList : ArrayList<BookInfo.AuthorInfo> = ArrayList()
        override fun onCreateViewHolder(p0: ViewGroup, p1: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(context)
            // p1 is the view type from getItemViewType: 1 builds the header, and every other value
            // builds an author card.
            return when (p1) {
                1 -> HeaderViewHolder(inflater.inflate(R.layout.view_bookdetail_card_headview, p0, false))
                else -> AuthorViewHolder(inflater.inflate(R.layout.view_book_detail_author_item_info, p0, false))
            }
        }

        override fun getItemCount(): Int {
            // Adds one slot for the header, so 3 authors give 4 items. An empty list gives 0, so
            // no lone header is shown.
            return if (authorInfoList.size > 0) {
                authorInfoList.size + 1
            } else {
                0
            }
        }

        override fun getItemViewType(position: Int): Int {
            // Only position 0 is the header; all later positions are author cards.
            return when(position){
                0 -> 1
                else -> 0
            }
        }

        override fun onBindViewHolder(p0: RecyclerView.ViewHolder, p1: Int) {
            // Skips the header at position 0. Positions 1..size map to list index p1 - 1, so with
            // 3 authors position 3 reads index 2.
            if(1 <= p1 && authorInfoList.size >= p1) {
                val internalPosition = p1 - 1
                authorInfoList[internalPosition]?.run {

                        // The cast holds because any position of 1 or more has view type 0, which
                        // is built as an AuthorViewHolder.
                        val authorHolder = p0 as AuthorViewHolder
                        authorHolder.authorName.text = authorInfoList[internalPosition]?.authorName
                        authorHolder.authorName.paint.isFakeBoldText = true
                        // A missing praise count is shown as 0.
                        authorHolder.praiseNum.text = formatPraiseCount(authorInfoList[internalPosition]?.praiseCount ?: 0)
                        authorHolder.authorWork.text = authorInfoList[internalPosition]?.authorWork
                        // Wrapping in quote marks makes the string at least two characters long
                        // even when the description is null. The spans on the first and last
                        // character therefore always land on the quotes.
                        val authorDesc = "“" + (authorInfoList[internalPosition]?.authorDesc ?: "") + "”"
                        val styledAuthorDesc = SpannableString(authorDesc)
                        // 设置首字样式
                        styledAuthorDesc.setSpan(ForegroundColorSpan(context.resources.getColor(R.color.BC9)), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                        // 设置结尾字样式
                        styledAuthorDesc.setSpan(ForegroundColorSpan(context.resources.getColor(R.color.BC9)), authorDesc.length - 1, authorDesc.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                        authorHolder.authorDesc.text = styledAuthorDesc
                        display(authorHolder.authorIcon, authorInfoList[internalPosition]?.authorIcon)
                        // A missing jumpInfo is stored as an empty string. The click handler's
                        // JSONObject constructor then throws, and the catch shows the toast.
                        authorHolder.itemView.tag = authorInfoList[internalPosition]?.jumpInfo ?: ""
                        authorHolder.itemView.setOnClickListener {
                            try {
                                // Reads the tag at click time, so a rebind with another author
                                // changes what this listener opens.
                                val jumpInfoJSON = JSONObject(it.tag as String)
                                val accountManager = AccountMgr.getInstance()
                                val gameInfo = accountManager.currentGameInfo
                                val homePageFunction = HomePageFunction(jumpInfoJSON)
                                // The "param" field is itself parsed as JSON. Only a userId above
                                // zero leads to a jump; otherwise the user sees the "not joined
                                // yet" toast.
                                val uid = JsonUtil.getLong(JSONObject(jumpInfoJSON.optString("param")), "userId")
                                if (uid > 0) {
                                    Jumper.jumpWithGame(context, gameInfo, homePageFunction)
                                } else {
                                    TGTToast.showToast("大大还没有入驻呢 (⊙ˍ⊙)")
                                }
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                                TGTToast.showToast("大大还没有入驻呢 (⊙ˍ⊙)")
                            }
                        }
                        authorHolder.praiseIcon.isSelected = authorInfoList[internalPosition]?.isPraised ?: false
                        // The tag holds the list's own AuthorInfo object, so onPraiseClicked
                        // updates the entry that notifyDataSetChanged redraws.
                        authorHolder.praiseContainer.tag = authorInfoList[internalPosition]
                        authorHolder.praiseContainer.setOnClickListener {
                            onPraiseClicked(it.tag as BookInfo.AuthorInfo?)
                        }
                    }
                }
            }

        /**
         * isPraised true sends an unlike request, while false or null sends a like. A null info
         * does nothing.
         */
        private fun onPraiseClicked(info: BookInfo.AuthorInfo?) {
            if (info == null) {
                return
            }
            if (info.isPraised == true) {
                BaseRequester.sendRequest("/book/unlikeCreator",
                        ParamsBuilder.buildParams {
                            // A missing author id is sent as an empty string.
                            put("bkCreatorId", info.authorId ?: "")
                        },
                        {_, _ ,_ ->},
                        {s ->
                            if (!checkActivityGone()) {
                                info.isPraised = false
                                // A null count becomes 0 instead of going negative; 5 becomes 4.
                                info.praiseCount = info.praiseCount?.let { it - 1 } ?: 0
                                notifyDataSetChanged()
                            }
                        },
                        {_, _, _ ->
                            //ignore error code
                            if (!checkActivityGone()) {
                                TGTToast.showToast(R.string.unlike_author_failed)
                            }
                        })

            } else {
                BaseRequester.sendRequest("/book/likeCreator",
                        buildParams {
                            put("bkCreatorId", info.authorId ?: "")
                        },
                        { _, _, _ -> },
                        { s ->
                            if (!checkActivityGone()) {
                                info.isPraised = true
                                // A null count becomes 0, not 1; 5 becomes 6.
                                info.praiseCount = info.praiseCount?.let { it + 1 } ?: 0
                                notifyDataSetChanged()
                            }
                        },
                        { _, _, _ ->
                            //ignore error code
                            if (!checkActivityGone()) {
                                TGTToast.showToast(R.string.like_author_failed)
                            }
                        })
            }
        }

        private fun checkActivityGone() : Boolean {
            // If the context does not unwrap to an activity, the result is false and the update
            // goes ahead.
            val activity = context.unwrapActivity()
            return activity?.let {
                it.isDestroyed || it.isFinishing
            } ?: false
        }

        private fun formatPraiseCount(count: Int): String {
            // Counts above 10000 are shown in units of 万 with two decimals, so 12345 shows
            // "1.23万". Exactly 10000 stays "10000".
            if (count > 10000) {
                return String.format("%.2f万", count.toFloat() / 10000)
            }
            return count.toString()
        }

        /**
         * Has no fields; onBindViewHolder never binds position 0.
         */
        class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view)

        class AuthorViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            /**
             * Each view is looked up once per holder and reused on every rebind.
             */
            val authorIcon: ImageView = view.findViewById(R.id.author_icon)
            val authorName: TextView = view.findViewById(R.id.author_name)
            val authorWork: TextView = view.findViewById(R.id.author_work)
            val praiseNum: TextView = view.findViewById(R.id.praise_num)
            val praiseIcon: ImageView = view.findViewById(R.id.praise_icon)
            val praiseContainer: View = view.findViewById(R.id.praise_icon_containor)
            val authorDesc: TextView = view.findViewById(R.id.author_desc)
        }
    }
}
