/*
 * Fetches immersive video feeds from the server with two scenes run through SceneCenter: a list
 * request to /moment/squarevideolist and a single-item detail request to /moment/detail. Replies
 * arrive in two shared NetEndCallback fields. These parse the "data" object into FeedItem objects
 * and post the outcome to the main thread, where the currently set ListCallback or DetailCallback
 * receives it. The list request carries its type as the scene object, so the callback can hand the
 * type back with the results. Listeners are read when the posted task runs, not when the reply
 * arrives.
 */
package com.tencent.gamehelper.immersionvideo;

import android.os.Handler;
import android.os.Looper;

import com.tencent.common.log.TLog;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.model.FeedItem;
import com.tencent.gamehelper.netscene.DeprecatedNetScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SceneCenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 沉浸式视频进行拉取的对象。
 */
class ImmersionVideoFetcher {
    static final String TAG = ImmersionVideoFetcher.class.getSimpleName();
    // 拉取列表的结果回调
    private ListCallback listener;
    // 拉取详情的结果回调
    private DetailCallback detailListener;

    /**
     * All four dispatch methods post through this main-looper handler, so listener calls run on
     * the UI thread whichever thread delivers onNetEnd.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    // 列表请求结果回调监听
    private NetEndCallback listRequestCallback = new NetEndCallback() {
        @Override
        public void onNetEnd(int result, int returnCode, String returnMsg, JSONObject resObj, Object obj) {

            // obj is the Integer that requestVideoList stored with setObject; unboxing it recovers
            // the caller's type so results and errors can be matched to their request.
            int type = (int) obj;
            if (result == 0 && returnCode == 0) {
                // If "data" is missing, the exception is only logged and this empty object is
                // passed on. parseFeedList then finds no "list" and returns an empty list, so the
                // caller gets onLoaded with no items rather than onError.
                JSONObject dataObj = new JSONObject();
                try {
                    dataObj = resObj.getJSONObject("data");
                } catch (JSONException e) {
                    TLog.i(TAG, "", e);
                }
                dispatchList(parseFeedList(dataObj), type);
            } else {
                TLog.d(TAG, "onRequestImmersionList error result:" + result + ", returnCode:" + returnCode + ", returnMsg:" + returnMsg);
                // returnCode is forwarded, not result, so a failure with a nonzero result and a
                // zero returnCode reaches onError with code 0.
                dispatchListError(returnCode, returnMsg, type);
            }
        }
    };

    // 详情请求结果回调监听
    private NetEndCallback detailRequestCallback = new NetEndCallback() {
        @Override
        public void onNetEnd(int result, int returnCode, String returnMsg, JSONObject resObj, Object reqObj) {
            // Inside this branch both codes are 0, so a missing "data" or a JSON failure while
            // building the item reaches onError with errorCode 0 and the server's message.
            if (result == 0 && returnCode == 0) {
                try {
                    JSONObject dataObj = resObj.getJSONObject("data");
                    FeedItem item = FeedItem.initFromJson(dataObj);
                    item.parseFeedData();
                    dispatchDetail(item);
                } catch (JSONException e) {
                    e.printStackTrace();
                    dispatchDetailError(returnCode, returnMsg);
                }
            } else {
                dispatchDetailError(returnCode, returnMsg);
            }
        }
    };


    /**
     * Logs every argument, builds a VideoListRequest from them and sends it; zero-valued optional
     * ids are left out of the parameters by the request's constructor. The reply is handled by
     * listRequestCallback.
     */
    public void requestVideoList(long userId,
                                 long momentId,
                                 int gameId,
                                 int limit,
                                 long fromTime,
                                 int type,
                                 int subType,
                                 long tagId,
                                 long friendUserId,
                                 long channelId,
                                 long labelId,
                                 long cleId) {

        TLog.d(TAG, "requestVideoList " +
                "immersion video " +
                "userId:" + userId +
                ", momentId:" + momentId +
                ", gameId:" + gameId +
                ", limit:" + limit +
                ", fromTime:" + fromTime +
                ", type:" + type +
                ", bizType:" + subType +
                ", tagId:" + tagId +
                ", friendUserId:" + friendUserId +
                ", topicId:" + channelId +
                ", labelId:" + labelId +
                ", cleId:" + cleId
        );

        VideoListRequest request = new VideoListRequest(userId,
                momentId,
                gameId,
                limit,
                fromTime,
                type,
                subType,
                tagId,
                friendUserId,
                channelId,
                labelId,
                cleId);
        request.setCallback(listRequestCallback);
        // Stores type on the scene so listRequestCallback can read it back as obj.
        request.setObject(type);
        SceneCenter.getInstance().doScene(request);
    }

    /**
     * Only one list listener is held: a new one replaces the old, and null silences any dispatch
     * still waiting on the handler.
     */
    void setListener(ListCallback listener) {
        this.listener = listener;
    }

    // 从jsonobject中解析出feed list
    private List<FeedItem> parseFeedList(JSONObject resObj) {
        // Builds one FeedItem per element of data.list, in order. A JSONException at any element
        // ends the loop, and the items already parsed are kept, so a bad third element yields a
        // two-item list.
        List<FeedItem> result = new ArrayList<>();
        // 解析数据
        try {
            JSONArray listArr = resObj.getJSONArray("list");
            for (int i = 0; i < listArr.length(); ++i) {
                JSONObject itemobj = listArr.getJSONObject(i);
                FeedItem item = FeedItem.initFromJson(itemobj);
                item.parseFeedData();
                result.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    private void dispatchList(final List<FeedItem> items, final int type) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLoaded(items, type);
                }
            }
        });
    }

    private void dispatchListError(final int errorCode, final String errorMsg, final int type) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(errorCode, errorMsg, type);
                }
            }
        });
    }

    /**
     * Sends a detail request for one moment; the reply goes through detailRequestCallback and
     * reaches detailListener on the main thread.
     */
    void requestVideoDetail(long userId, long momentId, int gameId, long roleId) {

        TLog.d(TAG, "requestVideoDetail" +
                " userId:" + userId +
                ", momentId:" + momentId +
                ", gameId:" + gameId +
                ", roleId:" + roleId);

        VideoDetailRequest request = new VideoDetailRequest(userId, momentId, gameId, roleId);
        request.setCallback(detailRequestCallback);
        SceneCenter.getInstance().doScene(request);
    }

    private void dispatchDetail(final FeedItem item) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (detailListener != null) {
                    detailListener.onLoaded(item);
                }
            }
        });
    }

    private void dispatchDetailError(final int result, final String errorMsg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (detailListener != null) {
                    detailListener.onError(result, errorMsg);
                }
            }
        });
    }

    public void setDetailListener(DetailCallback listener) {
        this.detailListener = listener;
    }

    /**
     * Receives list results on the main thread; type is the value that was passed to
     * requestVideoList.
     */
    public interface ListCallback {
        void onLoaded(List<FeedItem> items, int type);

        void onError(int errorCode, String errorMsg, int type);
    }

    /**
     * Turns the request arguments into the map returned by getRequestParams. userId, gameId and
     * type are always sent; each other value is put only when it is nonzero. channelId is sent
     * under topicId and subType under bizType. For example, momentId 0 with limit 20 sends limit
     * but no momentId.
     */
    static class VideoListRequest extends DeprecatedNetScene {
        private Map<String, Object> params = new HashMap<>();

        VideoListRequest(long userId,
                         long momentId,
                         int gameId,
                         int limit,
                         long fromTime,
                         int type,
                         int subType,
                         long tagId,
                         long friendUserId,
                         long channelId,
                         long labelId,
                         long cleId) {
            params.put("userId", userId);
            if (momentId != 0) {
                params.put("momentId", momentId);
            }
            params.put("gameId", gameId);
            if (limit != 0) {
                params.put("limit", limit);
            }
            if (fromTime != 0) {
                params.put("fromTime", fromTime);
            }
            params.put("type", type);
            if (subType != 0) {
                params.put("bizType", subType);
            }

            if (tagId != 0) {
                params.put("tagId", tagId);
            }

            if (subType != 0) {
                params.put("bizType", subType);
            }

            if (friendUserId != 0) {
                params.put("friendUserId", friendUserId);
            }

            if (channelId != 0) {
                params.put("topicId", channelId);
            }

            if (labelId != 0) {
                params.put("labelId", labelId);
            }

            if (cleId != 0) {
                params.put("cleId", cleId);
            }

            TLog.d(TAG, "param:" + params);
        }

        @Override
        public String getSceneCmd() {
            return "/moment/squarevideolist";
        }

        @Override
        protected Map<String, Object> getRequestParams() {
            return params;
        }

        /**
         * Returns 0 without reading the reply; the parsing for this request is done in
         * listRequestCallback.
         */
        @Override
        protected int onNetEnd(int result, int returnCode, String returnMsg, JSONObject resObj) {
            return 0;
        }
    }

    /**
     * Puts all four ids unconditionally, whatever their values, unlike the list request.
     */
    static class VideoDetailRequest extends DeprecatedNetScene {

        private Map<String, Object> params = new HashMap<>();

        VideoDetailRequest(long userId, long momentId, int gameId, long roleId) {
            params.put("gameId", gameId);
            params.put("userId", userId);
            params.put("roleId", roleId);
            params.put("momentId", momentId);
            // apiVersion is 1 when the MOMENT_UI_TYPE preference is 1 and 0 for any other value.
            params.put("apiVersion", GlobalPrefs.getInstance().getInt("MOMENT_UI_TYPE") == 1 ? 1 : 0);
        }

        @Override
        public String getSceneCmd() {
            return "/moment/detail";
        }

        @Override
        protected Map<String, Object> getRequestParams() {
            return params;
        }

        @Override
        protected int onNetEnd(int result, int returnCode, String returnMsg, JSONObject resObj) {
            return 0;
        }
    }

    /**
     * Receives detail results on the main thread; onError gets the reply's returnCode and
     * returnMsg.
     */
    public interface DetailCallback {
        void onLoaded(FeedItem item);

        void onError(int errorCode, String errorMsg);
    }
}
