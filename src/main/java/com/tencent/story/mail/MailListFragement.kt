/*
 * Shows a paged mail list that combines a local database cache with server pages, and lets the
 * user open, claim, delete, claim all or delete all mails. The base list fragment drives paging
 * through getCmd, buildParams, parseResponse and hasMore, and the server's context value is passed
 * back as the cursor for the next page. onCreate must build mCacheManager before onViewCreated
 * reads the cached mails and shows them. Opening an unread mail first sends its callback command,
 * and mailType 2 is treated as a gift mail. A bottom bar with delete-all and claim-all buttons is
 * laid over the list and hidden whenever the data list is empty.
 */
package com.tencent.story.mail

import android.content.Context
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.tencent.base.adapter.BaseAdapter2
import com.tencent.bible.utils.DisplayUtils
import com.tencent.bible.utils.thread.ThreadPool
import com.tencent.gamehelper.database.EntityDao
import com.tencent.gamehelper.entity.HomePageFunction
import com.tencent.gamehelper.jump.Jumper
import com.tencent.gamehelper.manager.AccountMgr
import com.tencent.gamehelper.view.TGTToast
import com.tencent.story.R
import com.tencent.story.base.dialog.AlertDialog
import com.tencent.story.base.list.BaseListFragment
import com.tencent.story.base.list.ListRequester
import com.tencent.story.net.ParamsBuilder
import com.tencent.story.stats.EventReporter
import com.tencent.story.utils.mapJsonObjects
import org.json.JSONObject

class MailListFragement : BaseListFragment<MailInfo>() {


    //这个类连接着数据库
    private lateinit var mCacheManager: EntityDao<MailInfo>
    /**
     * Sends the per-mail callback commands and the delete requests; its results come back through
     * the success and failure lambdas.
     */
    private val mailRepo: MailApi = MailApi()
    /**
     * Inflated in onCreateView and used by onDataLoaded, so data must not be loaded before the
     * view exists.
     */
    private lateinit var bottomView: View

    override fun getCmd(): String {
        return "/mail/getmaillist"
    }

    /**
     * The previous response's context extra is sent back as the cursor; on the first page the
     * response is null, so an empty string is sent.
     */
    override fun buildParams(response: ListRequester.ListResponse<MailInfo>?): Map<String, Any> {
        return ParamsBuilder.buildParams {
            set("context", response?.extras?.get("context") ?: "")
            set("gameId", 107)
        }
    }

    /**
     * A missing list gives an empty page, and a missing hasMore or a null JSON object gives 1.
     * When z is true, the whole cache is overwritten with just this page.
     */
    override fun parseResponse(
            cmd: String,
            params: Map<String, Any>,
            o: Any?,
            z: Boolean
    ): ListRequester.ListResponse<MailInfo> {
        val jsonObject = o as JSONObject?
        var list = jsonObject?.optJSONArray("list")?.mapJsonObjects { json ->
            MailInfo.fromJson(json)
        } ?: ArrayList()
        val context = jsonObject?.optJSONObject("context")?.toString()
        // Example: {"list":[...],"hasMore":0} stores 0 in errorCode, so hasMore() returns false
        // and paging stops.
        val hasMore = jsonObject?.optInt("hasMore", 1) ?: 1
        if (z) {
            //replace all 清除所有的旧数据，添加新的所有数据
            mCacheManager.replaceAll(list)
        }
        return ListRequester.ListResponse<MailInfo>().apply {
            this.list = list
            // The context object is kept as its JSON text and sent back unchanged in buildParams;
            // an absent one becomes "".
            extras["context"] = context ?: ""
            errorCode = hasMore
        }
    }

    override fun hasMore(response: ListRequester.ListResponse<MailInfo>?): Boolean {//hasMore等于1，则继续调用刷新
        // Any value other than 1, such as 0 or 2, ends paging, and so does a null response.
        return response != null && response.errorCode == 1
    }

    override fun createAdapter(data: MutableList<MailInfo>): RecyclerView.Adapter<*> {
        //创建MailAdapter
        var adapter = MailAdapter(activity, data)

        //MailAdapter设置监听
        adapter.setItemClickListener(object : BaseAdapter2.ItemClickListener<MailInfo> {
            //选中MailAdapter的时候会进入监听器
            override fun onItemClick(i: Int, info: MailInfo?): Boolean {
                if (info != null) {
                    // The mail is marked read only in the success callback, so after a failure it
                    // stays unread and getAllGift will try it again.
                    if (!info!!.isReaded) {//未读邮件
                        //显示正在加载图标
                        this@MailListFragement.showLoading()
                        //发送回调命令
                        mailRepo.sendCommand(info.callBackCmd, info.callBackParam, { response ->

                            this@MailListFragement.hideLoading()
                            info.isReaded = true
                            // The read flag is set before this check, so the state is updated even
                            // when the fragment is detached; only the dialog and toast need the
                            // activity.
                            if (this@MailListFragement.activity == null) return@sendCommand
                            showWebDialog(info, true)
                            showToast(R.string.get_gift_suc_toast)
                            adapter.notifyDataSetChanged()
                        }, { cmd, params, errorMsg ->

                            this@MailListFragement.hideLoading()
                            if (this@MailListFragement.activity == null) return@sendCommand
                            showWebDialog(info, false)
                            // On failure every mail still gets its dialog with z false, but only
                            // gift mails also get the failure toast.
                            if (info.mailType == 2)
                                showToast(R.string.get_gift_failed_toast)
                        })
                    } else {
                        //已读邮件直接显示详细信息
                        showWebDialog(info, true)
                    }
                    // Reported on every click with a non-null mail, read or unread, before the
                    // async command has finished.
                    val params = mutableMapOf<String, String>()
                    params["mailId"] = info.mailId.toString()
                    EventReporter.reportIds(24039L, 660L, params)
                }
                // The click counts as handled even when info is null.
                return true
            }
        })
        return adapter
    }

    /**
     * Removes the mail from the list only after the server confirms the delete; if the id is no
     * longer in the list, nothing is removed.
     */
    private fun deleteItem(mailId: Long) {
        //要删除的邮件id列表
        val list = ArrayList<Long>()
        list.add(mailId)
        mailRepo.deleteMails(list, { response ->
            //找到对应的邮件并移除
            for (index in 0..getDataList().size - 1) {
                if (getDataList().get(index).mailId == mailId) {
                    getDataList().removeAt(index)
                    //dataSetChanged
                    this@MailListFragement.notifyDataSetChanged()
                    break
                }
            }
        }, { cmd, param, errorMsg ->
            TGTToast.showToast(R.string.delete_mail_failed)
        })
    }

    /**
     * With z false the title gets the failure suffix, so a title "Gift" becomes "Gift发放失败".
     */
    private fun showGetGiftDialog(info: MailInfo, z: Boolean) {
        //弹出GetGiftSucDlg，失败时标题后加"发放失败"
        GetGiftSucDlg.show(this@MailListFragement.activity!!.supportFragmentManager, info.gifts
                , if (z) info.mailTitle else info.mailTitle + "发放失败")
        val params1 = mutableMapOf<String, String>()
        params1["mailId"] = info.mailId.toString()
        EventReporter.reportIds(24045, 660, params1)
    }

    /**
     * A non-gift mail with a jump string gets a simple dialog whose confirm jumps into the game.
     * Every other mail gets the gift dialog, where confirm deletes the mail and z is passed
     * through.
     */
    private fun showWebDialog(info: MailInfo, z: Boolean) {

        //邮件类型不为2，并且内容JumpStrs不为空
        if (info.mailType != 2 && !TextUtils.isEmpty(info.jumpStrs)) {
            MailDialog.showSimple(this@MailListFragement.activity!!.supportFragmentManager, info.mailTitle, info.mailContent, confirmClick = { v ->
                try {

                    // Malformed jumpStrs throws here; the catch swallows it, so the report below
                    // is still sent.
                    val json = JSONObject(info.jumpStrs)//进入到该游戏取东西
                    val currentGameInfo = AccountMgr.getInstance().getCurrentGameInfo()//currentGameInfo==当前游戏
                    Jumper.jumpWithGame(context, currentGameInfo, HomePageFunction(json))
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                val params = mutableMapOf<String, String>()
                params["mailId"] = info.mailId.toString()
                EventReporter.reportIds(24042, 660, params)
            })

        } else {
            // This branch also covers non-gift mails whose jumpStrs is empty or null, not only
            // mailType 2.
            MailDialog.showWithGifts(this@MailListFragement.activity!!.supportFragmentManager,
                    info.mailTitle,
                    info.mailContent,
                    info.gifts,
                    z,
                    confirmClick = { v ->
                        deleteItem(info.mailId)
                        val params = mutableMapOf<String, String>()
                        params["mailId"] = info.mailId.toString()
                        EventReporter.reportIds(24043, 660, params)
                    },
                    cancelClick = { v ->
                        val params = mutableMapOf<String, String>()
                        params["mailId"] = info.mailId.toString()
                        EventReporter.reportIds(24045, 660, params)
                    })
        }
    }

    /**
     * The base view must be a ViewGroup, and the bottom bar's inflated params must be
     * FrameLayout.LayoutParams; otherwise the casts throw. Inflating with rootView as parent but
     * without attaching gives params of the root's type.
     */
    override fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View? {
        val rootView = super.onCreateView(inflater, viewGroup, bundle) as ViewGroup
        bottomView = inflater.inflate(R.layout.view_mail_bottom, rootView, false)
        bottomView.findViewById<TextView>(R.id.delete_all).setOnClickListener {
            showDeleteAllDlg()
            EventReporter.reportIds(24040, 660)
        }
        bottomView.findViewById<TextView>(R.id.get_all).setOnClickListener {
            getAllGift()
            EventReporter.reportIds(24041, 660)
        }
        val params = bottomView.layoutParams as FrameLayout.LayoutParams
        params.gravity = Gravity.BOTTOM
        // Lifts the bar 48dp above the bottom edge.
        params.bottomMargin = DisplayUtils.dip2px(this@MailListFragement.context, 48f)
        rootView.addView(bottomView, params)
        return rootView
    }

    private fun showDeleteAllDlg() {
        // deleteAll runs only from the confirm button; cancelling does nothing.
        AlertDialog.showWithCancel(this@MailListFragement.activity!!, "确认删除", "确认清空当前全部邮件(包含未读取邮件)", "删除", onConfirm = { dlg, which -> deleteAll() })
    }

    /**
     * Sends one request per unread mail at the same time. showLoading is called once, but every
     * callback calls hideLoading, so the first reply hides it; with 3 unread mails, 3 requests go
     * out.
     */
    private fun getAllGift() {
        if (!hasUnread()) {
            //没有未读邮件时提示
            TGTToast.showToast(R.string.no_mail_to_get)
        } else {
            //显示正在加载图标
            showLoading()
            for (item in getDataList()) {
                if (!item.isReaded) {
                    mailRepo.sendCommand(item.callBackCmd, item.callBackParam, { response ->

                        //停止显示正在加载图标
                        this@MailListFragement.hideLoading()
                        // The list is refreshed before the activity check, so the read icon
                        // updates even if no dialog can be shown.
                        item.isReaded = true
                        notifyDataSetChanged()
                        if (this@MailListFragement.activity == null) return@sendCommand
                        if (item.mailType == 2) {
                            showGetGiftDialog(item, true)
                        }

                    }, { cmd, params, errorMsg ->

                        this@MailListFragement.hideLoading()
                        if (this@MailListFragement.activity == null) return@sendCommand
                        if (item.mailType == 2) {
                            showGetGiftDialog(item, false)
                        } else {
                            // A failed non-gift mail gets a generic alert instead of the gift
                            // dialog.
                            AlertDialog.showConfirm(activity!!, item.mailTitle + "打开失败", "请稍后尝试进入邮件阅读", cancelable = true);
                        }
                    })
                }
            }
        }

    }

    private fun showToast(i: Int) {

        // Builds a custom toast view with no parent, shown centred for the given duration and
        // moved up by 90dp.
        val inflate = LayoutInflater.from(this@MailListFragement.context).inflate(R.layout.view_mail_toast, null)
        inflate.findViewById<TextView>(R.id.text).setText(i)
        TGTToast.showToastInCenter(inflate, 5000, 0, DisplayUtils.dip2px(this@MailListFragement.context, -90f))
    }

    private fun hasUnread(): Boolean {
        // True if at least one mail is unread; an empty list gives false.
        return getDataList().firstOrNull { !it.isReaded } != null
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The DAO gets the application context, so the cache does not keep the activity alive.
        val applicationContext = context!!.applicationContext
        mCacheManager = EntityDao(applicationContext, MailInfo::class.java, "MailInfo")
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        val recyclerview = getRecyclerView()
        if (recyclerview != null) {
            // Only the first existing decoration is removed, then replaced with the mail divider.
            if (recyclerview.itemDecorationCount > 0) {
                recyclerview.removeItemDecorationAt(0)
            }

            var dvi = DividerItemDecoration(recyclerview.getContext(), DividerItemDecoration.VERTICAL);
            //设置分割线图片
            val drawable = ContextCompat.getDrawable(recyclerview.getContext(), R.drawable.decoration_mail_divider)!!;
            dvi.setDrawable(drawable);

            recyclerview.addItemDecoration(dvi);
        }
        val recyclerview1 = getRecyclerView()
        if (recyclerview1 != null) {
            recyclerview1.setLoadMoreEnabled(true)
        }
        if (getEmptyView() != null) {
            var emptyText = getString(R.string.no_mail);
            setEmptyText(emptyText)
            setEmptySubText("")
        }
        // The cached mails are shown as soon as the view is ready. The callback is posted to the
        // UI thread before the list is touched; a null result counts as empty.
        mCacheManager.queryAsync(object : EntityDao.Callback2<MailInfo> {
            override fun onResult(queryResults: List<MailInfo>?) {
                ThreadPool.runOnUiThread(Runnable {
                    this@MailListFragement.onDataLoaded(queryResults, true)
                    setEmptyState(queryResults?.isEmpty() ?: true)
                })
            }
        })
    }

    /**
     * Runs after every load, including deleteAll's manual call, so the bottom bar always matches
     * whether the list is empty.
     */
    override fun onDataLoaded(list: List<MailInfo>?, z: Boolean) {
        super.onDataLoaded(list, z)
        if (getDataList().isEmpty()) {
            bottomView.visibility = View.GONE
        } else {
            bottomView.visibility = View.VISIBLE
        }
    }

    /**
     * Collects every id, unread ones included. The list and the cache are cleared only on success,
     * and a failure leaves both unchanged.
     */
    private fun deleteAll() {
        val list = ArrayList<Long>()
        for (item in getDataList()) {
            list.add(item.mailId)
        }
        mailRepo.deleteMails(list, { response ->
            getDataList().clear()
            updateEmptyState()
            // Passing the now empty list hides the bottom bar through the override above.
            onDataLoaded(getDataList(), false)
            mCacheManager.clear()
        }, { cmd, param, errorMsg ->

            TGTToast.showToast(R.string.delete_mail_failed)
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * The holder class is registered in init, so the base adapter builds rows from MailItemHolder.
     */
    private class MailAdapter(context: Context?, data: MutableList<MailInfo>) : BaseAdapter2<MailInfo>(context, data) {
        init {
            setViewHolderClass(MailAdapter.MailItemHolder::class.java)
        }

        class MailItemHolder : BaseAdapter2.BaseViewHolder<MailInfo>() {
            private lateinit var tvTime: TextView
            private lateinit var tvTitle: TextView
            private lateinit var ivIcon: ImageView

            override fun initViews() {
                super.initViews()
                // The layout must be set before the findViewById calls, or the views cannot be
                // found.
                setContentView(R.layout.list_item_mail_info)
                tvTime = findViewById(R.id.tv_time) as TextView
                tvTitle = findViewById(R.id.tv_title) as TextView
                ivIcon = findViewById(R.id.iv_icon) as ImageView
            }

            /**
             * A null item leaves the row showing whatever was bound to it before; otherwise the
             * icon shows the read state.
             */
            override fun bindData(position: Int, item: MailInfo?) {
                if (item != null) {
                    tvTime.text = item.mailTime
                    tvTitle.text = item.mailTitle
                    if (item.isReaded) {
                        ivIcon.setImageResource(R.drawable.mail_read)
                    } else {
                        ivIcon.setImageResource(R.drawable.mail_unread)
                    }
                }
            }
        }

    }

}
