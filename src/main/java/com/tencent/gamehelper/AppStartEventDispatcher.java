/*
 * On the app-start event, loads a remote setting when the current game has id 20001, reports the
 * network access-point type as a statistic, and queues a one-time idle task that fetches a web key
 * for the platform account's uin.
 */
package com.tencent.gamehelper;

import android.os.Looper;
import android.os.MessageQueue;
import android.util.Log;

import com.tencent.common.log.TLog;
import com.tencent.common.util.NetworkUtil;
import com.tencent.common.util.StatUtil;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.ProcListener;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.AuxiliaryRemoteSettingManager;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.webview.WebViewUtil;

import java.util.Properties;

public class AppStartEventDispatcher implements ProcListener {

    @Override
    public void eventProc(EventId eventId, Object param) {
        // Every other event id is ignored.
        if (eventId != EventId.APP_START) return;

        try {
            /** 第一步:跟服务端同步下远程配置缓存 */
            GameItem gameInfo = AccountMgr.getInstance().getCurrentGameInfo();
            if (gameInfo != null && gameInfo.f_gameId == 20001) {
                new AuxiliaryRemoteSettingManager().getPlayTogetherSetting();
            }
            reportApnType();
        } catch (Throwable t) {
            // A failure in the first step is only logged, and the idle task below is still queued.
            TLog.e("AppStartEventDispatcher", "", t);
        }
        //第二步: cookie预下发
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            // Runs once the main queue has no pending messages, so the key fetch does not delay
            // messages already waiting at startup.
            @Override
            public boolean queueIdle() {
                long sst_start = System.currentTimeMillis();
                String uin = AccountMgr.getInstance().getPlatformAccountInfo().uin;
                final long start = System.currentTimeMillis();
                WebViewUtil.getSkey(uin);
                Log.d("AppStartEventDispatcher", "queueIdle threadId:" + Thread.currentThread().getId() + ", warmPsKey takes " + (start - sst_start) + ", total:" + (System.currentTimeMillis() - sst_start));
                // Returning false removes the handler, so the fetch happens only once per
                // app-start event.
                return false;
            }
        });
    }

    /**
     * Sends the current access-point type under the "apn_type" event name.
     */
    private void reportApnType() {
        Properties apn = StatUtil.createProperties();
        apn.setProperty("apn", NetworkUtil.getApnType(GameConfig.getInstance().getContext()));
        StatUtil.trackEvent("apn_type", apn);
    }

}
