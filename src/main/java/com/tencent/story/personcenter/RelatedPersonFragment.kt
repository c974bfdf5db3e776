/*
 * Shows a paged list of people related to one user: fans (type 1), people the user follows (type
 * 2) or visitors (type 3). onCreateView reads the relation type and user id from the arguments
 * before the base list is set up. getCmd, buildParams and parseResponse then fetch pages, and the
 * server's lastIndex cursor travels between pages in the response's errorCode.
 * RelatedPersonAdapter receives the relation type and whether the profile is the signed-in user's
 * own. Its view holder uses these to choose each row's follow button and to follow or unfollow
 * through PersonCenterApi.
 */
package com.tencent.story.personcenter

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.tencent.base.adapter.BaseAdapter2
import com.tencent.common.util.TimeFormatter
import com.tencent.gamehelper.manager.AccountMgr
import com.tencent.gamehelper.view.TGTToast
import com.tencent.gamehelper.R
import com.tencent.story.base.dialog.AlertDialog
import com.tencent.story.base.list.BaseListFragment
import com.tencent.story.base.list.ListRequester
import com.tencent.story.image2.display
import com.tencent.story.net.ParamsBuilder
import com.tencent.story.utils.mapJsonObjects
import org.json.JSONObject

/**
 * The base list fragment calls the overrides below. Each one branches on relationType, so all of
 * them depend on the value set in onCreateView.
 */
class RelatedPersonFragment : BaseListFragment<RelatedPersonInfo>() {

    /**
     * relationType and isOwnProfile are fixed when the adapter is created. View holders reach them
     * by casting their adapter back to this class.
     */
    private class RelatedPersonAdapter(
        context: Context?,
        data: MutableList<RelatedPersonInfo>,
        val relationType: Int,
        val isOwnProfile: Boolean
    ) : BaseAdapter2<RelatedPersonInfo>(context, data) {

        init {
            // The base adapter builds its rows from this holder class instead of from an
            // overridden create method.
            setViewHolderClass(ItemViewHolder::class.java)
        }

        class ItemViewHolder : BaseAdapter2.BaseViewHolder<RelatedPersonInfo>() {

            private lateinit var tvName: TextView
            private lateinit var tvFollowBtn: TextView
            private lateinit var tvVisitTime: TextView
            private lateinit var ivIcon: ImageView
            private lateinit var ivMedal1: ImageView
            private lateinit var ivMedal2: ImageView
            private lateinit var ivMedal3: ImageView
            private lateinit var intearctView: View

            /**
             * Each row holder makes its own PersonCenterApi for the follow and unfollow calls its
             * button starts.
             */
            val presenter = PersonCenterApi()

            override fun initViews() {
                super.initViews()
                setContentView(R.layout.list_item_relate_person_info)
                tvName = findViewById(R.id.nick_name)
                tvFollowBtn = findViewById(R.id.follow_btn)
                tvVisitTime = findViewById(R.id.visit_time)
                ivIcon = findViewById(R.id.icon)
                ivMedal1 = findViewById(R.id.medal1)
                ivMedal2 = findViewById(R.id.medal2)
                ivMedal3 = findViewById(R.id.medal3)
                intearctView = findViewById(R.id.attention_each_other)
            }

            /**
             * Views are recycled across rows, so every visibility that one row changes must be set
             * again for the next row.
             */
            override fun bindData(position: Int, info: RelatedPersonInfo?) {
                if (info == null) return

                tvName.text = info.nickName
                ivIcon.display(info.headIcon)

                // The cast holds only while this holder is created by RelatedPersonAdapter, as set
                // up in the adapter's init block.
                val relationType = (adapter as RelatedPersonAdapter).relationType
                val isOwnProfile = (adapter as RelatedPersonAdapter).isOwnProfile
                when (relationType) {
                    1 -> {
                        if (isOwnProfile) {
                            // In your own fans list, isInteract marks a mutual follow. The button
                            // then shows the followed background with no text, and the mutual
                            // marker is shown.
                            if (info.isInteract) {
                                tvFollowBtn.text = ""
                                tvFollowBtn.setBackgroundResource(R.drawable.fans_list_followed_bg)
                                intearctView.visibility = View.VISIBLE
                            } else {
                                tvFollowBtn.setText(R.string.follow)
                                tvFollowBtn.setBackgroundResource(R.drawable.fans_list_follow_bg)
                                intearctView.visibility = View.INVISIBLE
                            }

                            // The click handler reads info.isInteract when tapped, not when bound,
                            // so it follows the flag that the success callbacks update.
                            tvFollowBtn.setOnClickListener {
                                if (info.isInteract) {
                                    // Unfollowing asks for confirmation first. On success the flag
                                    // is cleared and the whole list is redrawn, which turns the
                                    // row back into a follow button.
                                    AlertDialog.showWithCancel(
                                        context = adapter.context,
                                        text = "确认要取消关注吗",
                                        onConfirm = { _, _ ->
                                            presenter.deleteFriend(
                                                info.userId,
                                                onSuccess = {
                                                    info.isInteract = false
                                                    adapter.notifyDataSetChanged()
                                                },
                                                onFailed = { _, msg, _ ->
                                                    TGTToast.showToast(msg)
                                                }
                                            )
                                        }
                                    )
                                    // This report is sent as soon as the dialog opens, whether or
                                    // not the user then confirms.
                                    PersonCenterReporter.reportUnfollowClick()
                                } else {
                                    // Following needs no dialog. On success the row is redrawn as
                                    // a mutual follow.
                                    presenter.addFriend(
                                        info.userId,
                                        info.nickName,
                                        onSuccess = {
                                            info.isInteract = true
                                            adapter.notifyDataSetChanged()
                                        },
                                        onFailed = { _, msg, _ ->
                                            TGTToast.showToast(msg)
                                        }
                                    )
                                    PersonCenterReporter.reportFollowClick()
                                }
                            }
                        } else {
                            // On someone else's profile, fan rows show no follow controls.
                            intearctView.visibility = View.GONE
                            tvFollowBtn.visibility = View.GONE
                        }
                    }

                    // Every row in your own following list is already followed, so the button
                    // always offers to unfollow.
                    2 -> {
                        if (isOwnProfile) {
                            tvFollowBtn.setText(R.string.followed)
                            tvFollowBtn.setTextColor(context.resources.getColor(R.color.BC10))
                            tvFollowBtn.setBackgroundResource(R.drawable.fans_list_followed_bg)
                            intearctView.visibility = View.GONE

                            tvFollowBtn.setOnClickListener {
                                AlertDialog.showWithCancel(
                                    context = adapter.context,
                                    text = "确认要取消关注吗",
                                    onConfirm = { _, _ ->
                                        presenter.deleteFriend(
                                            info.userId,
                                            onSuccess = {
                                                adapter.removeData(info)
                                            },
                                            onFailed = { _, msg, _ ->
                                                TGTToast.showToast(msg)
                                            }
                                        )
                                    }
                                )
                                PersonCenterReporter.reportUnfollowDialogClick()
                            }
                        } else {
                            intearctView.visibility = View.GONE
                            tvFollowBtn.visibility = View.GONE
                        }
                    }

                    3 -> {
                        // visitTime is in seconds and the formatter takes milliseconds, so a
                        // visitTime of 60 becomes 60000.
                        tvVisitTime.text = TimeFormatter.formatTime(info.visitTime * 1000, "MM-dd HH:mm")
                        tvVisitTime.visibility = View.VISIBLE
                        intearctView.visibility = View.GONE
                        tvFollowBtn.visibility = View.GONE
                    }
                }

                // At most three medal slots exist, and medals after the third are ignored. For
                // example, with two medals the first two slots are filled and shown.
                for (index in info.medals.indices) {
                    when (index) {
                        0 -> {
                            ivMedal1.visibility = View.VISIBLE
                            ivMedal1.display(info.medals[index])
                        }
                        1 -> {
                            ivMedal2.visibility = View.VISIBLE
                            ivMedal2.display(info.medals[index])
                        }
                        2 -> {
                            ivMedal3.visibility = View.VISIBLE
                            ivMedal3.display(info.medals[index])
                        }
                    }
                }

                // This hides the slots left empty from a recycled row. With two medals it runs
                // only for index 2 and hides ivMedal3. With none it hides all three.
                for (index in info.medals.size until 3) {
                    when (index) {
                        0 -> ivMedal1.visibility = View.GONE
                        1 -> ivMedal2.visibility = View.GONE
                        2 -> ivMedal3.visibility = View.GONE
                    }
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Set before super.onCreateView because getCmd, createAdapter and buildParams all
        // read these fields. With no arguments at all, the list shows visitors (3) for user 0. If
        // arguments exist without the key, Bundle.getInt gives 0, which matches no relation type.
        relationType = arguments?.getInt("RELATION_TYPE") ?: 3
        userId = arguments?.getLong("userId") ?: 0
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Both fields keep these defaults only until onCreateView runs.
     */
    private var relationType = 0
    private var userId = 0L
    /**
     * A relation type other than 1, 2 or 3 gives an empty command path.
     */
    override fun getCmd(): String {
        return when (relationType) {
            1 -> "/user/getbefriends"
            2 -> "/user/friends"
            3 -> "/user/getbevisits"
            else -> ""
        }
    }

    /**
     * The empty-state message depends on the relation type and, for fans and visitors, on whether
     * the shown user is the signed-in one.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setEmptySubText("")
        val text = when (relationType) {
            1 -> {
                setEmptyIcon(R.drawable.empty_fans)
                if (AccountMgr.getInstance().isMySelf(userId)) {
                    "没有粉丝\n要努力充实后宫哟T^T"
                } else {
                    "这位大大还没有粉丝呢T^T"
                }
            }
            2 -> {
                setEmptyIcon(R.drawable.empty_2_11_13_14)
                "还没有关注好友哦T^T"
            }
            3 -> {
                setEmptyIcon(R.drawable.empty_2_11_13_14)
                if (AccountMgr.getInstance().isMySelf(userId)) {
                    "没有访客\n邀请好友来看看吧T^T"
                } else {
                    "这里很冷清，没人来过呢T^T"
                }
            }
            else -> "列表为空"
        }
        setEmptyText(text)
    }

    override fun parseResponse(
        cmd: String,
        params: Map<String, Any>,
        data: Any?,
        fromCache: Boolean
    ): ListRequester.ListResponse<RelatedPersonInfo> {
        // A null payload or a missing "list" gives an empty page and a lastIndex of 0, which
        // hasMore treats as the end.
        val json = data as JSONObject?
        val jsonArray = json?.optJSONArray("list")
        val list = jsonArray?.mapJsonObjects { RelatedPersonInfo.parse(it) } ?: arrayListOf()
        val lastIndex = json?.optInt("lastIndex") ?: 0
        val response = ListRequester.ListResponse<RelatedPersonInfo>()
        response.list = list
        // errorCode holds the server's paging cursor here, not an error. hasMore and buildParams
        // both read it back from the response.
        response.errorCode = lastIndex
        return response
    }

    override fun createAdapter(list: MutableList<RelatedPersonInfo>): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        // isOwnProfile compares userId with myselfUserId, while the empty-state text and the click
        // reports use isMySelf.
        val adapter = RelatedPersonAdapter(
            activity as Context?,
            list,
            relationType,
            userId == AccountMgr.getInstance().myselfUserId
        )
        // A tap opens that person's profile page. A null item opens user 0.
        adapter.setOnItemClickListener(object : BaseAdapter2.ItemClickListener<RelatedPersonInfo> {
            override fun onItemClick(position: Int, info: RelatedPersonInfo?): Boolean {
                // 进入别个的个人信息页
                StoryPersonCenterActivity.start(adapter.context, info?.userId ?: 0)
                // 上报点击
                when (adapter.relationType) {
                    1 -> {
                        // Each relation type sends its own click report, with a flag telling
                        // whether the list belongs to the signed-in user.
                        PersonCenterReporter.report21538Or21625(AccountMgr.getInstance().isMySelf(userId))
                    }
                    2 -> {
                        PersonCenterReporter.report21537Or21624(AccountMgr.getInstance().isMySelf(userId))
                    }
                    3 -> {
                        PersonCenterReporter.reportVisitClick(AccountMgr.getInstance().isMySelf(userId))
                    }
                }
                // Returning true tells the base adapter that the tap was handled.
                return true
            }
        })
        return adapter
    }

    /**
     * A null response, before the first page loads, means there is more to fetch. After that, a
     * lastIndex of 0 ends paging. For example, a reply with lastIndex 20 keeps loading, and a
     * reply with 0 stops it.
     */
    override fun hasMore(response: ListRequester.ListResponse<RelatedPersonInfo>?): Boolean {
        return response == null || response.errorCode != 0
    }

    /**
     * The first request has no previous response, so it sends lastIndex 0. Each later request
     * sends back the cursor taken from the last reply.
     */
    override fun buildParams(response: ListRequester.ListResponse<RelatedPersonInfo>?): MutableMap<String, Any> {
        return ParamsBuilder.buildParams {
            put("friendUserId", userId)
            put("gameId", 107)
            put("lastIndex", response?.errorCode ?: 0)
        }
    }

    companion object

}
