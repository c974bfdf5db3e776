/*
 * Lists the books a reading coupon can be used on. onCreate reads couponId from the hosting
 * activity's intent and turns off paging. After that, the base list fragment sends getCmd with
 * buildParams, turns the reply into ListBookInfo items through parseResponse, and displays them
 * with BookListAdapter. couponId must be set in onCreate before the base class builds the request
 * parameters.
 */
package com.tencent.story.bookrepository

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import com.tencent.story.base.list.BaseListFragment
import com.tencent.story.base.list.ListRequester
import com.tencent.story.bookinfo.ListBookInfo
import com.tencent.story.net.ParamsBuilder
import com.tencent.story.utils.mapJsonObjects
import org.json.JSONArray
import org.json.JSONObject

class ReadCouponUseBookListFragment: BaseListFragment<ListBookInfo>() {

    companion object {}

    private var couponId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With load-more off, the list comes from the single fixed request built below.
        setLoadMoreEnabled(false)

        // A missing extra or a missing activity leaves couponId at 0.
        couponId = activity?.intent?.getIntExtra("couponId", 0) ?: 0
    }


    override fun getCmd(): String {
        return "/book/getCouponedBookListV2"
    }

    override fun buildParams(request: ListRequester.ListResponse<ListBookInfo>?): Map<String, Any> {
        return ParamsBuilder.buildParams {
            // The window is fixed at start 0 with 100 items, so books beyond the first 100 are
            // never requested.
            put("start", 0)
            put("num", 100)
            put("couponId", couponId)
        }
    }

    override fun parseResponse(cmd: String, params: Map<String, Any?>, response: Any?, isRefresh: Boolean): ListRequester.ListResponse<ListBookInfo> {
        val listResponse = ListRequester.ListResponse<ListBookInfo>()
        // Any failure gives an empty list instead of an error. That includes a non-JSONObject
        // response, a missing bookList array, or a fromJson exception.
        val list = try {
            val bookListJson: JSONArray = (response as JSONObject).optJSONArray("bookList")
            bookListJson.mapJsonObjects { ListBookInfo.fromJson(it) }
        } catch (e: Exception) {
            e.printStackTrace()
            ArrayList()
        }
        listResponse.list = list

        return listResponse
    }

    override fun createAdapter(dataList: MutableList<ListBookInfo>): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        // context!! throws if the fragment is not attached. The cast adapts BookListAdapter to the
        // generic adapter type the base fragment expects.
        return BookListAdapter(context!!, dataList) as RecyclerView.Adapter<RecyclerView.ViewHolder>
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
