/*
 * Downloads one URL as text and hands the parsed JSONObject to a ResultListener. A small state
 * machine allows one download at a time: load and startDownload start only from IDLE or GAVE_UP,
 * the downloader callbacks move the state forward, and a finished, non-cancelled download reopens
 * it. Downloader results are posted to the main thread, while a failure to start is reported at
 * once on the calling thread.
 */
package com.tencent.qt.sns.activity.info.ex.framework;

import android.text.TextUtils;

import com.tencent.common.log.TLog;
import com.tencent.common.util.MainThreadHelper;
import com.tencent.wegame.common.downloader.Downloader;

import org.json.JSONException;
import org.json.JSONObject;

public class ListLoader implements Downloader.DownloadListener2<String> {
private int state;
    private Downloader downloader;
    private String url;
    private ResultListener resultListener;

    /**
     * Only IDLE and GAVE_UP accept a new download; DOWNLOADING (set before the request) and
     * DOWNLOADED (set by onStart) refuse one until onFinish moves the state to GAVE_UP.
     */
    private static final int IDLE = 0;
    private static final int DOWNLOADING = 1;
    private static final int DOWNLOADED = 2;
    private static final int GAVE_UP = 3;


    public interface ResultListener {
        void onResult(Downloader.ResultCode resultCode, JSONObject jsonObject);
    }

    public ListLoader(String url) {
        this.url = url;
        state = IDLE;
    }

    protected JSONObject parseJson(String result) {
        JSONObject object = null;
        if (!TextUtils.isEmpty(result)) {
            try {
                object = new JSONObject(result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return object;
    }

    public boolean load(boolean needsCache, ResultListener resultListener) {
        // The listener is replaced before the state check, so even a refused call sends the result
        // of a running download to the new listener.
        this.resultListener = resultListener;
        if (state == IDLE || state == GAVE_UP) {
            return startDownload(needsCache, this.url);
        }
        TLog.w("CompetitionListLoader", "illegal state");
        return false;
    }

    public boolean startDownload(boolean needsCache, String url) {
        if (state == IDLE || state == GAVE_UP) {
            if(TextUtils.isEmpty(url)) {
                TLog.w("CompetitionListLoader", "url is empty!");
                return false;
            }
            TLog.v("CompetitionListLoader", "url:"+url);
            // The state is set before starting, so calls made meanwhile are refused. If the
            // factory or download throws, the exception is printed, the state reopens, the
            // listener gets ERROR and false is returned.
            state = DOWNLOADING;

            try {
                downloader = Downloader.DownloaderFactory.create(url, needsCache);
                downloader.download(this);
            } catch (Exception e) {
                e.printStackTrace();
                state = GAVE_UP;
                deliverResult(Downloader.ResultCode.ERROR, null);
                return false;
            }
            return true;
        }
        TLog.w("CompetitionListLoader", "illegal state");
        return false;
    }

    private void deliverResult(Downloader.ResultCode code, String result){
        // Success and cache results are parsed; parseJson gives null for empty text or invalid
        // JSON, so the listener can get a null object even with a success code.
        if(code == Downloader.ResultCode.FROM_LOCAL || code == Downloader.ResultCode.SUCCESS){
            ResultListener rl = resultListener;
            if(resultListener != null){
                rl.onResult(code, parseJson(result));
            }
        }
        else {
            if(resultListener != null){
                resultListener.onResult(code, null);
            }
        }
    }



    @Override
    public void onStart(String url) {
        this.state = DOWNLOADED;
    }

    @Override
    public void onFinish(final String url, final Downloader.ResultCode code, final String result) {
        TLog.i("CompetitionListLoader", "onDownloadFinished url = %s", url);
        // A CANCEL result delivers nothing and leaves the state as it was; every other code
        // reopens the loader and posts delivery to the main thread.
        if(Downloader.ResultCode.CANCEL != code){
            this.state = GAVE_UP;
            MainThreadHelper.getInstance().post(new Runnable() {
                public void run() {
                    deliverResult(code,result);
                }
            });
        }

    }

}
