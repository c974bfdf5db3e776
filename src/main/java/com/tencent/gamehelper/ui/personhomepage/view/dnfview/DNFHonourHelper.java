/*
 * Requests a role's honour screenshot entry over the network and shows it in a ViewStub that is
 * inflated on first use. requestHonour sends a DnfHonPicScene asynchronously with sceneCallback
 * attached. The callback reposts the result to the main thread, parses the "data" object into a
 * HonourInfo and passes it to showHonour. showHonour fills in the date and caption and stores the
 * jump URL, which a click on the inflated view opens in a web view.
 */
package com.tencent.gamehelper.ui.personhomepage.view.dnfview;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.common.log.TLog;
import com.tencent.common.util.thread.MainThreadHandler;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseFragment;
import com.tencent.gamehelper.netscene.DnfHonPicScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.utils.TimeUtils;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.gamehelper.webview.WebViewActivity;

import org.json.JSONObject;

public class DNFHonourHelper {

    private static final String logTag = DNFHonourHelper.class.getSimpleName();
    /**
     * The result is reposted to the main thread because it changes views. A result that arrives
     * after the fragment is detached or destroyed is dropped.
     */
    NetEndCallback sceneCallback = new NetEndCallback() {
        @Override
        public void onNetEnd(final int flag, final int errCode, final String msg, final JSONObject data, Object scene) {
            MainThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (fragment != null && !fragment.isDetached() && !fragment.isDestroyed_()) {
                        // Success needs both flag 0 and errCode 0. Any other pair shows msg as a
                        // short toast.
                        if (flag == 0 && errCode == 0) {
                            final JSONObject itemObject = data.optJSONObject("data");
                            if (itemObject == null) {
                                TLog.w(logTag, "DNFGetAchieveEntranceScene rsp, data is null");
                                return;
                            }
                            TLog.d(logTag, "DNFGetAchieveEntranceScene rsp, data=" + itemObject.toString());

                            showHonour(new HonourInfo(itemObject));

                        } else {
                            TGTToast.showToast(fragment.getActivity(), msg, Toast.LENGTH_SHORT);
                        }
                    }
                }
            });
        }
    };
    private TextView timeText;
    private TextView descText;
    private BaseFragment fragment;
    private ViewStub stub;
    private String honourJumpUrl;

    public DNFHonourHelper(@NonNull BaseFragment fragment, ViewStub stub) {
        this.fragment = fragment;
        this.stub = stub;
    }

    /**
     * Returns at once, and the view updates later through sceneCallback. Each call sends its own
     * request, so overlapping calls can each update the view when they finish.
     */
    public void requestHonour(long mUserId, long mRoleid) {
        DnfHonPicScene mohoryScene = new DnfHonPicScene(mUserId, mRoleid);
        mohoryScene.setCallback(sceneCallback);
        TLog.d(logTag, "DNFGetAchieveHornorScene begin request, userid =" + mUserId + ",roleid=" + mRoleid);
        SceneCenter.getInstance().sendAsync(mohoryScene);
    }

    private void showHonour(final HonourInfo info) {
        // With no info or no stub, the stub is hidden if it exists and nothing else changes.
        if (info == null || stub == null) {
            if (stub != null) {
                stub.setVisibility(View.GONE);
            }
            return;
        }
        // A null timeText means the stub has not been inflated yet. A ViewStub can be inflated
        // only once, so later calls reuse the views found the first time.
        if (stub != null && timeText == null) {
            View realView = stub.inflate();
            timeText = (TextView) realView.findViewById(R.id.tv_honour_time);
            descText = (TextView) realView.findViewById(R.id.tv_honour_desc);
            realView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // honourJumpUrl is read at click time, so this one listener follows the URL
                    // from the latest update.
                    WebViewActivity.open(fragment.getContext(), honourJumpUrl, false);
                }
            });
        }

        honourJumpUrl = info.jumpUrl;
        stub.setVisibility(View.VISIBLE);

        // A missing timestamp gives 0, which fails this check and leaves the previous time text in
        // place.
        if (info.timestamp > 1000) {
            String time = TimeUtils.formatTime(info.timestamp, "MM-dd");
            timeText.setText(time);
        }

        // An empty or absent caption falls back to a fixed placeholder text.
        if (TextUtils.isEmpty(info.showMsg)) {
            descText.setText("暂无荣耀截图");
        } else {
            descText.setText(info.showMsg);
        }
    }

    /**
     * Holds the response fields. A null object leaves timestamp at 0 and both strings null, while
     * optString turns a missing key into an empty string.
     */
    private static class HonourInfo {
        long timestamp;
        String showMsg;
        String jumpUrl;

        public HonourInfo(JSONObject jsonObject) {
            if (jsonObject != null) {
                // The value is scaled by 1000 before showHonour formats it. For example,
                // 1700000000 becomes 1700000000000.
                timestamp = 1000 * jsonObject.optLong("timestamp");
                showMsg = jsonObject.optString("showMsg");
                jumpUrl = jsonObject.optString("jumpUrl");
            }
        }
    }
}
