/*
 * Shows a two-player nearby battle report in chat: a background chosen from the result, then for
 * each of the first two players an avatar, nickname, achievement icons and a like button. bindData
 * parses the message's f_data JSON each bind and writes these views directly. A like button for
 * another player who is not yet liked carries that player's Contact and its animation view as tags
 * and shares one click listener. On a successful like the listener sets like to 1 for that player
 * in the message JSON, stores the message and plays the like animation. An optional event object
 * makes the whole row jump to a home page function.
 */
package com.tencent.gamehelper.ui.chat.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.common.util.DensityUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.entity.CommonHeaderItem;
import com.tencent.gamehelper.entity.HomePageFunction;
import com.tencent.gamehelper.jump.Jumper;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.Contact;
import com.tencent.gamehelper.model.MsgInfo;
import com.tencent.gamehelper.netscene.NearLikeScene;
import com.tencent.gamehelper.netscene.NetSceneCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.storage.MsgStorage;
import com.tencent.gamehelper.utils.CommonUtils;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.gamehelper.view.commonheader.ChatLeftNickNameGroup;
import com.tencent.gamehelper.view.commonheader.ComAvatarViewGroup;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NearbyBattleReportChatItemView extends ChatItemView {
    public NearbyBattleReportChatItemView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.nearby_battle_report_layout;
    }

    /**
     * View that takes both the result background and the long-click menu.
     */
    private View background;
    private ComAvatarViewGroup leftAvatar;
    private ComAvatarViewGroup rightAvatar;
    private ChatLeftNickNameGroup leftNickName;
    private ChatLeftNickNameGroup rightNickName;
    private LinearLayout leftAchieveList;
    private LinearLayout rightAchieveList;
    private ImageView leftLikeButton;
    private ImageView rightLikeButton;
    private ImageView leftLikeAnim;
    private ImageView rightLikeAnim;
    /**
     * The field names say left and right; the ids end in 1 and 2, and bindData fills the 1 views
     * from list entry 0 and the 2 views from entry 1.
     */
    @Override
    protected void initViews() {
        background = findViewById(R.id.bg);
        leftAvatar = (ComAvatarViewGroup) findViewById(R.id.common_avatar_view_1);
        rightAvatar = (ComAvatarViewGroup) findViewById(R.id.common_avatar_view_2);
        leftNickName = (ChatLeftNickNameGroup) findViewById(R.id.common_nickname_view_1);
        rightNickName = (ChatLeftNickNameGroup) findViewById(R.id.common_nickname_view_2);
        leftAchieveList = (LinearLayout) findViewById(R.id.achieveList1);
        rightAchieveList = (LinearLayout) findViewById(R.id.achieveList2);
        leftLikeButton = (ImageView) findViewById(R.id.like1);
        rightLikeButton = (ImageView) findViewById(R.id.like2);
        leftLikeAnim = (ImageView) findViewById(R.id.like1_anim);
        rightLikeAnim = (ImageView) findViewById(R.id.like2_anim);
    }

    @Override
    protected void bindData() {
        if (message == null || message.msgInfo == null) {
            return;
        }
        // The long-click listener is inherited; the message is passed to it as the tag.
        background.setTag(message.msgInfo);
        background.setOnLongClickListener(longClickListener);
        MsgInfo msgInfo = message.msgInfo;
        JSONObject obj = null;
        try {
            // Unparseable data is logged and leaves the rest of the row as it was last bound.
            obj = new JSONObject(msgInfo.f_data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (obj == null) {
            return;
        }
        // A result of 1 picks the bgwin drawable; any other value, including a missing key (optInt
        // gives 0), picks bgloss.
        int result = obj.optInt("result");
        // 输赢
        if (result == 1) {
            background.setBackgroundResource(R.drawable.nearby_battle_report_bgwin);
        } else {
            background.setBackgroundResource(R.drawable.nearby_battle_report_bgloss);
        }

        JSONArray list = obj.optJSONArray("list");
        if (list == null) {
            return;
        }
        // Only entries 0 and 1 are read; extra entries are ignored.
        for (int i = 0; i < 2; ++i) {
            JSONObject contactObj = list.optJSONObject(i);
            Contact contact = Contact.parseContact(contactObj);
            if (contact == null) {
                continue;
            }
            // Only a like value of 1 counts as liked; missing or other values show the button as
            // not liked.
            int likeState = contactObj.optInt("like");
            boolean isSelf = false;
            // The current user id string is compared with the contact's id turned into a string.
            if (TextUtils.equals(CommonUtils.getCurrentUserId(), contact.f_userId + "")) {
                isSelf = true;
            }
            CommonHeaderItem headerItem = CommonHeaderItem.createItem(contact);

            // Both avatars are forced to 40 dp square.
            int defaultSize = DensityUtil.dp2px(GameConfig.getInstance().getContext(), 40);

            if (i == 0) {
                leftAvatar.setAvatarSize(defaultSize, defaultSize);
                leftAvatar.bind(GameConfig.getInstance().getContext(),headerItem);
                leftNickName.bind(GameConfig.getInstance().getContext(), headerItem);
                // 成就列表
                fillAchieveIcons(leftAchieveList, contactObj.optJSONArray("achieveList"));

                // Listener and tag are cleared first so a recycled row cannot send a like for the
                // player it showed before.
                leftLikeButton.setOnClickListener(null);
                leftLikeButton.setTag(null);
                // The user's own entry hides the button but keeps its space, since it is INVISIBLE
                // rather than GONE.
                if (isSelf) {
                    leftLikeButton.setVisibility(View.INVISIBLE);
                } else {
                    leftLikeButton.setVisibility(View.VISIBLE);
                    // An already liked player gets the on image with no listener and no tag, so it
                    // cannot be tapped again.
                    if (likeState == 1) {
                        leftLikeButton.setImageResource(R.drawable.nearby_battle_like_on);
                    } else {
                        leftLikeButton.setImageResource(R.drawable.nearby_battle_like_off);
                        leftLikeButton.setTag(contact);
                        // The animation view is stored under a second tag key so the shared
                        // listener knows which heart to animate.
                        leftLikeButton.setTag(R.id.animation, leftLikeAnim);
                        leftLikeButton.setOnClickListener(likeClickListener);
                    }
                }
            } else {
                rightAvatar.setAvatarSize(defaultSize, defaultSize);
                rightAvatar.bind(GameConfig.getInstance().getContext(), headerItem);
                rightNickName.bind(GameConfig.getInstance().getContext(), headerItem);
                // 成就列表
                fillAchieveIcons(rightAchieveList, contactObj.optJSONArray("achieveList"));

                rightLikeButton.setOnClickListener(null);
                rightLikeButton.setTag(null);
                if (isSelf) {
                    rightLikeButton.setVisibility(View.INVISIBLE);
                } else {
                    rightLikeButton.setVisibility(View.VISIBLE);
                    if (likeState == 1) {
                        rightLikeButton.setImageResource(R.drawable.nearby_battle_like_on);
                    } else {
                        rightLikeButton.setImageResource(R.drawable.nearby_battle_like_off);
                        rightLikeButton.setTag(contact);
                        rightLikeButton.setTag(R.id.animation, rightLikeAnim);
                        rightLikeButton.setOnClickListener(likeClickListener);
                    }
                }
            }
        }

        // 点击跳转
        JSONObject eventObj = obj.optJSONObject("event");
        // Cleared first so a recycled row without an event does not keep the previous message's
        // jump.
        setOnClickListener(null);
        if (eventObj != null) {
            final HomePageFunction homePageFunction = new HomePageFunction(eventObj);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The jump uses the game selected when the row is tapped, not when it was
                    // bound.
                    Jumper.jumpWithGame(CommonUtils.findHostActivity(NearbyBattleReportChatItemView.this), AccountMgr.getInstance().getCurrentGameInfo(), homePageFunction);
                }
            });
        }
    }

    /**
     * Rebuilds a row of icons from achievement codes: code 1 becomes a 50 by 21 dp image, codes 2
     * to 9 each become a 16 dp square, and any other code adds nothing.
     */
    private void fillAchieveIcons(LinearLayout layout, JSONArray achiveArray) {
        if (layout == null || achiveArray == null) {
            return;
        }
        final int size = DensityUtil.dp2px(GameConfig.getInstance().getContext(), 16);
        // Existing icons are removed only after both arguments are checked for null.
        layout.removeAllViews();
        for (int i = 0; i < achiveArray.length(); i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            ImageView imageView = new ImageView(getContext());
            // optInt returns 0 for a non-numeric or missing entry, which falls to default and adds
            // no icon.
            switch(achiveArray.optInt(i)) {
                case 1: {
                    imageView.setImageResource(R.drawable.smoba_home_mvp);
                    // The same params object is resized, so only the code 1 icon gets the wider
                    // shape.
                    params.width = DensityUtil.dp2px(GameConfig.getInstance().getContext(), 50);
                    params.height = DensityUtil.dp2px(GameConfig.getInstance().getContext(), 21);
                    layout.addView(imageView, params);
                    break;
                }
                case 2: {
                    imageView.setImageResource(R.drawable.smoba_most_kill);
                    layout.addView(imageView, params);
                    break;
                }
                case 3: {
                    imageView.setImageResource(R.drawable.smoba_most_hurt);
                    layout.addView(imageView, params);
                    break;
                }
                case 4: {
                    imageView.setImageResource(R.drawable.smoba_most_behurt);
                    layout.addView(imageView, params);
                    break;
                }
                case 5: {
                    imageView.setImageResource(R.drawable.smoba_most_money);
                    layout.addView(imageView, params);
                    break;
                }
                case 6: {
                    imageView.setImageResource(R.drawable.smoba_most_assist);
                    layout.addView(imageView, params);
                    break;
                }
                case 7: {
                    imageView.setImageResource(R.drawable.smoba_kill_3);
                    layout.addView(imageView, params);
                    break;
                }
                case 8: {
                    imageView.setImageResource(R.drawable.smoba_kill_4);
                    layout.addView(imageView, params);
                    break;
                }
                case 9: {
                    imageView.setImageResource(R.drawable.smoba_kill_5);
                    layout.addView(imageView, params);
                    break;
                }
                default:break;
            }
        }
    }
    /**
     * Sends a like for the Contact tagged on the tapped button; on success it updates the stored
     * report and plays the heart animation.
     */
    private View.OnClickListener likeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            // A button without a Contact tag, meaning the user's own entry or a player already
            // liked, does nothing.
            if (v == null || v.getTag() == null || !(v.getTag() instanceof Contact)) {
                return;
            }
            final Contact contact = (Contact)v.getTag();
            // Captured now, so the reply updates the message shown when the button was pressed.
            final MsgInfo clickedMsgInfo = (message != null) ? message.msgInfo : null;
            final View animView;
            // The animation is optional; without the second tag the like is still sent and stored.
            if(v.getTag(R.id.animation) != null && (v.getTag(R.id.animation) instanceof View)) {
                animView = (View) v.getTag(R.id.animation);
            } else {
                animView = null;
            }
            // The request is sent by user id, and the same id is matched in the list when the
            // reply comes back.
            NearLikeScene scene = new NearLikeScene(contact.f_userId);
            scene.setCallback(new NetSceneCallback() {
                @Override
                public void onNetEnd(int reqId, int errCode, String errMsg, JSONObject data, Object userDatas) {
                    // Failure shows the server message (the empty-string prefix turns a null
                    // message into "null") and changes nothing else.
                    if (reqId != 0 || errCode != 0) {
                        TGTToast.showToast("" + errMsg);
                        return;
                    }
                    // The payload is read from the message bound at click time, not from the one
                    // bound when the reply arrives.
                    if (clickedMsgInfo == null) {
                        return;
                    }
                    MsgInfo msgInfo = clickedMsgInfo;
                    JSONObject obj = null;
                    try {
                        obj = new JSONObject(msgInfo.f_data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (obj == null) {
                        return;
                    }
                    JSONArray list = obj.optJSONArray("list");
                    if (list != null) {
                        // Unlike bindData, this walks the whole list, not just the first two
                        // entries.
                        for(int i = 0; i < list.length(); ++i) {
                            JSONObject contactObj = list.optJSONObject(i);
                            Contact tmp = Contact.parseContact(contactObj);
                            if (tmp == null) {
                                continue;
                            }
                            if (tmp.f_userId != contact.f_userId) {
                                continue;
                            }
                            try {
                                // Mutates the contactObj inside obj, so serialising obj on the
                                // next line carries the new like flag.
                                contactObj.put("like", 1);
                                msgInfo.f_data = obj.toString();
                                // Persisted so the next bind of this message shows the button as
                                // liked; the button on screen is not changed here.
                                MsgStorage.getInstance().update(msgInfo);
                                break;
                            } catch (JSONException e) {
                                e.printStackTrace();
                                break;
                            }
                        }
                    }
                    // The storage update runs in the callback, and the animation is posted to the
                    // GameConfig handler.
                    if (animView != null) {
                        final Animation animation = AnimationUtils.loadAnimation(GameConfig.getInstance().getContext(), R.anim.battlereport_like_anim);
                        GameConfig.getInstance().getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                animView.setVisibility(View.VISIBLE);
                                // Clears any animation still running on the heart so a new one
                                // starts from the beginning.
                                animView.clearAnimation();
                                animation.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        // The heart is hidden again when the animation ends.
                                        animView.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {

                                    }
                                });
                                animView.startAnimation(animation);
                            }
                        });
                    }
                }
            });
            // Sent asynchronously; each tap sends its own request, since nothing here blocks
            // repeat taps before the reply.
            SceneCenter.getInstance().sendAsync(scene);
        }
    };
}
