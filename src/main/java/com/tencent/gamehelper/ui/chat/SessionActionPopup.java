/*
 * Action bubble for one chat session entry, offering pin or unpin, delete, and a "备注" (remark)
 * entry for private sessions. The constructor hides the unused slots, builds a focusable
 * wrap-content PopupWindow and attaches a handler to each visible action. Folder sessions keep
 * only the pin action. Every action handler dismisses the popup and nulls context, so each
 * instance serves a single action. showAtAnchor measures the content and places the bubble
 * centered above the anchor.
 */
package com.tencent.gamehelper.ui.chat;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.common.util.Callback;
import com.tencent.common.util.DensityUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.ContactManager;
import com.tencent.gamehelper.manager.ContactPropertiesManager;
import com.tencent.gamehelper.manager.SessionMgr;
import com.tencent.gamehelper.model.Contact;
import com.tencent.gamehelper.model.ContactProperties;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.Session;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.RoleInfoScene;
import com.tencent.gamehelper.netscene.NetSceneQueue;
import com.tencent.gamehelper.storage.ContactPropertiesStorage;
import com.tencent.gamehelper.storage.MsgStorage;
import com.tencent.gamehelper.storage.SessionStorage;
import com.tencent.gamehelper.ui.personhomepage.RemarkActivity;
import com.tencent.gamehelper.view.TGTProgressDialog;
import com.tencent.gamehelper.view.TGTToast;

import org.json.JSONObject;

/**
 * 聊天列表Session操作弹出气泡
 */
public class SessionActionPopup {

    /**
     * Set to null after any action. The remark flow copies it into a local first so its network
     * callback can still show UI.
     */
    private Context context;
    private Session session;
    private PopupWindow popupWindow;
    /**
     * Called with the deleted session after a delete, when it is non-null.
     */
    private Callback callback;
    /**
     * Only read or changed inside runnables posted to the GameConfig handler.
     */
    private TGTProgressDialog progressDialog;

    public SessionActionPopup(Context context, final Session session) {
        this.context = context;
        this.session = session;

        View content = LayoutInflater.from(this.context).inflate(R.layout.chat_action_layout, null);

        View divider3 = content.findViewById(R.id.divider3);
        divider3.setVisibility(View.GONE);
        View funtion4 = content.findViewById(R.id.funtion4);
        funtion4.setVisibility(View.GONE);
        View divider4 = content.findViewById(R.id.divider4);
        divider4.setVisibility(View.GONE);
        View funtion5 = content.findViewById(R.id.funtion5);
        funtion5.setVisibility(View.GONE);
        content.findViewById(R.id.funtion3).setBackgroundResource(R.drawable.chat_action_right_selector);
        // Gives the delete action 7dp of padding on every side, in pixels for the current screen.
        int paddingSize = DensityUtil.dpToPx(GameConfig.getInstance().getContext(), 7.0F);
        content.findViewById(R.id.funtion3).setPadding(paddingSize, paddingSize, paddingSize, paddingSize);

        // The last argument makes the popup focusable. The transparent background removes the
        // default frame and lets outside touches dismiss it.
        popupWindow = new PopupWindow(content, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView funtion1 = (TextView)content.findViewById(R.id.funtion1);
        // A positive f_pushTopTime means the session is pinned, so the button offers unpin.
        // Otherwise it offers pin.
        if (this.session.f_pushTopTime > 0)
            funtion1.setText(this.context.getResources().getString(R.string.session_remove_top));
        else
            funtion1.setText(this.context.getResources().getString(R.string.session_make_top));

        funtion1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SessionActionPopup.this.session != null) {
                    // Properties are keyed by role id, owning role id and session type. A new
                    // record with those keys is created when none exists.
                    ContactProperties properties = ContactPropertiesManager.getInstance().getContactProperties(SessionActionPopup.this.session.f_roleId, SessionActionPopup.this.session.f_belongRoleId, SessionActionPopup.this.session.f_sessionType);
                    if (properties == null) {
                        properties = new ContactProperties();
                        properties.f_roleId = SessionActionPopup.this.session.f_roleId;
                        properties.f_belongToRoleId = SessionActionPopup.this.session.f_belongRoleId;
                        properties.f_properType = SessionActionPopup.this.session.f_sessionType;
                    }
                    // For session type 10, the owner field is replaced by the current game id, or
                    // by -1 when no game info is available.
                    if (SessionActionPopup.this.session.f_sessionType == 10) {
                        GameItem item = AccountMgr.getInstance().getCurrentGameInfo();
                        properties.f_belongToRoleId = item == null ? -1 : item.f_gameId;
                    }
                    // The pin state toggles. Unpinning writes 0, and pinning writes the current
                    // time in whole seconds; for example, 12,345,678 ms becomes 12,345.
                    if (SessionActionPopup.this.session.f_pushTopTime > 0) {
                        SessionActionPopup.this.session.f_pushTopTime = 0;
                        properties.f_pushTopTime = SessionActionPopup.this.session.f_pushTopTime;
                    } else {
                        SessionActionPopup.this.session.f_pushTopTime = System.currentTimeMillis()/1000;
                        properties.f_pushTopTime = SessionActionPopup.this.session.f_pushTopTime;
                    }
                    // The pin time is saved to both the session and its contact properties, so the
                    // two stores agree.
                    SessionStorage.getInstance().update(SessionActionPopup.this.session);
                    ContactPropertiesStorage.getInstance().addOrUpdate(properties);
                    popupWindow.dismiss();
                    SessionActionPopup.this.context = null;
                }
            }
        });

        TextView funtion2 = (TextView)content.findViewById(R.id.funtion2);
        // Remark is hidden by default and shown further down only for private, non-folder
        // sessions.
        funtion2.setVisibility(View.GONE);
        View divider2 = content.findViewById(R.id.divider2);
        divider2.setVisibility(View.GONE);

        // A folder entry shows only the pin action: the triangle, first divider and delete button
        // are hidden, and pin gets a single-button background.
        if(SessionMgr.getInstance().isFolder(session.f_sessionType)){
            View triangle = content.findViewById(R.id.triangle);
            triangle.setVisibility(View.GONE);

            View divider1 = content.findViewById(R.id.divider1);
            divider1.setVisibility(View.GONE);

            TextView funtion3 = (TextView)content.findViewById(R.id.funtion3);
            funtion3.setVisibility(View.GONE);

            funtion1.setBackgroundResource(R.drawable.chat_action_single);
        }else {
            TextView funtion3 = (TextView) content.findViewById(R.id.funtion3);
            funtion3.setText(this.context.getString(R.string.chat_delete));
            funtion3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SessionActionPopup.this.session != null) {
                        // Messages are deleted before the session row, and the callback runs only
                        // after both are gone.
                        MsgStorage.getInstance().delMsgBySession(SessionActionPopup.this.session);
                        SessionStorage.getInstance().del(SessionActionPopup.this.session);
                        if (callback != null)
                            callback.callback(SessionActionPopup.this.session);
                        popupWindow.dismiss();
                        SessionActionPopup.this.context = null;
                    }
                }
            });

            if (SessionMgr.getInstance().isPrivateSession(session)) {
                funtion2.setVisibility(View.VISIBLE);
                divider2.setVisibility(View.VISIBLE);
                funtion2.setText("备注");
                funtion2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Types 1 and 9 open remarks by role id. Types 0 and 8 need the contact's
                        // user id. Any other type only dismisses the popup.
                        if (session.f_sessionType == 1 || session.f_sessionType == 9) {
                            RemarkActivity.start(SessionActionPopup.this.context, session.f_roleId);
                        } else if (session.f_sessionType == 0 || session.f_sessionType == 8) {
                            Contact contact = ContactManager.getInstance().getContact(session.f_roleId);
                            if (contact == null) {
                                // The context is captured now because this handler sets the field
                                // to null right after starting the request, before the network
                                // reply arrives.
                                final Context ctx = SessionActionPopup.this.context;
                                showProgress(SessionActionPopup.this.context, "操作中...");

                                RoleInfoScene roleInfoScene = new RoleInfoScene(session.f_roleId);
                                roleInfoScene.setCallback(new NetEndCallback() {
                                    @Override
                                    public void onNetEnd(int errType, int errCode, String msg, JSONObject response, Object data) {
                                        hideProgress();
                                        // Success requires both errType and errCode to be 0. The
                                        // contact is looked up again, and if it is still missing,
                                        // no screen opens.
                                        if (errType == 0 && errCode == 0) {
                                            Contact contact = ContactManager.getInstance().getContact(session.f_roleId);
                                            if (contact != null) {
                                                RemarkActivity.startWithRole(ctx, contact.f_userId, session.f_roleId);
                                            }
                                        } else {
                                            // On failure, the message returned by the request is
                                            // shown as a toast.
                                            TGTToast.showToast(ctx, msg, 0);
                                        }
                                    }
                                });
                                NetSceneQueue.getInstance().sendAsync(roleInfoScene);
                            } else {
                                RemarkActivity.startWithRole(SessionActionPopup.this.context, contact.f_userId, session.f_roleId);
                            }
                        }
                        popupWindow.dismiss();
                        SessionActionPopup.this.context = null;
                    }
                });
            }
        }
    }

    private void showProgress(final Context ctx, final String msg) {
        // Posting to the GameConfig handler moves dialog work onto that handler's thread. Any
        // dialog already showing is cancelled before a new one opens.
        GameConfig.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.cancel();
                    }
                    progressDialog = TGTProgressDialog.show(ctx, msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void hideProgress() {
        GameConfig.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.cancel();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void showAtAnchor(View anchor) {
        View contentView = popupWindow.getContentView();
        // UNSPECIFIED specs let the content report its natural size before the window is shown.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        contentView.measure(widthSpec, heightSpec);

        // Centers the bubble horizontally over the anchor: a 300px anchor and a 200px bubble give
        // offX = 50.
        int offX = (anchor.getWidth() - contentView.getMeasuredWidth()) / 2;
        // showAsDropDown places the window below the anchor by default. Subtracting both heights
        // lifts it above: a 100px anchor and an 80px bubble give offY = -180.
        int offY = 0 - anchor.getHeight() - contentView.getMeasuredHeight();
        popupWindow.showAsDropDown(anchor, offX, offY);
    }
}
