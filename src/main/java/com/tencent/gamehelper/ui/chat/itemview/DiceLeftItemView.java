/*
 * Shows a received dice message: it binds the avatar and header, then draws the dice through
 * showDiceResult. That static helper is shared with the sent-side view. An unplayed dice loops a
 * rolling animation for 2000 ms, then shows its face and writes isPlayed back into the stored
 * message, so later binds show the face at once. The static PENDING_DICE map ties each ImageView
 * to its latest pending task, so a recycled view does not take a face meant for an earlier
 * message.
 */
package com.tencent.gamehelper.ui.chat.itemview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.entity.CommonHeaderItem;
import com.tencent.gamehelper.model.MsgInfo;
import com.tencent.gamehelper.storage.MsgStorage;
import com.tencent.gamehelper.ui.chat.ChatMsgUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.WeakHashMap;

public class DiceLeftItemView extends ChatItemView {
    private ImageView diceImage;
    private Context hostContext;
    /**
     * Weak keys let an ImageView that nothing else references drop out of the map; each value is
     * the delayed task whose result that view should still show.
     */
    private static final WeakHashMap<ImageView, Runnable> PENDING_DICE = new WeakHashMap<ImageView, Runnable>();

    public DiceLeftItemView(Context context) {
        super(context);
        hostContext = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.chat_dice_left_view;
    }

    @Override
    protected void bindData() {
        if (message == null || message.msgInfo == null) {
            return;
        }
        MsgInfo msgInfo = message.msgInfo;
        bindAvatar(CommonHeaderItem.createItem(msgInfo), avatarGroup);

        diceImage.setTag(msgInfo);
        diceImage.setOnLongClickListener(longClickListener);

        // Types 0, 1, 4 and 5 get a header. A one-to-one chat (groupId 0) uses bindHeader; in
        // groups only type 0 is bound, as admin for rank 5 and otherwise as a normal header in the
        // chat name colour.
        if (msgInfo.f_msgType == 0 ||
                msgInfo.f_msgType == 1 ||
                msgInfo.f_msgType == 4 ||
                msgInfo.f_msgType == 5) {
            if (msgInfo.f_groupId == 0) {
                bindHeader(msgInfo);
            } else {
                if (msgInfo.f_msgType == 0) {
                    if (msgInfo.f_fromRoleRank == 5) {
                        bindAdminHeader(msgInfo);
                    } else {
                        bindNormalHeader(msgInfo);
                        nickNameGroup.setNickNameColor(getResources().getColor(R.color.chat_name_color));
                    }
                }
            }
        } else {
            // Other types hide the info frame and remove the dice image margins.
            infoFrame.setVisibility(GONE);
            LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) diceImage.getLayoutParams();
            layoutParam.setMargins(0, 0, 0, 0);
            diceImage.setLayoutParams(layoutParam);
        }

        // bindData uses views found in initViews, so initViews must have run first.
        showDiceResult(hostContext, msgInfo, diceImage);
    }

    @Override
    protected void initViews() {
        initHeaderViews();

        diceImage = (ImageView) findViewById(R.id.chat_dice);
        infoFrame = (LinearLayout) findViewById(R.id.info_frame);

        setupDebugCopy(diceImage);
    }

    /**
     * Can be called again for the same recycled view: it clears the old state first, then either
     * starts a roll or shows the stored face.
     */
    public static void showDiceResult(final Context context, final MsgInfo msgInfo, final ImageView imageView) {
        // Removing the old entry first means a task still pending for the view's previous message
        // finds it is no longer current and leaves the image alone.
        PENDING_DICE.remove(imageView);
        // Clears both the face image and any animation background left from an earlier bind.
        imageView.setImageResource(0);
        imageView.setBackgroundResource(0);
        final JSONObject gameRoleData = ChatMsgUtils.getContentJson(msgInfo);
        if (gameRoleData != null) {
            int value = gameRoleData.optInt("diceValue");
            // The face drawable is looked up by name, so diceValue 3 gives "dice3". A missing
            // diceValue reads as 0, and a name with no drawable gives id 0, in which case no face
            // is set.
            final int resId = context.getResources().getIdentifier("dice" + value, "drawable", context.getPackageName());
            if (!gameRoleData.optBoolean("isPlayed")) {
                imageView.setBackgroundResource(R.drawable.anim_dice);
                final AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
                // Looping keeps the roll spinning until the delayed task stops it.
                animationDrawable.setOneShot(false);
                animationDrawable.start();

                Runnable diceTask = new Runnable() {
                    @Override
                    public void run() {
                        animationDrawable.stop();
                        // Only the task registered last for this view may set the face; an
                        // outdated task still stops its own animation and records isPlayed for its
                        // own message.
                        if (PENDING_DICE.get(imageView) == this) {
                            PENDING_DICE.remove(imageView);
                            if (resId > 0) {
                                imageView.setImageResource(resId);
                            }
                        }

                        try {
                            gameRoleData.put("isPlayed", true);
                            String link = msgInfo.f_emojiLinks;
                            JSONArray linkArr = new JSONArray(link);
                            // The updated content JSON is written as a string at index 3 of the
                            // first inner array of f_emojiLinks. The row is then saved by server
                            // id when one is set, otherwise by local message id.
                            linkArr.optJSONArray(0).put(3, gameRoleData.toString());
                            msgInfo.f_emojiLinks = linkArr.toString();
                            if (msgInfo.f_svrId > 0) {
                                MsgStorage.getInstance().update(msgInfo);
                            } else {
                                MsgStorage.getInstance().updateByMsgId(msgInfo);
                            }
                        } catch (Exception e) {
                            // Any failure, such as links that do not parse or have no first array,
                            // is printed, and the stored message stays unplayed.
                            e.printStackTrace();
                        }
                    }
                };
                PENDING_DICE.put(imageView, diceTask);
                // The roll lasts 2000 ms before the task runs on the view's thread.
                imageView.postDelayed(diceTask, 2000);

            } else {
                // Dice already played show the face at once, without animation.
                if (resId > 0) {
                    imageView.setImageResource(resId);
                }
            }
        }
    }
}
