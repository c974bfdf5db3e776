/*
 * Shows a role's praise page: a header with the role's rank and popularity, the current user's own
 * contribution, and a paged contribution board. The base list sends getCmd with buildParams.
 * parseResponse stores the rows in praiseList and myContribution, and updateData rebuilds the
 * whole adapter list from those fields on every update. Each row is a RolePraiseInfo whose tabType
 * picks its holder: 0 header, 1 rank row, 2 title, 3 empty notice. A praise-success event,
 * registered in onCreate and removed in onDestroy, patches the stored state on the UI thread,
 * redraws, then calls refresh.
 */
package com.tencent.story.rolepraise

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tencent.base.adapter.BaseAdapter2
import com.tencent.base.router.UrlRouter
import com.tencent.bible.utils.DeviceUtils
import com.tencent.bible.utils.DisplayUtils
import com.tencent.bible.utils.thread.ThreadPool
import com.tencent.gamehelper.event.EventCenter
import com.tencent.gamehelper.event.TypedListener
import com.tencent.gamehelper.manager.AppContactManager
import com.tencent.gamehelper.R
import com.tencent.story.Events
import com.tencent.story.base.list.BaseListFragment
import com.tencent.story.base.list.ListRequester
import com.tencent.story.common.widget.EmptyView
import com.tencent.story.image2.display
import com.tencent.story.rolepraise.praise.RolePraiseLauncher
import com.tencent.story.utils.mapIndexed
import com.tencent.story.utils.parseColorResource
import com.tencent.wegame.common.ui.CircleImageView
import org.json.JSONArray
import org.json.JSONObject

class RolePraiseDetailFragment : BaseListFragment<RolePraiseInfo>() {

    /**
     * Compared with the praise event's bookId and passed to the launcher; stays 0 unless create
     * sets it.
     */
    private var bookId: Long = 0L
    private var bookName: String? = null

    /**
     * Supplies the header row and the candId of each request; the event listener changes its
     * voteText in place, and the header shows it on the next bind.
     */
    private var roleInfo: RoleOrCpInfo? = null
    private var bgInfo: BgInfo? = null // 含背景色
    private var scrollListener: RecyclerView.OnScrollListener? = null // 中转滚动事件

    private lateinit var btnPraiseRole: View
    /**
     * Set only from a clean response's mine object, and cleared when that object is absent; while
     * null, updateData leaves out the mine title and row.
     */
    private var myContribution: PraiseRankItem? = null // 我的贡献
    /**
     * Handed to RolePraiseLauncher unchanged; stays 1 unless create sets it.
     */
    private var praiseType = 1

    /**
     * Board rows from all loaded pages, each with tabType 1; only a clean parse empties it.
     */
    private var praiseList: MutableList<RolePraiseInfo> = mutableListOf()// 贡献榜
    /**
     * Opposite of the last hasMore flag; it starts true, so a praise event before any response may
     * append the user's own row.
     */
    private var noMoreData = true

    override fun getLayoutResId(): Int {
        return R.layout.fragment_role_praise_detail
    }

    override fun getCmd(): String {
        return "/book/getHitSupporterList"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the removal in onDestroy, not with the view callbacks, so the listener stays
        // registered for the fragment's whole life.
        EventCenter.getInstance().addTypedListener(Events.RolePraiseSuccessEvent::class.java, praiseEventListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Moves the refresh spinner's start and end positions down to 52dp and 102dp.
        getSwipeRefreshLayout()?.setProgressViewOffset(false, DisplayUtils.dp2px(context, 52F), DisplayUtils.dp2px(context, 102F))

        // Forwards list scrolling to the listener handed to create.
        getRecyclerView()?.addOnScrollListener(scrollListener)

        // 创建Header
        val headerInfo = RolePraiseInfo()
        headerInfo.tabType = 0
        headerInfo.roleInfo = roleInfo
        headerInfo.bgInfo = bgInfo
        // The header row (tabType 0) is shown before the first response arrives.
        updateData(listOf(headerInfo), true)

        btnPraiseRole = view.findViewById<View>(R.id.btn_give_little_heart)
        // 给角色加小心心
        btnPraiseRole.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                roleInfo?.apply {
                    // Does nothing while roleInfo is null; the role's id is converted to Long
                    // before it is passed to the launcher.
                    RolePraiseLauncher.show(context!!, childFragmentManager, bookId, bookName, id.toLong(), name, praiseType, bgInfo)
                }
            }
        })
    }

    override fun buildParams(listResponse: ListRequester.ListResponse<RolePraiseInfo>?): Map<String, Any?> {
        val params = mutableMapOf<String, Any?>()
        // candId falls back to 0 when no role is set. context is the paging token from the given
        // response, so an empty string is sent when no response is passed in.
        params["candId"] = roleInfo?.id ?: 0
        params["context"] = listResponse?.extras?.get("context") ?: "" // type:string
        return params
    }

    override fun parseResponse(cmd: String, params: Map<String, Any>, result: Any?, clean: Boolean): ListRequester.ListResponse<RolePraiseInfo> {

        // The returned response carries only the paging extras; the rows go to praiseList and
        // myContribution, which updateData reads.
        val response = ListRequester.ListResponse<RolePraiseInfo>()
        val json = result as? JSONObject ?: JSONObject()
        response.extras["context"] = json.optString("context")
        response.extras["hasMore"] = json.optInt("hasMore")

        val listJson: JSONArray?
        if (clean) {
            val mineJson = json.optJSONObject("mine")
            // Only a clean response replaces the user's own entry and empties the board, so later
            // pages append to it.
            myContribution = if (mineJson != null) PraiseRankItem.parse(mineJson) else null
            listJson = json.optJSONArray("list")
            praiseList.clear()
        } else {
            listJson = json.optJSONArray("list")
        }

        // Inside the lambda, json is the array, not the outer object; the last row of each page
        // hides its divider.
        val newPraiseList = listJson?.mapIndexed { json, index ->
            RolePraiseInfo().apply {
                tabType = 1
                topPraise = PraiseRankItem.parse(json.optJSONObject(index))
                // 最后一条不显示分割线
                if (index == json.length() - 1) {
                    visible = false
                }
            }
        }
        if (newPraiseList != null && newPraiseList.isNotEmpty()) {
            // 之前的最后一条不再是末尾，恢复分割线
            praiseList.lastOrNull()?.visible = true
        }
        praiseList.addAll(newPraiseList ?: emptyList())

        return response
    }

    override fun hasMore(listResponse: ListRequester.ListResponse<RolePraiseInfo>?): Boolean {
        // optInt stores an Int, so only a hasMore of exactly 1 counts as more; 0, a missing key or
        // any other value ends paging and sets noMoreData.
        noMoreData = listResponse?.extras?.get("hasMore") != 1
        return listResponse?.extras?.get("hasMore") == 1
    }

    override fun createAdapter(data: List<RolePraiseInfo>): RecyclerView.Adapter<*> {
        // bgInfo is handed over once here; header holders receive it as they are created.
        return PraiseAdapter(context!!, data, bgInfo)
    }

    /**
     * Only the header row (tabType 0) is taken from the argument, or kept from the shown list when
     * the argument has none. The rest is always rebuilt from myContribution and praiseList and
     * passed on with clean = true, so every update replaces the whole list. The order is the
     * header, the "mine" title and row, then either the empty row or the board title, then the
     * board rows.
     */
    override fun updateData(it: List<RolePraiseInfo>?, clean: Boolean) {
        val newList: MutableList<RolePraiseInfo> = mutableListOf()
        // 角色Header
        (it?.find { info -> info.tabType == 0 } ?: getDataList().find { info -> info.tabType == 0 })?.let { header -> newList.add(header) }
        // 添加【我】的前排贡献
        if (myContribution != null) {
            val titleDataMine = RolePraiseInfo()
            titleDataMine.tabType = 2
            titleDataMine.roleName = "我的贡献"
            newList.add(titleDataMine)
            val myRankDataItem = RolePraiseInfo()
            myRankDataItem.tabType = 1
            myRankDataItem.topPraise = myContribution
            // The user's own row never shows a divider.
            myRankDataItem.visible = false
            newList.add(myRankDataItem)
        }
        // add【他们】的贡献
        if (praiseList.isEmpty()) {
            // 添加无贡献-空页面
            val emptyData = RolePraiseInfo()
            emptyData.tabType = 3
            emptyData.roleName = "喜欢就送角色C位出道吧(*≧∪≦)"
            newList.add(emptyData)

            // Load-more is switched off while the board is empty and back on once it has rows.
            setLoadMoreEnabled(false)
        } else {
            setLoadMoreEnabled(true)
            val titleData = RolePraiseInfo()
            titleData.tabType = 2
            titleData.roleName = "贡献榜"
            newList.add(titleData)
        }
        // 其他用户信息列表
        newList.addAll(praiseList)
        // Always passed as clean, so the base list replaces its data instead of appending.
        super.updateData(newList, true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventCenter.getInstance().removeTypedListener(Events.RolePraiseSuccessEvent::class.java, praiseEventListener)
    }

    private val praiseEventListener = object : TypedListener<Events.RolePraiseSuccessEvent> {
        override fun onEvent(event: Events.RolePraiseSuccessEvent?) {
            // The whole body runs on the UI thread, where the list and the fields it touches are
            // also used.
            ThreadPool.runOnUiThread(Runnable {
                event?.let { rolePraiseEvent ->
                    val roleOrCpInfo = roleInfo
                    // Only events for this book and this role apply; a missing role compares as id
                    // 0.
                    if (rolePraiseEvent.bookId == bookId && (roleOrCpInfo?.id ?: 0).toLong() == rolePraiseEvent.roleOrCpId) {
                        // 1.更新角色人气
                        if (rolePraiseEvent.updatedHeartText != null) {
                            roleOrCpInfo?.voteText = rolePraiseEvent.updatedHeartText
                        }

                        // 2.更新我的贡献和排名
                        if (rolePraiseEvent.myContributeText != null && rolePraiseEvent.myRank != -1) {
                            // 更新上端我的贡献区域
                            myContribution?.rank = rolePraiseEvent.myRank
                            myContribution?.supportText = rolePraiseEvent.myContributeText

                            val contactManager = AppContactManager.getInstance()
                            val contact = contactManager.getMySelfContact()
                            // The user's existing board row is found by userId; only its
                            // supportText changes, and its rank stays as loaded.
                            val oldData = praiseList.find { rolePraise -> rolePraise.topPraise?.userId == contact.f_userId }
                            // 贡献榜若已存在
                            if (oldData != null) {
                                oldData.topPraise?.supportText = rolePraiseEvent.myContributeText
                            } else {
                                // 贡献榜若不存在，且本地无更多贡献数据，则临时添加
                                if (noMoreData) {
                                    praiseList.add(RolePraiseInfo()
                                            .apply {
                                                tabType = 1
                                                topPraise = PraiseRankItem().apply {
                                                    rank = rolePraiseEvent.myRank
                                                    avatar = contact.f_avatar
                                                    nickname = contact.f_nickname
                                                    userId = contact.f_userId
                                                    supportText = rolePraiseEvent.myContributeText
                                                }
                                            }
                                    )
                                }
                            }
                        }

                        // Redraws at once from the patched fields, then asks the base list to
                        // reload.
                        updateData(null, true)
                        refresh()
                    }
                }
            })
        }
    }

    /**
     * Uses each row's tabType directly as the view type; the four registered types match the
     * values that updateData and parseResponse assign.
     */
    private class PraiseAdapter(context: Context, data: List<RolePraiseInfo>, private var bgInfo: BgInfo?) : BaseAdapter2<RolePraiseInfo>(context, data) {

        init {
            registerViewHolder(0, HeaderHolder::class.java)
            registerViewHolder(2, TitleHolder::class.java)
            registerViewHolder(1, RankItemHolder::class.java)
            registerViewHolder(3, EmptyHolder::class.java)
        }

        override fun onViewHolderCreated(viewHolder: BaseAdapter2.BaseViewHolder<*>?) {
            super.onViewHolderCreated(viewHolder)
            if (viewHolder is HeaderHolder) {
                // registerViewHolder takes only the holder class, so bgInfo is set on each new
                // header holder here.
                viewHolder.bgInfo = bgInfo
            }
        }

        override fun getItemViewType(position: Int): Int {
            return getItem(position).tabType
        }

        class HeaderHolder : BaseAdapter2.BaseViewHolder<RolePraiseInfo>() {
            var bgInfo: BgInfo? = null// 含背景色

            private lateinit var rootView: View// 角色Header容器
            private lateinit var bgImage: ImageView// 背景图
            private lateinit var roleImage: ImageView// 角色图
            private lateinit var rankingText: TextView// 排名
            private lateinit var heartCountText: TextView// 总人气
            private lateinit var rankChangeText: TextView// 角色排名变动

            override fun onCreateView() {
                super.onCreateView()
                setContentView(R.layout.list_item_role_praise_contribute_head)
                rootView = findViewById(R.id.fl_header_container)
                bgImage = findViewById(R.id.iv_bg) as ImageView
                roleImage = findViewById(R.id.iv_role) as ImageView
                rankingText = findViewById(R.id.tv_ranking) as TextView
                heartCountText = findViewById(R.id.tv_little_heart_count) as TextView
                rankChangeText = findViewById(R.id.tv_rank_change) as TextView
            }

            override fun onBindData(position: Int, data: RolePraiseInfo?) {
                val roleOrCpInfo = data?.roleInfo
                if (roleOrCpInfo != null) {
                    // The role fields are filled only when the row has roleInfo; the background
                    // colour is applied either way.
                    rankingText.text = "NO." + roleOrCpInfo.rank
                    heartCountText.text = roleOrCpInfo.voteText
                    updateRankChange(roleOrCpInfo.rankDelta)
                    roleImage.display(roleOrCpInfo.rolePic)
                }
                // 设置背景色
                bgInfo?.apply {
                    // bgColor is parsed by parseColorResource, with R.color.BC10 given as the
                    // fallback resource.
                    rootView.setBackgroundColor(parseColorResource(this.bgColor, context, R.color.BC10))
                }
            }

            /**
             * Example: -3 shows a green down arrow with 3, and 5 shows a red up arrow with 5; 0
             * hides the view, though its text is still set to 0.
             */
            private fun updateRankChange(change: Int) {
                if (change == 0) {
                    rankChangeText.visibility = View.GONE
                } else if (change > 0) {
                    rankChangeText.visibility = View.VISIBLE
                    rankChangeText.setTextColor(context.resources.getColor(R.color.rank_red))
                    rankChangeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_up_arrow_red, 0, 0, 0)
                } else if (change < 0) {
                    rankChangeText.visibility = View.VISIBLE
                    rankChangeText.setTextColor(context.resources.getColor(R.color.rank_green))
                    rankChangeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_down_arrow_green, 0, 0, 0)
                }
                rankChangeText.text = Math.abs(change).toString()
            }
        }


        class RankItemHolder : BaseAdapter2.BaseViewHolder<RolePraiseInfo>() {
            private lateinit var rankingText: TextView// 排名
            private lateinit var rankingIcon: ImageView// 皇后排名
            private lateinit var iconView: CircleImageView // 头像
            private lateinit var userNameText: TextView// 用户名
            private lateinit var heartCountText: TextView// 贡献量
            private lateinit var dividerView: ImageView// 分割线

            override fun onCreateView() {
                super.onCreateView()
                setContentView(R.layout.list_item_role_praise_contribute_rank_item)
                rankingText = findViewById(R.id.tv_ranking) as TextView
                rankingIcon = findViewById(R.id.iv_ranking) as ImageView
                iconView = findViewById(R.id.iv_icon) as CircleImageView
                iconView.setBorderWidth(DisplayUtils.dp2px(context, 2f))
                userNameText = findViewById(R.id.tv_user_name) as TextView
                heartCountText = findViewById(R.id.tv_little_heart_count) as TextView
                dividerView = findViewById(R.id.iv_divider) as ImageView
            }

            override fun onBindData(position: Int, data: RolePraiseInfo?) {
                data?.topPraise?.let { it ->
                    // 排名区
                    updateRanking(it.rank)
                    userNameText.text = it.nickname
                    iconView.display(it.avatar)
                    // 头像描边色
                    when (it.rank) {
                        1 -> iconView.setBorderColor(Color.parseColor("#FFCC5A"))
                        2 -> iconView.setBorderColor(Color.parseColor("#B4B4B4"))
                        3 -> iconView.setBorderColor(Color.parseColor("#F2AD92"))
                        else -> iconView.setBorderColor(Color.TRANSPARENT)
                    }

                    heartCountText.text = it.supportText
                }
                // INVISIBLE, unlike GONE, keeps the divider's space, so rows keep the same height.
                if (data != null) {
                    if (data.visible) {
                        dividerView.visibility = View.VISIBLE
                    } else {
                        dividerView.visibility = View.INVISIBLE
                    }
                }
            }

            /**
             * 更新名次，排名为0隐藏  1-3改为皇后icon样式、4名及之后显示数字
             * @param sequence 名次
             */
            private fun updateRanking(sequence: Int) {
                if (sequence == 0) {
                    rankingIcon.visibility = View.GONE
                    rankingText.visibility = View.GONE
                } else if (sequence <= 3) {
                    rankingIcon.visibility = View.VISIBLE
                    rankingText.visibility = View.GONE
                    when (sequence) {
                        1 -> rankingIcon.setImageResource(R.drawable.ic_queen_1)
                        2 -> rankingIcon.setImageResource(R.drawable.ic_queen_2)
                        3 -> rankingIcon.setImageResource(R.drawable.ic_queen_3)
                    }
                } else {
                    rankingIcon.visibility = View.GONE
                    rankingText.visibility = View.VISIBLE
                }
                // The text is set in every branch, though it is visible only for ranks 4 and
                // above.
                rankingText.text = sequence.toString()
            }

            override fun onItemClick(position: Int, data: RolePraiseInfo?) {
                super.onItemClick(position, data)
                // Passes the row's userId in the parameter string, or 0 when the row has no
                // topPraise.
                UrlRouter.open(context, 10015, null, "{userId:" + (data?.topPraise?.userId ?: 0L) + "}")
            }
        }

        class TitleHolder : BaseAdapter2.BaseViewHolder<RolePraiseInfo>() {
            lateinit var titleText: TextView

            override fun onCreateView() {
                super.onCreateView()
                setContentView(R.layout.list_item_role_praise_contribute_title)
                titleText = findViewById(R.id.tv_title) as TextView
            }

            override fun onBindData(position: Int, data: RolePraiseInfo?) {
                // For tabType 2 rows, roleName holds the title text, such as the mine and board
                // titles.
                titleText.text = data?.roleName
            }
        }

        class EmptyHolder : BaseAdapter2.BaseViewHolder<RolePraiseInfo>() {
            private lateinit var emptyView: EmptyView


            override fun onCreateView() {
                super.onCreateView()
                setContentView(R.layout.list_item_role_praise_empty)
                emptyView = findViewById(R.id.empty_view) as EmptyView
                // 获取屏幕高度
                val screenHeight = DeviceUtils.getScreenHeight(context)
                // 列表有效高度（屏幕高度减去固定占用高度）
                val headerHeight = DisplayUtils.dip2px(context, 309F)
                // Example: on a 1920px screen at density 3, 309dp is about 927px, which leaves
                // about 993px for the empty view.
                val listHeight = screenHeight - headerHeight
                // 动态设置EmptyView高度
                val layoutParams = emptyView.layoutParams
                layoutParams.height = listHeight
                emptyView.requestLayout()
            }


            override fun onBindData(position: Int, data: RolePraiseInfo?) {
                emptyView.reloadButton.visibility = View.GONE
                // roleName carries the message for the empty row; the reload button is always
                // hidden.
                emptyView.message.text = data?.roleName ?: ""
            }

        }
    }

    companion object Factory {
        /**
         * bookId 背书ID
         * bookName 背书名
         * bgInfo 背景信息，用于Header底色
         * scrollListener 列表滚动监听
         */
        fun create(bookId: Long, bookName: String?, rolePraiseInfo: RoleOrCpInfo, praiseType: Int, bgInfo: BgInfo, scrollListener: RecyclerView.OnScrollListener?): RolePraiseDetailFragment {
            // Fields are set directly on the new instance; onViewCreated and createAdapter read
            // roleInfo and bgInfo, so they must be set before the view is built.
            val fragment = RolePraiseDetailFragment()
            fragment.bookId = bookId
            fragment.bookName = bookName
            fragment.roleInfo = rolePraiseInfo
            fragment.bgInfo = bgInfo
            fragment.praiseType = praiseType
            fragment.scrollListener = scrollListener
            return fragment
        }
    }
}
