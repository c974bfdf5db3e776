/*
 * Shows the medals a user has earned in a three-column grid and lets them choose up to three to
 * wear, shown in three slot icons above the grid. On start, initViews builds the slots and the
 * adapter, then initData loads the medal list and the currently worn medals and fills the slots.
 * Tapping a grid item toggles it and passes the change to selectionListener, which fills or clears
 * a slot. Tapping a filled slot clears it and passes the change back through
 * adapter.onSelectionChanged. The save button sends the worn ids to the server, and a one-time
 * tips banner is hidden for good once it is closed.
 */
package com.tencent.story.medal

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.tencent.gamehelper.event.EventCenter
import com.tencent.gamehelper.manager.AccountMgr
import com.tencent.gamehelper.view.TGTToast
import com.tencent.story.Events
import com.tencent.story.R
import com.tencent.story.base.BaseActivity
import com.tencent.story.image2.display
import com.tencent.story.image2.displayWithPlaceholder
import com.tencent.story.utils.parseColorResource

class MedalGetedListActivity : BaseActivity() {
    /**
     * Holds the user whose medals were loaded in initData; the save button sends the worn ids for
     * this same user.
     */
    private var userId: Long = 0
    private lateinit var adapter: MedalAdapter
    private lateinit var recyclerView: RecyclerView
    /**
     * Number of medals worn at load time, taken from the size of lableIcons; it becomes the
     * adapter's starting selectedCount.
     */
    private var iconCount = 0
    private val medalManager = MedalNetApi()
    private lateinit var closeBtn: ImageView
    private lateinit var tipsView: View

    companion object Launcher {
        fun start(context: Context, userId: Long, showType: Int) {
            val intent = Intent(context, MedalGetedListActivity::class.java)
            intent.putExtra("userId", userId)
            intent.putExtra("show_type", showType)
            // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity
            // context, such as an application context.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)

        }

    }

    private fun initTitleBar() {
        setTitle(R.string.achievement_main_title)
        functionView.text = resources.getString(R.string.save)
        functionView.textSize = 18f
        functionView.visibility = View.VISIBLE
        functionView.setOnClickListener {
            // Joins the ids of the filled slots in slot order, skipping empty slots (id 0). For
            // example, slots holding 12, 0 and 7 give "12,7," and then "12,7" once the trailing
            // comma is trimmed. With all slots empty the string stays empty and is still sent.
            var sIds = ""
            iconInfos.forEach {
                if (it.medalId != 0L) {
                    sIds += ("${it.medalId},")
                }
            }
            if (sIds.endsWith(",")) {
                sIds = sIds.substring(0, sIds.length - 1)
            }
            // The screen closes after the request on both success and failure. Only success
            // broadcasts MedalWearedEvent, carrying the same comma-joined ids.
            medalManager.setDisplayAchi(userId, sIds, {
                TGTToast.showToast("佩带成功")
                EventCenter.getInstance()
                    .sendObjectEvent(Events.MedalWearedEvent(sIds))
                finish()
            }, { _, msg, _ ->
                TGTToast.showToast(msg)
                finish()
            })
            MedalReporter.reportEvent24611()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initTitleBar()
        // initViews must run before initData, because the load callback uses the lateinit adapter
        // and loops over the slots that initViews adds.
        setContentView(R.layout.activity_medal_geted)
        initViews()
        initData()
        MedalReporter.reportEvent24609()
    }

    /**
     * One worn-medal slot. A medalId of 0 with an empty iconUrl marks the slot as empty, and an
     * empty slot shows medal_unwear_bg.
     */
    data class WearedIconInfo(
        val iconView: ImageView?,
        var iconUrl: String,
        var medalId: Long
    )

    /**
     * Always holds three entries once initViews has run, in the order item1, item2, item3. The
     * index in this list is the slot position.
     */
    private val iconInfos: ArrayList<WearedIconInfo> = arrayListOf()
    private fun initData() {
        /**
         * Falls back to the signed-in user's id when no "userId" extra was passed.
         */
        val userId = if (intent != null) {
            intent.getLongExtra("userId", AccountMgr.getInstance().myselfUserId)
        } else {
            AccountMgr.getInstance().myselfUserId
        }
        this.userId = userId
        medalManager.allowNachi(userId, { result ->
            if (!isFinishing && !isDestroyed) {
                var medalInfo = result?.medalInfos ?: ArrayList<MedalInfo>()
                // A null result gives an empty grid and a count of zero.
                iconCount = result?.lableIcons?.size ?: 0
                adapter.selectedCount = iconCount
                adapter.medals = medalInfo
                adapter.notifyDataSetChanged()

                // Slot i takes lableIcons[i], where first is the medal id and second is the icon
                // URL. If only two medals are worn, slots 0 and 1 are filled and slot 2 keeps its
                // empty state and the placeholder image.
                for (i in 0 until iconInfos.size) {
                    if (result != null) {
                        val lableIcons = result.lableIcons
                        if (lableIcons != null && i < lableIcons.size) {
                            iconInfos[i].iconUrl = lableIcons[i].second
                            iconInfos[i].medalId = lableIcons[i].first
                        }
                    }
                    if (iconInfos[i].iconUrl.isEmpty()) {
                        iconInfos[i].iconView?.setImageResource(R.drawable.medal_unwear_bg)
                    } else {
                        iconInfos[i].iconView?.display(iconInfos[i].iconUrl)
                    }
                    // The slot index is stored in the view's tag so the shared click handler knows
                    // which slot was tapped.
                    iconInfos[i].iconView?.tag = i
                    iconInfos[i].iconView?.setOnClickListener { v ->
                        val index = v.tag as Int
                        // Tapping an empty slot does nothing. Tapping a filled slot unselects the
                        // medal in the grid first, which also lowers selectedCount, and then
                        // clears the slot.
                        if (iconInfos[index].medalId != 0L) {
                            adapter.onSelectionChanged(
                                iconInfos[index].medalId,
                                false,
                                iconInfos[index].iconUrl
                            )
                            iconInfos[index].medalId = 0
                            iconInfos[index].iconUrl = ""
                            iconInfos[index].iconView?.setImageResource(R.drawable.medal_unwear_bg)
                        }
                    }
                }
            }
        }, { _, msg, _ ->
            TGTToast.showToast(msg)
        })
    }

    /**
     * Receives changes that start in the grid. It only updates the slots and never calls back into
     * the adapter, so the two listeners cannot trigger each other in a loop.
     */
    private val selectionListener = object : SelectionListener {
        override fun onSelectionChanged(medalId: Long, selected: Boolean, iconUrl: String) {
            // If no slot is empty, the new medal is not shown. The adapter's limit of three
            // selections normally stops this case from happening.
            if (selected) {
                // 第一个为空的将被取代
                for (i in 0 until iconInfos.size) {
                    if (iconInfos[i].medalId == 0L) {
                        iconInfos[i].iconUrl = iconUrl
                        iconInfos[i].iconView?.displayWithPlaceholder(iconUrl, placeResId = R.drawable.medal_unwear_bg)
                        iconInfos[i].medalId = medalId
                        break
                    }
                }
            } else {
                // Clears only the first slot that holds this medal id.
                for (i in 0 until iconInfos.size) {
                    if (iconInfos[i].medalId == medalId) {
                        iconInfos[i].medalId = 0
                        iconInfos[i].iconUrl = ""
                        iconInfos[i].iconView?.setImageResource(R.drawable.medal_unwear_bg)
                        break
                    }
                }
            }
        }
    }

    private fun initViews() {
        iconInfos.add(WearedIconInfo(findViewById(R.id.item1), "", 0))
        iconInfos.add(WearedIconInfo(findViewById(R.id.item2), "", 0))
        iconInfos.add(WearedIconInfo(findViewById(R.id.item3), "", 0))
        closeBtn = findViewById(R.id.close_tips_btn)
        tipsView = findViewById(R.id.tips_containor)
        // The banner is shown until the close button has been pressed once. After that the stored
        // flag keeps it hidden on every later visit.
        if (shouldShowTips()) {
            tipsView.visibility = View.VISIBLE
        } else {
            tipsView.visibility = View.GONE
        }
        recyclerView = findViewById(R.id.recycler_view)
        adapter = MedalAdapter(this)
        adapter.selectionListener = selectionListener
        recyclerView.layoutManager = GridLayoutManager(this, 3)
        recyclerView.adapter = adapter
        closeBtn.setOnClickListener{
            tipsView.visibility = View.GONE
            saveTipsDismissed()
        }
    }

    private fun saveTipsDismissed() {
        val prefs: SharedPreferences =
            getSharedPreferences("PARAM_KEY_SHOW_TIPS", Context.MODE_PRIVATE)
        val editor: SharedPreferences.Editor = prefs.edit()
        // The preferences file and the key share the same name. commit writes the value
        // synchronously before returning.
        editor.putBoolean("PARAM_KEY_SHOW_TIPS", false)
        editor.commit()
    }

    private fun shouldShowTips(): Boolean {
        val prefs: SharedPreferences =
            getSharedPreferences("PARAM_KEY_SHOW_TIPS", Context.MODE_PRIVATE)
        // Defaults to true, so the tips appear on the first visit.
        return prefs.getBoolean("PARAM_KEY_SHOW_TIPS", true)
    }

    /**
     * Carries a medal id, whether it is now selected, and its icon URL, which is used to fill a
     * slot.
     */
    interface SelectionListener {
        fun onSelectionChanged(medalId: Long, selected: Boolean, iconUrl: String)
    }

    /**
     * Works in both directions. It calls selectionListener when the user taps a grid item, and it
     * implements SelectionListener itself so the activity can report medals removed from a slot.
     */
    class MedalAdapter(private val context: Context) :
        RecyclerView.Adapter<MedalAdapter.MedalViewHolder>(),
        SelectionListener {
        var medals: ArrayList<MedalInfo> = ArrayList()
        /**
         * Tracks how many medals are currently worn and is used to enforce the limit of three. It
         * starts from iconCount and changes with each toggle.
         */
        var selectedCount = 0
        var selectionListener: SelectionListener? = null
        class MedalViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val medalIcon: ImageView = view.findViewById(R.id.medal_icon)
            val selectedLabel: ImageView = view.findViewById(R.id.selected_lable)
            val medalName: TextView = view.findViewById(R.id.medal_level_name)
            val medalLevel: TextView = view.findViewById(R.id.medal_level)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MedalViewHolder {
            val root =
                LayoutInflater.from(context).inflate(R.layout.view_medal_geted_item, parent, false)
            return MedalViewHolder(root)
        }

        override fun onBindViewHolder(holder: MedalViewHolder, position: Int) {
            if (position < itemCount) {
                val item = medals[position]
                item?.let {
                    holder.medalName.text = it.name
                    val fakeBold = holder.medalName.paint
                    fakeBold.isFakeBoldText = true
                    // INVISIBLE rather than GONE keeps the space of the level badge, so items
                    // without a level keep the same layout.
                    if (TextUtils.isEmpty(it.level)) {
                        holder.medalLevel.visibility = View.INVISIBLE
                    } else {
                        holder.medalLevel.visibility = View.VISIBLE
                        holder.medalLevel.text = it.level
                        // The color from sColor, with R.color.BC10 passed along, is used for both
                        // the 2-pixel border of the badge background and the level text. The
                        // background is cast to GradientDrawable, so the layout must give the
                        // badge that kind of background.
                        val c = parseColorResource(it.sColor, context, R.color.BC10)
                        (holder.medalLevel.background as GradientDrawable).setStroke(
                            2,
                            c
                        )
                        holder.medalLevel.setTextColor(c)
                    }
                    holder.medalIcon.displayWithPlaceholder(it.lIcon, placeResId = R.drawable.medal_unwear_bg)
                    holder.selectedLabel.isSelected = it.isSelected
                    // The bound MedalInfo is kept in the tag and read back in the click handler,
                    // which then changes that object directly.
                    holder.itemView.tag = it
                    holder.itemView.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(p0: View?) {
                            val item = p0?.tag as MedalInfo
                            // Once three medals are worn, selecting a fourth only shows a toast.
                            // Unselecting a worn medal is still allowed, so the count can drop
                            // from 3 to 2.
                            if (selectedCount >= 3 && !item.isSelected) {
                                TGTToast.showToast("最多佩戴3个，要先脱掉别的勋章哦。")
                            } else {
                                item.isSelected = !item.isSelected
                                if (item.isSelected) {
                                    selectedCount++
                                } else {
                                    selectedCount--
                                }
                                notifyItemChanged(position)
                                // Called after the flag and the count are updated, so the activity
                                // sees the new state and can fill or clear a slot.
                                selectionListener?.onSelectionChanged(
                                    item.medalId,
                                    item.isSelected,
                                    item.lIcon
                                )
                            }
                            MedalReporter.reportEvent24610()
                        }
                    })
                }
            }
        }

        override fun getItemCount(): Int {
            return medals.size
        }

        override fun onSelectionChanged(medalId: Long, selected: Boolean, iconUrl: String) {
            // The loop does not stop at the first match. Every entry with this id is updated, and
            // selectedCount changes once for each match.
            for (i in 0 until medals.size) {
                if (medals[i].medalId == medalId) {
                    medals[i].isSelected = selected
                    notifyItemChanged(i)
                    if (selected) {
                        selectedCount++
                    } else {
                        selectedCount--
                    }
                }
            }
        }
    }
}
