/*
 * Shows a received packet message and grabs it when tapped. bindData sets the avatar and the
 * header by chat kind. It then reads the content JSON for the message text and for the opened flag
 * plus rcvIds, which together pick the opened or click-to-open label. A tap passes a
 * function-limit check for group chats, BaseChatFragment.canOpenPkg and a one-second debounce,
 * then calls the static openPkg. openPkg also serves PkgRightItemView, which passes forceAdd true.
 * openPkg sends a GrabMoneyScene behind a loading dialog. After the reply and a short delay it
 * writes get, packet, opened and rcvIds into the same JSONObject that is the view's tag and saves
 * that JSON into f_emojiLinks. It may also add a local notice message, and it shows PkgOpenDialog.
 */
package com.tencent.gamehelper.ui.chat.itemview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.entity.CommonHeaderItem;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.model.AppContact;
import com.tencent.gamehelper.model.MsgInfo;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.model.RoleFriendShip;
import com.tencent.gamehelper.netscene.GrabMoneyScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.NetSceneQueue;
import com.tencent.gamehelper.storage.MsgStorage;
import com.tencent.gamehelper.ui.chat.BaseChatFragment;
import com.tencent.gamehelper.ui.chat.ChatMsgUtils;
import com.tencent.gamehelper.ui.chat.pkg.PkgLoadingDialog;
import com.tencent.gamehelper.ui.chat.pkg.PkgOpenDialog;
import com.tencent.gamehelper.view.TGTToast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PkgLeftItemView extends ChatItemView {

    private View pkgView;
    private TextView msgView;
    private TextView openedView;
    private TextView seeDetailView;

    /**
     * Time of the last tap in milliseconds, used by the one-second debounce in clickListener.
     */
    private long lastClickTime;
    /**
     * Role that owns the chat, looked up again on each bind from friendShip.f_belongToRoleId; it
     * decides the opened label in group chats and is the role that grabs the packet.
     */
    private Role chatRole;

    /**
     * Constructor context, used for strings and passed to openPkg for dialogs and toasts.
     */
    private Context itemContext;

    public PkgLeftItemView(Context context) {
        super(context);
        itemContext = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.chat_pkg_left_view;
    }

    @Override
    protected void initViews() {
        initHeaderViews();
        pkgView = findViewById(R.id.chat_pkg_view);
        infoFrame = (LinearLayout) findViewById(R.id.info_frame);
        msgView = (TextView) findViewById(R.id.tv_pkg_msg);
        openedView = (TextView) findViewById(R.id.tv_pkg_opened);
        seeDetailView = (TextView) findViewById(R.id.tv_pkg_see_detail);
    }

    @Override
    protected void bindData() {
        // Unlike the right-side view, this one also needs friendShip, because chatRole is looked
        // up from it.
        if (null == message || null == message.msgInfo || null == friendShip) {
            return;
        }

        chatRole = BaseChatFragment.getRoleById(friendShip.f_belongToRoleId);
        final MsgInfo msgInfo = message.msgInfo;

        // 设置头像
        CommonHeaderItem headerItem = CommonHeaderItem.createItem(msgInfo);
        bindAvatar(headerItem, avatarGroup);

        // 设置长按事件
        pkgView.setTag(R.id.long_click, msgInfo);
        pkgView.setOnLongClickListener(longClickListener);

        // A group id of 0 takes the plain header; in a group, rank 5 gets the admin header and
        // every other rank the normal header with the chat name color.
        if (msgInfo.f_groupId == 0) {
            bindHeader(msgInfo);
        } else {
            if (msgInfo.f_fromRoleRank == 5) {
                bindAdminHeader(msgInfo);
            } else {
                bindNormalHeader(msgInfo);
                nickNameGroup.setNickNameColor(getResources().getColor(R.color.chat_name_color));
            }
        }

        JSONObject jsonObj = ChatMsgUtils.getContentJson(msgInfo);
        if (jsonObj != null) {
            String message = jsonObj.optString("message");
            msgView.setText(message);
            // The tag is the parsed JSON object itself, and openPkg updates this same object in
            // place, so later taps and rebinds of the same object see the grabbed state.
            pkgView.setTag(jsonObj);
            pkgView.setOnClickListener(clickListener);
            seeDetailView.setVisibility(View.GONE);
            // Clears any item-level click listener so that only taps on pkgView open the packet.
            setOnClickListener(null);
            long roleId;
            // The id checked against rcvIds is chosen the same way openPkg appends it: chatRole's
            // id for type 0 group messages, otherwise the message's f_toRoleId.
            if (msgInfo.f_msgType == 0 && msgInfo.f_groupId > 0) {
                roleId = chatRole.f_roleId;
            } else {
                roleId = msgInfo.f_toRoleId;
            }
            // rcvIds is the dash-joined id list that openPkg builds, and this matches a whole id
            // in it.
            if (jsonObj.optBoolean("opened") &&  (jsonObj.optString("rcvIds") + "-").contains("-" + roleId + "-")) {
                // Both conditions are needed: for example, opened true with rcvIds "-101" and
                // roleId 202 still shows the pink click-to-open label.
                openedView.setText(itemContext.getString(R.string.pkg_opened));
                openedView.setTextColor(getResources().getColor(R.color.pkg_yellow));
            } else {
                openedView.setText(itemContext.getString(R.string.pkg_click_to_open));
                openedView.setTextColor(getResources().getColor(R.color.pkg_pink));
            }
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Guards run in order: the function-limit check applies only to group chats and shows
            // a toast, while canOpenPkg and the debounce return silently.
            if (v.getId() == R.id.chat_pkg_view) {
                Role role = AccountMgr.getInstance().getCurrentRole();
                if (friendShip != null && RoleFriendShip.isChatGroup(friendShip.f_type) &&
                        !RoleManager.getInstance().checkFunctionLimit(8, role)) {
                    TGTToast.showToast(getResources().getString(R.string.function_limit), Toast.LENGTH_SHORT);
                    return;
                }

                if(!BaseChatFragment.canOpenPkg()) {
                    return;
                }

                // A rejected tap also refreshes lastClickTime, so taps at 0, 600 and 1200 ms open
                // only once: 600 is under 1000 after 0, and 1200 is under 1000 after 600.
                if (System.currentTimeMillis() - lastClickTime < 1000) {
                    lastClickTime = System.currentTimeMillis();
                    return;
                }
                lastClickTime = System.currentTimeMillis();

                // The tag is the JSON set in bindData, or the same object already updated by an
                // earlier openPkg.
                JSONObject jsonObject = (JSONObject) v.getTag();
                openPkg(itemContext, chatRole, jsonObject, PkgLeftItemView.this, openedView, pkgView, false);
            }
        }
    };

    /**
     * Grabs the packet described by jsonObject for role and updates the item view with the result.
     * Any null among context, role, jsonObject, itemView, its message, the MsgInfo or pkgView
     * returns at once with no dialog or request; openedView alone may be null. forceAdd makes the
     * local notice message be added even when RoleManager already contains the sender's role.
     */
    public static void openPkg(final Context context, final Role role, final JSONObject jsonObject,
                               final ChatItemView itemView, final TextView openedView, final View pkgView,
                               final boolean forceAdd) {
        if (context == null || role == null || jsonObject == null
                || itemView == null || itemView.message == null || itemView.message.msgInfo == null
                || pkgView == null) {
            return;
        }
        // Start time, used to keep the loading dialog up for a minimum time.
        final long startTime = System.currentTimeMillis();

        // The request uses the message's own game id, not the account's current game.
        int gameId = itemView.message.msgInfo.f_gameId;

        final PkgLoadingDialog loadingDialog = new PkgLoadingDialog(context);
        // Outside taps cannot close the loading dialog; the delayed runnable dismisses it first,
        // whatever the reply was.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
        // The request is keyed by the grabbing role, the game and the JSON moneyId, which
        // optString turns into an empty string if the key is absent.
        GrabMoneyScene scene = new GrabMoneyScene(role.f_roleId, gameId, jsonObject.optString("moneyId"));
        scene.setCallback(new NetEndCallback() {
            @Override
            public void onNetEnd(final int retType, final int retCode, final String resultDesc, final JSONObject resultJson, Object userData) {
                // The wait tops the dialog up to 500 ms in all: a reply after 120 ms waits 380 ms
                // more, and a reply after 700 ms gives -200, which becomes 300 ms. A reply at
                // exactly 500 ms waits 0.
                long timeRemaining = 500 - (System.currentTimeMillis() - startTime);
                if (timeRemaining < 0) {
                    timeRemaining = 300;
                }

                // All result handling runs in this posted runnable on the GameConfig handler,
                // after the computed delay.
                GameConfig.getInstance().getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            loadingDialog.dismiss();
                            // Success needs both retType and retCode to be 0. Any other reply
                            // toasts resultDesc, where adding "" turns a null into the text null.
                            // A success without resultJson or data only closes the dialog.
                            if (retType == 0 && retCode == 0) {
                                if (resultJson != null) {
                                    JSONObject dataObj = resultJson.optJSONObject("data");
                                    if (dataObj != null) {
                                        if (openedView != null) {
                                            openedView.setText(context.getString(R.string.pkg_opened));
                                            openedView.setTextColor(context.getResources().getColor(R.color.pkg_yellow));
                                        }
                                        // optInt gives 0 when the reply has no get field.
                                        int get = dataObj.optInt("get");
                                        MsgInfo msgInfo = itemView.message.msgInfo;
                                        jsonObject.put("get", get);
                                        jsonObject.put("packet", dataObj.optInt("packet"));
                                        jsonObject.put("opened", true);
                                        // Each grabbing id is appended after a dash: starting from
                                        // an empty string, role 101 gives "-101" and then role 202
                                        // gives "-101-202". Without a group and without a positive
                                        // f_toRoleId the list is left as it was.
                                        String rcvIds = jsonObject.optString("rcvIds");
                                        if (msgInfo.f_msgType == 0 && msgInfo.f_groupId > 0) {
                                            rcvIds = rcvIds + "-" + role.f_roleId;
                                        } else if (msgInfo.f_toRoleId > 0) {
                                            rcvIds = rcvIds + "-" + msgInfo.f_toRoleId;
                                        }
                                        jsonObject.put("rcvIds", rcvIds);
                                        String emojiLinks = msgInfo.f_emojiLinks;
                                        // The updated JSON replaces slot 3 of the first inner
                                        // array of f_emojiLinks, so the stored message keeps
                                        // opened, get, packet and rcvIds. A malformed array throws
                                        // here, and the catch below then skips the dialog.
                                        JSONArray jsonArray = new JSONArray(emojiLinks);
                                        JSONArray jsonArray2 = jsonArray.optJSONArray(0);
                                        jsonArray2.put(3, jsonObject.toString());
                                        msgInfo.f_emojiLinks = jsonArray.toString();
                                        MsgStorage.getInstance().update(msgInfo, false);

                                        // 更新pkgView的tag为最新数据
                                        pkgView.setTag(jsonObject);
                                        // A local notice is added only when get equals 2, and only
                                        // when the sender's role is not contained in RoleManager
                                        // or forceAdd is set.
                                        if (get == 2) {
                                            if (!RoleManager.getInstance().containsRole(msgInfo.f_fromRoleId) || forceAdd) {
                                                if (msgInfo.f_msgType == 0 && msgInfo.f_groupId > 0) {
                                                    // Group case: the notice is sent from and to the
                                                    // grabbing role in the same group. It takes its
                                                    // server id from the reply's messageId, and its
                                                    // extras carry moneyId, senderName and isReceived.
                                                    MsgInfo msgInfo2 = new MsgInfo();
                                                    msgInfo2.f_fromRoleId = role.f_roleId;
                                                    msgInfo2.f_toRoleId = role.f_roleId;
                                                    msgInfo2.f_fromRoleName = msgInfo.f_fromRoleName;
                                                    msgInfo2.f_msgType = 0;
                                                    msgInfo2.f_groupId = msgInfo.f_groupId;
                                                    msgInfo2.f_gameId = AccountMgr.getInstance().getCurrentGameInfo().f_gameId;
                                                    msgInfo2.f_type = 5;
                                                    msgInfo2.f_from = 2;
                                                    msgInfo2.f_status = 0;
                                                    msgInfo2.f_svrId = JsonUtil.getJsonValue(dataObj, "messageId");
                                                    // The stored long_time_stamp preference is added to
                                                    // the local clock in milliseconds and divided by
                                                    // 1000, so f_createTime is in seconds.
                                                    msgInfo2.f_createTime = (GlobalPrefs.getInstance().getLong("long_time_stamp") + System.currentTimeMillis()) / 1000;

                                                    Map<String, Object> param2 = new HashMap<>();
                                                    param2.put("moneyId", jsonObject.optString("moneyId"));
                                                    param2.put("senderName", msgInfo.f_fromRoleName);
                                                    param2.put("isReceived", true);
                                                    msgInfo2.f_emojiLinks = ChatMsgUtils.buildExtras(3, 0, 2, param2);
                                                    MsgStorage.getInstance().add(msgInfo2);
                                                } else {
                                                    // Non-group case: the user and role ids come from
                                                    // whichever of the item view's self contact, role,
                                                    // appContact and contact are present.
                                                    MsgInfo msgInfo2 = new MsgInfo();
                                                    AppContact self = itemView.getSelfContact();
                                                    if (self != null) {
                                                        msgInfo2.f_fromUserId = self.f_userId;
                                                    }

                                                    if (itemView.role != null) {
                                                        msgInfo2.f_fromRoleId = itemView.role.f_roleId;
                                                    }

                                                    if (itemView.appContact != null) {
                                                        msgInfo2.f_toUserId = itemView.appContact.f_userId;
                                                    }

                                                    if (itemView.contact != null) {
                                                        msgInfo2.f_toRoleId = itemView.contact.f_roleId;
                                                    }

                                                    msgInfo2.f_fromRoleName = msgInfo.f_fromRoleName;
                                                    // The first matching pair sets f_msgType; if none
                                                    // match, it keeps the value that new MsgInfo() gives
                                                    // it.
                                                    if (self != null && itemView.appContact != null) {
                                                        msgInfo2.f_msgType = 1;
                                                    } else if (self != null && itemView.contact != null) {
                                                        msgInfo2.f_msgType = 4;
                                                    } else if (itemView.role != null && itemView.appContact != null) {
                                                        msgInfo2.f_msgType = 5;
                                                    } else if (itemView.role != null && itemView.contact != null) {
                                                        msgInfo2.f_msgType = 0;
                                                    }
                                                    msgInfo2.f_gameId = AccountMgr.getInstance().getCurrentGameInfo().f_gameId;
                                                    msgInfo2.f_type = 5;
                                                    msgInfo2.f_from = 2;
                                                    msgInfo2.f_status = 0;
                                                    msgInfo2.f_svrId = JsonUtil.getJsonValue(dataObj, "messageId");
                                                    msgInfo2.f_createTime = (GlobalPrefs.getInstance().getLong("long_time_stamp") + System.currentTimeMillis()) / 1000;

                                                    Map<String, Object> param2 = new HashMap<>();
                                                    param2.put("moneyId", jsonObject.optString("moneyId"));
                                                    param2.put("senderName", msgInfo.f_fromRoleName);
                                                    param2.put("isReceived", true);
                                                    msgInfo2.f_emojiLinks = ChatMsgUtils.buildExtras(3, 0, 2, param2);
                                                    MsgStorage.getInstance().add(msgInfo2);
                                                }
                                            }
                                        }

                                        // The sender details are added after the JSON was copied
                                        // into f_emojiLinks, so this call's stored copy lacks
                                        // them, while the in-memory object, which is also the view
                                        // tag, keeps them.
                                        jsonObject.put("name", msgInfo.f_fromRoleName);
                                        jsonObject.put("desc", msgInfo.f_fromRoleDesc);
                                        jsonObject.put("icon", msgInfo.f_fromRoleIcon);
                                        jsonObject.put("roleId", msgInfo.f_fromRoleId);
                                        jsonObject.put("userId", msgInfo.f_fromUserId);
                                        jsonObject.put("vest", msgInfo.f_vest);

                                        // The dialog is given the updated JSON and the message's
                                        // game id.
                                        PkgOpenDialog dialog = new PkgOpenDialog(context, jsonObject, msgInfo.f_gameId);
                                        dialog.show();
                                    }
                                }
                            } else {
                                TGTToast.showToast(context, resultDesc + "", Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            // Catches the JSONException from put and from parsing f_emojiLinks, as
                            // well as any runtime failure in the block, and only logs it.
                            e.printStackTrace();
                        }
                    }
                }, timeRemaining);
            }
        });
        // The request is queued asynchronously; every result is handled in the callback above.
        NetSceneQueue.getInstance().sendAsync(scene);
    }
}
