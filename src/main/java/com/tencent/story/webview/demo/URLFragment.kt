/*
 * Demo tab that launches story books in DemoStoryWebViewActivity from a typed URL. onCreateView
 * fills a shared Bundle with sample book and share values and restores the last URL that launched
 * successfully. It also registers this fragment as the click listener for every view in the
 * layout, and onClick dispatches on the button id. Each launch path reuses the same params bundle
 * and overwrites its bookId first. The other buttons turn a relative path into a file URL on
 * external storage, set a cache-clear flag, log out after confirmation, or decrypt a local file
 * and log its text.
 */
package com.tencent.story.webview.demo

import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.tencent.bible.utils.NumberUtils
import com.tencent.gamehelper.ui.login.LoginHelper
import com.tencent.gamehelper.R
import com.tencent.story.base.BaseFragment
import com.tencent.story.base.dialog.AlertDialog
import com.tencent.story.sdk.crypto.ResourceLoader
import com.tencent.story.utils.ViewAnimationUtils
import java.io.File
import java.io.IOException

class URLFragment : BaseFragment(), View.OnClickListener {
    private lateinit var editText: EditText
    /**
     * Kept across launches: every value is stored as a string, and bookId is overwritten by
     * launchDemo and launch.
     */
    private val params = Bundle()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.fragment_demo_url_tab, container, false)!!
        editText = view.findViewById(R.id.input_book_url)
        params.putString("bookId", "0")
        params.putString("packSize", "888")
        params.putString("momentCount", "666")
        params.putString("momentId", "100")
        params.putString("momentHasColl", "false")
        params.putString("shareTitle", "腾讯股票要涨")
        params.putString("shareContent", "正经的分享")
        params.putString("shareImageUrl", "http://fanyi.bdstatic.com/static/translation/img/header/logo_cbfea26.png")
        params.putString("shareUrl", "http://www.qq.com")
        params.putString("sharePlatform", "1,2,3,4,5")
        // Places the cursor after the restored URL so the user can keep typing at its end.
        editText.setText(DemoConfig.getLaunchUrl(activity!!))
        editText.setSelection(editText.text.toString().length)

        // Registering recursively lets one onClick handle every button in the inflated layout.
        ViewAnimationUtils.setClickListenerRecursive(view as ViewGroup?, this)

        return view
    }

    private fun launchDemo() {
        // Always launches book 21 at a fixed test URL in portrait, skipping the auth check that
        // launch() does.
        params.putString("bookId", "21")
        DemoStoryWebViewActivity.launch(activity!!, "https://test.mwegame.qq.com/story/sdk/index.html", false, params)
    }


    private fun launch() {
        val url = editText.text.toString()

        if (url.isEmpty()) {
            showToast("URL can not be empty!")
            return
        }

        val uri = Uri.parse(url)
        val bookId = NumberUtils.parseLongOrDefault(uri.getQueryParameter("id"), -1)

        if (bookId < 0) {
            showToast("Book id not found!")
            return
        }

        showLoading()

        // The first callback receives the book info, and its isLandscape sets the orientation; the
        // second handles a book that does not exist. Both hide the loading indicator first. The
        // URL is saved only on success, so only a launchable URL is restored next time.
        DemoConfig.checkBookAuth(bookId, {
            hideLoading()

            DemoConfig.setLaunchUrl(activity!!, url)

            params.putString("bookId", bookId.toString())
            DemoStoryWebViewActivity.launch(activity!!, url, it.isLandscape, params)
        }, {
            hideLoading()
            showToast("This book($bookId) is not exist!")
        })

    }

    private fun clearCache(view: View) {
        // Only records the flag in DemoConfig; no cache is removed here.
        DemoConfig.setClearFlag(view.context, true)
        showToast("Done!")
    }

    private fun appendPrefix() {
        val sd = Environment.getExternalStorageDirectory()

        val inputUrl = editText.text.toString().trim()
        val url = String.format("file://%1s/%2s", sd.absolutePath, inputUrl)

        editText.setText(url)
    }

    private fun encrypt() {
        val inputUrl = editText.text.toString()
        val response = File(inputUrl)

        // Reads the whole file into memory; an unreadable path shows a toast and ends the method.
        val data = try {
            response.readBytes()
        } catch (e: IOException) {
            showToast("Cannot read file!")
            return
        }
        val src = ResourceLoader().decrypt("YOUR_RESOURCE_KEY", data)
        // A null result from decrypt is logged as the text "Error"; otherwise the decrypted stream
        // is read fully and decoded with the platform default charset.
        val bytes = src?.readBytes() ?: "Error".toByteArray()
        val output = String(bytes)

        Log.v("URLFragment", output)
    }

    override fun onClick(v: View) {
        when(v.id) {
            R.id.btn_launch -> launch()
            R.id.btn_launch_demo -> launchDemo()
            R.id.btn_append_prefix -> appendPrefix()
            R.id.btn_clear_cache -> clearCache(v)
            R.id.btn_x5_debug -> DemoStoryWebViewActivity.launch(activity!!, "http://debugtbs.qq.com", false, params)

            // The dialog cannot be dismissed by tapping outside it, and only the confirm button
            // starts the logout. The result is reported through a toast from either callback.
            R.id.btn_logout -> AlertDialog.showWithCancel(activity!!,"Sure to logout?",
                    confirmText = "Sure", cancelText = "Cancel", cancelable = false, onConfirm = { _, _ ->

                LoginHelper.logout(activity, object : LoginHelper.LogoutCallback {
                    override fun onSuccess() {
                        showToast("Logout success")
                    }

                    override fun onFailure() {
                        showToast("Logout fail!")
                    }
                })
            })

            R.id.btn_encrypt -> encrypt()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
