/*
 * Slide-away card that either shows an invite the user received or a recommended player to invite,
 * as chosen by setMode before showInvite or showRecommend. Both entry points fill the same views
 * through bindView, which also starts a one-second countdown on the shared GameConfig handler; at
 * zero the card slides away. In mode 0 the function button accepts the invite through
 * AcceptInvitationScene; otherwise it sends an invitation to the recommended contact through
 * SendNearInvitationScene. onRemoved cancels pending ticks.
 */
package com.tencent.gamehelper.ui.region.component;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.common.log.TLog;
import com.tencent.common.util.DensityUtil;
import com.tencent.common.util.JsonUtil;
import com.tencent.common.util.StatUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.entity.CommonHeaderItem;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.model.Contact;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.MsgInfo;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.netscene.AcceptInvitationScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.netscene.SendNearInvitationScene;
import com.tencent.gamehelper.storage.ContactStorage;
import com.tencent.gamehelper.ui.chat.ChatMsgUtils;
import com.tencent.gamehelper.ui.chat.NearByBattleChatFragment;
import com.tencent.gamehelper.utils.CommonUtils;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.gamehelper.view.commonheader.ComAvatarViewGroup;
import com.tencent.gamehelper.view.slideablecomponent.SlideableCardView;

import org.json.JSONObject;

/**
 * 同意邀请界面
 */
public class RegionBattleInviteView extends SlideableCardView {
    /**
     * Invite message last passed to showInvite; its content JSON is parsed again when the button
     * is tapped.
     */
    private MsgInfo msgInfo;
    private View userInfoView;
    private ComAvatarViewGroup avatarGroup;
    private TextView userNameView;
    private TextView roleNameView;
    private TextView roleDescView;
    private TextView mainDescView;
    private Button countdownButton;

    private Handler handler;
    /**
     * Seconds left on the button; starts at 60 and is replaced by a positive value given to
     * bindView or by the server's value after a sent invitation.
     */
    private int countDown;
    /**
     * 0 shows a received invite, any other value a recommendation; read by bindView, the countdown
     * task and the click listener.
     */
    private int inviteMode;
    private Contact contact;
    /**
     * While set, showInvite ignores new invites; the countdown clears it when time runs out.
     */
    private boolean showing;

    public RegionBattleInviteView(Context context) {
        super(context);
        init();
    }

    public RegionBattleInviteView(Context context, AttributeSet attr) {
        super(context, attr);
        init();
    }

    private void init() {
        handler = GameConfig.getInstance().getHandler();
        // Inflates into this view itself, so the lookups below find the layout's children.
        LayoutInflater.from(context).inflate(R.layout.region_battle_invite_view, this);

        userInfoView = findViewById(R.id.user_info_view);

        avatarGroup = (ComAvatarViewGroup) findViewById(R.id.user_avatar);
        userNameView = (TextView) findViewById(R.id.user_name);
        roleNameView = (TextView) findViewById(R.id.role_name);
        roleDescView = (TextView) findViewById(R.id.role_desc);
        mainDescView = (TextView) findViewById(R.id.main_desc);

        // 31dp converted to pixels, used as both width and height of the avatar.
        int space = DensityUtil.dp2px(context, 31.0F);
        avatarGroup.setAvatarSize(space, space);

        countdownButton = (Button) findViewById(R.id.function_btn);
        countdownButton.setOnClickListener(clickListener);
        countDown = 60;
    }

    /**
     * Call before showInvite or showRecommend, since bindView picks background, colors, texts and
     * string resources from this mode.
     */
    public void setMode(int mode) {
        inviteMode = mode;
    }

    /**
     * 显示邀请
     */
    public void showInvite(MsgInfo infoItem) {
        // A null message is ignored. Nickname, role name, role description and countdown come from
        // the param object of the message content; if the content or param is missing, nothing is
        // displayed.
        if (infoItem != null) {
            if (showing) {
                TLog.w("", "battleInviteview is showing");
                return;
            }
            msgInfo = infoItem;
            JSONObject jsonObject = ChatMsgUtils.getContentJson(msgInfo);
            if (jsonObject != null) {
                JSONObject param = jsonObject.optJSONObject("param");
                if (param != null) {
                    String userName = param.optString("nickname");
                    String roleName = param.optString("roleName");
                    String roleDesc = param.optString("roleDesc");
                    // optInt gives 0 when the key is absent, which bindView treats as keeping the
                    // current countDown.
                    int countDown = param.optInt("countDown");

                    bindView(CommonHeaderItem.createItem(param), userName, roleName, roleDesc, countDown);
                }
            }
        }
    }

    /**
     * 显示推荐
     */
    public void showRecommend(CommonHeaderItem commonHeaderItem, Contact contact, int countdown) {
        // The contact is kept for the button tap; it must be non-null because its fields are read
        // directly.
        this.contact = contact;
        bindView(commonHeaderItem, contact.f_userName, contact.f_roleName, contact.f_roleDesc, countdown);
    }

    private void bindView(CommonHeaderItem commonHeaderItem, String userName, String roleName, String roleDesc, int countdown) {
        avatarGroup.bind(context, commonHeaderItem);
        userNameView.setText(userName);
        roleNameView.setText(roleName);
        roleDescView.setText(roleDesc);

        // Non-positive values keep the current countDown, e.g. 60 on the first display.
        if (countdown > 0) {
            countDown = countdown;
        }

        if (inviteMode == 0) {
            userInfoView.setBackgroundResource(R.drawable.reg_invite_card_bg);
            // The countdown is the string's format argument, so the button starts at the full
            // count and the first tick shows one less.
            countdownButton.setText(context.getString(R.string.region_agree_battle, countDown));
            userNameView.setTextColor(getResources().getColor(R.color.c3));
            mainDescView.setText("邀请你开黑");
            mainDescView.setTextColor(getResources().getColor(R.color.c4));
        } else {
            userInfoView.setBackgroundResource(R.drawable.recommend_invite_card_bg);
            countdownButton.setText(context.getString(R.string.invite_battle, countDown));
            userNameView.setTextColor(getResources().getColor(R.color.c1));
            mainDescView.setText("在寻找开黑");
            mainDescView.setTextColor(getResources().getColor(R.color.c2_0));
        }
        // Each call posts another tick one second out on the shared handler.
        startCountDown();
    }

    /**
     * Runs when the card is removed; dropping the queued tick keeps the countdown from updating or
     * sliding away a card that is gone.
     */
    @Override
    public void onRemoved() {
        if (handler != null) {
            handler.removeCallbacks(countDownTask);
        }
    }

    private void startCountDown() {
        handler.postDelayed(countDownTask, 1000);
    }

    private Runnable countDownTask = new Runnable() {
        @Override
        public void run() {
            // The count is decremented before it is shown: from 3 the button reads 2, 1, then 0
            // over three seconds, and the card slides away on the tick that reaches 0; otherwise
            // the task reschedules itself.
            int targetId = inviteMode == 0 ? R.string.region_agree_battle : R.string.invite_battle;
            countdownButton.setText(context.getString(targetId, --countDown));
            if (countDown <= 0) {
                slideAway(SlideTrigger.USER);
                handler.removeCallbacks(countDownTask);
                showing = false;
                return;
            }
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * The button is made unclickable first, so repeated taps send no further invitations while the
     * request is pending.
     */
    private void inviteRecommend(Contact contact) {
        final Contact cont = contact;
        final long userId = cont.f_userId;
        final long roleId = cont.f_roleId;
        countdownButton.setClickable(false);

        SendNearInvitationScene sendNearInvitationScene = new SendNearInvitationScene(userId, roleId);
        sendNearInvitationScene.setCallback(new NetEndCallback() {
            @Override
            public void onNetEnd(int errCode, int subCode, String errMsg, JSONObject extra, Object note) {
                boolean success = false;
                // Success needs both error codes at zero and a data object in extra; the server's
                // countDown then restarts the ticking and the contact is saved to local storage.
                if (errCode == 0 && subCode == 0 && extra != null) {
                    JSONObject dataObj = extra.optJSONObject("data");
                    if (dataObj != null) {
                        success = true;
                        int countDown = dataObj.optInt("countDown");
                        TGTToast.showToast("邀请成功");
                        RegionBattleInviteView.this.countDown = countDown;
                        startCountDown();
                        ContactStorage.getInstance().addOrUpdate(cont);
                    }
                } else {
                    TGTToast.showToast("" + errMsg);
                }

                // On failure the button is clickable again; on success the card slides away. Both
                // steps are posted to the shared handler instead of running in the callback.
                if (!success) {
                    GameConfig.getInstance().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            countdownButton.setClickable(true);
                        }
                    });
                } else {
                    GameConfig.getInstance().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            slideAway(SlideTrigger.USER);
                        }
                    });
                }
            }
        });
        SceneCenter.getInstance().sendAsync(sendNearInvitationScene);
    }

    /**
     * Accepts the invite using invitationId and userId from the message's param object; the whole
     * result is handled on the shared handler.
     */
    private void acceptInvitation(JSONObject jsonObject) {
        long invitationId = JsonUtil.optLong(jsonObject, "invitationId");
        long userId = JsonUtil.optLong(jsonObject, "userId");

        AcceptInvitationScene acceptInvitationScene = new AcceptInvitationScene(userId, invitationId);
        acceptInvitationScene.setCallback(new NetEndCallback() {
            @Override
            public void onNetEnd(final int errCode, final int subCode, final String errMsg, final JSONObject extra, Object note) {
                GameConfig.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (errCode == 0 && subCode == 0) {
                            if (extra != null) {
                                JSONObject dataObj = extra.optJSONObject("data");
                                if (dataObj != null) {
                                    long groupId = JsonUtil.optLong(dataObj, "groupId");

                                    // A positive groupId enters the nearby battle chat with the
                                    // current game's main role (roleId 0 when there is no game or
                                    // role); once that call ends, whatever its result, the
                                    // activity hosting the avatar view is finished.
                                    if (groupId > 0) {
                                        GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
                                        Role role = RoleManager.getInstance().getMainRoleByGameId(gameItem != null ? gameItem.f_gameId : 0);
                                        long roleId = role != null ? role.f_roleId : 0;
                                        NearByBattleChatFragment.enterNearbyBattle(context, roleId, groupId, new NetEndCallback() {
                                            @Override
                                            public void onNetEnd(int errCode, int subCode, String errMsg, JSONObject extra, Object note) {
                                                Activity activity = CommonUtils.findHostActivity(avatarGroup);
                                                if (activity != null) {
                                                    activity.finish();
                                                }
                                            }
                                        });
                                    }

                                    // Whenever a data object is present, the countdown is
                                    // cancelled and the card slides away, even if groupId is not
                                    // positive.
                                    if (handler != null) {
                                        handler.removeCallbacks(countDownTask);
                                    }
                                    slideAway(SlideTrigger.USER);
                                }
                            }
                        } else {
                            // With non-zero error codes only the server message is shown; the card
                            // stays up and its countdown keeps running.
                            TGTToast.showToast("" + errMsg);
                        }
                    }
                });

            }
        });
        SceneCenter.getInstance().sendAsync(acceptInvitationScene);
    }

    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Mode 0 accepts the stored invite if the message content has a param object; other
            // modes invite the stored contact. With no message or contact, the tap does nothing.
            if (v.getId() == R.id.function_btn) {
                if (inviteMode == 0) {
                    if (msgInfo != null) {
                        StatUtil.onEvent("agree_invitation_click");
                        JSONObject jsonObject = ChatMsgUtils.getContentJson(msgInfo);
                        if (jsonObject == null) {
                            TLog.i("", "json is null");
                        } else {
                            JSONObject param = jsonObject.optJSONObject("param");
                            if (param != null) {
                                acceptInvitation(param);
                            }
                        }
                    }
                } else {
                    if (contact != null) {
                        StatUtil.onEvent("recommend_invitation_click");
                        inviteRecommend(contact);
                    }
                }
            }
        }
    };
}
