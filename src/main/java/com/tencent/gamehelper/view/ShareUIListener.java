/*
 * Receives share results through IUiListener callbacks. On success it posts an
 * ON_STG_SHARE_SUCCESS event whose data holds the share source, the id from setId and the name of
 * the action from setAction. Cancel and error are only logged. Both values are read when the
 * result arrives, so callers set them before the share starts.
 */
package com.tencent.gamehelper.view;

import android.text.TextUtils;

import com.tencent.common.log.TLog;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.ui.share.ShareUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.util.HashMap;
import java.util.Map;

/**
 * 分享结果监听器
 */
public class ShareUIListener implements IUiListener {
    private static final String TAG = ShareUIListener.class.getSimpleName();
    /**
     * Defaults to the empty action and an empty id, so onComplete still reports values when the
     * setters were never called.
     */
    private ShareUtil.ShareAction action = ShareUtil.ShareAction.SHARE_ACTION_NULL;
    private String id = "";
    private String actionName;

    public ShareUIListener()
    {

    }

    public void setAction(ShareUtil.ShareAction action)
    {
        this.action = action;
        this.actionName = null;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    @Override
    public void onCancel() {
        TLog.d(TAG, "MyShareUIListener onCancel");
    }

    @Override
    public void onComplete(Object o) {
        Map map = new HashMap<>();
        // The source is read from the ShareUtil singleton when the result arrives, not stored
        // here; when none is set, the empty source's value is reported.
        ShareUtil.ShareSource source = ShareUtil.getInstance().getShareSource();
        if (source != null)
            map.put("source", source.getValue());
        else
            map.put("source", ShareUtil.ShareSource.SHARE_SOURCE_NULL.getValue());
        map.put("id", id);
        // The action name is resolved on the first completion and then kept. A later setAction
        // clears it so the next completion reports the new action.
        if (TextUtils.isEmpty(actionName)) {
            // Only these four actions report their own name; any other action, the default
            // included, reports SHARE_ACTION_NULL's name.
            if (ShareUtil.ShareAction.SHARE_ACTION_INFO.equals(action)) {
                actionName = ShareUtil.ShareAction.SHARE_ACTION_INFO.getName();
            } else if (ShareUtil.ShareAction.SHARE_ACTION_VIDEO.equals(action)) {
                actionName = ShareUtil.ShareAction.SHARE_ACTION_VIDEO.getName();
            } else if (ShareUtil.ShareAction.SHARE_ACTION_BATTLE.equals(action)) {
                actionName = ShareUtil.ShareAction.SHARE_ACTION_BATTLE.getName();
            } else if (ShareUtil.ShareAction.SHARE_ACTION_WEB.equals(action)) {
                actionName = ShareUtil.ShareAction.SHARE_ACTION_WEB.getName();
            } else {
                actionName = ShareUtil.ShareAction.SHARE_ACTION_NULL.getName();
            }
        }
        map.put("action", actionName);
        // The event data holds exactly three keys: source, id and action.
        EventCenter.getInstance().sendEventWithData(EventId.ON_STG_SHARE_SUCCESS, map);
        TLog.d(TAG, "MyShareUIListener onComplete, source=" + action.name());
    }

    @Override
    public void onError(UiError uiError) {
        TLog.e(TAG, "MyShareUIListener onError");
    }
}
