/*
 * Shows the books of one company in a list fragment. onCreate reads companyId from the host
 * activity's intent. buildParams sends that id to /book/getCompanyBookList, parseResponse maps the
 * body's "list" array to ListBookInfo, and BookListAdapter displays the result. Load-more is
 * turned off.
 */
package com.tencent.story.bookrepository

import android.os.Bundle
import android.util.Log
import android.support.v7.widget.RecyclerView
import com.tencent.story.base.list.BaseListFragment
import com.tencent.story.base.list.ListRequester
import com.tencent.story.bookinfo.ListBookInfo
import com.tencent.story.net.ParamsBuilder
import com.tencent.story.utils.mapJsonObjects
import org.json.JSONObject

class ManufactorGatherBookListFragment : BaseListFragment<ListBookInfo>() {

    /**
     * This stays 0 when the intent has no companyId extra.
     */
    private var companyId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setLoadMoreEnabled(false)

        // buildParams reads this field, so a request built before onCreate would send 0.
        companyId = activity?.intent?.getIntExtra("companyId", 0) ?: 0
    }

    override fun getCmd(): String {
        return "/book/getCompanyBookList"
    }

    /**
     * previousResponse is ignored, so every request carries the same params.
     */
    override fun buildParams(previousResponse: ListRequester.ListResponse<ListBookInfo>?): Map<String, Any> {
        return ParamsBuilder.buildParams {
            this["companyId"] = companyId
        }
    }

    override fun parseResponse(cmd: String, params: Map<String, Any>, body: Any?, errorCode: Boolean): ListRequester.ListResponse<ListBookInfo> {
        return ListRequester.ListResponse<ListBookInfo>().also {
            // Any parse exception is logged and produces an empty list. errorCode is not
            // consulted.
            it.list = try {
                (body as? JSONObject)?.optJSONArray("list")?.mapJsonObjects { ListBookInfo.fromJson(it) } ?: arrayListOf()
            } catch (ex: Exception) {
                Log.e("ManufactorGatherBook", "Failed to parse company book list", ex)
                arrayListOf()
            }
        }
    }

    override fun createAdapter(data: List<ListBookInfo>): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        // context!! throws if the fragment is not attached when the adapter is created.
        return BookListAdapter(context!!, data) as RecyclerView.Adapter<RecyclerView.ViewHolder>
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object
}
