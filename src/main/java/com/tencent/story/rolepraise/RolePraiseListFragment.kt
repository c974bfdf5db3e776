/*
 * Shows one book's ranking of roles or pairs, loaded through the base list fragment from
 * "/book/getHitList" with the book id and list type as parameters. parseResponse fills the shared
 * BgInfo from the response's cbPicInfo and turns its "list" array into RoleOrCpInfo items.
 * PraiseRankAdapter renders each item as a row with a rank badge, rank change, vote text, up to
 * three supporter avatars and a button that opens RolePraiseLauncher. When a
 * RolePraiseSuccessEvent for the same book arrives, the listener updates the matching item and
 * refreshes the list. buildParams and createAdapter read the fields that newInstance sets.
 */
package com.tencent.story.rolepraise

import android.content.Context
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.tencent.base.adapter.BaseAdapter2
import com.tencent.base.router.UrlRouter
import com.tencent.bible.utils.DisplayUtils
import com.tencent.bible.utils.thread.ThreadPool
import com.tencent.gamehelper.event.EventCenter
import com.tencent.gamehelper.event.TypedListener
import com.tencent.gamehelper.manager.AppContactManager
import com.tencent.gamehelper.R
import com.tencent.story.Events
import com.tencent.story.base.list.BaseListFragment
import com.tencent.story.base.list.ListRequester
import com.tencent.story.image2.display
import com.tencent.story.rolepraise.praise.RolePraiseLauncher
import com.tencent.story.utils.mapJsonObjects
import org.json.JSONObject

class RolePraiseListFragment : BaseListFragment<RoleOrCpInfo>() {
    // 榜单类型
    var listType: Int = 1

    var bookId: Long = 0
    var bookTitle: String? = null
    var subType: Int = 0

    /**
     * A single instance that every adapter from createAdapter receives by reference; parseResponse
     * overwrites its fields in place rather than replacing the object.
     */
    private var bgInfo = BgInfo()

    override fun getCmd(): String = "/book/getHitList"

    /**
     * Keeps an already loaded list in step after the user gives a heart, without reloading from
     * the server.
     */
    private val praiseEventListener = object : TypedListener<Events.RolePraiseSuccessEvent> {
        override fun onEvent(event: Events.RolePraiseSuccessEvent?) {
            ThreadPool.post {
                event ?: return@post
                if (event.bookId != bookId) //如果不是该书的项目，则不加载
                    return@post

                // Compares after converting the item id to Long; if no item matches, nothing
                // changes and the list is not refreshed.
                val target = getDataList().find { it.id.toLong() == event.roleOrCpId }
                if (target != null) {
                    target.voteText = event.updatedHeartText

                    // Only fills free avatar slots. With two supporters and the user absent, the
                    // user becomes the third; with three, the avatars stay as they are. The
                    // user-id check stops repeated events from adding the same avatar twice.
                    if (target.supports.size < 3) {
                        val mySelfContact = AppContactManager.getInstance().mySelfContact
                        if (!target.supports.any { it.first == mySelfContact.f_userId }) {
                            // 自己
                            target.supports.add(Pair(mySelfContact.f_userId, mySelfContact.f_avatar))
                        }
                    }
                    refreshList()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The whole ranking arrives in one response, and buildParams sends no paging values.
        setLoadMoreEnabled(false)
        // Paired with the removal in onDestroy, so the listener stays registered for exactly the
        // fragment's lifetime.
        EventCenter.getInstance().addTypedListener(Events.RolePraiseSuccessEvent::class.java, praiseEventListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventCenter.getInstance().removeTypedListener(Events.RolePraiseSuccessEvent::class.java, praiseEventListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getRecyclerView()?.let {
            // Ten dp above and below the list; with clipToPadding off, rows scroll through the
            // padding instead of being cut at it.
            val top = DisplayUtils.dp2px(it.context, 10f)
            it.setPadding(0, top, 0, top)
            it.clipToPadding = false
        }

    }

    override fun showNetworkError(text: String, reloadBtnText: String) {
        super.showNetworkError(text, reloadBtnText)
        getEmptyView()?.let {
            it.icon.setImageResource(R.drawable.empty_network)
            it.message.setTextColor(it.context?.resources?.getColor(R.color.BC1A40)!!)
        }
    }

    /**
     * Ignores the previous response, so every request sends the same two parameters.
     */
    override fun buildParams(request: ListRequester.ListResponse<RoleOrCpInfo>?): Map<String, Any?>? {
        val params = mutableMapOf<String, Any?>()
        params["bookId"] = bookId
        params["type"] = listType

        return params
    }

    override fun parseResponse(cmd: String, params: Map<String, Any>, response: Any?, fromCache: Boolean): ListRequester.ListResponse<RoleOrCpInfo> {
        // A null or non-object response is handled as an empty object, which yields an empty list.
        val body = response as? JSONObject ?: JSONObject()
        val cbPicInfo = body.optJSONObject("cbPicInfo")
        // When cbPicInfo is missing, bgInfo keeps whatever values it held before.
        if (cbPicInfo != null) {
            bgInfo.bgColor = cbPicInfo.optString("bgColor")
            bgInfo.bgPic = cbPicInfo.optString("bgPic")
            bgInfo.decorPic = cbPicInfo.optString("decorPic")
        }

        val resp = ListRequester.ListResponse<RoleOrCpInfo>()
        // A missing "list" array gives an empty ArrayList, never null.
        resp.list = body.optJSONArray("list")?.mapJsonObjects {
            RoleOrCpInfo.fromJson(it)
        } ?: arrayListOf()
        return resp
    }

    override fun onDataLoaded(data: List<RoleOrCpInfo>?, fromCache: Boolean) {
        super.onDataLoaded(data, fromCache)

    }

    override fun createAdapter(data: List<RoleOrCpInfo>): RecyclerView.Adapter<*> {
        val adapter = PraiseRankAdapter(context!!, childFragmentManager, data, bookId, bookTitle, listType, subType, bgInfo)
        // A row click opens the detail screen with the clicked id, the whole loaded list and the
        // shared background info, and returning true reports the click as handled.
        adapter.setOnItemClickListener { _, item ->
            RolePraiseDetailContainerActivity.start4(adapter.context!!, bookId, bookTitle, item.id,
                    listType, data as ArrayList<RoleOrCpInfo>, adapter.bgInfo)
            true
        }
        return adapter
    }

    companion object {

        /**
         * Sets all four fields on a new instance before it is attached, so that the later request
         * and adapter creation read them.
         */
        fun newInstance(type: Int, bookId: Long, bookTitle: String?, subType: Int): RolePraiseListFragment {
            val fragment = RolePraiseListFragment()
            fragment.listType = type
            fragment.bookId = bookId
            fragment.subType = subType
            fragment.bookTitle = bookTitle
            return fragment
        }


    }


    /**
     * Keeps the book and list values so each view holder can reach them through getAdapter() when
     * it binds a row or handles a click.
     */
    class PraiseRankAdapter(
            context: Context, fragmentManager: FragmentManager, data: List<RoleOrCpInfo>,
            private val bookId: Long, private val bookTitle: String?, private val listType: Int, private val subType: Int,
            val bgInfo: BgInfo)
        : BaseAdapter2<RoleOrCpInfo>(context, fragmentManager, data) {

        /**
         * The base adapter creates row holders from this class, so PraiseRankViewHolder needs the
         * no-argument constructor it has.
         */
        init {
            setViewHolderClass(PraiseRankViewHolder::class.java)
        }

        class PraiseRankViewHolder : BaseAdapter2.BaseViewHolder<RoleOrCpInfo>() {

            private lateinit var rankIcon: ImageView
            private lateinit var rankText: TextView
            private lateinit var nameText: TextView
            private lateinit var rankChangeText: TextView
            private lateinit var heartCountText: TextView
            private lateinit var iconContainer: ViewGroup
            private lateinit var emptyText: TextView
            private lateinit var giveHeartButton: TextView
            private lateinit var roleImage: ImageView
            private lateinit var rankBgText: TextView


            override fun initViews() {
                super.initViews()
                setContentView(R.layout.list_item_role_praise_rank_item)
                rankBgText = findViewById(R.id.tv_rank_bg) as TextView
                rankIcon = findViewById(R.id.iv_ranking) as ImageView
                rankText = findViewById(R.id.tv_ranking) as TextView
                nameText = findViewById(R.id.tv_name) as TextView
                rankChangeText = findViewById(R.id.tv_rank_change) as TextView
                heartCountText = findViewById(R.id.tv_little_heart_count) as TextView
                iconContainer = findViewById(R.id.ll_icon_container) as ViewGroup
                emptyText = findViewById(R.id.tv_no_body) as TextView
                giveHeartButton = findViewById(R.id.btn_give_little_heart) as TextView
                roleImage = findViewById(R.id.iv_role) as ImageView
            }


            /**
             * A null item returns early, so the row keeps whatever the holder last showed.
             */
            override fun bindData(position: Int, data: RoleOrCpInfo?) {
                data ?: return
                setRankBadge(data.rank)                                 // 1. 排名
                nameText.text = data.name                        // 2. 昵称
                setRankChange(data.rankDelta)                        // 3. 排名变化(升位/降位)

                // Null when the holder is attached to another adapter type; the later uses fall
                // back to 0 or skip the launch.
                val adapter = getAdapter() as? RolePraiseListFragment.PraiseRankAdapter

                heartCountText.text = data.voteText             // 6. 点赞数
                setSupportIcons(data.supports)                  // 4. 头像列表
                display(roleImage, data.rolePic)
                rankBgText.setTextColor(adapter?.listType ?: 0)
                // Set again on every bind so the click uses the item now in this reused holder,
                // not one it showed earlier.
                giveHeartButton.setOnClickListener {
                    if (adapter?.fragmentManager != null) {
                        val holderAdapter = getAdapter() as? PraiseRankAdapter
                        if (holderAdapter != null) {
                            RolePraiseLauncher.show(holderAdapter.context, holderAdapter.fragmentManager, holderAdapter.bookId, holderAdapter.bookTitle,
                                    data.id.toLong(), data.name, holderAdapter.subType, adapter?.bgInfo)
                        }
                    }
                }
            }

            /**
             * An empty list shows the placeholder text in place of avatars. Otherwise at most the
             * first three entries get an avatar, so a list of five shows three. removeAllViews
             * clears the avatars a reused holder added on an earlier bind.
             */
            private fun setSupportIcons(list: ArrayList<Pair<Long, String>>) {
                if (list.isEmpty()) {
                    emptyText.visibility = View.VISIBLE
                    iconContainer.visibility = View.GONE
                } else {
                    emptyText.visibility = View.GONE
                    iconContainer.visibility = View.VISIBLE
                    iconContainer.removeAllViews()
                    val iters = if (list.size < 3) list.size else 3
                    for (index in 0..iters - 1) {
                        val convertView = View.inflate(context, R.layout.list_item_role_praise_rank_item_user_head, null)
                        val icon = convertView.findViewById<ImageView>(R.id.iv_icon)
                        display(icon, list[index].second)
                        icon.setOnClickListener {
                            // The lambda captures this loop's index, so each avatar opens the page
                            // of its own supporter, whose id is put into the params string.
                            UrlRouter.open(icon.context, 10015, null, "{userId:${list[index].first}}")
                        }
                        iconContainer.addView(convertView)

                    }
                }

            }

            /**
             * A positive change shows a red up arrow and a negative one a green down arrow. The
             * text is always the absolute value, so -4 displays "4" beside the down arrow; zero
             * hides the view.
             */
            private fun setRankChange(rank: Int) {
                when {
                    rank == 0 -> rankChangeText.visibility = View.GONE
                    rank > 0 -> {
                        rankChangeText.visibility = View.VISIBLE
                        rankChangeText.setTextColor(context.resources.getColor(R.color.rank_red))
                        rankChangeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_up_arrow_red, 0, 0, 0)
                    }
                    rank < 0 -> {
                        rankChangeText.visibility = View.VISIBLE
                        rankChangeText.setTextColor(context.resources.getColor(R.color.rank_green))
                        rankChangeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_down_arrow_green, 0, 0, 0)
                    }
                }
                rankChangeText.text = Math.abs(rank).toString()
            }

            /**
             * Ranks 1 to 3 show a medal image in place of the number text, and ranks above 3 show
             * the number text. Both text views get the rank number in every case, shown or not.
             */
            private fun setRankBadge(rank: Int) {
                when {
                    rank <= 3 -> {
                        rankIcon.visibility = View.VISIBLE
                        rankText.visibility = View.GONE
                        when (rank) {
                            1 -> rankIcon.setImageResource(R.drawable.ic_madel_1)
                            2 -> rankIcon.setImageResource(R.drawable.ic_madel_2)
                            3 -> rankIcon.setImageResource(R.drawable.ic_madel_3)
                        }
                    }
                    rank > 3 -> {
                        rankIcon.visibility = View.GONE
                        rankText.visibility = View.VISIBLE
                    }
                }
                rankBgText.text = rank.toString()
                rankText.text = rank.toString()
            }

        }
    }

}
