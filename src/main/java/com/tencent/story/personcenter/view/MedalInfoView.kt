/*
 * Shows a person's medals in a card. bindPersonInfo either fills a horizontal RecyclerView through
 * MedalAdapter or shows an empty prompt; in the adapter, position 0 is a header and later
 * positions are medals. For the own account it also shows a more icon and a red point. The red
 * point is first set from MedalRedPoint's count and later updated by HomeRedPointChangeEvent
 * through onEvent. onAttachedToWindow adds that listener only when userId, set by bindPersonInfo,
 * is the own account, so binding must come before attachment for events to arrive. Clicks open the
 * medal main screen or a medal's detail screen and send report calls.
 */
package com.tencent.story.personcenter.view

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.tencent.gamehelper.event.EventCenter
import com.tencent.gamehelper.event.TypedListener
import com.tencent.gamehelper.manager.AccountMgr
import com.tencent.story.R
import com.tencent.story.Events.HomeRedPointChangeEvent
import com.tencent.story.home.redpoint.MedalRedPoint
import com.tencent.story.image2.display
import com.tencent.story.medal.MedalDetailActivity
import com.tencent.story.medal.MedalInfo
import com.tencent.story.medal.MedalMainActivity
import com.tencent.story.personcenter.PersonCenterReporter
import com.tencent.story.personcenter.PersonInfo

class MedalInfoView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet?=null)
    :FrameLayout(context,attributeSet),TypedListener<HomeRedPointChangeEvent>{

    companion object {
        /**
         * View type returned for position 0. Medal rows use 0, so the two never clash, and only
         * this file can change the value.
         */
        var headerViewType = 100
            private set
    }

    /**
     * Set by bindPersonInfo and read in onAttachedToWindow to decide whether to listen for red
     * point events; it is 0 until the first bind.
     */
    private var userId :Long = 0

    private val medalRecycler :RecyclerView
    private val emptyView :View
    private val medalNum :TextView
    private val adapter :MedalAdapter
    private val redPoint :View
    private val moreIcon :View

    init {
        adapter = MedalAdapter(context)
        LayoutInflater.from(context).inflate(R.layout.view_person_medal_info,this)
        // Medals scroll in a single horizontal row, and nested scrolling is turned off for this
        // list.
        medalRecycler = findViewById<RecyclerView>(R.id.medal_recycler).apply {
            layoutManager = LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false)
            adapter = this@MedalInfoView.adapter
            isFocusableInTouchMode = false
            isNestedScrollingEnabled = false
            requestFocus()
        }
        medalNum = findViewById(R.id.medal_num)
        emptyView = findViewById(R.id.medal_empty_view)
        moreIcon = findViewById(R.id.ic_more)
        redPoint = findViewById(R.id.red_point)
        findViewById<TextView>(R.id.achive_title).paint.isFakeBoldText = true
    }

    fun bindPersonInfo(personInfo :PersonInfo,isSelfInfo :Boolean){
        userId = personInfo.userId
        // For the own account the more icon shows and the red point follows MedalRedPoint's
        // current count; for anyone else both are hidden.
        if(AccountMgr.getInstance().isMySelf(personInfo.userId)){
            moreIcon.visibility = View.VISIBLE
            if(MedalRedPoint.redPointCount() > 0){
                redPoint.visibility = View.VISIBLE
            }else redPoint.visibility = View.INVISIBLE
        } else {
            moreIcon.visibility = View.GONE
            redPoint.visibility = View.INVISIBLE
        }
        // Null and empty lists are handled alike: another person's card is hidden entirely, while
        // the own card swaps the list for an empty prompt whose button opens the medal main
        // screen.
        if(personInfo.medalInfos.isNullOrEmpty()){
            if(!AccountMgr.getInstance().isMySelf(userId)){
                visibility = View.GONE
            }else{
                medalRecycler.visibility = View.GONE
                emptyView.visibility = View.VISIBLE
                emptyView.findViewById<TextView>(R.id.empty_jump).setOnClickListener {
                    MedalMainActivity.launch(context)
                }
            }
        }else{
            visibility = View.VISIBLE
            medalRecycler.visibility = View.VISIBLE
            emptyView.visibility = View.GONE
            personInfo.medalNum.toString().let {
                // Falls back to "0" only when the string form of medalNum is empty.
                medalNum.text = if(TextUtils.isEmpty(it)) "0" else it
            }
            // The adapter keeps this list and the userId for detail launches, and
            // notifyDataSetChanged redraws every row.
            adapter.medalInfos = personInfo.medalInfos
            adapter.userId = personInfo.userId
            adapter.notifyDataSetChanged()
        }
        // Set on every bind, but it only acts when the bound user is the own account.
        medalNum.setOnClickListener {
            if(personInfo.userId == AccountMgr.getInstance().myselfUserId){
                MedalMainActivity.launch(context)
                PersonCenterReporter.report21528()
            }
        }
    }

    override fun onEvent(event: HomeRedPointChangeEvent?) {
        event?.let {
            // only events of type 10038 update the red point
            if(it.tabType == 10038){
                // For this type, params must hold an Int count. A positive count shows the red
                // point, while zero or less removes it from layout.
                val number = it.params as Int
                if(number > 0){
                    redPoint.visibility = View.VISIBLE
                }else redPoint.visibility = View.GONE
            }
        }
    }

    class MedalAdapter(val context :Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){

        var medalInfos :ArrayList<MedalInfo> = ArrayList()
        var userId :Long = 0

        /**
         * Reads the MedalInfo from the clicked row's tag and falls back to an empty MedalInfo when
         * the tag is null. It then opens the detail screen for userId and reports whether that is
         * the own account.
         */
        var onItemClick : ((View)->Unit)? = { view ->
            val medal = view.tag as MedalInfo?
            MedalDetailActivity.start(context,userId,medal ?: MedalInfo())
            PersonCenterReporter.report21530Or21619(AccountMgr.getInstance().isMySelf(userId))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            if(viewType == headerViewType){
                val view = LayoutInflater.from(context).inflate(R.layout.view_person_medal_headview,parent,false)
                return HeaderViewHolder(view)
            } else {
                val itemView = LayoutInflater.from(context).inflate(R.layout.view_person_medal_item,parent,false)
                return MedalViewHolder(itemView)
            }
        }

        // one extra position for the header
        override fun getItemCount(): Int {
            return if(medalInfos.size > 0){
                medalInfos.size + 1;
            } else 0
        }

        override fun getItemViewType(position: Int): Int {
            return when(position){
                0 -> headerViewType
                else -> 0
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Position 0 is the header and gets nothing bound. With 3 medals, the count is 4 and
            // positions 1..3 read medalInfos[0..2].
            if(position in 1..medalInfos.size){
                if(holder is MedalViewHolder){
                    val medalInfo = medalInfos[position - 1]
                    medalInfo?.let {
                        with(holder){
                            name.text = it.name
                            name.paint.isFakeBoldText = true
                            icon.display(it.lIcon)
                            // The tag carries the medal to onItemClick.
                            itemView.tag = it
                            itemView.setOnClickListener(onItemClick)
                        }
                    }
                }
            }
        }


    }

    /**
     * Holds the header row inflated in onCreateViewHolder; it has nothing to bind.
     */
    class HeaderViewHolder(view: View): RecyclerView.ViewHolder(view){

    }

    /**
     * Looks up the icon and name views once per row, so binding does not search the layout again.
     */
    class MedalViewHolder(view :View) :RecyclerView.ViewHolder(view){
        val icon :ImageView = view.findViewById(R.id.medal_icon)
        val name :TextView = view.findViewById(R.id.medal_name)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Decided from the userId at attach time, so a view attached before bindPersonInfo checks
        // userId 0.
        if(AccountMgr.getInstance().isMySelf(userId)) {
            EventCenter.getInstance().addTypedListener(
                HomeRedPointChangeEvent::class.java,
                this
            )
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventCenter.getInstance().addGlobalListener(this)
    }
}
