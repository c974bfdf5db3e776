/*
 * Shows the user's chat sessions as a list, either the main list or the contents of one folder
 * type, and opens the matching chat or message screen when a row is tapped. refreshSessionsTask
 * loads sessions from SessionMgr and passes them through filterSessions. That step drops type 0
 * sessions with no local contact and, when the per-user folder switches are on, gathers sessions
 * into synthetic folder rows. The result is then copied into the sessions list on the main thread
 * for the adapter to draw. Each registered storage or account event re-runs that refresh, and the
 * folder type is read from the arguments before the first load. The row click listener finds or
 * builds the relationship record a group chat needs, opens the chat and clears the row's unread
 * count.
 */
package com.tencent.gamehelper.ui.session;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.bible.skin.SkinManager;
import com.tencent.bible.utils.CollectionUtils;
import com.tencent.common.util.DensityUtil;
import com.tencent.common.util.JsonUtil;
import com.tencent.common.util.LogUtil2;
import com.tencent.gamehelper.BaseFragment;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.EventRegistry;
import com.tencent.gamehelper.event.ProcListener;
import com.tencent.gamehelper.thread.DeviceInfo;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.AppContactManager;
import com.tencent.gamehelper.manager.AppFriendShipManager;
import com.tencent.gamehelper.manager.CircleManager;
import com.tencent.gamehelper.manager.ContactManager;
import com.tencent.gamehelper.manager.GameManager;
import com.tencent.gamehelper.manager.GroupMemberShipManager;
import com.tencent.gamehelper.manager.OfficialAccountManager;
import com.tencent.gamehelper.manager.RemarkManager;
import com.tencent.gamehelper.manager.RoleFriendShipManager;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.manager.SessionMgr;
import com.tencent.gamehelper.model.AppContact;
import com.tencent.gamehelper.model.AppFriendShip;
import com.tencent.gamehelper.model.Circle;
import com.tencent.gamehelper.model.Contact;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.GameRoleShip;
import com.tencent.gamehelper.model.MsgInfo;
import com.tencent.gamehelper.model.OfficialAccountsItem;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.model.RoleFriendShip;
import com.tencent.gamehelper.model.Session;
import com.tencent.gamehelper.netscene.GetUserInfoScene;
import com.tencent.gamehelper.netscene.GroupMembersScene;
import com.tencent.gamehelper.netscene.GroupInfoScene;
import com.tencent.gamehelper.netscene.NetSceneQueue;
import com.tencent.gamehelper.storage.GameRoleShipStorage;
import com.tencent.gamehelper.storage.MsgStorage;
import com.tencent.gamehelper.storage.RoleFriendShipStorage;
import com.tencent.gamehelper.storage.SessionStorage;
import com.tencent.gamehelper.ui.chat.ChatActivity;
import com.tencent.gamehelper.ui.chat.ChatMsgUtils;
import com.tencent.gamehelper.ui.chat.SessionActionPopup;
import com.tencent.gamehelper.ui.session.sysmsg.MessageTypeActivity;
import com.tencent.gamehelper.utils.ViewCacheUtil;
import com.tencent.gamehelper.utils.ImageOptions;
import com.tencent.gamehelper.utils.CommonUtils;
import com.tencent.gamehelper.utils.ImageLoaderHelper;
import com.tencent.gamehelper.utils.RoleIconBinder;
import com.tencent.gamehelper.utils.TimeUtils;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.story.common.widget.EmptyView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息列表
 */
public class SessionFragment extends BaseFragment implements ProcListener {
    /**
     * Created in onActivityCreated and emptied with unregisterAll in onDestroyView; every event
     * registered on it leads to refreshData.
     */
    private EventRegistry eventCenter;
    /**
     * Role captured by refreshData. refreshSessionsTask reads it, possibly on the worker looper,
     * to choose which sessions to load when the app is not in gather-game mode.
     */
    private Role currentRole;
    /**
     * Folder type shown by this fragment, read from the SESSION_TYPE argument and left at 0 when
     * that is absent; filterSessions passes it to SessionMgr.isFolder to choose between the
     * folder-only list and the main list with folder rows.
     */
    private int sessionType;

    private ListView listView;

    /**找人聊聊逻辑。*/
    private SessionCallback callback;
    /**
     * Rows the adapter draws. It is only replaced, by clear plus addAll, on the main thread,
     * either directly or through mainHandler, so the adapter never reads a list that is half
     * rebuilt.
     */
    private List<Session> sessions = new ArrayList<>();
    /**
     * Fetched once, on the first refreshData call that finds it null.
     */
    private AppContact selfContact;
    /**
     * Posts the finished list back to the UI thread when refreshSessionsTask ran on the worker
     * looper.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Cache of folder rows keyed by folder type, read and replaced only inside the synchronized
     * getFolderSession.
     */
    private Map<Integer, Session> folderSessions = new HashMap<>();
    /**
     * Context taken from GameConfig, used only to load string resources for folder names and the
     * system-message title.
     */
    private Context context = GameConfig.getInstance().getContext();
    /**
     * Runs refreshSessionsTask on the DeviceInfo looper once the list already has rows; the first
     * load runs inline instead.
     */
    private Handler workHandler = new Handler(DeviceInfo.getInstance().getLooper());
    /**
     * In gather-game mode it loads sessions of all roles; otherwise it loads only those of
     * currentRole in that role's game, and with no current role the source list stays empty. The
     * filtered result then reaches the adapter on the main thread.
     */
    private Runnable refreshSessionsTask = new Runnable() {
        @Override
        public void run() {
            List<Session> srcSessions = new ArrayList<>();
            if (GameManager.getInstance().isGatherGame()) {
                // Every role's sessions are loaded here, so the same list can show rows that
                // belong to several roles.
                srcSessions = SessionMgr.getInstance().getAllRoleAndPlatformSession();
            } else {
                if (currentRole != null) {
                    srcSessions = SessionMgr.getInstance().getRoleAndPlatformSession(currentRole, currentRole.f_gameId);
                }
            }

            long start = System.currentTimeMillis();
            final List<Session> resultList = filterSessions(srcSessions);
            // A folder screen with nothing left in it closes its activity instead of showing an
            // empty list; when the fragment is detached, the empty result is shown as usual.
            if (resultList.size() == 0 && SessionMgr.getInstance().isFolder(sessionType)) {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                    return;
                }
            }
            // The logged time covers only filterSessions, because start is taken after the
            // sessions were loaded.
            LogUtil2.debug("cost_time", "" + (System.currentTimeMillis() - start));
            // The thread is compared because refreshData runs this task inline for the first load
            // and on the worker looper afterwards, and the adapter's list must only change on the
            // main thread.
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                sessions.clear();
                sessions.addAll(resultList);
                adapter.notifyDataSetChanged();
            } else {
                // The copy and notifyDataSetChanged are deferred to the main thread, where the
                // ListView reads sessions through getCount and getView.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        sessions.clear();
                        sessions.addAll(resultList);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }
    };

    /**
     * Draws one row per entry in sessions and gives every row the same click and long-click
     * listeners; the row's Session is stored under the R.id.session tag so the listeners can find
     * it.
     */
    private BaseAdapter adapter = new BaseAdapter() {
        // A long press opens SessionActionPopup for the row's session, anchored to the row, and
        // returns true so the press is consumed and no click follows it.
        private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Session session = (Session) v.getTag(R.id.session);
                SessionActionPopup popup = new SessionActionPopup(getActivity(), session);
                popup.showAtAnchor(v);
                return true;
            }
        };

        // Opens the screen that matches the session type. Folder rows open SessionFolderActivity,
        // and group sessions of type 0 or 10 first need a RoleFriendShip. Other types start
        // ChatActivity, MessageTypeActivity or an official-account chat directly and then zero the
        // unread count in storage.
        private View.OnClickListener clickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clicks less than 100 ms after the previous one are dropped. The last time is
                // kept in GlobalPrefs, so the check spans all rows and fragment instances; e.g.
                // last = 1000 and now = 1050 give 50, so the tap is ignored, although its time is
                // still saved.
                long now = System.currentTimeMillis();
                long last = GlobalPrefs.getInstance().getLong("SESSION_FRAGMENT_ONITEMCLICK_TIME_");
                GlobalPrefs.getInstance().putLong("SESSION_FRAGMENT_ONITEMCLICK_TIME_", now);
                if(now - last >= 100) {
                    /** 判断不同消息类型来进入不同的消息界面 */
                    Session session = (Session) v.getTag(R.id.session);
                    // A folder row passes its own type to SessionFolderActivity under the
                    // SESSION_TYPE extra.
                    if (SessionMgr.getInstance().isFolder(session.f_sessionType)) {
                        Activity activity = getActivity();
                        if (activity != null) {
                            Intent intent = new Intent(activity.getApplicationContext(), SessionFolderActivity.class);
                            intent.putExtra("SESSION_TYPE", session.f_sessionType);
                            startActivity(intent);
                        }
                    } else if ((session.f_sessionType == 10 ||
                            session.f_sessionType == 0) && session.f_groupId > 0) {
                        // Starts from the account's current role. In gather-game mode it is
                        // replaced by a role of the game that this session's last message came
                        // from.
                        Role curRole = AccountMgr.getInstance().getCurrentRole();
                        // 群消息
                        int gameId = 0;
                        if (GameManager.getInstance().isGatherGame()) {
                            MsgInfo msgInfo = MsgStorage.getInstance().getLastBySession(session);
                            if (msgInfo != null) {
                                // gameId stays 0 when the session has no stored message; it is
                                // also used for the GameRoleShip lookup below.
                                gameId = msgInfo.f_gameId;
                            }
                            // If that game has no roles, the first selected gather sub-game whose
                            // game id equals the session's f_belongRoleId and that has roles
                            // supplies the role. If none qualifies, curRole stays the account's
                            // current role.
                            List<Role> roles = RoleManager.getInstance().getRolesByGameId(gameId);
                            if (CollectionUtils.isEmpty(roles)) {
                                List<GameItem> gameItems = GameManager.getInstance().getSelectedGatherSubGameItems();
                                for (GameItem item : gameItems) {
                                    if (item.f_gameId == session.f_belongRoleId) {
                                        List<Role> tempRoles = RoleManager.getInstance().getRolesByGameId(item.f_gameId);
                                        if (!CollectionUtils.isEmpty(tempRoles)) {
                                            curRole = tempRoles.get(0);
                                            break;
                                        }
                                    }
                                }
                            } else {
                                curRole = roles.get(0);
                            }
                        }
                        // ship ends up non-null only when an existing or newly built
                        // RoleFriendShip is found. When it stays null the shared code below does
                        // nothing, apart from the circle case that opens a chat by itself.
                        RoleFriendShip ship = null;
                        if (session.f_sessionType == 10) {
                            if (curRole != null) {
                                // Lookup order for type 10 with a role: the stored ship; then a
                                // GameRoleShip converted and saved; then a ship built from the
                                // contact's group type; last, a direct group chat for a known
                                // circle.
                                ship = RoleFriendShipManager.getInstance().getShipByRoleContact(curRole, session.f_roleId);
                                if (ship == null) {
                                    GameRoleShip gameRoleShip = GameRoleShipStorage.getInstance().getShip(gameId, session.f_roleId);
                                    if (gameRoleShip != null) {
                                        ship = gameRoleShip.toRoleFriendShip(curRole.f_roleId);
                                        RoleFriendShipStorage.getInstance().addOrUpdate(ship);
                                    }
                                }
                                // A positive group type from ContactManager is enough to build a
                                // ship for this role and group, which is saved through
                                // RoleFriendShipStorage before use.
                                if (ship == null) {
                                    int groupType = ContactManager.getInstance().getGroupTypeFromGroupId(session.f_roleId);
                                    if (groupType > 0) {
                                        ship = new RoleFriendShip();
                                        ship.f_belongToRoleId = curRole.f_roleId;
                                        ship.f_roleId = session.f_roleId;
                                        ship.f_type = RoleFriendShip.getGroupShipType(groupType, false);
                                        RoleFriendShipStorage.getInstance().addOrUpdate(ship);
                                    } else {
                                        // With no group type, a known circle opens a group chat
                                        // directly. ship stays null, so nothing below runs and the
                                        // unread count is left as it is.
                                        Circle circle = CircleManager.getInstance().getCircleByItsGroupId(session.f_groupId);
                                        if (circle != null) {
                                            ChatActivity.startGroupChat(getActivity(), curRole.f_roleId, session.f_groupId, circle.f_groupType);
                                        }
                                    }
                                }
                            } else {
                                // With no role at all, the chat is opened under role id 0. When
                                // the session's roleId differs from its groupId, the contact is
                                // the child group of roleId whose f_roleId equals groupId, and
                                // when several match the last one wins.
                                Contact contact = null;
                                if (session.f_roleId != session.f_groupId) {
                                    List<Contact> data = ContactManager.getInstance().getGroupByParentGroupId(session.f_roleId);
                                    if (data != null && !data.isEmpty()) {
                                        for (Contact contackGroup : data) {
                                            if (contackGroup != null) {
                                                if (contackGroup.f_roleId == session.f_groupId)
                                                    contact = contackGroup;
                                            }
                                        }
                                    }
                                } else {
                                    contact = ContactManager.getInstance().getContact(session.f_roleId);
                                }
                                // Without a contact the chat cannot be opened: a short toast
                                // reports it and neither storage nor the list is changed.
                                if (contact == null) {
                                    TGTToast.showToast("打开会话消息失败", 500);
                                    return;
                                }
                                // The ship is looked up under role 0. If it is absent, one is
                                // built from the contact with f_belongToType 1 and stored before
                                // the chat opens.
                                ship = RoleFriendShipManager.getInstance().getShipByRoleContact(0, contact.f_roleId);
                                if (ship == null) {
                                    ship = RoleFriendShip.getGroupShip(contact, 0, true);
                                    ship.f_belongToType = 1;
                                    RoleFriendShipStorage.getInstance().addOrUpdate(ship);
                                }
                                // Unread is cleared in memory and storage. This path returns
                                // before the shared code below, so it neither redraws the adapter
                                // nor cancels a notification.
                                session.f_newMsg = 0;
                                SessionStorage.getInstance().update(session, true);
                                ChatActivity.startChatWithShip(getActivity(), 0, contact.f_roleId, contact.f_friendGroupCountStr, ship, null);
                                return;
                            }
                        } else {
                            // Type 0 group sessions use the ship between the session's owning role
                            // and its contact.
                            ship = RoleFriendShipManager.getInstance().getShipByRoleContact(session.f_belongRoleId, session.f_roleId);
                        }
                        if (ship != null) {
                            // A ship matched by RoleFriendShip.isNearByBattleGroup deletes the
                            // session from storage instead of opening a chat.
                            if (RoleFriendShip.isNearByBattleGroup(ship.f_type)) {
                                // 附近战区群会话直接删除
                                SessionStorage.getInstance().del(session);
                            } else {
                                final RoleFriendShip friendShip = ship;
                                // Steps shared by both role paths. If a self or small group has no
                                // cached members, a member fetch is queued. The chat is then
                                // opened with the contact's template string and group id (0 when
                                // there is no contact), and unread and the notification are
                                // cleared.
                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        String templateId = "";
                                        Contact contact = ContactManager.getInstance().getContact(session.f_roleId);
                                        if (contact != null) {
                                            templateId = contact.f_friendGroupCountStr;
                                            if (RoleFriendShip.isSelfGroup(friendShip.f_type) || RoleFriendShip.isSmallGroup(friendShip.f_type)) {
                                                List<Contact> data = GroupMemberShipManager.getInstance().getGroupMemberByGroup(contact.f_roleId);
                                                if (data == null || data.size() <= 0) {
                                                    Role curRole = AccountMgr.getInstance().getCurrentRole();
                                                    GroupMembersScene scene = new GroupMembersScene(curRole, contact);
                                                    NetSceneQueue.getInstance().sendAsync(scene);
                                                }
                                            }
                                        }
                                        // The chat is opened under the ship's owning role, not
                                        // under curRole.
                                        ChatActivity.startChatWithShipAndGroup(getActivity(), friendShip.f_belongToRoleId,
                                                friendShip.f_roleId, contact == null ? 0 : contact.f_groupId2, templateId, friendShip, null);
                                        session.f_newMsg = 0;
                                        SessionStorage.getInstance().update(session, true);
                                        adapter.notifyDataSetChanged();
                                        cancelNotification(friendShip.f_roleId, false);
                                    }
                                };
                                Role currentRole = AccountMgr.getInstance().getCurrentRole();
                                // Runs at once when no role is selected or when the ship already
                                // belongs to the current role; otherwise the user must first
                                // confirm switching to the session's owning role.
                                if (currentRole == null || ship.f_belongToRoleId == currentRole.f_roleId) {
                                    runnable.run();
                                } else {
                                    new AlertDialog.Builder(getContext()).setMessage("当前聊天属于另一个角色，是否要切换到该角色？")
                                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    // If the owning role is unknown, the dialog just
                                                    // closes and no chat opens. The runnable is posted
                                                    // to GameConfig's handler rather than run here, so
                                                    // it starts after setCurrentRole has returned.
                                                    Role role = RoleManager.getInstance().getRoleByRoleId(session.f_belongRoleId);
                                                    if (role != null) {
                                                        AccountMgr.getInstance().setCurrentRole(role);
                                                        GameConfig.getInstance().getHandler().post(runnable);
                                                    }
                                                }
                                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).create().show();
                                }
                            }
                        }
                    } else if (session.f_sessionType == 0 && session.f_groupId <= 0) {
                        // Non-group type 0 sessions open ChatActivity.startChat directly. This
                        // branch and the type 1, 8 and 9 branches below share the same follow-up:
                        // zero f_newMsg, persist it, redraw, cancel the notification keyed by
                        // f_roleId, and record a stranger clear time when the session would fold.
                        ChatActivity.startChat(getActivity(), 0, session.f_roleId, 0, session.f_belongRoleId, false, null);
                        session.f_newMsg = 0;
                        SessionStorage.getInstance().update(session, true);
                        adapter.notifyDataSetChanged();
                        cancelNotification(session.f_roleId, false);
                        clearUnreadForSession(session);
                    } else if (session.f_sessionType == 1) {
                        Role curRole = AccountMgr.getInstance().getCurrentRole();
                        ChatActivity.startChat(getActivity(), session.f_roleId, 0, session.f_belongRoleId, (curRole != null ? curRole.f_roleId : 0), false, null);
                        session.f_newMsg = 0;
                        SessionStorage.getInstance().update(session, true);
                        adapter.notifyDataSetChanged();
                        cancelNotification(session.f_roleId, false);
                        clearUnreadForSession(session);
                    } else if (session.f_sessionType == 2) {
                        // Type 2 opens MessageTypeActivity for the owning role; it cancels no
                        // notification and does not touch the stranger clear time.
                        Intent intent = new Intent(getActivity(), MessageTypeActivity.class);
                        intent.putExtra("roleId", session.f_belongRoleId);
                        startActivity(intent);
                        session.f_newMsg = 0;
                        SessionStorage.getInstance().update(session, true);
                        adapter.notifyDataSetChanged();
                    } else if (session.f_sessionType == 3) {
                        // Type 3 resolves its official account. An unknown account does nothing,
                        // and the unread count is not cleared either.
                        OfficialAccountsItem item = OfficialAccountManager.getInstance().getOfficialAccountById(session.f_roleId);
                        if (item != null) {
                            Intent intent = new Intent(getActivity(), ChatActivity.class);
                            // Accounts with f_type 3 open the chat with a different
                            // KEY_CHAT_SCENES value; all others share one value.
                            if (item.f_type == 3) {
                                intent.putExtra("KEY_CHAT_SCENES", "NEARBY_BATTLE_CHAT_SESSION_SCENES");
                            } else {
                                intent.putExtra("KEY_CHAT_SCENES", "OFFICAL_CHAT_SCENES");
                            }
                            intent.putExtra("KEY_CHAT_CONTACT_PRIMARY_KEY", item.f_accountId);
                            startActivity(intent);
                            session.f_newMsg = 0;
                            SessionStorage.getInstance().update(session, true);
                            adapter.notifyDataSetChanged();
                        }
                    } else if (session.f_sessionType == 8) {
                        Role curRole = AccountMgr.getInstance().getCurrentRole();
                        ChatActivity.startChat(getActivity(), 0, session.f_roleId, session.f_belongRoleId, (curRole != null ? curRole.f_roleId : 0), false, null);
                        session.f_newMsg = 0;
                        SessionStorage.getInstance().update(session, true);
                        adapter.notifyDataSetChanged();
                        cancelNotification(session.f_roleId, false);
                        clearUnreadForSession(session);
                    } else if (session.f_sessionType == 9) {
                        ChatActivity.startChat(getActivity(), session.f_roleId, 0, 0, session.f_belongRoleId, false, null);
                        session.f_newMsg = 0;
                        SessionStorage.getInstance().update(session, true);
                        adapter.notifyDataSetChanged();
                        cancelNotification(session.f_roleId, false);
                        clearUnreadForSession(session);
                    }
                }
            }
        };

        @Override
        public int getCount() {
            return sessions.size();
        }

        @Override
        public Object getItem(int i) {
            return sessions.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position serves as the row id, so ids change whenever refreshes reorder the
            // rows.
            return i;
        }

        // There is a single view type, so any recycled row can be reused for any session type;
        // getView resets per-type state for that reason.
        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        // Recycled rows keep the state of the session they showed last. Each branch therefore sets
        // which of cover and avatarView is visible, and the name's drawables are cleared before
        // any type adds one.
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.chat_list_item, null);
            }
            final Session session = (Session) getItem(position);
            RelativeLayout rlItemParent = (RelativeLayout) ViewCacheUtil.findCachedView(convertView, R.id.rl_item_parent);
            ImageView ivCover = (ImageView) ViewCacheUtil.findCachedView(convertView, R.id.chat_list_item_cover);
            TextView tvName = (TextView) ViewCacheUtil.findCachedView(convertView, R.id.share_tv_name);
            TextView tvNickName = (TextView) ViewCacheUtil.findCachedView(convertView, R.id.main_role_nick_name);
            TextView tvAmount = (TextView) ViewCacheUtil.findCachedView(convertView, R.id.share_tv_amount);
            TextView tvTime = (TextView) ViewCacheUtil.findCachedView(convertView, R.id.chat_list_item_time);
            TextView tvMsgTip = (TextView) ViewCacheUtil.findCachedView(convertView, R.id.msg_amount_tips);
            View avatarView = convertView.findViewById(R.id.view_avatar);
            // Unread badge: hidden at 0 or below, the number itself up to 99, and "..." above
            // that; e.g. 150 shows "...", and 7 shows "7".
            if (session.f_newMsg <= 0) {
                tvMsgTip.setVisibility(View.GONE);
            } else {
                tvMsgTip.setVisibility(View.VISIBLE);
                if (session.f_newMsg > 99) {
                    tvMsgTip.setText("...");
                } else {
                    tvMsgTip.setText(session.f_newMsg + "");
                }
            }
            // Pixel size used for generated text avatars, taken from the skin's
            // session_item_image_size dimension.
            int size = (int) SkinManager.getDimension(getActivity(), R.dimen.session_item_image_size);
            // Default title; the branches below replace it with a remark, a contact name, a folder
            // name or an account name.
            String name = session.f_roleName;
            // Cleared because a recycled row may still carry a tag icon from a previous session.
            tvName.setCompoundDrawables(null, null, null, null);
            if (session.f_sessionType == 0
                    || session.f_sessionType == 8
                    || session.f_sessionType == 10) {
                // Individual chat (groupId 0): avatar and remark name come from the local Contact.
                // If it is missing, a blank image and an empty name are drawn while GroupInfoScene
                // is queued for the role id.
                if (session.f_groupId == 0) {
                    ivCover.setVisibility(View.VISIBLE);
                    avatarView.setVisibility(View.GONE);
                    Contact contact = ContactManager.getInstance().getContact(session.f_roleId);
                    if (contact != null) {
                        ImageLoader.getInstance().displayImage(contact.f_roleIcon, ivCover, ImageOptions.avatarOptions);
                        name = RemarkManager.getInstance().getRemarkName(contact, session.f_roleName);
                    } else {
                        ImageLoader.getInstance().displayImage("", ivCover, ImageOptions.avatarOptions);
                        name = "";
                        GroupInfoScene scene = new GroupInfoScene(session.f_roleId);
                        NetSceneQueue.getInstance().sendAsync(scene);
                    }
                } else if (session.f_groupId > 0){
                    Contact contact = ContactManager.getInstance().getContact(session.f_roleId);
                    if (contact != null) {
                        // The contact's group type is mapped through getGroupShipType so it can be
                        // compared with the same values that ship types use; chat groups get a tag
                        // icon after the name chosen by type 6, type 13 or any other.
                        int groupType = RoleFriendShip.getGroupShipType(contact.f_groupType, true);
                        // 兴趣群，则显示标记
                        if (RoleFriendShip.isChatGroup(groupType)) {
                            if (groupType == 6) {
                                tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, SkinManager.getDrawable(getActivity(), R.drawable.skin_chat_session_live), null);
                            } else if (groupType == 13) {
                                tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, SkinManager.getDrawable(getActivity(), R.drawable.openblack_tag), null);
                            } else {
                                tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, SkinManager.getDrawable(getActivity(), R.drawable.skin_chat_room_icon), null);
                            }
                        }
                        // Group types 7 and 8 draw a composite of member icons in avatarView
                        // instead of a single cover image.
                        if (groupType == 7 || groupType == 8) {
                            ivCover.setVisibility(View.GONE);
                            avatarView.setVisibility(View.VISIBLE);

                            RoleIconBinder.bindRoleIcons(contact, avatarView, R.array.session_self_group_avatar_size);
                        } else {
                            ivCover.setVisibility(View.VISIBLE);
                            avatarView.setVisibility(View.GONE);
                            // Cover precedence: the group's own icon, replaced by the owner's icon
                            // for type 13, or by the circle icon for type 10 sessions, when those
                            // records exist.
                            String roleIcon = contact.f_roleIcon;
                            if (groupType == 13) {
                                // 群主头像
                                Contact ownerContact = ContactManager.getInstance().getContact(contact.f_owner);
                                if (ownerContact != null) {
                                    roleIcon = ownerContact.f_roleIcon;
                                }
                            } else if (session.f_sessionType == 10) {
                                Circle circle = CircleManager.getInstance().getCircleByItsGroupId(session.f_groupId);
                                if (circle != null) {
                                    roleIcon = circle.f_icon;
                                    tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, SkinManager.getDrawable(getActivity(), R.drawable.skin_chat_circle_icon), null);
                                }
                            }
                            if (!TextUtils.isEmpty(roleIcon)) {
                                ImageLoader.getInstance().displayImage(roleIcon, ivCover, ImageOptions.avatarOptions);
                            } else {
                                // With no icon, a text image of the first character of the name,
                                // or 助 when the name is empty, is generated; its key sums roleId
                                // and belongRoleId, e.g. 100 + 7 = 107.
                                long key = session.f_roleId + session.f_belongRoleId;
                                String roleName = TextUtils.isEmpty(session.f_roleName) ? "助" : session.f_roleName.substring(0, 1);
                                Drawable drawable = ImageLoaderHelper.getInstance().createTextImage(roleName, size, size,
                                        key);
                                ivCover.setImageDrawable(drawable);
                            }
                        }
                    } else if (session.f_sessionType == 10){
                        // With no contact yet, a type 10 group falls back to its circle record;
                        // with neither, the row's cover is left untouched.
                        Circle circle = CircleManager.getInstance().getCircleByItsGroupId(session.f_groupId);
                        if (circle != null) {
                            ivCover.setVisibility(View.VISIBLE);
                            avatarView.setVisibility(View.GONE);
                            ImageLoader.getInstance().displayImage(circle.f_icon, ivCover, ImageOptions.avatarOptions);
                            tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, SkinManager.getDrawable(getActivity(), R.drawable.skin_chat_circle_icon), null);
                        }
                    }
                }
            } else if (session.f_sessionType == 1
                    || session.f_sessionType == 9) {
                // Types 1 and 9 use an AppContact. When it is missing, a blank row is drawn and
                // GetUserInfoScene is queued for the user id.
                ivCover.setVisibility(View.VISIBLE);
                avatarView.setVisibility(View.GONE);
                AppContact contact = AppContactManager.getInstance().getAppContact(session.f_roleId);
                if (contact != null) {
                    ImageLoader.getInstance().displayImage(contact.f_avatar, ivCover, ImageOptions.avatarOptions);
                    name = RemarkManager.getInstance().getRemarkByUserId(contact.f_userId, contact.f_nickname);
                } else {
                    ImageLoader.getInstance().displayImage("", ivCover, ImageOptions.avatarOptions);
                    name = "";
                    // 客户端本地存储中没有某个陌生人信息爱，需要向服务界获取一下
                    GetUserInfoScene scene = new GetUserInfoScene(session.f_roleId);
                    NetSceneQueue.getInstance().sendAsync(scene);
                }
                // This is the only branch that writes the nickname field.
                tvNickName.setText("");
            } else if (session.f_sessionType == 2) {
                ivCover.setVisibility(View.VISIBLE);
                avatarView.setVisibility(View.GONE);
                // An empty URI makes ImageLoader show the showImageForEmptyUri drawable, here the
                // fixed system-message logo.
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.drawable.sysmsg_logo)
                        .showImageForEmptyUri(R.drawable.sysmsg_logo)
                        .showImageOnFail(R.drawable.sysmsg_logo)
                        .build();
                ImageLoader.getInstance().displayImage("", ivCover, options);
                tvName.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        SkinManager.getDrawable(getActivity(), R.drawable.sysmsg_icon), null);
                name = context.getString(R.string.sysmsg_title);
            } else if (session.f_sessionType == 3) {
                ivCover.setVisibility(View.VISIBLE);
                avatarView.setVisibility(View.GONE);
                // An unknown official account leaves the name as f_roleName and sets no image.
                OfficialAccountsItem item = OfficialAccountManager.getInstance().getOfficialAccountById(session.f_roleId);
                if (item != null) {
                    ImageLoader.getInstance().displayImage(item.f_icon, ivCover, ImageOptions.avatarOptions);
                    name = item.f_name;
                }
            } else {
                ivCover.setVisibility(View.VISIBLE);
                avatarView.setVisibility(View.GONE);
                // Folder rows, types 4 to 7, use fixed drawables; any other type reaching this
                // switch gets no image change.
                switch (session.f_sessionType) {
                    case 4:ivCover.setImageResource(R.drawable.folder_stranger);break;
                    case 5:ivCover.setImageResource(R.drawable.folder_battle);break;
                    case 6:ivCover.setImageResource(R.drawable.folder_live);break;
                    case 7:ivCover.setImageResource(R.drawable.folder_self_group);break;
                }

            }

            tvName.setText(name);
            // The preview text is built with 20 dp bounds for inline images.
            int tempSize = DensityUtil.dip2px(getActivity(), 20);
            tvAmount.setText(ChatMsgUtils.buildShowContent(session, tempSize, tempSize));
            // f_lastMsgUpdateTime is multiplied by 1000 to give milliseconds before formatting.
            tvTime.setText(formatTime(session.f_lastMsgUpdateTime * 1000L));
            // Rows with a positive pin time use the pinned background; the else branch resets rows
            // recycled from pinned ones.
            if (session.f_pushTopTime > 0) {
                rlItemParent.setBackgroundResource(R.drawable.message_item_top_bg);
            } else {
                rlItemParent.setBackgroundResource(R.drawable.message_item_bg);
            }
            // Tag read back by both listeners to find the row's session.
            convertView.setTag(R.id.session, session);
            convertView.setOnLongClickListener(longClickListener);
            convertView.setOnClickListener(clickListener);
            return convertView;
        }

        @SuppressLint("SimpleDateFormat")
        private String formatTime(long timestamp) {
            Date date = new Date(timestamp);
            String strTime = TimeUtils.formatElapsed(timestamp, new SimpleDateFormat("MM月dd"));
            if (strTime.contains("月")) {
                strTime = strTime.replace("月", "-");
            } else if ("昨天".equals(strTime)) {
                strTime = strTime + "\t" + new SimpleDateFormat("HH:mm").format(date);
            } else if ("前天".equals(strTime)) {
                strTime = strTime + "\t" + new SimpleDateFormat("HH:mm").format(date);
            } else if ("大前天".equals(strTime)) {
                strTime = new SimpleDateFormat("MM-dd HH:mm").format(date);
            } else {
                strTime = new SimpleDateFormat("HH:mm").format(date);
            }
            return strTime;
        }
    };

    /**
     * The notification id is the role id narrowed to int, so only its low 32 bits count; e.g.
     * 4294967297L becomes 1. A SecurityException is swallowed, so a refused cancel does not break
     * the click that called it.
     */
    private void cancelNotification(long roleId, boolean cancelAll) {
        NotificationManager nm = (NotificationManager) getActivity()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (cancelAll) {
            try {
                nm.cancelAll();
            } catch (SecurityException ignored) {
            }
        } else {
            int notifyID = (int) roleId;
            try {
                nm.cancel(notifyID);
            } catch (SecurityException ignored) {
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.session_layout, container, false);
        listView = (ListView) view.findViewById(R.id.chat_list_view);
        EmptyView emptyView = new EmptyView(listView.getContext());
        emptyView.setMessage("没有消息，找人聊聊嘛ヾ(^▽^ヾ)");
        emptyView.setIconResource(R.drawable.empty_7);
        emptyView.reloadButton.setText("找人聊聊");

        emptyView.reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onFindChatClick();
            }
        });
        emptyView.reloadButton.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        ViewGroup parentView = (ViewGroup) listView.getParent();
        parentView.addView(emptyView, layoutParams);
        listView.setEmptyView(emptyView);
        listView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadArguments();
        refreshData();

        eventCenter = new EventRegistry();
        eventCenter.register(EventId.ON_ACCOUNT_SWITCH, this);
        eventCenter.register(EventId.ON_STG_SESSION_ADD, this);
        eventCenter.register(EventId.ON_STG_SESSION_MOD, this);
        eventCenter.register(EventId.ON_STG_SESSION_DEL, this);
        eventCenter.register(EventId.ON_STG_SESSION_CHANGE, this);
        eventCenter.register(EventId.ON_STG_APPCONTACT_ADD, this);
        eventCenter.register(EventId.ON_STG_APPCONTACT_MOD, this);
        eventCenter.register(EventId.ON_STG_APPCONTACT_DEL, this);
        eventCenter.register(EventId.ON_SESSION_FOLDER_DATA_CHANGE, this);
        eventCenter.register(EventId.ON_STG_USER_REMARK_ADD, this);
        eventCenter.register(EventId.ON_STG_USER_REMARK_MOD, this);
        eventCenter.register(EventId.ON_STG_USER_REMARK_DEL, this);
        eventCenter.register(EventId.ON_STG_ROLE_REMARK_ADD, this);
        eventCenter.register(EventId.ON_STG_ROLE_REMARK_MOD, this);
        eventCenter.register(EventId.ON_STG_ROLE_REMARK_DEL, this);
    }

    private void loadArguments() {
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("SESSION_TYPE")) {
            // Keeps the default 0 when no SESSION_TYPE argument was given.
            sessionType =  bundle.getInt("SESSION_TYPE");
        }
    }

    /**
     * Writes sessionType back into the existing arguments bundle, and does nothing when the
     * fragment has no arguments.
     */
    private void saveArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            bundle.putInt("SESSION_TYPE", sessionType);
        }
    }

    /**
     * Any queued worker run is removed before a new one is scheduled, so a burst of events
     * collapses into one pending refresh. While the list is empty, each refresh runs inline on the
     * caller's thread; later refreshes go to the worker looper.
     */
    private void refreshData() {
        currentRole = AccountMgr.getInstance().getCurrentRole();
        if (selfContact == null) {
            selfContact = AppContactManager.getInstance().getMySelfContact();
        }
        workHandler.removeCallbacks(refreshSessionsTask);
        if (sessions.size() <= 0) {
            refreshSessionsTask.run();
        } else {
            workHandler.post(refreshSessionsTask);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        SessionMgr.getInstance().updateSessionManual();
        SessionMgr.getInstance().setStopUpdateSession(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        SessionMgr.getInstance().setStopUpdateSession(true);
    }

    /**
     * Unregistering here stops event-driven refreshes for a destroyed view; sessionType is saved
     * into the arguments for a recreated view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        eventCenter.unregisterAll();
        saveArguments();
    }

    /**
     * Records the current time under KEY_STRANGER_LATEST_MSG_COUNT_CLEAR_TIME when the opened
     * session would fold into the stranger folder, checked with folding forced on whatever the
     * user's setting is.
     */
    private void clearUnreadForSession(Session session) {
        if (shouldFoldSession(session, true)) {
            GlobalPrefs.getInstance().putLong("KEY_STRANGER_LATEST_MSG_COUNT_CLEAR_TIME", System.currentTimeMillis());
        }
    }

    @Override
    public void eventProc(EventId eventId, Object object) {
        // Every registered event leads to the same refreshData call; other event ids are ignored.
        switch (eventId) {
            case ON_ACCOUNT_SWITCH:
            case ON_STG_SESSION_ADD:
            case ON_STG_SESSION_MOD:
            case ON_STG_SESSION_DEL:
            case ON_STG_SESSION_CHANGE:
            case ON_STG_APPCONTACT_ADD:
            case ON_STG_APPCONTACT_DEL:
            case ON_STG_APPCONTACT_MOD:
            case ON_SESSION_FOLDER_DATA_CHANGE:
            case ON_STG_USER_REMARK_ADD:
            case ON_STG_USER_REMARK_MOD:
            case ON_STG_USER_REMARK_DEL:
            case ON_STG_ROLE_REMARK_ADD:
            case ON_STG_ROLE_REMARK_MOD:
            case ON_STG_ROLE_REMARK_DEL:
                refreshData();
                break;
            default:
                break;
        }
    }

    /**
     * 移除本地找不到联系人的角色会话。
     * @param sessionList 消息列表
     */
    private void removeNonContactSessions(List<Session> sessionList) {
        if (sessionList != null && !sessionList.isEmpty()) {
            // Matches are collected first and removed afterwards, because removing inside the
            // for-each loop would throw ConcurrentModificationException. Only type 0 sessions are
            // checked, and the caller's list is changed in place.
            ArrayList<Session> toRemove = new ArrayList<>();
            for (Session session : sessionList) {
                if (session != null && session.f_sessionType == 0) {
                    Contact contact = ContactManager.getInstance().getContact(session.f_roleId);
                    if (contact == null) {
                        toRemove.add(session);
                    }
                }
            }

            for (Session session : toRemove) {
                if (session != null) {
                    sessionList.remove(session);
                }
            }
        }
    }
    /**
     * @param sessionList db里的消息
     * @return 列表里的消息
     */
    private List<Session> filterSessions(List<Session> sessionList) {
        // 没数据先渲染空白界面
        if (sessionList == null || sessionList.size() == 0) {
            // A null or empty list is returned as is, without any filtering.
            return sessionList;
        }

        // Runs before any folder check, so type 0 sessions without a contact are dropped in every
        // mode.
        this.removeNonContactSessions(sessionList);

        // 判断是否要进行折叠
        boolean strangerFolder;
        boolean battleFolder;
        boolean selfGroupFolder;
        boolean liveFolder;
        // Folder switches are stored per user id; e.g. user 12345 reads KEY_STRANGER_FOLDER12345.
        long userId = JsonUtil.toLong(CommonUtils.getCurrentUserId());
        strangerFolder = GlobalPrefs.getInstance().getBoolean("KEY_STRANGER_FOLDER" + userId);
        battleFolder = GlobalPrefs.getInstance().getBoolean("KEY_BATTLE_FOLDER" + userId);
        selfGroupFolder = GlobalPrefs.getInstance().getBoolean("KEY_SELF_GROUP_FOLDER" + userId);
        liveFolder = GlobalPrefs.getInstance().getBoolean("KEY_LIVE_FOLDER" + userId);
        // With every switch off, the list is returned unchanged, even on a folder screen, with no
        // folder rows added.
        if (strangerFolder == false && battleFolder == false && selfGroupFolder == false && liveFolder == false) {
            return sessionList;
        }

        List<Session> resultList = new ArrayList<>();
        // Folder screen: only the sessions that belong to this folder are kept. Main screen:
        // sessions are sorted into kept rows and four folder buckets, then one summary row is
        // added per non-empty bucket.
        if (SessionMgr.getInstance().isFolder(sessionType)) {
            switch (sessionType) {
                // Stranger-folder membership is decided by shouldFoldSession alone.
                case 4:
                    for (Session session : sessionList) {
                        if (shouldFoldSession(session, strangerFolder)) {
                            resultList.add(session);
                        }
                    }
                    break;
                case 5:
                    for (Session session : sessionList) {
                        // Type 10 sessions whose ship under the current role has f_type 13;
                        // nothing matches when no role is selected.
                        if (session.f_sessionType == 10 && AccountMgr.getInstance().getCurrentRole() != null) {
                            RoleFriendShip nearByBattleShip = RoleFriendShipManager.getInstance().getShipByRoleContact(AccountMgr.getInstance().getCurrentRole(),
                                    session.f_roleId);
                            if (nearByBattleShip != null && nearByBattleShip.f_type == 13) {
                                resultList.add(session);
                            }
                        }
                    }
                    break;
                case 7:
                    // Type 0 sessions whose ship with their owning role is a self group and whose
                    // contact exists locally.
                    for (Session session : sessionList) {
                        if (session.f_sessionType == 0) {
                            RoleFriendShip nearByBattleShip = RoleFriendShipManager.getInstance().getShipByRoleContact(session.f_belongRoleId, session.f_roleId);
                            if (nearByBattleShip != null && RoleFriendShip.isSelfGroup(nearByBattleShip)) {
                                if (ContactManager.getInstance().getContact(session.f_roleId) != null) {
                                    resultList.add(session);
                                }
                            }
                        }
                    }
                    break;
                case 6:
                    for (Session session : sessionList) {
                        // Type 10 sessions whose ship under the current role has f_type 6; nothing
                        // matches when no role is selected.
                        if (session.f_sessionType == 10 && AccountMgr.getInstance().getCurrentRole() != null) {
                            RoleFriendShip liveShip = RoleFriendShipManager.getInstance().getShipByRoleContact(AccountMgr.getInstance().getCurrentRole(),
                                    session.f_roleId);
                            if (liveShip != null && liveShip.f_type == 6) {
                                resultList.add(session);
                            }
                        }
                    }
                    break;
            }
        } else {
            // Each bucket also sums its sessions' unread counts for the folder row.
            List<Session> strangerList = new ArrayList<>();
            List<Session> battleList = new ArrayList<>();
            List<Session> selfGroupList = new ArrayList<>();
            List<Session> liveList = new ArrayList<>();
            int strangerNewMsgCount = 0;
            int battleNewMsgCount = 0;
            int selfGroupNewMsgCount = 0;
            int liveNewMsgCount = 0;
            for (Session session : sessionList) {
                switch (session.f_sessionType) {
                    case 0:
                    case 10:
                        // groupType stays -1 when neither a ship nor a contact with a positive
                        // group type is found; such sessions go through the stranger check
                        // instead.
                        int groupType = -1;
                        // Type 0 takes the ship's own type, while type 10 maps the contact's
                        // f_groupType through getGroupShipType, so both are compared against the
                        // same case values.
                        if (session.f_sessionType == 0) {
                            RoleFriendShip nearByBattleShip = RoleFriendShipManager.getInstance().getShipByRoleContact(session.f_belongRoleId, session.f_roleId);
                            if (nearByBattleShip != null) {
                                groupType = nearByBattleShip.f_type;
                            }
                        } else {
                            Contact contact = ContactManager.getInstance().getContact(session.f_roleId);
                            if (contact != null && contact.f_groupType > 0) {
                                groupType = RoleFriendShip.getGroupShipType(contact.f_groupType, true);
                            }
                        }
                        if (groupType >= 0) {
                            // Group types 6, 7, 8 and 13 fold whenever their switch is on. Type 4
                            // must also pass shouldFoldSession, which returns false for type 10
                            // sessions, so those stay as rows. Any other group type stays as its
                            // own row.
                            switch (groupType) {
                                case 4:
                                    if (shouldFoldSession(session, strangerFolder)) {
                                        strangerList.add(session);
                                        strangerNewMsgCount += session.f_newMsg;
                                    } else {
                                        resultList.add(session);
                                    }
                                    break;
                                case 6:
                                    if (liveFolder) {
                                        liveList.add(session);
                                        liveNewMsgCount += session.f_newMsg;
                                    } else {
                                        resultList.add(session);
                                    }
                                    break;
                                case 7:
                                case 8:
                                    if (selfGroupFolder) {
                                        selfGroupList.add(session);
                                        selfGroupNewMsgCount += session.f_newMsg;
                                    } else {
                                        resultList.add(session);
                                    }
                                    break;
                                case 13:
                                    if (battleFolder) {
                                        battleList.add(session);
                                        battleNewMsgCount += session.f_newMsg;
                                    } else {
                                        resultList.add(session);
                                    }
                                    break;
                                default:
                                    resultList.add(session);
                                    break;
                            }
                        } else {
                            if (shouldFoldSession(session, strangerFolder)) {
                                strangerList.add(session);
                                strangerNewMsgCount += session.f_newMsg;
                            } else {
                                resultList.add(session);
                            }
                        }
                        break;
                    case 1:
                    case 8:
                    case 9:
                        // Types 1, 8 and 9 only ever go to the stranger bucket; 8 and 9 always go
                        // there when that switch is on.
                        if (shouldFoldSession(session, strangerFolder)) {
                            strangerList.add(session);
                            strangerNewMsgCount += session.f_newMsg;
                        } else {
                            resultList.add(session);
                        }
                        break;
                    case 2:
                    // Types 2 and 3 are never folded. Session types with no case here, including 4
                    // to 7, are left out of the result.
                    case 3:
                        resultList.add(session);
                        break;
                }
            }

            // Each folder row copies its preview and time from the first session put into its
            // bucket and shows the bucket's summed unread; e.g. stranger sessions with 3 and 2
            // unread give a folder row showing 5. Folders are inserted as stranger, battle, live,
            // then self group.
            if (strangerList.size() > 0) {
                Session folderSession = getFolderSession(4, strangerList.get(0));
                folderSession.f_newMsg = strangerNewMsgCount;
                insertSortedSession(resultList, folderSession);
            }

            if (battleList.size() > 0) {
                Session folderSession = getFolderSession(5, battleList.get(0));
                folderSession.f_newMsg = battleNewMsgCount;
                insertSortedSession(resultList, folderSession);
            }

            if (liveList.size() > 0) {
                Session folderSession = getFolderSession(6, liveList.get(0));
                folderSession.f_newMsg = liveNewMsgCount;
                insertSortedSession(resultList, folderSession);
            }

            if (selfGroupList.size() > 0) {
                Session folderSession = getFolderSession(7, selfGroupList.get(0));
                folderSession.f_newMsg = selfGroupNewMsgCount;
                insertSortedSession(resultList, folderSession);
            }
        }
        return resultList;
    }

    private static boolean shouldFoldSession(Session session, boolean folder) {
        // Decides stranger-folder membership. With the switch off, nothing folds. Type 0 folds
        // with no role ship or a ship of type 4; type 1 folds with no app ship or one of type 1;
        // types 8 and 9 always fold; any other type never does.
        if (session != null && folder) {
            if (session.f_sessionType == 0) {
                RoleFriendShip ship = RoleFriendShipManager.getInstance().getShipByRoleContact(session.f_belongRoleId, session.f_roleId);
                if (ship == null || ship.f_type == 4) {
                    return true;
                }
            } else if (session.f_sessionType == 1) {
                AppFriendShip ship = AppFriendShipManager.getInstance().getShip(session.f_roleId, session.f_belongRoleId);
                if (ship == null || ship.f_type == 1) {
                    return true;
                }
            } else if (session.f_sessionType == 8) {
                return true;
            } else if (session.f_sessionType == 9) {
                return true;
            }
        }
        return false;
    }

    /**
     * Folder rows are cached per type in folderSessions, and each call returns a fresh copy of the
     * cached Session, which then becomes the cached one, so rows already shown are never changed.
     * Its name is set only when it is first created; the time and preview fields
     * are copied from the template every call, and the caller overwrites the unread count.
     */
    private synchronized Session getFolderSession(int type, Session templateSession) {
        // synchronized guards folderSessions, because refreshSessionsTask may reach here on the
        // main thread for the first load and on the worker looper later.
        Session folderSession;
        if (folderSessions.containsKey(type)) {
            folderSession = folderSessions.get(type);
        } else {
            folderSession = new Session();
            folderSession.f_sessionType = type;
            String folderName = "";
            // Names come from string resources; a type outside 4 to 7 gets an empty name.
            switch (type) {
                case 4:
                    folderName = context.getString(R.string.setting_stranger_folder);
                    break;
                case 5:
                    folderName = context.getString(R.string.setting_battle_folder);
                    break;
                case 7:
                    folderName = context.getString(R.string.setting_self_group_folder);
                    break;
                case 6:
                    folderName = context.getString(R.string.setting_live_folder);
                    break;
            }
            folderSession.f_roleName = folderName;
            folderSessions.put(type, folderSession);
        }
        Session cachedSession = folderSession;
        folderSession = new Session();
        folderSession.f_sessionType = cachedSession.f_sessionType;
        folderSession.f_roleName = cachedSession.f_roleName;
        // A folder row's pin, set on the shown row by SessionActionPopup, is kept.
        folderSession.f_pushTopTime = cachedSession.f_pushTopTime;
        folderSessions.put(type, folderSession);

        // These fields are overwritten on every call, so insertSortedSession places the folder by
        // its template's f_lastMsgUpdateTime.
        folderSession.f_belongRoleId = templateSession.f_belongRoleId;
        folderSession.f_lastMsgUpdateTime = templateSession.f_lastMsgUpdateTime;
        folderSession.f_showContent = templateSession.f_showContent;
        folderSession.f_msgContent = templateSession.f_msgContent;
        folderSession.f_emojiLinks = templateSession.f_emojiLinks;
        folderSession.f_msgType = templateSession.f_msgType;
        LogUtil2.debug("cost_time", "create folder : " + folderSession.f_roleName);
        return folderSession;
    }

    /**
     * Inserts before the first row whose time is not later than the new one, so a newest-first
     * list keeps its order and the folder goes ahead of rows with an equal time. E.g. times [50,
     * 40, 30] with a new 40 give [50, 40 new, 40, 30], while a new 10 is appended at the end.
     */
    private static void insertSortedSession(List<Session> sessionList, Session newSession) {
        if (sessionList != null && newSession != null) {
            if (sessionList.size() == 0) {
                sessionList.add(newSession);
                return;
            }
            int index = 0;
            for (; index < sessionList.size(); index ++) {
                Session session = sessionList.get(index);
                if (session.f_lastMsgUpdateTime > newSession.f_lastMsgUpdateTime) {
                    continue;
                }
                break;
            }
            sessionList.add(index, newSession);
        }
    }

    /**
     * Stores the listener used by the empty view's button and replaces any earlier one.
     */
    public void setCallback(SessionCallback callback) {
        try {
            this.callback = callback;
        } catch (ClassCastException e) {
            LogUtil2.error("" + e.getMessage());
        }
    }

    /**
     * Hook through which the host reacts to the empty list's button.
     */
    public interface SessionCallback {

        /**
         * 找人聊聊 逻辑
         */
        void onFindPeople();

    }

    /**
     * Does nothing when no callback has been set.
     */
    public void onFindChatClick() {
        if (callback != null) {
            callback.onFindPeople();
        }
    }

}
