/*
 * Shows a nearby battle invitation in chat: the inviter's avatar, name, description and distance,
 * plus a join button with a countdown. bindData reads the invite parameters from the message's
 * link JSON and sets the countdown from the message creation time and the payload's countDown
 * seconds. A CountdownTask on a main-looper Handler updates the button text once per second until
 * time runs out; then it marks the invitation expired. The task is cancelled on every rebind and
 * on detach, and restarted on attach. Pressing the button sends an accept request; on success the
 * main role for the current game is looked up and the user enters the battle group from the
 * response.
 */
package com.tencent.gamehelper.ui.chat.itemview;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.common.util.ActivityStateUtil;
import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.entity.CommonHeaderItem;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.model.MsgInfo;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.netscene.AcceptInvitationScene;
import com.tencent.gamehelper.netscene.NetSceneCallback;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.ui.chat.ChatMsgUtils;
import com.tencent.gamehelper.ui.chat.NearByBattleChatFragment;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.gamehelper.view.commonheader.ComAvatarViewGroup;

import org.json.JSONObject;

/**
 * 同屏约战
 */
public class NearInviteBattleChatItemView extends ChatItemView {
    /**
     * Used in the button's click handler, which only acts when this is an Activity;
     * CountdownTask.run stops when it is null.
     */
    private Context hostContext;
    private ViewGroup container;
    private TextView confirmButton;
    /**
     * Tied to the main looper, so countdown ticks and button updates run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public NearInviteBattleChatItemView(Context context) {
        super(context);
        this.hostContext = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.chat_session_nearbattel_content_item;
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };

    /**
     * One task per row view: rebinding changes its start and duration, it is never replaced.
     */
    private CountdownTask countdownTask = new CountdownTask();

    @Override
    protected void initViews() {
        container = (ViewGroup) findViewById(R.id.ll_parent);
        confirmButton = (TextView)container.findViewById(R.id.btn_confirm_battle);
    }

    /**
     * Integer division truncates the seconds, so 30999 ms remaining shows 30. Zero or less
     * disables the button, greys its text and removes its click listener.
     */
    private void updateCountdown(long time) {
        if (time > 0) {
            confirmButton.setEnabled(true);
            confirmButton.setTextColor(0xffffffff);
            confirmButton.setText(String.format("开黑(%d)", time / 1000));
        } else {
            confirmButton.setText("已过期");
            confirmButton.setEnabled(false);
            confirmButton.setTextColor(getResources().getColor(R.color.c4));
            confirmButton.setOnClickListener(null);
        }
    }

    @Override
    protected void bindData() {
        // Stops the ticking left over from the message this recycled row showed before.
        handler.removeCallbacks(countdownTask);
        if (message == null || message.msgInfo == null) {
            return;
        }

        final MsgInfo msgInfo = message.msgInfo;
        container.setTag(msgInfo);
        container.setOnClickListener(itemClickListener);

        ComAvatarViewGroup avatar = (ComAvatarViewGroup)container.findViewById(R.id.common_avatar_view);
        TextView tvName = (TextView)container.findViewById(R.id.item_name);
        TextView tvDesc = (TextView)container.findViewById(R.id.item_desc);
        TextView tvDistance = (TextView)container.findViewById(R.id.item_disctance);
        // Clears the texts and shows the button as expired before any parsing, so a payload that
        // fails to parse never shows the previous message's data or a live button.
        tvDesc.setText("");
        tvDistance.setText("");
        tvName.setText("");
        countdownTask.durationSeconds = 0;
        updateCountdown(0);
        // Returning here leaves the row blank and the countdown stopped, with no avatar bound.
        JSONObject obj = MsgInfo.getLink12JSONObject(msgInfo);
        if (obj == null) {
            return;
        }
        JSONObject param = obj.optJSONObject("param");
        if (param == null) {
            return;
        }
        final long userId = JsonUtil.optLong(param, "userId");
        String userIcon = param.optString("avatar", "");
        String userName = param.optString("nickname", "");
        int sex = param.optInt("sex");
        String desc1 = param.optString("greet", "");
        String desc2 = param.optString("roleDesc", "");
        String distance = param.optString("distance", "");
        final long countDown = JsonUtil.optLong(param, "countDown");
        final long invitationId = JsonUtil.optLong(param, "invitationId");

        // createTime and countDown are both in seconds. Example: created at 1000 s with countDown
        // 60, read at 1030000 ms, gives 60000 - 30000 = 30000 ms left.
        countdownTask.durationSeconds = countDown;
        countdownTask.startTimeSeconds = msgInfo.f_createTime;
        // Overwrites the in-memory message's sender icon with the inviter's avatar from the
        // payload.
        msgInfo.f_fromUserIcon = userIcon;
        long res = countdownTask.getRemainingMillis();
        if (res > 0) {
            // The first tick is one second out, and the immediate update below covers the gap.
            handler.postDelayed(countdownTask, 1000);
            updateCountdown(res);
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nothing happens on a tap when the row was created with a non-Activity
                    // context.
                    if (hostContext instanceof Activity) {
                        final Activity activity = (Activity) hostContext;
                        AcceptInvitationScene scene = new AcceptInvitationScene(userId, invitationId);
                        if (activity instanceof BaseActivity) {
                            ((BaseActivity) activity).showProgress(activity.getString(R.string.nearby_battle_entering));
                        }
                        scene.setCallback(new NetSceneCallback() {
                            @Override
                            public void onNetEnd(int reqId, int errCode, String errMsg, final JSONObject resultJson, Object userDatas) {
                                // The progress shown before the request is hidden first, on
                                // success or failure.
                                if (activity instanceof BaseActivity) {
                                    ((BaseActivity) activity).hideProgress();
                                }
                                // Any request or error code shows the server message and stops.
                                if (reqId != 0 || errCode != 0) {
                                    TGTToast.showToast(errMsg);
                                    return;
                                }
                                // Checked twice: here before posting, and again in the Runnable,
                                // since the Activity can be destroyed before it runs.
                                if (!ActivityStateUtil.isActivityDestroyed(activity)) {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (ActivityStateUtil.isActivityDestroyed(activity)) {
                                                return;
                                            }
                                            JSONObject data = resultJson.optJSONObject("data");
                                            if (data == null) {
                                                return;
                                            }
                                            long groupId = JsonUtil.optLong(data, "groupId");
                                            // The battle is entered with the main role of the
                                            // currently selected game; with no such role nothing
                                            // happens.
                                            Role role = RoleManager.getInstance().getMainRoleByGameId(AccountMgr.getInstance().getCurrentGameInfo().f_gameId);
                                            if (role == null) {
                                                return;
                                            }
                                            NearByBattleChatFragment.enterNearbyBattle((Context) activity, role.f_roleId, groupId, (NetEndCallback) null);
                                        }
                                    });
                                }
                            }
                        });
                        SceneCenter.getInstance().sendAsync(scene);
                    }
                }
            });
        } else {
            updateCountdown(0);
        }

        // 头像
        obj = ChatMsgUtils.getContentJson(msgInfo);
        if (obj != null) {
            param = obj.optJSONObject("param");
            if (param != null) {
                CommonHeaderItem headerItem = CommonHeaderItem.createItem(param);
                avatar.bind(container.getContext(), headerItem);
            }
        } else {
            CommonHeaderItem headerItem = CommonHeaderItem.createItem(msgInfo);
            headerItem.isAvatarClickable = true;
            avatar.bind(container.getContext(), headerItem);
        }

        // These fields were parsed above and are written only after a payload parsed this far; the
        // earlier returns leave them cleared.
        tvName.setText(userName);
        tvDesc.setText(desc2);
        tvDistance.setText(distance);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removed first so that an attach cannot queue a second chain of ticks next to a pending
        // one.
        handler.removeCallbacks(countdownTask);
        if (countdownTask.getRemainingMillis() > 0) {
            handler.post(countdownTask);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the self-reposting task while the row is off screen.
        handler.removeCallbacks(countdownTask);
    }

    /**
     * Computes time left from wall-clock time, so each tick shows the true remainder even after
     * delays or a pause while detached.
     */
    class CountdownTask implements Runnable {
        public long startTimeSeconds;
        public long durationSeconds;

        /**
         * Clamped at 0, so an expired or reset task (durationSeconds 0) always reports 0.
         */
        public long getRemainingMillis() {
            long now = System.currentTimeMillis();
            long diffTime = now - startTimeSeconds * 1000;
            long res = durationSeconds * 1000 - diffTime;

            if (res < 0) {
                res = 0;
            }
            return res;
        }

        @Override
        public void run() {
            if (hostContext == null) {
                return;
            }
            long res = getRemainingMillis();
            updateCountdown(res);

            // The last run updates the button to expired and does not repost.
            if (res > 0) {
                handler.postDelayed(this, 1000);
            }
        }
    }
}
