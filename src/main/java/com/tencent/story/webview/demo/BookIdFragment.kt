/*
 * A demo screen that takes a typed book id and either opens that book online in the story web view
 * after an auth check, or downloads it for offline play and lists local books. On view creation it
 * refills the input from stored config and asynchronously loads saved download infos into
 * downloadBeans, which is the fragment's own list; the adapter holds a separate copy that is
 * refreshed after each change. Each row's view holder owns a StoryDownloader for its book id. On
 * bind it either shows the offline state, or fetches download info and resumes the download, then
 * reports progress through a listener. DownloadBean objects are shared between the fragment list
 * and the rows, so a status set in a row is seen by the fragment's checks.
 */
package com.tencent.story.webview.demo

import android.os.Bundle
import android.content.SharedPreferences
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.tencent.bible.utils.NumberUtils
import com.tencent.story.R
import com.tencent.story.base.BaseFragment
import com.tencent.story.sdk.BookDownloadListener
import com.tencent.story.sdk.FlagUtils
import com.tencent.story.sdk.StoryDownloader
import com.tencent.story.sdk.crypto.ResourceInfo
import com.tencent.story.sdk.download.BookDownloadInfo
import com.tencent.story.sdk.download.DownloadListener2
import com.tencent.story.webview.StoryWebViewActivity

class BookIdFragment : BaseFragment() {
    private lateinit var bookIdEditText: EditText
    private lateinit var downloadedList: RecyclerView
    private lateinit var downloadBookAdapter: DownloadBookAdapter
    /**
     * Changes here appear on screen only after setBeans or addBean pushes them to the adapter's
     * own list.
     */
    private val downloadBeans = ArrayList<DownloadBean>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_demo_bookid_tab, container, false)
        bookIdEditText = view.findViewById(R.id.input_book_id)
        downloadedList = view.findViewById(R.id.rv_downloaded_books)
        setupClickListeners(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Restores the last id saved by setBookId and moves the cursor to the end of the text.
        bookIdEditText.setText(DemoConfig.getBookId(activity!!))
        bookIdEditText.setSelection(bookIdEditText.text.toString().length)
        downloadBookAdapter = DownloadBookAdapter()
        downloadedList.layoutManager = LinearLayoutManager(activity)
        downloadBookAdapter.setBeans(downloadBeans)
        downloadedList.adapter = downloadBookAdapter
        // populateDownloadBeans skips ids already present, so a book added by the download button
        // before this load finishes is not listed twice.
        StoryDownloader.loadDownloadInfosAsync(context!!) { list ->
            populateDownloadBeans(list)
            downloadBookAdapter.setBeans(downloadBeans)
        }
    }

    /**
     * Each loaded info becomes a bean with status 16, the same value showOfflineState sets, so
     * these rows bind directly to the offline state without a fetch. The landscape flag is read
     * from prefs with the id as key and defaults to false; for example, book 123 reads key "123".
     */
    private fun populateDownloadBeans(list: ArrayList<StoryDownloader.DownloadInfo>) {
        val prefs: SharedPreferences = DemoConfig.getPrefs(activity!!)
        for (downloadInfo in list) {
            if (containsDownloadBean(downloadInfo.bookId)) continue
            val isLandscape = prefs.getBoolean(downloadInfo.bookId.toString(), false)
            val downloadBean = DownloadBean(downloadInfo.bookId, 16, downloadInfo.size, isLandscape)
            downloadBeans.add(downloadBean)
        }
    }

    /**
     * Removes only the first bean with that id. The break right after remove stops the iterator
     * from advancing over the modified list.
     */
    private fun removeDownloadBean(bookId: Long) {
        val downloadBeanIterator = downloadBeans.iterator()
        while (downloadBeanIterator.hasNext()) {
            val downloadBean = downloadBeanIterator.next()
            if (downloadBean.bookId == bookId) {
                downloadBeans.remove(downloadBean)
                break
            }
        }
        downloadBookAdapter.setBeans(downloadBeans)
    }

    private fun setupClickListeners(view: View) {
        view.findViewById<Button>(R.id.btn_play_online).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // -1L is passed as the fallback, and any value above -1 counts as valid, so 0 is
                // accepted.
                val bookId = NumberUtils.parseLong(bookIdEditText.text.toString(), -1L)
                if (bookId > -1) {
                    // Any listed id is refused, whether it is downloaded or still downloading.
                    if (containsDownloadBean(bookId)) {
                        showToast("Pls delete the local resource first!")
                        return
                    }
                    showLoading()
                    // On success, the auth's landscape flag sets the orientation and the id is
                    // saved so it refills the input next time.
                    DemoConfig.checkBookAuth(bookId, { auth ->
                        hideLoading()
                        StoryWebViewActivity.launch(activity!!, bookId, auth.isLandscape)
                        DemoConfig.setBookId(activity!!, bookId.toString())
                    }, {
                        showToast("This book($bookId) is not exist!")
                        hideLoading()
                    })
                } else {
                    showToast("Pls enter a correct bookId!")
                }
            }
        })

        view.findViewById<Button>(R.id.btn_download).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val bookId = NumberUtils.parseLong(bookIdEditText.text.toString(), -1L)
                if (bookId > -1) {
                    // dealed records that an existing row handled this id, so no second bean is
                    // created.
                    var dealed = false
                    for (bean in downloadBeans) {
                        if (bean.bookId == bookId) {
                            // 如果该book正在下载, 则弹提示
                            if (!FlagUtils.isFlag16Set(bean.status)) {
                                showToast("This book is in downloading!")
                                dealed = true
                                break
                            }
                            // An already-offline row gets status 2 and is rebound through setBeans
                            // instead of getting a duplicate row.
                            if (FlagUtils.isFlag16Set(bean.status)) {
                                bean.status = 2
                                downloadBookAdapter.setBeans(downloadBeans)
                                dealed = true
                                break
                            }
                        }
                    }

                    // For a new id, the auth check runs first. The bean starts with status 1 and
                    // size 0 and must be added to both lists, because addBean only appends to the
                    // adapter's copy. Binding the new row starts the fetch.
                    if (!dealed) {
                        showLoading()
                        DemoConfig.checkBookAuth(bookId, { auth ->
                            val downloadBean = DownloadBean(bookId, 1, 0L, auth.isLandscape)
                            downloadBeans.add(downloadBean)
                            downloadBookAdapter.addBean(downloadBean)
                            DemoConfig.setBookId(activity!!, bookId.toString())
                        }, {
                            showToast("This book($bookId) is not exist!")
                            hideLoading()
                        })
                    }
                } else {
                    showToast("Pls enter a correct bookId!")
                }
            }
        })
    }

    /**
     * A linear scan by book id; an empty list gives false.
     */
    private fun containsDownloadBean(bookId: Long): Boolean {
        for (bean in downloadBeans) {
            if (bean.bookId == bookId) {
                return true
            }
        }
        return false
    }

    inner class DownloadBookAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val beans = ArrayList<DownloadBean>()

        fun createBookViewHolder(parent: ViewGroup, viewType: Int): BookViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_demo_bookid_tab, parent, false)
            return BookViewHolder(view)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder? {
            return createBookViewHolder(parent, viewType)
        }

        override fun getItemCount(): Int {
            return beans.size
        }

        fun bindBookViewHolder(holder: BookViewHolder?, position: Int) {
            holder?.bindBean(beans[position])
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
            bindBookViewHolder(holder as BookViewHolder?, position)
        }

        /**
         * Copies the list, so later edits to downloadBeans need another call.
         */
        fun setBeans(data: ArrayList<DownloadBean>) {
            beans.clear()
            beans.addAll(data)
            notifyDataSetChanged()
        }

        fun addBean(data: DownloadBean) {
            beans.add(data)
            notifyDataSetChanged()
        }
    }

    /**
     * Holders are recycled across rows, so bookId tracks which book the current downloader serves.
     */
    inner class BookViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        private lateinit var bean: DownloadBean
        private lateinit var bookIdText: TextView
        private lateinit var statusButton: TextView
        private lateinit var deleteButton: TextView
        private var downloader: StoryDownloader? = null
        private var bookId: Long = 0L
        /**
         * Updates this row's UI. It is only reached through the listenerFor wrappers.
         */
        private val downloadListener: DownloadListener2 = object : DownloadListener2 {
            override fun onStart(updateInfo: BookDownloadInfo) {
                showOfflineState()
                // Stores the landscape flag when a download starts; populateDownloadBeans later
                // reads a landscape flag from prefs keyed by book id.
                DemoConfig.setBookFlag(activity!!, bookId, bean.isLandscape)
            }

            override fun onProgress(progress: Float, data: BookDownloadInfo.DownloadFileItem, size: Int) {}

            override fun onItemStart(data: BookDownloadInfo.DownloadFileItem, size: Int) {}

            override fun onItemProgress(progress: Float, data: BookDownloadInfo.DownloadFileItem, size: Int) {
                statusButton.text = String.format("%.2f%s", progress, "%")
            }
        }

        init {
            bookIdText = itemView.findViewById(R.id.tv_book_id)
            statusButton = itemView.findViewById(R.id.tv_status_btn)
            deleteButton = itemView.findViewById(R.id.tv_delete_btn)
            statusButton.setOnClickListener(this)
            deleteButton.setOnClickListener(this)
            // Delete stays disabled until the row reaches the offline state.
            deleteButton.setEnabled(false)
        }

        /**
         * The order matters: the downloader is set up first. Then status 16 shows offline, the
         * flag-4 check leaves a running download to report through its listener, and any other
         * status fetches download info.
         */
        fun bindBean(bean: DownloadBean) {
            this.bean = bean
            initDownloader(bean.bookId)

            if (FlagUtils.isFlag16Set(bean.status)) {
                showOfflineState()
                hideLoading()
                return
            }

            // 如果该book正在下载
            if (FlagUtils.isFlag4Set(this.bean.status)) {
                hideLoading()
                return
            }

            downloader?.fetchDownloadInfo(object : BookDownloadListener {
                override fun onSuccess(isNeedDownload: Boolean, bookId: Long, updateInfo: BookDownloadInfo, secureInfo: ResourceInfo) {
                    if (isNeedDownload) {
                        // Status 4 is set before resuming, so later rebinds of this bean skip the
                        // fetch.
                        this@BookViewHolder.bean.status = 4
                        downloader?.resumeDownload(updateInfo)
                    } else {
                        showOfflineState()
                    }
                    hideLoading()
                }

                override fun onFail(errorCode: Int, msg: String) {
                    hideLoading()
                    showToast("Download fail($errorCode)!")
                    // bookId here is the holder's field, not the onSuccess parameter.
                    removeDownloadBean(bookId)
                }
            })
        }

        private fun initDownloader(bookId: Long) {
            // A new downloader is made only when there is none or the id changed, so rebinding to
            // the same id reuses it.
            if (downloader == null || bookId != this.bookId) {
                downloader = StoryDownloader(itemView.context, bookId)
                downloader?.addListener(listenerFor(bookId))
                this.bookId = bookId
                bookIdText.text = "bookId: $bookId"
            }

            // Runs on every bind. Only showOfflineState enables delete again.
            deleteButton.setEnabled(false)
        }

        /**
         * The wrapper captures id and forwards only while the holder still serves it. For example,
         * a holder bound to 5 and then recycled to 9 drops events from the id-5 downloader.
         */
        private fun listenerFor(id: Long): DownloadListener2 = object : DownloadListener2 {
            override fun onStart(updateInfo: BookDownloadInfo) {
                if (id == bookId) downloadListener.onStart(updateInfo)
            }

            override fun onProgress(progress: Float, data: BookDownloadInfo.DownloadFileItem, size: Int) {
                if (id == bookId) downloadListener.onProgress(progress, data, size)
            }

            override fun onItemStart(data: BookDownloadInfo.DownloadFileItem, size: Int) {
                if (id == bookId) downloadListener.onItemStart(data, size)
            }

            override fun onItemProgress(progress: Float, data: BookDownloadInfo.DownloadFileItem, size: Int) {
                if (id == bookId) downloadListener.onItemProgress(progress, data, size)
            }
        }

        private fun showOfflineState() {
            statusButton.text = "PLAY OFFLINE"
            // This mutates the shared bean, so the fragment's status checks see 16.
            bean.status = 16
            deleteButton.setEnabled(true)
        }

        override fun onClick(v: View) {
            when (v.id) {
                R.id.tv_status_btn -> {
                    // Acts only on status 16. The launch uses the bean's stored landscape flag,
                    // not the one from auth.
                    if (FlagUtils.isFlag16Set(bean.status)) {
                        showLoading()
                        DemoConfig.checkBookAuth(bookId, { auth ->
                            hideLoading()
                            StoryWebViewActivity.launch(activity!!, bookId, bean.isLandscape)
                        }, {
                            showToast("This book($bookId) is not exist!")
                            hideLoading()
                        })
                    }
                }
                R.id.tv_delete_btn -> {
                    if (FlagUtils.isFlag16Set(bean.status)) {
                        StoryDownloader.deleteDownload(v.context, bookId)
                        // Clearing downloader forces a new one on the next bind. Setting bookId to
                        // -1 makes every existing wrapper ignore events from earlier downloaders.
                        downloader = null
                        removeDownloadBean(bookId)
                        bookId = -1L
                    }
                }
            }
        }
    }

    /**
     * The status values used in this code are 1 for a new download, 4 for a resumed download, 16
     * for offline or loaded, and 2 after the download button is pressed on an offline row.
     */
    data class DownloadBean(val bookId: Long, var status: Int, val size: Long, val isLandscape: Boolean)

}
