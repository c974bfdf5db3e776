/*
 * Reports book events to the "/book/reportBusinessEvent" command. reportBookEvent sends one event
 * at once and returns the outcome through an optional callback. After init, a delayed task reads
 * every cached BizReportData row and sends them all in one request. That task clears the cache
 * once a response is parsed. init must run first, because createUploader reads the static
 * appContext.
 */
package com.tencent.story.sdk.report;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.gamehelper.database.EntityDao;
import com.tencent.gamehelper.netscene.base.JsonRequest;
import com.tencent.gamehelper.netscene.base.ProtocolRequest;
import com.tencent.gamehelper.netscene.base.ProtocolResponse;
import com.tencent.story.net.RequestExecutor;
import com.tencent.story.net.ResponseHandler;
import com.tencent.story.utils.JsonWrapper;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BizReporter {
    /**
     * Only the application context is stored, so this static reference holds no activity.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;

    public interface ReportCallback {
        void onSuccess(JSONObject rsp);
        void onError(int errorCode, String errorMsg);
    }

    public static void init(Application application) {
        appContext = application.getApplicationContext();
        // The cached upload starts 10 * 1000 ms, or 10 seconds, after init and runs off the
        // calling thread.
        ThreadPool.executeDelayed(new Runnable() {
            @Override
            public void run() {
                uploadCachedData();
            }
        }, 10 * 1000L);
    }

    private static EntityDao createUploader() {
        return new EntityDao<>(appContext, BizReportData.class, null,  true);
    }

    /**
     * @param bookId  书籍id
     * @param eId     事件id
     * @param oId     对象id
     * @param callback 结果回调
     */
    public static void reportBookEvent(
            final Long bookId, final String eId, final String oId, final ReportCallback callback) {
        // A null dataList starts a fresh array holding the single {eId, oId} object.
        final JSONArray array = buildEventArray(eId, oId, null);
        if (array == null || array.length() <= 0) {
            return;
        }

        // For book 42 this gives {"42":[{"eId":...,"oId":...}]}. The array is turned into text
        // here and parsed again inside buildBookObject. bookId must be non-null, since its
        // toString is called there.
        final JSONObject jsonObject = buildBookObject(bookId, array.toString());
        if (jsonObject == null) {
            return;
        }

        sendReportData(jsonObject.toString(), new ResponseHandler<JSONObject>() {
            @Override
            public JSONObject parseResponse(String cmd, ProtocolRequest request,
                                            ProtocolResponse response, Map ext) {
                // The handler's result is {"code": returnCode}, plus "data" only when the payload
                // is a JSONObject.
                final JsonWrapper rspJson = new JsonWrapper();
                rspJson.putInt("code", response.getReturnCode());
                final Object dataJson = response.getData();
                if (dataJson != null && dataJson instanceof JSONObject) {
                    rspJson.putJson("data", (JSONObject) dataJson);
                }
                return rspJson.getJsonObject();
            }

            @Override
            public void onSuccess(JSONObject responseJson, Map ext) {
                if (callback != null) {
                    callback.onSuccess(responseJson);
                }
            }

            @Override
            public void onFailure(int returnCode, String errorMsg) {
                if(callback != null) {
                    callback.onError(returnCode, errorMsg);
                }
            }
        });
    }

    private static void uploadCachedData() {
        createUploader().queryAsync(new EntityDao.Callback2() {
            @Override
            public void onResult(List rsp) {
                if (rsp != null && rsp.size() > 0) {
                    JSONArray array = new JSONArray();
                    for (Object item : rsp) {
                        // Nulls and any objects that are not BizReportData are skipped, so one bad
                        // row does not stop the batch.
                        if (item == null || !(item instanceof BizReportData)) {
                            continue;
                        }
                        // A row whose data list does not parse as a JSON array yields null and is
                        // left out of the batch.
                        JSONObject object =
                                buildBookObject(Long.valueOf(((BizReportData) item).getBookId()),
                                        ((BizReportData) item).getDataList());
                        if (object != null) {
                            array.put(object);
                        }
                    }

                    if (array.length() > 0) {
                        // Unlike reportBookEvent, this sends a JSON array of per-book objects in a
                        // single request.
                        sendReportData(array.toString(), new ResponseHandler<String>() {
                            @Override
                            public String parseResponse(String cmd, ProtocolRequest request,
                                                        ProtocolResponse rsp, Map ext) {
                                // The cache is cleared inside parseResponse, not onSuccess, and
                                // the result string itself is not used.
                                createUploader().clear();
                                return "";
                            }

                            @Override
                            public void onSuccess(String responseObj, Map ext) {

                            }

                            @Override
                            public void onFailure(int returnCode, String errorMsg) {

                            }
                        });
                    }

                }

            }
        });
    }

    /**
     * For example, bookId 7 with "[{\"eId\":\"a\"}]" gives {"7":[{"eId":"a"}]}. Malformed jsonStr
     * prints the stack trace and returns null.
     */
    private static JSONObject buildBookObject(final Long bookId, final String jsonStr) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject();
            JSONArray array = new JSONArray(jsonStr);
            jsonObject.put(bookId.toString(), array);

            return jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();

            return null;
        }
    }

    /**
     * A non-null dataList is parsed and the new event is appended at its end. If parsing throws,
     * jsonArray stays null and null is returned.
     */
    private static JSONArray buildEventArray(final String eId, final String oId,
                                             final String dataList) {
        final JsonWrapper jsonObject = new JsonWrapper();
        jsonObject.putString("eId", eId);
        jsonObject.putString("oId", oId);

        JSONArray jsonArray = null;
        try {
            if (dataList != null) {
                jsonArray = new JSONArray(dataList);
            } else {
                jsonArray = new JSONArray();
            }
            jsonArray.put(jsonObject.getJsonObject());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonArray;
    }

    /**
     * dataList carries either one book object or an array of them, as text.
     */
    private static void sendReportData(final String dataList,
                                       final ResponseHandler responseHandler) {
        JsonRequest request = (JsonRequest) new JsonRequest.JsonRequestBuilder()
                .setCmd("/book/reportBusinessEvent")
                .putParam("dataList", dataList).buildRequest();

        RequestExecutor.INSTANCE.execute(request, responseHandler);
    }
}
