/*
 * Shows a book's introduction, its tag line and a horizontal list of role cards, and plays one
 * role's voice clip at a time. bind copies text from a BookInfo into the layout's views and hands
 * the role list and background color to RoleAdapter, which lays out a header item followed by one
 * card per role. Tapping a card parses the JSON in its tag and passes it to Jumper. Tapping a
 * card's sound icon goes back into the adapter's single MediaPlayer through playRole, and
 * releaseAudio releases that player.
 */
package com.tencent.story.detail

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.RecyclerView.ViewHolder
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.tencent.gamehelper.entity.HomePageFunction
import com.tencent.gamehelper.jump.Jumper
import com.tencent.gamehelper.manager.AccountMgr
import com.tencent.story.R
import com.tencent.story.bookinfo.BookInfo
import com.tencent.story.bookinfo.BookInfo.BookRoleInfo
import com.tencent.story.image2.display
import com.tencent.story.stats.EventReporter
import com.tencent.story.utils.parseColorOrDefault
import com.tencent.story.utils.parseColorWithSuffix

import org.json.JSONObject

class BookDescView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(
    context,
    attrs,
    defStyleAttr
) {

    /**
     * Owns the MediaPlayer that releaseAudio releases, so the player lives as long as this view's
     * adapter.
     */
    private val adapter = RoleAdapter(context)

    init {
        orientation = VERTICAL
        // attachToRoot is true, so the layout's children become children of this LinearLayout
        // before the findViewById lookups below.
        LayoutInflater.from(context).inflate(R.layout.view_book_detail_desc, this, true)

        findViewById<RecyclerView>(R.id.role_info_recycler).also {
            it.layoutManager = LinearLayoutManager(context,
                RecyclerView.HORIZONTAL, false)
            it.adapter = adapter
            it.isFocusableInTouchMode = false
            it.isNestedScrollingEnabled = false
            it.requestFocus()
        }
    }

    fun releaseAudio(){
        adapter.releasePlayer()
    }

    fun bind(bookInfo: BookInfo?) {
        // A null book leaves every view as it was.
        if (bookInfo == null) return

        findViewById<TextView>(R.id.book_detail_desc).also {
            it.text = bookInfo.intro
        }

        var tagText = ""
        bookInfo.tags?.let { list ->
            list.forEach {
                // Each tag is wrapped as two spaces, the tag, two spaces and a slash; for tags A
                // and B this builds "  A  /  B  /".
                tagText = tagText + "  " + it + "  " + "/"
            }
        }

        // With no tags the string stays empty and tag_text keeps whatever it showed before.
        // Otherwise the first two spaces and the last slash are cut, so "  A  /  B  /" becomes "A
        // /  B  ".
        if (tagText.length > 2) {
            findViewById<TextView>(R.id.tag_text).also {
                val paint = it.getPaint()
                paint.isFakeBoldText = true // 设置加粗效果

                it.text = tagText.substring(2).substringBeforeLast("/")
            }
        }

        // A null role list becomes an empty one, which makes getItemCount return 0 and hides the
        // header as well.
        adapter.roleInfoList = bookInfo.roleInfoList ?: ArrayList<BookRoleInfo>()
        adapter.bgColor = bookInfo.bgColor
        adapter.notifyDataSetChanged()
    }

    /**
     * Item 0 is a header and item p for p of 1 or more shows roleInfoList[p - 1]. One MediaPlayer
     * is shared by every card, and playingPosition tracks the list index whose clip was last
     * started.
     */
    class RoleAdapter(val context: Context) : RecyclerView.Adapter<ViewHolder>() {
        /**
         * List index, not adapter position, of the clip being played, or -1 when none; playRole
         * ignores taps on this index.
         */
        private var playingPosition = -1
        private var canPlay = true
        private val mediaPlayer = MediaPlayer()

        var roleInfoList = ArrayList<BookRoleInfo>()
        /**
         * Color string passed to parseColorWithSuffix when a role card is created; bind replaces
         * it with the book's value.
         */
        var bgColor = "#19ffa790"
        /**
         * Shared by all role cards, each of which stores its jumpStr in its tag. A null or
         * malformed string makes JSONObject throw, which is caught and printed, so the tap does
         * nothing.
         */
        private var onItemClick: ((view: View) -> Unit)? = { view ->
            val jumpStr = view.tag as String?
            try {
                val jsonObject = JSONObject(jumpStr)

                Jumper.jumpWithGame(
                    context, AccountMgr.getInstance().currentGameInfo,
                    HomePageFunction(jsonObject)
                )

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view: View
            return when (viewType) {
                ItemType.ITEM_TYPE_HEADER -> {
                    view = LayoutInflater.from(context)
                        .inflate(R.layout.view_bookdetail_card_headview, parent, false)
                    HeaderViewHolder(view)
                }
                else -> {
                    view = LayoutInflater.from(context)
                        .inflate(R.layout.view_book_detail_role_info_item, parent, false)

                    val sufflx = "19"
                    // If parsing gives 0, the card falls back to the default color string.
                    val bgColor = parseColorWithSuffix(sufflx, bgColor).let {
                        if (it == 0) parseColorOrDefault("#19ffa790") else it
                    }

                    (view.background as GradientDrawable).also {
                        it.setColor(bgColor)
                    }
                    RoleViewHolder(view)
                }
            }

        }

        override fun getItemCount(): Int {
            // One extra item for the header: 3 roles give 4 items, and no roles give 0, so the
            // header never appears alone.
            return if (roleInfoList.size > 0) roleInfoList.size + 1 else 0
        }

        override fun getItemViewType(position: Int): Int {
            when (position) {
                0 -> {
                    return ItemType.ITEM_TYPE_HEADER
                }
                else -> {
                    return ItemType.ITEM_TYPE_ROLE
                }
            }
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // Position 0 is the header and gets no binding; positions 1 to size map to list index
            // position - 1.
            if (position in 1..roleInfoList.size) {
                roleInfoList.get(position - 1)?.let { info ->
                    (holder as RoleViewHolder).let {
                        holder.itemView.also { view ->
                            view.setTag(info.jumpStr)
                            view.setOnClickListener(onItemClick)

                        }

                        holder.roleName.also {
                            it.text = info.roleName
                            val paint = it.getPaint()
                            paint.isFakeBoldText = true // 设置加粗效果
                        }
                        holder.praseNum.text = info.roleLikeNum
                        holder.roleRank.text = info.roleRank
                        holder.roleTitle.text = info.title

                        holder.roleIcon.display(info.roleIcon)
                        // A null isLiked counts as not liked.
                        holder.praseIcon.isEnabled = info.isLiked ?: false

                        // The sound icon shows only for roles with a voice URL. Its tag stores the
                        // adapter position, which playRole turns back into a list index, and each
                        // rebind after recycling rewrites it.
                        if(!info.roleVoiceUrl.isNullOrEmpty()){
                            (holder as RoleViewHolder).roleSound.visibility = View.VISIBLE
                            (holder as RoleViewHolder).roleSound.tag = position
                            (holder as RoleViewHolder).roleSound.setOnClickListener(
                                RoleClickListener(info, this, holder, position)
                            )
                        }else{
                            (holder as RoleViewHolder).roleSound.visibility = View.GONE
                        }
                        holder.roleDesc.text = info.roleDesc
                    }
                }
            }
        }

        /**
         * Plays the clip for the position stored in the clicked view's tag, then sends a report.
         */
        class RoleClickListener(val info: BookRoleInfo, val adapter: RoleAdapter,
                                val holder : ViewHolder, val position: Int): View.OnClickListener{
            override fun onClick(v: View?) {
                val pos = v?.tag as Int
                adapter.playRole(pos)

                EventReporter.reportIds(50046L, 2000L)
            }
        }

        private fun playRole(pos : Int){
            // Tag values are adapter positions, so subtracting 1 gives the list index: tag 2 plays
            // roleInfoList[1].
            val _pos = pos - 1

            try{
                // A tap on the clip already playing, or a negative index, returns without touching
                // the player. A new index first resets the player so it can accept a new data
                // source.
                if(playingPosition != _pos && _pos >= 0){
                    playingPosition = _pos
                    mediaPlayer.reset()
                }else{
                    return
                }

                val info = roleInfoList.get(_pos)
                info?.also {
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC)
                    mediaPlayer.setDataSource(context, Uri.parse(it.roleVoiceUrl))
                    // Preparation runs in the background, and the prepared listener starts
                    // playback.
                    mediaPlayer.prepareAsync()
                    mediaPlayer.setOnPreparedListener({
                        mediaPlayer.start()
                    })
                    // Clearing playingPosition on completion lets the same role be played again.
                    mediaPlayer.setOnCompletionListener {
                        playingPosition = -1
                        canPlay = true
                    }
                }

            }catch (e: java.lang.Exception){
                // On any exception, such as an index out of range, a bad URL or a player state
                // error, playingPosition is cleared so a later tap on the same role tries again.
                playingPosition = -1
                e.printStackTrace()
            }

        }

        fun releasePlayer(){
            mediaPlayer?.release()
        }


        class HeaderViewHolder(view: View) : ViewHolder(view)
        class RoleViewHolder(view: View) : ViewHolder(view) {
            val roleIcon: ImageView = view.findViewById(R.id.role_icon)
            val roleName: TextView = view.findViewById(R.id.role_name)
            val roleRank: TextView = view.findViewById(R.id.role_rank)
            val roleTitle: TextView = view.findViewById(R.id.role_title)
            val praseNum: TextView = view.findViewById(R.id.prase_num)
            val praseIcon: ImageView = view.findViewById(R.id.prase_icon)
            val roleDesc: TextView = view.findViewById(R.id.role_desc)
            val roleSound: ImageView = view.findViewById(R.id.role_sound)
        }

        /**
         * View types: 1 for the header at position 0 and 0 for every role card.
         */
        class ItemType {
            companion object {
                const val ITEM_TYPE_HEADER = 1
                const val ITEM_TYPE_ROLE = 0
            }
        }
    }
}
