/*
 * Binds one player's card header: avatar, name, distance, online state, role description strip and
 * stats, plus an invite-to-battle button with a per-user cooldown. onBind looks up the child
 * views, then decides the invite button and backgrounds by whether the card is the signed-in
 * user's own and whether the player is online. A successful invite request starts countDownTask on
 * the shared GameConfig handler, ticking once a second. On detach the remaining seconds go into
 * CountDownStore, so a later onBind resumes after subtracting the elapsed time. Messages from the
 * CardHeightListener send camera permission and clip results to the clip picker.
 */
package com.tencent.gamehelper.ui.region.card.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.base.dialog.ActionSheetHelper;
import com.tencent.common.util.CountDownStore;
import com.tencent.common.util.JsonUtil;
import com.tencent.common.util.StatUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.entity.CommonHeaderItem;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.Contact;
import com.tencent.gamehelper.netscene.NetSceneCallback;
import com.tencent.gamehelper.netscene.NetSceneQueue;
import com.tencent.gamehelper.netscene.SendNearInvitationScene;
import com.tencent.gamehelper.storage.ContactStorage;
import com.tencent.gamehelper.ui.clipimage.ClipImagePicker;
import com.tencent.gamehelper.ui.moment.msgcenter.MsgId;
import com.tencent.gamehelper.ui.personhomepage.HeadPagerActivity;
import com.tencent.gamehelper.ui.region.CardHeightListener;
import com.tencent.gamehelper.ui.region.card.RegionCardItem;
import com.tencent.gamehelper.ui.region.model.ActivityResultData;
import com.tencent.gamehelper.ui.region.model.PlayerItem;
import com.tencent.gamehelper.ui.region.model.PlayerMapState;
import com.tencent.gamehelper.utils.ViewCacheUtil;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.gamehelper.view.commonheader.RegionCardAvatarGroup;
import com.tencent.gamehelper.view.photoview.ImgUri;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 姓名和邀请按钮
 */

public class NameView extends BaseNameView implements View.OnClickListener {

    private View extraView, cardBgTopView;
    private View onlineLayout;
    private ImageView serverIcon, cakeGuideIcon;
    private LinearLayout roleDescLayout; // 角色描述
    private RegionCardAvatarGroup avatarGroup;
    private TextView userNameText, distanceText, onlineText, winRateText, battleNumText, goodsText, rankListText;
    private TextView inviteButton; // 邀请对战按钮
    private View nameTransView; // 名字区域透明背景
    /**
     * All countdown ticks are posted to and removed from this handler.
     */
    private Handler handler = GameConfig.getInstance().getHandler();
    private RegionCardItem cardData;
    /**
     * Seconds left on the invite cooldown; each tick lowers it by one, and onDetachedFromWindow
     * saves it.
     */
    private int countDownSeconds;//倒计时
    /**
     * Set by startCountDown and cleared when the countdown ends or on detach. onBind will not post a second tick task
     * while this is set.
     */
    private boolean counting;
    private CardHeightListener msgCenter;
    private ClipImagePicker clipHelper;

    public NameView(@NonNull Context context, CardHeightListener msgCenter) {
        super(context);
        this.msgCenter = msgCenter;
        // Both registrations route those message ids to onMessage.
        this.msgCenter.register(MsgId.REGION_AVATAR_CAMERA_PERMISSION_GOT, this);
        this.msgCenter.register(MsgId.REGION_HANDLE_CLIP_RESULT, this);
    }

    /**
     * The first tick runs one second later and decrements before displaying, so a cooldown of 30
     * shows 29 after the first second.
     */
    private void startCountDown() {
        counting = true;
        handler.postDelayed(countDownTask, 1000);
    }

    private void stopCountDown() {
        if (handler != null) handler.removeCallbacks(countDownTask);
    }

    /**
     * Stops ticking and resets the button. Any remaining seconds are stored with the current time,
     * keyed by user id, so onBind can subtract the time since then. For example, 30 seconds
     * stored and a rebind 12 s later shows 18.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopCountDown();
        counting = false;
        inviteButton.setText(GameConfig.getInstance().getContext().getResources().getString(R.string.region_invite_battle));
        inviteButton.setEnabled(true);
        PlayerMapState cardInfo = getCardInfo();
        // Nothing is saved once the cooldown reaches 0, so the next bind shows the enabled default
        // button.
        if (cardInfo != null && countDownSeconds > 0) {
            CountDownStore.CountDownRecord record = new CountDownStore.CountDownRecord();
            record.startTime = System.currentTimeMillis();
            record.seconds = countDownSeconds;
            CountDownStore.getInstance().put(cardInfo.player.userId + "", record);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.nby_nick_name_layout;
    }

    @Override
    public void onBind(View convertView, RegionCardItem cardItem) {
        // Views are looked up through ViewCacheUtil on every bind. The avatar and invite button
        // are tagged with the card so onClick reads the player from the clicked view.
        cardBgTopView = ViewCacheUtil.findCachedView(convertView, R.id.battle_card_bg_view);
        extraView = ViewCacheUtil.findCachedView(convertView, R.id.extra_view);
        avatarGroup = (RegionCardAvatarGroup) ViewCacheUtil.findCachedView(convertView, R.id.nby_avatar);
        avatarGroup.setShowBorder(false);
        avatarGroup.setOnClickListener(this);
        avatarGroup.setTag(cardItem);
        nameTransView = ViewCacheUtil.findCachedView(convertView, R.id.nby_name_trans_view);
        distanceText = (TextView) ViewCacheUtil.findCachedView(convertView, R.id.region_nby_distance);
        inviteButton = (TextView) ViewCacheUtil.findCachedView(convertView, R.id.battle_invite_btn);
        inviteButton.setOnClickListener(this);
        inviteButton.setTag(cardItem);
        cakeGuideIcon = (ImageView) ViewCacheUtil.findCachedView(convertView, R.id.cake_guide_iv);
        userNameText = (TextView) ViewCacheUtil.findCachedView(convertView, R.id.battle_card_user_name);
        roleDescLayout = (LinearLayout) ViewCacheUtil.findCachedView(convertView, R.id.role_desc);
        onlineLayout = ViewCacheUtil.findCachedView(convertView, R.id.online_layout);
        serverIcon = (ImageView) ViewCacheUtil.findCachedView(convertView, R.id.battle_iv_server);
        onlineText = (TextView) ViewCacheUtil.findCachedView(convertView, R.id.battle_online_text);
        winRateText = (TextView) ViewCacheUtil.findCachedView(convertView, R.id.win_rate_text);
        battleNumText = (TextView) ViewCacheUtil.findCachedView(convertView, R.id.battle_num_text);
        goodsText = (TextView) ViewCacheUtil.findCachedView(convertView, R.id.goods_text);
        rankListText = (TextView) ViewCacheUtil.findCachedView(convertView, R.id.rank_list_text);

        if (cardItem != null) {
            cardData = cardItem;
            PlayerMapState cardInfo = cardItem.getCardState();
            // Without a player the method stops after the lookups, and the views keep their
            // earlier content.
            if (cardInfo == null || cardInfo.player == null) {
                return;
            }

            PlayerItem playerItem = cardInfo.player;

            AccountMgr.PlatformAccountInfo platformAccountInfo = AccountMgr.getInstance().getPlatformAccountInfo();
            // With no platform account info, the invite button and guide icon keep their earlier
            // state.
            if (platformAccountInfo != null) {
                // The account id string is parsed to a long and compared with the player id. The
                // own card hides the invite button, and INVISIBLE keeps the icon's space in the
                // layout.
                if (playerItem.userId == JsonUtil.parseLong(platformAccountInfo.userId)) {//自己的卡牌不需要展示
                    inviteButton.setVisibility(View.GONE);
                    cakeGuideIcon.setVisibility(View.INVISIBLE);
                } else {
                    if (cardInfo.online) {//如果在游戏中，不应该展示邀请按钮。
                        inviteButton.setVisibility(View.GONE);
                        cakeGuideIcon.setVisibility(View.INVISIBLE);
                    } else {
                        inviteButton.setVisibility(View.VISIBLE);
                        long currentTimeMillis = System.currentTimeMillis();
                        CountDownStore.CountDownRecord record = CountDownStore.getInstance().get(cardInfo.player.userId + "");
                        boolean showed = false;
                        if (record != null) {
                            // Whole seconds since the record was saved. Example: 30 s saved 12.4 s
                            // ago gives showTime 12 and 18 remaining, so the button is disabled
                            // and shows 18.
                            int showTime = (int) ((currentTimeMillis - record.startTime) / 1000);
                            if (record.seconds > 0) {
                                if (record.seconds - showTime > 0) {
                                    showed = true;
                                    inviteButton.setEnabled(false);
                                    countDownSeconds = record.seconds - showTime;
                                    // If a countdown is already running, only countDownSeconds is
                                    // replaced and the running task shows the new value on its
                                    // next tick.
                                    if (!counting) {
                                        inviteButton.setText(context.getString(R.string.region_invite_again_battle,
                                                countDownSeconds));
                                        startCountDown();
                                    }
                                }
                            }
                        }

                        // No record, an expired record or zero seconds resets the button to
                        // enabled with the default text, so a reused view does not keep an old
                        // countdown.
                        if (!showed) {
                            inviteButton.setText(GameConfig.getInstance().getContext().getResources().getString(R.string.region_invite_battle));
                            inviteButton.setEnabled(true);
                        }

                        // activeState 0 hides the guide icon; any other value shows it.
                        if (cardInfo.player.activeState == 0) {
                            cakeGuideIcon.setVisibility(View.INVISIBLE);
                        } else {
                            cakeGuideIcon.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            CommonHeaderItem item = CommonHeaderItem.createItem(playerItem, playerItem.border);
            avatarGroup.setData(getContext(), item);


            // Online cards use white backgrounds and hide the distance; offline cards use the card
            // images and show the distance. bottom_layout is looked up on this view, not on
            // convertView.
            if (cardInfo.online) {//在游戏中使用白色背景
                extraView.setVisibility(View.VISIBLE);
                cardBgTopView.setVisibility(View.GONE);
                nameTransView.setBackgroundColor(Color.WHITE);
                distanceText.setVisibility(View.GONE);
                findViewById(R.id.bottom_layout).setBackgroundColor(Color.WHITE);
            } else {//不在游戏中的卡牌使用图片做卡牌背景图
                extraView.setVisibility(View.GONE);
                cardBgTopView.setVisibility(View.VISIBLE);
                cardBgTopView.setBackgroundResource(R.drawable.region_card_bg_top);
                nameTransView.setBackgroundColor(GameConfig.getInstance().getContext().getResources().getColor(R.color.transparent));
                distanceText.setVisibility(View.VISIBLE);
                distanceText.setText(playerItem.distance);
                findViewById(R.id.bottom_layout).setBackgroundResource(R.drawable.region_card_bg);
            }
            userNameText.setText(playerItem.userName);

            if (playerItem.haveOnline) {
                onlineLayout.setVisibility(View.VISIBLE);
                // Status 1 or 3 shows the online text and 4 the in-game text, both with the online
                // icon and colour c10. Any other status shows offline in c4.
                if (playerItem.onlineStatus == 1 || playerItem.onlineStatus == 3 || playerItem.onlineStatus == 4) {
                    serverIcon.setImageResource(R.drawable.smoba_online);
                    onlineText.setTextColor(GameConfig.getInstance().getContext().getResources().getColor(R.color.c10));
                    if (playerItem.onlineStatus == 1 || playerItem.onlineStatus == 3) {
                        onlineText.setText(R.string.game_online);
                    } else {
                        onlineText.setText(R.string.game_ongame);
                    }
                } else {
                    onlineText.setTextColor(GameConfig.getInstance().getContext().getResources().getColor(R.color.c4));
                    onlineText.setText(R.string.game_offline);
                    serverIcon.setImageResource(R.drawable.smoba_offline);
                }
            } else {
                onlineLayout.setVisibility(View.GONE);
            }

            int color = ContextCompat.getColor(getContext(), R.color.c4);
            int borderColor = ContextCompat.getColor(getContext(), R.color.c7);
            int textSize = getContext().getResources().getDimensionPixelSize(R.dimen.t5);
            // Cleared first so rebinding does not append a second set of descriptions.
            roleDescLayout.removeAllViews();
            // 添加角色描述
            addRoleDescViews(playerItem.roleDescArray, roleDescLayout, textSize, color, borderColor);

            winRateText.setText(playerItem.winRate);
            battleNumText.setText(playerItem.killTotal);
            goodsText.setText(playerItem.likeTotal);
            rankListText.setText(playerItem.rankNo);
        }
    }

    // 添加角色描述
    private void addRoleDescViews(JSONArray roleDescArr, LinearLayout roleDescLayout, int textSize, int textColor, int borderColor) {
        // Each non-empty entry becomes a TextView followed by a " | " separator unless it is the
        // last index, so whether a separator follows depends on the index alone. Example: ["A",
        // "", "B"] gives "A | B".
        if (roleDescArr != null) {
            if (roleDescArr.length() > 0) {
                for (int i = 0; i < roleDescArr.length(); i++) {
                    TextView descTV = new TextView(context);
                    descTV.setTextColor(textColor);
                    descTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    String desc = roleDescArr.optString(i);
                    if (TextUtils.isEmpty(desc)) {
                        continue;
                    }
                    descTV.setText(desc);
                    roleDescLayout.addView(descTV);
                    boolean notLast = i != roleDescArr.length() - 1;
                    if (notLast) {
                        TextView tv = new TextView(context);
                        tv.setText(" | ");
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                        tv.setTextColor(borderColor);
                        roleDescLayout.addView(tv);
                    }
                }
            }
        }
    }


    /**
     * Returns null when the item, its state or its player is missing.
     */
    private PlayerItem getPlayerItem(RegionCardItem cardItem) {
        if (cardItem != null) {
            PlayerMapState cardInfo = cardItem.getCardState();
            if (cardInfo != null && cardInfo.player != null) {
                return cardInfo.player;
            }
        }
        return null;
    }

    /**
     * Reads the last card bound through onBind, not the clicked view's tag.
     */
    private PlayerMapState getCardInfo() {
        return cardData != null ? cardData.getCardState() : null;
    }


    /**
     * 点击事件处理
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.battle_invite_btn) {
            StatUtil.report("battle_invite_click");
            Object obj = v.getTag();
            if (obj != null && obj instanceof RegionCardItem) {
                PlayerItem playerItem = getPlayerItem((RegionCardItem) obj);
                if (playerItem != null) {
                    // Disabled at once so a second tap cannot send again while the request is in
                    // flight. It is enabled again by the handler post on failure, or by
                    // countDownTask on success.
                    inviteButton.setEnabled(false);
                    SendNearInvitationScene sendNearInvitationScene = new SendNearInvitationScene(playerItem.userId, playerItem.roleId);
                    sendNearInvitationScene.setCallback(new NetSceneCallback() {
                        @Override
                        public void onNetEnd(int i, int i1, String s, JSONObject jsonObject, Object o) {
                            boolean success = false;
                            // Success needs both result codes to be 0, a response and a "data"
                            // object. Non-zero codes show the returned message. Zero codes without
                            // data show no toast but still re-enable the button.
                            if (i == 0 && i1 == 0 && jsonObject != null) {
                                JSONObject dataObj = jsonObject.optJSONObject("data");
                                if (dataObj != null) {
                                    success = true;
                                    // optInt gives 0 when the field is absent. With 0 the first
                                    // tick reaches -1, which is <= 0, so the button is enabled
                                    // again after one second.
                                    int countdown = dataObj.optInt("countDown");
                                    TGTToast.showToast("邀请成功");
                                    countDownSeconds = countdown;
                                    startCountDown();
                                    // The invited player is saved as a contact through
                                    // addOrUpdate.
                                    Contact contact = Contact.convertFrom(playerItem);
                                    ContactStorage.getInstance().addOrUpdate(contact);
                                }
                            } else {
                                TGTToast.showToast(s + "");
                            }

                            if (!success) {
                                // The button is re-enabled through the GameConfig handler rather
                                // than directly inside the callback.
                                GameConfig.getInstance().getHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        inviteButton.setEnabled(true);
                                    }
                                });
                            }
                        }
                    });

                    NetSceneQueue.getInstance().sendAsync(sendNearInvitationScene);
                }
            }
        } else if (id == R.id.nby_avatar) {
            Object obj = v.getTag();
            if (obj != null && obj instanceof RegionCardItem) {
                PlayerItem playerItem = getPlayerItem((RegionCardItem) obj);
                if (playerItem != null) {

                    // Both branches open HeadPagerActivity at index 0 with a one-image list of the
                    // player's avatar. They differ only in the launch method and its flags.
                    PlayerMapState cardInfo = getCardInfo();
                    long updateId = 0;
                    if (cardInfo != null) {
                        updateId = cardInfo.updateTime;
                    }

                    if (playerItem.userId == updateId) {
                        ArrayList<ImgUri> uris = new ArrayList<>();
                        ImgUri imgUri = new ImgUri("0", playerItem.avatar);
                        uris.add(imgUri);
                        HeadPagerActivity.launchImg(context, 0, false, uris);
                    } else {
                        ArrayList<ImgUri> uris = new ArrayList<>();
                        ImgUri imgUri = new ImgUri("0", playerItem.avatar);
                        uris.add(imgUri);
                        HeadPagerActivity.launchImgHideBottom(context, 0, true, true, uris);
                    }
                }
            }
        }
    }

    /**
     * 倒计时task
     */
    private Runnable countDownTask = new Runnable() {
        // Decrements, then shows the count. At <= 0 it restores the default enabled button, clears
        // counting and removes pending ticks; otherwise it keeps the button disabled and posts
        // itself again. Example: 2 shows 1 and reposts, and the next tick reaches 0 and resets.
        @Override
        public void run() {
            inviteButton.setText(context.getString(R.string.region_invite_again_battle,
                    --countDownSeconds));
            if (countDownSeconds <= 0) {
                inviteButton.setText(context.getString(R.string.region_invite_battle));
                inviteButton.setEnabled(true);
                counting = false;
                handler.removeCallbacks(countDownTask);
            } else {
                inviteButton.setEnabled(false);
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Camera permission opens the photo menu with clipHelper. A clip result forwards the
     * ActivityResultData fields. Other ids are ignored.
     */
    @Override
    public void onMessage(MsgId msgId, Object msgData) {
        switch (msgId) {
            case REGION_AVATAR_CAMERA_PERMISSION_GOT:
                ActionSheetHelper.showPhotoMenu(context, clipHelper);
                break;
            case REGION_HANDLE_CLIP_RESULT: {
                if (msgData instanceof ActivityResultData) {
                    ActivityResultData data = (ActivityResultData) msgData;
                    dispatchActivityResult(clipHelper, data.requestCode, data.resultCode, data.data);
                }
                break;
            }
        }
    }

    /**
     * Does nothing while the picker is null; otherwise it sets the picker's file name to its
     * current value before forwarding the result.
     */
    private void dispatchActivityResult(ClipImagePicker clipHelper, int requestCode, int resultCode, Intent data) {
        if (clipHelper != null) {
            clipHelper.setFileName(clipHelper.getFileName());
            clipHelper.onActivityResult(requestCode, resultCode, data);
        }
    }
}
