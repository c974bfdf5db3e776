/*
 * Builds and shows the action bar that pops up over a chat message. One of three constructors
 * picks which of five buttons (copy, delete, report or mute, kick, move up or down) to show and
 * binds their listeners. arrangeButtons then styles whichever buttons stayed visible, and
 * showAtAnchor places the popup above the message view. Copy and delete act locally; the other
 * actions send async scenes whose callbacks show toasts. Mute and the reasoned kick first fetch
 * reason lists, then open a ChatMangeDialogFragment that snapshots the view stored by
 * setAnchorView.
 */
package com.tencent.gamehelper.ui.chat;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.text.ClipboardManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.common.util.DensityUtil;
import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.model.AppContact;
import com.tencent.gamehelper.model.Contact;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.MsgInfo;
import com.tencent.gamehelper.model.OfficialAccountsItem;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.model.RoleFriendShip;
import com.tencent.gamehelper.netscene.KickOutBtGroupScene;
import com.tencent.gamehelper.netscene.ReportRoleScene;
import com.tencent.gamehelper.netscene.GetForbiddenSettingScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.netscene.SetGroupHostScene;
import com.tencent.gamehelper.storage.MsgStorage;
import com.tencent.gamehelper.utils.CommonUtils;
import com.tencent.gamehelper.view.ChatMangeDialogFragment;
import com.tencent.gamehelper.view.TGTToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChatActionPopup {
    /**
     * Stays null when a constructor's guard returns early; every click listener calls dismiss on
     * it, and showAtAnchor checks it before use.
     */
    private PopupWindow popupWindow;
    private Context context;
    private MsgInfo msgInfo;
    private AppContact appContact;
    private AppContact targetContact;
    private OfficialAccountsItem officialAccount;
    private Role role;
    private Contact contact;
    /**
     * Only the contact/role/friendship constructor assigns this.
     */
    private RoleFriendShip friendShip = null;
    /**
     * Only read by showPunishDialog for the dialog's snapshot, so it should be set before the mute
     * or kick reason dialog can open.
     */
    private View anchorView;

    /**
     * Needs a message, plus appContact or role, plus targetContact or contact. When they are
     * present, it offers at most copy and delete.
     */
    public ChatActionPopup(Context context, MsgInfo msgInfo, AppContact appContact, Role role, AppContact targetContact, Contact contact) {
        this.context = context;
        this.msgInfo = msgInfo;
        this.appContact = appContact;
        this.targetContact = targetContact;
        this.role = role;
        this.contact = contact;

        // Example: msgInfo set but both appContact and role null returns here, popupWindow stays
        // null and showAtAnchor later does nothing.
        if (msgInfo == null || ((appContact == null) && (role == null)) || ((targetContact == null) && (contact == null))) {
            return;
        }

        View contentView = LayoutInflater.from(this.context).inflate(R.layout.chat_action_layout, null);
        // The last argument makes the window focusable. Together with outside touch and a
        // background drawable, this lets a tap outside dismiss it; older platform versions only
        // dismiss on outside touch when a background is set.
        this.popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        this.popupWindow.setTouchable(true);
        this.popupWindow.setOutsideTouchable(true);
        this.popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));

        final TextView function1 = (TextView) contentView.findViewById(R.id.funtion1);
        final TextView function2 = (TextView) contentView.findViewById(R.id.funtion2);
        final TextView function3 = (TextView) contentView.findViewById(R.id.funtion3);
        final TextView function4 = (TextView) contentView.findViewById(R.id.funtion4);
        final TextView function5 = (TextView) contentView.findViewById(R.id.funtion5);
        // Buttons 3 to 5 and the dividers before them are hidden, so only copy and delete remain
        // candidates.
        function5.setVisibility(View.GONE);
        contentView.findViewById(R.id.divider4).setVisibility(View.GONE);
        function4.setVisibility(View.GONE);
        contentView.findViewById(R.id.divider3).setVisibility(View.GONE);
        function3.setVisibility(View.GONE);
        contentView.findViewById(R.id.divider2).setVisibility(View.GONE);

        function1.setOnClickListener(copyClickListener);
        function2.setOnClickListener(deleteClickListener);

        // Copy is offered only for messages whose f_type is 0; its divider is hidden with it so no
        // stray separator is left.
        if (msgInfo.f_type != 0) {
            function1.setVisibility(View.GONE);
            contentView.findViewById(R.id.divider1).setVisibility(View.GONE);
        }


        // Must run last because it reads the final visibility of every button to choose
        // backgrounds.
        arrangeButtons((ViewGroup) contentView);
    }

    /**
     * Used only when the message has f_msgType 3 and an official account item is given; the result
     * is the same copy/delete bar as the first constructor.
     */
    public ChatActionPopup(Context context, MsgInfo msgInfo, AppContact appContact, OfficialAccountsItem officialAccountsItem) {
        this.context = context;
        this.msgInfo = msgInfo;
        this.appContact = appContact;
        this.officialAccount = officialAccountsItem;

        if (context == null || appContact == null || msgInfo == null || msgInfo.f_msgType != 3 || officialAccountsItem == null) {
            return;
        }

        View contentView = LayoutInflater.from(this.context).inflate(R.layout.chat_action_layout, null);
        this.popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        this.popupWindow.setTouchable(true);
        this.popupWindow.setOutsideTouchable(true);
        this.popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));

        final TextView function1 = (TextView) contentView.findViewById(R.id.funtion1);
        final TextView function2 = (TextView) contentView.findViewById(R.id.funtion2);
        final TextView function3 = (TextView) contentView.findViewById(R.id.funtion3);
        final TextView function4 = (TextView) contentView.findViewById(R.id.funtion4);
        final TextView function5 = (TextView) contentView.findViewById(R.id.funtion5);
        function3.setVisibility(View.GONE);
        contentView.findViewById(R.id.divider2).setVisibility(View.GONE);
        function4.setVisibility(View.GONE);
        contentView.findViewById(R.id.divider3).setVisibility(View.GONE);
        function5.setVisibility(View.GONE);
        contentView.findViewById(R.id.divider4).setVisibility(View.GONE);

        function1.setOnClickListener(copyClickListener);
        function2.setOnClickListener(deleteClickListener);

        if (msgInfo.f_type != 0) {
            function1.setVisibility(View.GONE);
            contentView.findViewById(R.id.divider1).setVisibility(View.GONE);
        }

        arrangeButtons((ViewGroup) contentView);
    }

    /**
     * Used only for messages with f_msgType 0, and it needs both the contact and the friendship
     * record. This is the only constructor that can show report, mute, kick or move buttons.
     */
    public ChatActionPopup(Context context, MsgInfo msgInfo, Contact contact, Role role, RoleFriendShip roleFriendShip) {
        this.context = context;
        this.msgInfo = msgInfo;
        this.contact = contact;
        this.role = role;
        this.friendShip = roleFriendShip;

        if (contact == null || (msgInfo == null) || (msgInfo.f_msgType != 0) || roleFriendShip == null) {
            return;
        }

        // With no role this stays 0, so the own-message test and the owner test below only match
        // records whose ids are 0.
        long targetRoleId = 0;
        if (role != null) {
            targetRoleId = role.f_roleId;
        }

        View contentView = LayoutInflater.from(this.context).inflate(R.layout.chat_action_layout, null);
        this.popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        this.popupWindow.setTouchable(true);
        this.popupWindow.setOutsideTouchable(true);
        this.popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));

        final TextView function1 = (TextView) contentView.findViewById(R.id.funtion1);
        final TextView function2 = (TextView) contentView.findViewById(R.id.funtion2);
        final TextView function3 = (TextView) contentView.findViewById(R.id.funtion3);
        final TextView function4 = (TextView) contentView.findViewById(R.id.funtion4);
        final TextView function5 = (TextView) contentView.findViewById(R.id.funtion5);

        // These are defaults; the branches below replace the text and listener of buttons 3, 4 and
        // 5. Button 4 gets a listener only inside the group branches, and it is shown only when
        // canShutup is true.
        function1.setOnClickListener(copyClickListener);
        function2.setOnClickListener(deleteClickListener);
        function3.setOnClickListener(reportClickListener);
        function5.setOnClickListener(moveDownClickListener);

        // The message counts as the user's own only when both the sender role matches the current
        // role and the sender user id matches the current user id; such a message gets just copy
        // and delete.
        if (targetRoleId == msgInfo.f_fromRoleId && msgInfo.f_fromUserId == JsonUtil.toLong(CommonUtils.getCurrentUserId())) {
            function1.setOnClickListener(copyClickListener);
            if (msgInfo.f_type != 0) {
                function1.setVisibility(View.GONE);
                contentView.findViewById(R.id.divider1).setVisibility(View.GONE);
            }

            function3.setVisibility(View.GONE);
            contentView.findViewById(R.id.divider2).setVisibility(View.GONE);

            function4.setVisibility(View.GONE);
            contentView.findViewById(R.id.divider3).setVisibility(View.GONE);

            function5.setVisibility(View.GONE);
            contentView.findViewById(R.id.divider4).setVisibility(View.GONE);
        } else {
            if (msgInfo.f_type != 0) {
                function1.setVisibility(View.GONE);
                contentView.findViewById(R.id.divider1).setVisibility(View.GONE);
            }


            // Any f_belongToAdmin above 0 counts as admin; values above 1 also change the kick
            // label below.
            boolean isAdmin = contact.f_belongToAdmin > 0 ? true : false;
            boolean canShutup = false;
            // Only messages with a positive group id can get mute or kick; other messages fall to
            // the report branch.
            if (msgInfo.f_groupId > 0) {
                canShutup = isAdmin;
                // When the contact's owner is the current role and the friendship type is 13,
                // report is hidden and a direct kick is shown. That kick skips the reason dialog
                // and forces button 4 visible through canShutup.
                if (this.contact.f_owner == targetRoleId && roleFriendShip.f_type == 13) {

                    function3.setVisibility(View.GONE);
                    contentView.findViewById(R.id.divider2).setVisibility(View.GONE);
                    function4.setText(context.getString(R.string.chat_kickout));
                    function4.setOnClickListener(kickMemberClickListener);
                    canShutup = true;
                } else if (isAdmin) {
                    // Both labels bind kickClickListener, whose label text becomes the dialog
                    // title, so only the wording differs between the two admin levels.
                    if (this.contact.f_belongToAdmin > 1) {
                        function4.setText(context.getString(R.string.chat_kickout));
                        function4.setOnClickListener(kickClickListener);
                    } else {
                        function4.setText(context.getString(R.string.chat_applyforkickout));
                        function4.setOnClickListener(kickClickListener);
                    }
                    function3.setText(context.getString(R.string.chat_shutup));
                    function3.setOnClickListener(shutUpClickListener);
                } else {
                    function3.setText(context.getString(R.string.chat_report));
                    function3.setOnClickListener(reportClickListener);
                }
            } else {
                function3.setText(context.getString(R.string.chat_report));
                function3.setOnClickListener(reportClickListener);
            }

            // The move button appears only for friendship type 9 or 10 with contact host type 2. A
            // message host type of 0 offers move up; any other value offers move down.
            if ((roleFriendShip.f_type == 9 || roleFriendShip.f_type == 10) && contact.f_hostType == 2) {
                if (msgInfo.f_hostType == 0) {
                    function5.setText(R.string.chat_moveup);
                    function5.setOnClickListener(moveUpClickListener);
                } else {
                    function5.setText(R.string.chat_movedown);
                    function5.setOnClickListener(moveDownClickListener);
                }
            } else {
                function5.setVisibility(View.GONE);
                contentView.findViewById(R.id.divider4).setVisibility(View.GONE);
            }

            // Button 4 shows for group admins and for the owner case. Example: a non-admin in a
            // group leaves canShutup false, so kick is hidden along with its divider.
            if (canShutup) {
                function4.setVisibility(View.VISIBLE);
            } else {
                function4.setVisibility(View.GONE);
                contentView.findViewById(R.id.divider3).setVisibility(View.GONE);
            }

            // Final gate on button 3, whatever its label is: report or mute is hidden when
            // RoleManager.checkFunctionLimit(4, role) returns false.
            if (function3.getVisibility() == View.VISIBLE && !RoleManager.getInstance().checkFunctionLimit(4, this.role)) {
                function3.setVisibility(View.GONE);
                contentView.findViewById(R.id.divider2).setVisibility(View.GONE);
            }

        }

        arrangeButtons((ViewGroup) contentView);
    }

    /**
     * Collects the visible buttons in the fixed order 1 to 5. None visible hides the whole
     * content; one visible uses the single-button background and hides the triangle. Example:
     * copy, delete and report visible gives left, mid and right backgrounds respectively.
     */
    private void arrangeButtons(ViewGroup parent) {
        final TextView function1 = (TextView) parent.findViewById(R.id.funtion1);
        final TextView function2 = (TextView) parent.findViewById(R.id.funtion2);
        final TextView function3 = (TextView) parent.findViewById(R.id.funtion3);
        final TextView function4 = (TextView) parent.findViewById(R.id.funtion4);
        final TextView function5 = (TextView) parent.findViewById(R.id.funtion5);

        List<View> visibilityFunctionViewList = new ArrayList<>();
        if (function1.getVisibility() == View.VISIBLE) {
            visibilityFunctionViewList.add(function1);
        }
        if (function2.getVisibility() == View.VISIBLE) {
            visibilityFunctionViewList.add(function2);
        }
        if (function3.getVisibility() == View.VISIBLE) {
            visibilityFunctionViewList.add(function3);
        }
        if (function4.getVisibility() == View.VISIBLE) {
            visibilityFunctionViewList.add(function4);
        }
        if (function5.getVisibility() == View.VISIBLE) {
            visibilityFunctionViewList.add(function5);
        }

        if (visibilityFunctionViewList.size() == 0) {
            parent.setVisibility(View.GONE);
            return;
        } else if (visibilityFunctionViewList.size() == 1) {
            parent.setBackgroundResource(R.drawable.chat_action_single_selector);
            parent.findViewById(R.id.triangle).setVisibility(View.GONE);
        } else {
            // The container background is cleared because each button now carries its own segment
            // background.
            parent.setBackgroundDrawable(null);
            parent.findViewById(R.id.triangle).setVisibility(View.VISIBLE);
            for (int i = 0; i < visibilityFunctionViewList.size(); i++) {
                View view = visibilityFunctionViewList.get(i);
                if (i == 0) {
                    view.setBackgroundResource(R.drawable.chat_action_left_selector);
                } else if (i == visibilityFunctionViewList.size() - 1) {
                    view.setBackgroundResource(R.drawable.chat_action_right_selector);
                } else {
                    view.setBackgroundResource(R.drawable.chat_action_mid_selector);
                }
                // Converts 7 dp to pixels through the application context held by GameConfig.
                // Every button in the multi-button case gets equal padding on all sides.
                int padding = DensityUtil.dip2px(GameConfig.getInstance().getContext(), 7.0F);
                view.setPadding(padding, padding, padding, padding);
            }
        }
    }

    /**
     * Stores the message view for showPunishDialog's snapshot; showAtAnchor takes its own anchor
     * argument and does not read this field.
     */
    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    private void copyMessage() {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Concatenating with "" turns a null content into the text "null" rather than passing
        // null.
        clipboard.setText("" + msgInfo.f_content);
    }

    /**
     * Wraps the single message in a list because MsgStorage deletes by list.
     */
    private void deleteMessage() {
        List<MsgInfo> list = new ArrayList<>();
        list.add(msgInfo);
        MsgStorage.getInstance().delList(list, true);
    }

    /**
     * Does nothing without a role, since the report carries the reporter's role id together with
     * the sender, group, content and emoji links.
     */
    private void reportMessage() {
        if (msgInfo != null && role != null) {
            ReportRoleScene reportRoleScene = new ReportRoleScene(role.f_roleId, msgInfo.f_fromRoleId, msgInfo.f_groupId, msgInfo.f_content, msgInfo.f_emojiLinks);
            reportRoleScene.setCallback(new NetEndCallback() {
                @Override
                public void onNetEnd(int errCode, int errSubCode, String errMsg, JSONObject jsonResp, Object extra) {
                    if (errCode == 0 && errSubCode == 0) {
                        TGTToast.showToast(context, context.getString(R.string.chat_report_success), Toast.LENGTH_SHORT);
                    } else {
                        // Concatenating with "" keeps a null error message from reaching the toast
                        // as null.
                        TGTToast.showToast(context, "" + errMsg, Toast.LENGTH_SHORT);
                    }
                }
            });
            SceneCenter.getInstance().sendAsync(reportRoleScene);
        }
    }

    /**
     * Each listener performs its action and then dismisses the popup; network results arrive later
     * through the callbacks.
     */
    private View.OnClickListener copyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            copyMessage();
            popupWindow.dismiss();
        }
    };

    private View.OnClickListener deleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            deleteMessage();
            popupWindow.dismiss();
        }
    };

    private View.OnClickListener reportClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            reportMessage();
            popupWindow.dismiss();
        }
    };

    /**
     * Acts only for admins and only when the click came from a TextView. The button's current
     * label is passed on so the confirmation title repeats it.
     */
    private View.OnClickListener shutUpClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (contact == null || contact.f_belongToAdmin <= 0 || !(view instanceof TextView)) {
                return;
            }
            TextView functionTious = (TextView) view;
            String function = functionTious.getText().toString();
            requestMuteReasons(function);
            popupWindow.dismiss();
        }
    };


    /**
     * The label is either the kick or the apply-for-kick text, depending on the admin level set in
     * the constructor, and it becomes the dialog title.
     */
    private View.OnClickListener kickClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (!(view instanceof TextView)) {
                return;
            }
            TextView functionTious = (TextView) view;
            String function = functionTious.getText().toString();
            requestKickReasons(function);
            popupWindow.dismiss();
        }
    };

    /**
     * Kicks the sender straight away without the reason dialog; the request carries the contact's
     * owner and the sender role. The progress shown here is hidden in the callback whatever the
     * result.
     */
    private View.OnClickListener kickMemberClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (context instanceof BaseActivity) {
                ((BaseActivity) context).showProgress("正在操作...");
            }
            GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
            // A missing current game sends game id 0.
            KickOutBtGroupScene kickOutBtGroupScene = new KickOutBtGroupScene(gameItem != null ? gameItem.f_gameId : 0, msgInfo.f_groupId, contact.f_owner, msgInfo.f_fromRoleId);
            kickOutBtGroupScene.setCallback(new NetEndCallback() {
                @Override
                public void onNetEnd(int errCode, int errSubCode, String errMsg, JSONObject jsonResp, Object extra) {
                    if (context instanceof BaseActivity) {
                        ((BaseActivity) context).hideProgress();
                    }
                    if (errCode == 0 && errSubCode == 0) {
                        TGTToast.showToast("操作成功", Toast.LENGTH_SHORT);
                    } else {
                        TGTToast.showToast(errMsg, Toast.LENGTH_SHORT);
                    }
                }
            });
            SceneCenter.getInstance().sendAsync(kickOutBtGroupScene);
            popupWindow.dismiss();
        }
    };

    /**
     * The role check guards the caller id; the request also uses the contact's role id and the
     * message sender.
     */
    private View.OnClickListener moveUpClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (role != null) {
                inviteOnStage(role.f_roleId, contact.f_roleId, msgInfo.f_fromRoleId);
            }
            popupWindow.dismiss();
        }
    };

    private View.OnClickListener moveDownClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (role != null) {
                moveOffStage(role.f_roleId, contact.f_roleId, msgInfo.f_fromRoleId);
            }
            popupWindow.dismiss();
        }
    };


    /**
     * Opens only when the context is a FragmentActivity. The title reads "please confirm your
     * “function” operation" with the label in orange, followed by the sender's mute count for the
     * day and total kick count. times is null for kicks.
     */
    private void showPunishDialog(String function, List<String[]> reason, List<String[]> times, int cTfc, int cKc, int kickType) {
        if (context instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) context;
            ChatMangeDialogFragment dialogFragment = new ChatMangeDialogFragment();
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("请确定您的 ");
            SpannableString name = new SpannableString("“" + function + "”");
            name.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.orange)), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.append(name);
            spannableStringBuilder.append(new SpannableString(" 操作："));
            dialogFragment.setTitle(spannableStringBuilder);

            spannableStringBuilder = new SpannableStringBuilder("该用户当日已被禁言 ");
            // Example: cTfc 2 becomes an orange "2" between the two fixed text pieces.
            SpannableString number = new SpannableString(cTfc + "");
            number.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.orange)), 0, number.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.append(number);
            spannableStringBuilder.append(new SpannableString(" 次"));
            dialogFragment.setMuteText(spannableStringBuilder);

            spannableStringBuilder = new SpannableStringBuilder("该用户累计已被踢出 ");
            number = new SpannableString(cKc + "");
            number.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.orange)), 0, number.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.append(number);
            spannableStringBuilder.append(new SpannableString(" 次"));
            dialogFragment.setKickText(spannableStringBuilder);

            dialogFragment.setPunishReasons(reason);
            dialogFragment.setPunishTimes(times);
            // Uses whatever setAnchorView last stored, which may be null if it was never called.
            dialogFragment.captureSnapshot(anchorView, context);
            dialogFragment.setMsgInfo(msgInfo);
            dialogFragment.setRole(role);
            dialogFragment.attachContext(activity, context);
            dialogFragment.setPunishType(kickType);
            // Any exception from show is caught and ignored, so the dialog just doesn't appear.
            try {
                dialogFragment.show(activity.getSupportFragmentManager(), "punishDialog");
            } catch (Exception e) {

            }
        }
    }

    /**
     * Kicks have no duration list, so times is passed as null.
     */
    private void showKickPunishDialog(String function, List<String[]> reason, int cTfc, int cKc, int type) {
        showPunishDialog(function, reason, null, cTfc, cKc, type);
    }

    /**
     * The scene gets setting type 2 for kick, while the dialog later gets punish type 1. The mute
     * path uses the reverse pair, 1 for the scene and 2 for the dialog.
     */
    private void requestKickReasons(final String function) {

        // 踢人
        if (msgInfo == null) {
            return;
        }
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).showProgress("正在操作...");
        }
        GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        // The sender role is the one being punished; game id falls back to 0 when there is no
        // current game.
        GetForbiddenSettingScene getForbiddenSettingScene = new GetForbiddenSettingScene(msgInfo.f_fromRoleId, 2, gameItem != null ? gameItem.f_gameId : 0);
        getForbiddenSettingScene.setCallback(new NetEndCallback() {
            @Override
            public void onNetEnd(int errCode, int errSubCode, String errMsg, JSONObject jsonResp, Object extra) {
                // Progress is hidden first, so it clears on success, failure or an empty response.
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).hideProgress();
                }
                // A successful call with a null response hides progress and shows nothing else.
                if (errCode == 0 && errSubCode == 0) {
                    if (jsonResp != null) {
                        // Expects data.reasonTypes to be an array of pairs. Example: [["a","b"]]
                        // becomes one String[] {"a","b"}, and a missing element becomes "" through
                        // optString.
                        JSONObject jData = jsonResp.optJSONObject("data");
                        JSONArray jTipsArr = jData.optJSONArray("reasonTypes");
                        List<String[]> tipsList = new ArrayList<>();
                        JSONArray reasonJArr;
                        String[] reason;
                        for (int i = 0; i < jTipsArr.length(); i++) {
                            reasonJArr = jTipsArr.optJSONArray(i);
                            reason = new String[2];
                            reason[0] = reasonJArr.optString(0);
                            reason[1] = reasonJArr.optString(1);
                            tipsList.add(reason);
                        }
                        // optInt yields 0 when tfc or kc is absent, so the dialog then shows 0
                        // counts.
                        int cTfc = jData.optInt("tfc");
                        int cKc = jData.optInt("kc");
                        showKickPunishDialog(function, tipsList, cTfc, cKc, 1);
                    }
                } else {
                    // The server error message is shown as is.
                    TGTToast.showToast(errMsg);
                }
            }
        });
        SceneCenter.getInstance().sendAsync(getForbiddenSettingScene);
    }

    /**
     * Same flow as requestKickReasons but with setting type 1, an extra times list and punish type
     * 2.
     */
    private void requestMuteReasons(final String function) {

        // 禁言
        if (msgInfo == null) {
            return;
        }
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).showProgress("正在操作...");
        }
        GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        GetForbiddenSettingScene getForbiddenSettingScene = new GetForbiddenSettingScene(msgInfo.f_fromRoleId, 1, gameItem != null ? gameItem.f_gameId : 0);
        getForbiddenSettingScene.setCallback(new NetEndCallback() {
            @Override
            public void onNetEnd(int errCode, int errSubCode, String errMsg, JSONObject jsonResp, Object extra) {
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).hideProgress();
                }
                if (errCode == 0 && errSubCode == 0) {
                    if (jsonResp != null) {
                        JSONObject jData = jsonResp.optJSONObject("data");
                        JSONArray jTipsArr = jData.optJSONArray("reasonTypes");
                        List<String[]> tipsList = new ArrayList<>();
                        JSONArray reasonJArr;
                        String[] reason;
                        for (int i = 0; i < jTipsArr.length(); i++) {
                            reasonJArr = jTipsArr.optJSONArray(i);
                            reason = new String[2];
                            reason[0] = reasonJArr.optString(0);
                            reason[1] = reasonJArr.optString(1);
                            tipsList.add(reason);
                        }
                        // Parsed like reasonTypes: each pair in data.times becomes a two-element
                        // String[] holding the duration choices for the dialog.
                        JSONArray jTimeArr = jData.optJSONArray("times");
                        List<String[]> timeList = new ArrayList<>();
                        JSONArray timeJArr;
                        for (int i = 0; i < jTimeArr.length(); i++) {
                            timeJArr = jTimeArr.optJSONArray(i);
                            reason = new String[2];
                            reason[0] = timeJArr.optString(0);
                            reason[1] = timeJArr.optString(1);
                            timeList.add(reason);
                        }
                        int cTfc = jData.optInt("tfc");
                        int cKc = jData.optInt("kc");
                        showPunishDialog(function, tipsList, timeList, cTfc, cKc, 2);
                    }
                } else {
                    TGTToast.showToast(errMsg);
                }
            }
        });
        SceneCenter.getInstance().sendAsync(getForbiddenSettingScene);
    }

    /**
     * Differs from moveOffStage only in the final scene argument, 1 here and 0 there, and in the
     * success toast.
     */
    private void inviteOnStage(long roleId, long groupRoleId, long targetRoleId) {
        SetGroupHostScene setGroupHostScene = new SetGroupHostScene(roleId, groupRoleId, targetRoleId, 1);
        setGroupHostScene.setCallback(new NetEndCallback() {
            @Override
            public void onNetEnd(int errCode, int errSubCode, String errMsg, JSONObject jsonResp, Object extra) {
                if (errCode == 0 && errSubCode == 0) {
                    TGTToast.showToast("邀请上屏成功");
                } else {
                    TGTToast.showToast("" + errMsg);
                }
            }
        });
        SceneCenter.getInstance().sendAsync(setGroupHostScene);
    }

    private void moveOffStage(long roleId, long groupRoleId, long targetRoleId) {
        // The final argument 0 marks the move-down request, the reverse of inviteOnStage's 1.
        SetGroupHostScene setGroupHostScene = new SetGroupHostScene(roleId, groupRoleId, targetRoleId, 0);
        setGroupHostScene.setCallback(new NetEndCallback() {
            @Override
            public void onNetEnd(int errCode, int errSubCode, String errMsg, JSONObject jsonResp, Object extra) {
                if (errCode == 0 && errSubCode == 0) {
                    TGTToast.showToast("移至下屏成功");
                } else {
                    TGTToast.showToast("" + errMsg);
                }
            }
        });
        SceneCenter.getInstance().sendAsync(setGroupHostScene);
    }

    /**
     * Measures the content at its natural size, then offsets from the anchor's bottom-left corner
     * to center it horizontally and lift it fully above the anchor. Example: anchor 200x80 and
     * content 300x60 give x = -50 and y = -140, so the popup's bottom edge meets the anchor's top.
     */
    public void showAtAnchor(View anchor) {
        // Null when the constructor's guard returned early, in which case nothing is shown.
        if (this.popupWindow != null) {
            View contentView = this.popupWindow.getContentView();
            contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            this.popupWindow.showAsDropDown(anchor, (anchor.getWidth() - contentView.getMeasuredWidth()) / 2, 0 - anchor.getHeight() - contentView.getMeasuredHeight());
        }
    }
}
