/*
 * Shows the account's contact categories as an expandable list with pinned headers and a
 * pull-to-refresh wrapper. When the top menu has items, group 0 holds that menu and every later
 * group maps to one category. Lifecycle and visibility callbacks call loadFriendList, which uses a
 * per-role, per-game preference flag and needsReload to pick how loadData runs. loadData asks
 * categoryProvider for categories, can send one network request per category through
 * updateFriendListData and loadCategory, and then rebuilds contactItems on a worker thread.
 * Storage and account events arriving in eventProc re-run loadData on the UI thread, and
 * long-press menus send delete, unblock, online-notify and remark actions for the pressed contact.
 */
package com.tencent.gamehelper.ui.contact;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.common.log.TLog;
import com.tencent.common.util.ActivityStateUtil;
import com.tencent.common.util.CollectionUtils;
import com.tencent.common.util.MainThreadHandler;
import com.tencent.common.util.ThreadPool;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.entity.HomePageFunction;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.EventRegistry;
import com.tencent.gamehelper.event.ProcListener;
import com.tencent.gamehelper.jump.Jumper;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.GameManager;
import com.tencent.gamehelper.manager.RoleFriendShipManager;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.model.AppContact;
import com.tencent.gamehelper.model.Contact;
import com.tencent.gamehelper.model.ContactCategory;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.model.RoleFriendShip;
import com.tencent.gamehelper.netscene.BlacklistScene;
import com.tencent.gamehelper.netscene.DeleteFriendScene;
import com.tencent.gamehelper.netscene.DelBlacklistScene;
import com.tencent.gamehelper.netscene.DelFriendScene;
import com.tencent.gamehelper.netscene.DelStrangerScene;
import com.tencent.gamehelper.netscene.FriendsListScene;
import com.tencent.gamehelper.netscene.FriendsScene;
import com.tencent.gamehelper.netscene.GroupMembersScene;
import com.tencent.gamehelper.netscene.GroupsScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.netscene.SetMessageScene;
import com.tencent.gamehelper.netscene.SnsFriendsRequest;
import com.tencent.gamehelper.netscene.StrangersScene;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.storage.ContactStorage;
import com.tencent.gamehelper.storage.RoleFriendShipStorage;
import com.tencent.gamehelper.ui.adapter.SectionedAdapter;
import com.tencent.gamehelper.ui.chat.MessageFragment;
import com.tencent.gamehelper.ui.personhomepage.RemarkActivity;
import com.tencent.gamehelper.utils.ViewCacheUtil;
import com.tencent.gamehelper.view.ChatActionPopup;
import com.tencent.gamehelper.view.CustomDialogFragment;
import com.tencent.gamehelper.view.PinnedHeaderExpandableListView;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.skin.SkinImageView;
import com.tencent.skin.SkinSupportType;
import com.tencent.skin.SkinThemeManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.tencent.gamehelper.event.EventId.*;

/**
 * Implements ProcListener, so eventProc receives events from two sources: the per-view
 * EventRegistry built in registerEvents, and the global EventCenter, which only delivers
 * ON_REFRESH_GAME_TAB.
 */
public class FriendContactFragment extends BaseContactFragment implements ProcListener {

    /**
     * setSearchParams is inherited. The handler it stores later gets message 10001 from every
     * loadCategory network callback, and the keyword feeds getLowerKeyword when category items are
     * built.
     */
    public static FriendContactFragment newInstance(Handler handler, String keyword) {
        FriendContactFragment friendContactFragment = new FriendContactFragment();
        friendContactFragment.setSearchParams(handler, keyword);
        return friendContactFragment;
    }

    /**
     * categoryProvider is inherited from the base fragment. It is created and given its callback
     * here, before any view exists, because onViewCreated, the event handlers and the adapter all
     * dereference it without a null check.
     */
    public FriendContactFragment() {
        categoryProvider = new ContactDataManager();
        categoryProvider.setCallback(new ContactDataCallback());
    }

    /**
     * Created once per fragment instance and kept across view recreation. Its item cache is
     * cleared whenever loadData reloads categories and on every notifyListChanged, so cached
     * children never outlive a data change.
     */
    private ContactListAdapter adapter = new ContactListAdapter();
    private EventRegistry eventCenter;

    private CustomDialogFragment confirmDialog;

    private PinnedHeaderExpandableListView listView;
    /**
     * Read again from AccountMgr on every loadData and passed to categoryProvider along with the
     * current or gather role.
     */
    private Long myUserId;
    /**
     * Holds only the most recent long-press menu. Every menu action dismisses it first, and
     * setUserVisibleHint(false) dismisses it when the fragment is hidden.
     */
    private PopupWindow popupWindow;

    private SwipeRefreshLayout swipeRefresh;

    /**
     * Set when the account switches while the fragment is hidden, or when the role selector picks
     * a different role. loadFriendList then calls loadData(true, false), and updateFriendListData
     * clears the flag once the requests have been sent.
     */
    private boolean needsReload = false;
    /**
     * Lets the first completed network request of this instance auto-expand the first category.
     * Later completions leave the user's expansion state alone.
     */
    private boolean hasExpanded = false;
    /**
     * Group ids are groupPosition * 1,000,000 and child ids add childPosition, so group 2, child 5
     * gives 2000005. Ids stay distinct while every group has fewer than a million children.
     */
    private static final Long GROUP_ID_FACTOR = 1000000L;

    //选区入口icon
    private SkinImageView roleSwitchView;
    //当前角色信息
    private TextView roleInfoView;
    //角色选区帮助类
    private GameRoleSelectHelper roleSelector;

    /**
     * Registered for the local "set_to_blacklist_selection" action in onViewCreated and
     * unregistered in onDestroyView, so it only lives while the view exists.
     */
    private BroadcastReceiver blacklistReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("set_to_blacklist_selection") && categories != null && categories
                    .size() > 0 && categoryProvider != null && categoryProvider.getProviders() == null)
                ;

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.contact_friend_list_layout, container, false);
        // This global listener is separate from the eventCenter registry, so onDestroyView has to
        // remove it explicitly.
        EventCenter.getInstance().addListener(ON_REFRESH_GAME_TAB, this);
        return view;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound before events are registered, so listView, swipeRefresh and the adapter
        // exist before any event can reach loadData.
        bindViews(view);
        registerEvents();
        IntentFilter localIntentFilter = new IntentFilter("set_to_blacklist_selection");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(blacklistReceiver, localIntentFilter);
    }

    /**
     * True only between onResume and onPause. isVisibleToUser combines it with the user-visible
     * hints.
     */
    private boolean isResumed = false;

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        // A fragment resumed inside an unselected tab does not load here. It waits for
        // setUserVisibleHint(true) or ON_MESSAGE_TAB_VISIBLE.
        if (isVisibleToUser())
            loadFriendList();

    }

    @SuppressLint("NewApi")
    private void bindViews(View rootView) {
        listView = (PinnedHeaderExpandableListView) rootView.findViewById(R.id.contact_target_single_list);
        listView.setAdapter(adapter);
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);

        listView.setSwipeRefreshLayout(swipeRefresh);
        // Pull-to-refresh passes needLoadAll=true, so the network refresh also covers category
        // types 4, 5 and 6, which other reloads skip. The spinner is stopped in loadCategory's
        // callback.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                loadData(true, true);
            }
        });
        listView.setGroupIndicator(null);
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                // When a top menu exists, group 0 is that menu and is not clickable. selectedIndex
                // is the category index: with a top menu, group 3 maps to category 2.
                // handleCategoryClick is inherited and gets the resolved child object.
                if ((!adapter.hasTopMenu() || groupPosition != 0)) {
                    ContactCategory contactCategory = (ContactCategory) adapter.getGroup(groupPosition);
                    selectedIndex = groupPosition - adapter.getTopOffset();
                    handleCategoryClick(contactCategory, adapter.getChildItem(groupPosition, childPosition));
                }

                // Always returns true, so the list never applies its default child-click handling.
                return true;
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (ActivityStateUtil.isActivityDestroyed(getActivity())) {
                    return true;
                }

                // The list's own adapter turns a flat position into our getChild or getGroup
                // result. Only child rows give the Integer[] {group, child} pair, so long presses
                // on group rows fall through with no menu.
                Object item = listView.getAdapter().getItem(position);
                if (item instanceof Integer[]) {
                    final Integer[] pos = (Integer[]) item;
                    GameItem gameItem = getCurrentGameItem();
                    // friendReq is read from the current game's f_param JSON. It stays 0 when
                    // there is no game, the key is missing or parsing fails, and only the value 1
                    // lets the game-friend menu offer deletion.
                    int isFriendReq = 0;
                    if (gameItem != null) {
                        JSONObject json;
                        try {
                            json = new JSONObject(gameItem.f_param);
                            isFriendReq = json.optInt("friendReq", 0);
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    int groupPosition = pos[0];
                    int childPosition = pos[1];
                    final ContactCategory contactCategory = (ContactCategory) adapter.getGroup(groupPosition);
                    final Object object = adapter.getChildItem(groupPosition, childPosition);

                    // Each category type builds its own menu. Type 4 offers a menu only when the
                    // pressed child is an AppContact, so other rows in that category get none.
                    if (contactCategory.type == 4) {
                        // 提供删除好友与备注操作项

                        if (object instanceof AppContact) {
                            List<String> itemNames = new ArrayList<String>();
                            List<View.OnClickListener> listeners = new ArrayList<View.OnClickListener>();
                            itemNames.add(getString(R.string.del_friend));
                            listeners.add(new View.OnClickListener() {
                                public void onClick(View v) {
                                    if (popupWindow != null) {
                                        popupWindow.dismiss();
                                    }
                                    View.OnClickListener rightListener = new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (confirmDialog != null) {
                                                confirmDialog.dismiss();
                                            }
                                            // 删除好友
                                            AppContact tempAppContact = (AppContact) object;
                                            // Deletes by the contact's user id. On success a
                                            // StrangersScene is sent for the current game, using
                                            // game id 0 when getCurrentGameItem returns null.
                                            final DelFriendScene delFriendScene = new DelFriendScene(tempAppContact.f_userId);
                                            delFriendScene.setCallback(new NetEndCallback() {
                                                @Override
                                                public void onNetEnd(int code, int errorCode, String errorMsg, JSONObject responseJson, Object userData) {
                                                    if (code == 0 && errorCode == 0) {
                                                        // 刷新陌生人列表
                                                        int gameId = 0;
                                                        GameItem gameItem = getCurrentGameItem();
                                                        if (gameItem != null) {
                                                            gameId = gameItem.f_gameId;
                                                        }
                                                        final StrangersScene strangersScene = new StrangersScene(gameId);
                                                        SceneCenter.getInstance().sendAsync(strangersScene);
                                                    }
                                                }
                                            });
                                            SceneCenter.getInstance().sendAsync(delFriendScene);
                                        }
                                    };

                                    // The server delete is sent only from the dialog's right
                                    // button. The menu item itself only opens the dialog.
                                    showConfirmDialog(getString(R.string.del_friend_content), rightListener);
                                }
                            });

                            itemNames.add("备注");
                            listeners.add(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (popupWindow != null) {
                                        popupWindow.dismiss();
                                    }
                                    EventReporter.reportCustomEvent("23217", "501");
                                    AppContact contact = (AppContact) object;
                                    // Opens the remark screen keyed by user id only, because
                                    // AppContact rows carry no role.
                                    RemarkActivity.start(getActivity(), contact.f_userId);
                                }
                            });
                            popupWindow = ChatActionPopup.showMenu(getActivity(), view, itemNames, listeners);
                        }
                    }
                    else if (contactCategory.type == 6) {
                        // 黑名单，提供取消黑名单与备注操作项
                        List<String> itemNames = new ArrayList<String>();
                        // Type 6 shows two fixed entries whatever the child is. The unblock entry
                        // acts only on AppContact children, and for anything else it just closes
                        // the menu.
                        List<View.OnClickListener> listeners = new ArrayList<View.OnClickListener>();
                        itemNames.add("取消黑名单");
                        listeners.add(new View.OnClickListener() {
                            public void onClick(View v) {
                                if (popupWindow != null) {
                                    popupWindow.dismiss();
                                }
                                if (object instanceof AppContact) {
                                    AppContact tempUser = (AppContact) object;
                                    final DelBlacklistScene delBlacklistScene = new DelBlacklistScene(tempUser.f_userId);
                                    delBlacklistScene.setCallback(new NetEndCallback() {
                                        @Override
                                        public void onNetEnd(int code, int errorCode, String errorMsg, JSONObject responseJson, Object userData) {
                                            if (code == 0 && errorCode == 0) {
                                                // 刷新陌生人列表
                                                int gameId = 0;
                                                // This path takes the game straight from AccountMgr
                                                // instead of getCurrentGameItem, so a selected
                                                // gather role's game is not considered when the
                                                // strangers refresh is sent.
                                                GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
                                                if (gameItem != null) {
                                                    gameId = gameItem.f_gameId;
                                                }
                                                final StrangersScene strangersScene = new StrangersScene(gameId);
                                                SceneCenter.getInstance().sendAsync(strangersScene);
                                            }
                                        }
                                    });
                                    SceneCenter.getInstance().sendAsync(delBlacklistScene);
                                }
                            }
                        });

                        itemNames.add("备注");
                        listeners.add(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (popupWindow != null) {
                                    popupWindow.dismiss();
                                }
                                EventReporter.reportCustomEvent("23217", "501");
                                popupWindow.dismiss();
                                AppContact tempAppContact = (AppContact) object;
                                RemarkActivity.start(getActivity(), tempAppContact.f_userId);
                            }
                        });
                        popupWindow = ChatActionPopup.showMenu(getActivity(), view, itemNames, listeners);
                    }
                    else if (contactCategory.type == 5) {
                        // 陌生人，提供删除陌生人与备注操作项
                        popupWindow = ChatActionPopup.showTwoActions(getActivity(), view, "删除陌生人", "备注", new
                                View.OnClickListener() {
                            public void onClick(View v) {
                                popupWindow.dismiss();
                                if (object instanceof AppContact) {
                                    AppContact tempAppContact = (AppContact) object;
                                    DelStrangerScene delScene = new DelStrangerScene(tempAppContact.f_userId);
                                    SceneCenter.getInstance().sendAsync(delScene);
                                }
                                else if (object instanceof Contact) {
                                    Contact tempContact = (Contact) object;
                                    Role role = AccountMgr.getInstance().getCurrentRole();
                                    if (role == null) {
                                        role = gatherRole;
                                    }
                                    if (role != null) {
                                        RoleFriendShip tempShip = RoleFriendShipManager.getInstance().getShipByRoleContact(role.f_roleId, tempContact.f_roleId);
                                        RoleFriendShipStorage.getInstance().del(tempShip);
                                    }
                                }
                            }
                        }, new View.OnClickListener() {
                            public void onClick(View v) {
                                popupWindow.dismiss();
                                if (object instanceof AppContact) {
                                    AppContact tempAppContact = (AppContact) object;
                                    RemarkActivity.start(getActivity(), tempAppContact.f_userId);
                                }
                                else if (object instanceof Contact) {
                                    Contact tempContact = (Contact) object;
                                    // Contact rows open the remark screen with both user id and
                                    // role id, so the remark can be tied to the game role.
                                    RemarkActivity.startWithRole(getActivity(), tempContact.f_userId, tempContact.f_roleId);
                                }
                            }
                        });
                    }
                    else if (contactCategory.type == 0) {
                        // 游戏好友，提供上线提醒、删除与备注操作项
                        final Contact c = (Contact) object;
                        List<String> itemNames = new ArrayList<String>();
                        List<View.OnClickListener> listeners = new ArrayList<View.OnClickListener>();
                        // f_noitfyOnlie is -1 when no notify entry is offered. Otherwise 1 means
                        // notification is on: the entry then shows the cancel text and sends
                        // isOpen 0, and a value of 0 shows the enable text and sends isOpen 1.
                        if (c.f_noitfyOnlie != -1) {
                            final Boolean isNotifyOn = c.f_noitfyOnlie == 1;
                            itemNames.add(isNotifyOn ? "取消提醒" : "上线提醒");
                            listeners.add(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    if (popupWindow != null) {
                                        popupWindow.dismiss();
                                    }

                                    EventReporter.reportCustomEvent("23218", "501");
                                    int isOpen = isNotifyOn ? 0 : 1;
                                    int gameId = 0;
                                    // gameItem here is the one captured when the long press
                                    // started (getCurrentGameItem), not a value read again at
                                    // click time.
                                    if (gameItem != null) {
                                        gameId = gameItem.f_gameId;
                                    }
                                    long roleId = 0;
                                    if (AccountMgr.getInstance().getCurrentRole() != null) {
                                        roleId = AccountMgr.getInstance().getCurrentRole().f_roleId;
                                    }
                                    // For gather games a selected gather role replaces the
                                    // account's current role. If neither exists, roleId stays 0.
                                    if (gatherRole != null && GameManager.getInstance().isGatherGame()) {
                                        roleId = gatherRole.f_roleId;
                                    }
                                    SetMessageScene setMessageScene = new SetMessageScene(gameId, roleId,
                                                                                          c.f_roleId,
                                                                                          -1,
                                                                                          isOpen,
                                                                                          -1, "friend");
                                    setMessageScene.setCallback(new NetEndCallback() {

                                        @Override
                                        public void onNetEnd(int code, int errorCode, String errorMsg, JSONObject responseJson, Object userData) {
                                            // The local contact's flag is flipped and saved only
                                            // on success, so a failed request leaves the menu text
                                            // as it was.
                                            if (code == 0 && errorCode == 0) {
                                                c.f_noitfyOnlie = isNotifyOn ? 0 : 1;
                                                ContactStorage.getInstance().addOrUpdate(c);
                                            }
                                            // The result toast goes through MainThreadHandler, so
                                            // it shows on the main thread whichever thread
                                            // delivers onNetEnd.
                                            MainThreadHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (code == 0 && errorCode == 0) {
                                                        showToast("设置成功");
                                                    }
                                                    else {
                                                        showToast(errorMsg + "");
                                                    }
                                                }
                                            });
                                        }
                                    });
                                    SceneCenter.getInstance().sendAsync(setMessageScene);
                                }
                            });
                        }

                        // f_notDel comes from the current role's stored relation with this contact
                        // and defaults to 0 when either is missing. Deletion is offered only when
                        // it is 0 and the game reports friendReq 1.
                        int unDel = 0;
                        Role role = AccountMgr.getInstance().getCurrentRole();
                        if (role != null) {
                            RoleFriendShip tempShip = RoleFriendShipManager.getInstance().getShipByRoleContact(role.f_roleId, c.f_roleId);
                            if (tempShip != null) {
                                unDel = tempShip.f_notDel;
                            }
                        }

                        if (unDel == 0 && isFriendReq == 1) {
                            itemNames.add("删除游戏好友");
                            listeners.add(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (popupWindow != null) {
                                        popupWindow.dismiss();
                                    }
                                    View.OnClickListener rightListener = new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (confirmDialog != null) {
                                                confirmDialog.dismiss();
                                            }
                                            GameItem gameItem = getCurrentGameItem();
                                            Role currentRole = AccountMgr.getInstance().getCurrentRole();
                                            // Same role choice as the notify request: the gather
                                            // role wins in gather games. With no role at all, -1
                                            // is sent as the role id.
                                            if (gatherRole != null && GameManager.getInstance().isGatherGame()) {
                                                currentRole = gatherRole;
                                            }
                                            final Role role = currentRole;
                                            int gameId = gameItem != null ? gameItem.f_gameId : 0;
                                            final DeleteFriendScene deleteFriendScene = new DeleteFriendScene(gameId, role == null ? -1 : role.f_roleId, c.f_roleId);
                                            deleteFriendScene.setCallback(new NetEndCallback() {
                                                @Override
                                                public void onNetEnd(int code, int errorCode, String errorMsg, JSONObject responseJson, Object userData) {
                                                    // On success the matching local relation is deleted
                                                    // from storage. On failure the server message is
                                                    // shown instead.
                                                    if (code == 0 && errorCode == 0) {
                                                        if (role != null) {
                                                            RoleFriendShip tempShip = RoleFriendShipManager.getInstance().getShipByRoleContact(role.f_roleId, c.f_roleId);
                                                            if (tempShip != null) {
                                                                RoleFriendShipStorage.getInstance().del(tempShip, true);
                                                            }
                                                        }
                                                    }
                                                    else {
                                                        TGTToast.showToast(errorMsg + "");
                                                    }
                                                }
                                            });
                                            SceneCenter.getInstance().sendAsync(deleteFriendScene);
                                        }
                                    };
                                    showConfirmDialog("请确认是否删除好友", rightListener);
                                }
                            });
                        }

                        // The remark entry is added last and unconditionally, so a game-friend
                        // menu has one to three entries.
                        itemNames.add("备注");
                        listeners.add(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (popupWindow != null) {
                                    popupWindow.dismiss();
                                }
                                EventReporter.reportCustomEvent("23217", "501");
                                RemarkActivity.startWithRole(getActivity(), c.f_userId, c.f_roleId);
                            }
                        });

                        popupWindow = ChatActionPopup.showMenu(getActivity(), view, itemNames, listeners);
                    }
                    else if (contactCategory.type == 8) {
                        // 只提供备注操作项
                        final Contact c = (Contact) object;
                        List<String> itemNames = new ArrayList<String>();
                        List<View.OnClickListener> listeners = new ArrayList<View.OnClickListener>();
                        itemNames.add("备注");
                        listeners.add(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (popupWindow != null) {
                                    popupWindow.dismiss();
                                }
                                EventReporter.reportCustomEvent("23217", "501");
                                RemarkActivity.startWithRole(getActivity(), c.f_userId, c.f_roleId);
                            }
                        });

                        popupWindow = ChatActionPopup.showMenu(getActivity(), view, itemNames, listeners);
                    }
                }
                return true;
            }
        });

        // Over-scroll glow is turned off on API 9 and above, where setOverScrollMode exists.
        if (Build.VERSION.SDK_INT >= 9) {
            listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }

        // Safe to reach more than once, because initRoleSelector builds the selector only when
        // none exists yet.
        initRoleSelector();
    }

    /**
     * Reuses existing button views by position, adds any missing ones, then trims extras from the
     * end. For example, five old buttons and three items rebind positions 0–2 and remove the views
     * at 4 and then 3. The role row is shown only when a gather role is set.
     */
    private void bindTopMenu(View view, List<HomePageFunction> topMenuItems) {
        LinearLayout top_item_container = (LinearLayout) view.findViewById(R.id.friend_top_container);
        if (top_item_container != null) {
            for (int i = 0; i < topMenuItems.size(); i++) {
                addTopButton(top_item_container, i, topMenuItems.get(i));
            }
            while (top_item_container.getChildCount() > topMenuItems.size()) {
                top_item_container.removeViewAt(top_item_container.getChildCount() - 1);
            }
            roleSwitchView = (SkinImageView) view.findViewById(R.id.iv_role_switch);
            roleSwitchView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (roleSelector != null) {
                        roleSelector.show();
                    }
                }
            });
            roleInfoView = (TextView) view.findViewById(R.id.tv_role_info);
            updateRole(gatherRole);
            view.findViewById(R.id.role_info_view).setVisibility(gatherRole == null ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Stores the role even before the top-menu views are bound. bindTopMenu calls this again with
     * gatherRole, so the text and the switch icon catch up once the views exist.
     */
    private void updateRole(Role role) {
        gatherRole = role;
        if (roleSwitchView == null || roleInfoView == null) {
            return;
        }
        roleSwitchView.setVisibility(gatherRole == null ? View.GONE : View.VISIBLE);
        if (gatherRole != null) {
            roleInfoView.setText(gatherRole.getDesc());
        }
        else {
            roleInfoView.setText("当前没有选择游戏角色");
        }
    }

    /**
     * Returns early when the activity is destroyed, because inflating and image loading need a
     * live activity. New buttons get width 0 and weight 1, so all buttons share the row equally.
     */
    private void addTopButton(final ViewGroup top_item_container, int pos, final HomePageFunction item) {
        if (ActivityStateUtil.isActivityDestroyed(getActivity())) {
            return;
        }

        View child = null;
        if (pos < top_item_container.getChildCount()) {
            child = top_item_container.getChildAt(pos);
        }

        if (child == null) {
            final View view = getActivity().getLayoutInflater().inflate(R.layout.freind_top_button_layout,
                                                                        null);

            final LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            top_item_container.addView(view, param);
            child = view;
        }

        TextView name = (TextView) child.findViewById(R.id.textView);
        ImageView img = (ImageView) child.findViewById(R.id.imageView);
        name.setText(item.title);
        ImageLoader.getInstance().displayImage(item.icon, img);
        child.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The jump uses whatever current game AccountMgr holds at click time, not the game
                // that was current when the button was bound.
                Jumper.jumpWithGame(getActivity(), AccountMgr.getInstance().getCurrentGameInfo(), item);
            }
        });
    }

    /**
     * A fresh registry is built for each view. onDestroyView calls unregisterAll on it, so
     * registrations do not pile up across view recreation.
     */
    private void registerEvents() {
        eventCenter = new EventRegistry();
        eventCenter.register(ON_ACCOUNT_SWITCH, this);
        eventCenter.register(ON_STG_ROLEFRIENDSHIP_ADD, this);
        eventCenter.register(ON_STG_ROLEFRIENDSHIP_MOD, this);
        eventCenter.register(ON_STG_ROLEFRIENDSHIP_DEL, this);
        eventCenter.register(ON_STG_GAMEROLEFRIENDSHIP_ADD, this);
        eventCenter.register(ON_STG_GAMEROLEFRIENDSHIP_MOD, this);
        eventCenter.register(ON_STG_GAMEROLEFRIENDSHIP_DEL, this);
        eventCenter.register(ON_STG_CONTACT_MOD, this);
        eventCenter.register(ON_STG_APPCONTACT_MOD, this);
        eventCenter.register(ON_STG_APPFRIENDSHIP_ADD, this);
        eventCenter.register(ON_STG_APPFRIENDSHIP_DEL, this);
        eventCenter.register(ON_STG_APPFRIENDSHIP_MOD, this);
        eventCenter.register(ON_GAMEFRIEND_UPDATE, this);
        eventCenter.register(ON_STG_SNSFRIENDSHIP_ADD, this);
        eventCenter.register(ON_STG_SNSFRIENDSHIP_MOD, this);
        eventCenter.register(ON_STG_SNSFRIENDSHIP_DEL, this);
        eventCenter.register(ON_STG_GROUPMEMBERSHIP_ADD, this);
        eventCenter.register(ON_STG_GROUPMEMBERSHIP_MOD, this);
        eventCenter.register(ON_STG_GROUPMEMBERSHIP_DEL, this);

        eventCenter.register(ON_STG_ROLE_REMARK_ADD, this);
        eventCenter.register(ON_STG_ROLE_REMARK_MOD, this);
        eventCenter.register(ON_STG_ROLE_REMARK_DEL, this);
        eventCenter.register(ON_STG_USER_REMARK_ADD, this);
        eventCenter.register(ON_STG_USER_REMARK_MOD, this);
        eventCenter.register(ON_STG_USER_REMARK_DEL, this);
        eventCenter.register(ON_MESSAGE_TAB_VISIBLE, this);

        eventCenter.register(ON_STG_ROLE_ADD, this);
        eventCenter.register(ON_STG_ROLE_MOD, this);
        eventCenter.register(ON_STG_ROLE_DEL, this);
    }

    /**
     * Picks the role and game ids: the gather role's ids in gather games, otherwise the current
     * role and game. Either falls back to 0. Example: role 123 in game 20 checks
     * "FriendContactFragment-load-status123-20". Never loaded: full network load. Loaded with
     * needsReload: network load without types 4, 5 and 6. Otherwise: cached rebuild only.
     */
    public void loadFriendList() {
        long roleId = 0;
        long gameId = 0;
        Role currentRole = AccountMgr.getInstance().getCurrentRole();
        GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        if (GameManager.getInstance().isGatherGame()) {
            if (gatherRole != null) {
                roleId = gatherRole.f_roleId;
                gameId = gatherRole.f_gameId;
            }
        }
        else if (currentRole != null && gameItem != null) {
            roleId = currentRole.f_roleId;
            gameId = gameItem.f_gameId;
        }
        boolean isLoaded = GlobalPrefs.getInstance().getBoolean("FriendContactFragment-load-status" + roleId + "-" + gameId, false);
        if (!isLoaded) {
            loadData(true, true);
        }
        else {
            if (needsReload) {
                loadData(true, false);
            }
            else {
                loadData(false, false);
            }
        }
    }

    /**
     * Builds the selector only once. A selection sets needsReload unless both the old and new
     * roles exist and share f_roleId, so picking the same role again goes through loadFriendList
     * without forcing a network reload.
     */
    private void initRoleSelector() {
        if (roleSelector == null) {
            roleSelector = new GameRoleSelectHelper(getContext());
            roleSelector.setRoleSelectListener(new GameRoleSelectHelper.OnRoleSelectListener() {
                @Override
                public void onRoleSelected(Role selectedRole) {
                    TLog.d("FriendContactFragment", "onRoleSelected");
                    if (selectedRole == null || gatherRole == null || selectedRole.f_roleId != gatherRole.f_roleId) {
                        needsReload = true;
                    }
                    updateRole(selectedRole);
                    loadFriendList();
                }
            });
            roleSelector.refresh();
        }
    }

    /**
     * isFirst forces categories to be reloaded from the provider and a network request per
     * category. needLoadAll adds types 4, 5 and 6 to those requests. With isFirst false and
     * categories already present, only the item list is rebuilt from the providers.
     */
    public void loadData(boolean isFirst, boolean needLoadAll) {
        if (isDestroyed_()) {
            return;
        }
        TLog.d("FriendContactFragment", "loadData : " + isFirst + "," + needLoadAll);
        myUserId = AccountMgr.getInstance().getMyselfUserId();
        Role roleInfo = AccountMgr.getInstance().getCurrentRole();
        // The role passed to the provider falls back to the gather role when the account has no
        // current role.
        if (roleInfo == null && gatherRole != null) {
            roleInfo = gatherRole;
        }
        categoryProvider.setRole(roleInfo);
        categoryProvider.setUserId(myUserId);
        boolean isCached = categories != null && categories.size() > 0;
        if (!isCached || isFirst) {
            adapter.clearCache();
            notifyListChanged();
            categoryProvider.loadCategories();

            categories = categoryProvider.getCategories();
            if (isFirst) {
                updateFriendListData(categories, needLoadAll);
            }
        }

        if (categories != null && categories.size() > 0) {
            // contactItems is emptied before the rebuild, because buildListItems appends its
            // results from a background thread instead of replacing the list.
            contactItems.clear();
            refreshList();
        }
        else {
            contactItems.clear();
            notifyListChanged();
        }
        GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        // The top menu comes from the game's f_friendMenuConfig JSON array, skipping entries that
        // are not objects. An empty array or a parse error leaves the previous menu in place.
        if (gameItem != null && !TextUtils.isEmpty(gameItem.f_friendMenuConfig)) {
            try {
                JSONArray jarray = new JSONArray(gameItem.f_friendMenuConfig);
                if (jarray != null && jarray.length() > 0) {
                    List<HomePageFunction> list = new ArrayList<HomePageFunction>(jarray.length());
                    for (int i = 0; i < jarray.length(); i++) {
                        JSONObject json = jarray.optJSONObject(i);
                        if (json != null) {
                            list.add(new HomePageFunction(json));
                        }
                    }
                    adapter.setTopMenuItems(list);
                }
            }
            catch (JSONException e) {

            }
        }
    }

    //当前游戏信息
    private GameItem getCurrentGameItem() {
        // In gather games this returns the gather role's game only when the role has a positive
        // game id and that game is marked selected. Otherwise it falls back to the account's
        // current game, which may be null.
        GameItem gameItem;
        if (GameManager.getInstance().isGatherGame()) {
            if (gatherRole != null && gatherRole.f_gameId > 0) {
                gameItem = GameManager.getInstance().getGameItemById(gatherRole.f_gameId);
                if (gameItem != null && gameItem.f_isSelected) {
                    return gameItem;
                }
            }
        }
        gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        return gameItem;
    }

    /**
     * notifyListChanged posts its refresh to the main thread, so the list is redrawn with the
     * cleared items before the background rebuild appends new ones.
     */
    private void refreshList() {
        notifyListChanged();
        buildListItems();
    }

    /**
     * Collects every category's items on the thread pool. Each provider is locked while its
     * category is set and read, because getCategoryChildren and getGroupView use the same
     * providers on the main thread. Type 2 collects with an empty keyword, while other types use
     * the search keyword and only when a provider exists for their type.
     */
    private void buildListItems() {
        if (categories == null || categories.size() == 0 || categoryProvider == null) {
            return;
        }
        final Map<Integer, ContactListProvider> providers = categoryProvider.getProviders();
        ThreadPool.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                try {
                    final List<Object> list = new ArrayList<Object>();
                    for (int i = 0; i < categoryAdapter.getCount(); i++) {
                        ContactCategory category = categories.get(i);
                        synchronized (providers.get(category.type)) {
                            ((ContactListProvider) providers.get(category.type)).setCategory(category);
                            if (category.type == 2) {
                                List<Object> items = ((ContactListProvider) providers.get(category.type)).collectItems("");
                                if (!CollectionUtils.isEmpty(items)) {
                                    list.addAll(items);
                                }
                            }
                            else {
                                String lowerKeyword = getLowerKeyword();
                                if (providers.containsKey(category.type)) {
                                    List<Object> items = categoryProvider.buildItems(providers.get(category.type), category, lowerKeyword);
                                    if (!CollectionUtils.isEmpty(items)) {
                                        list.addAll(items);
                                    }
                                }
                            }
                        }
                    }
                    // The append and the redraw are posted back to the main thread, because
                    // contactItems backs the adapter views.
                    MainThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (contactItems == null) {
                                contactItems = new ArrayList<Object>();
                            }
                            contactItems.addAll(list);
                            notifyListChanged();
                        }
                    });
                }
                catch (Exception e) {
                    TLog.printStackTrace(e);
                }
            }
        });

    }

    /**
     * Each call makes a new dialog and stores it in confirmDialog, so the right-button listeners
     * dismiss the most recent one. Only the right button gets a listener.
     */
    private void showConfirmDialog(String msg, View.OnClickListener rightListener) {
        confirmDialog = new CustomDialogFragment();
        confirmDialog.setTitle("提示");
        confirmDialog.setMessage(msg);
        confirmDialog.setRightClickListener(rightListener);
        confirmDialog.show(getFragmentManager(), "confirm_dialog");
    }

    @Override
    public void onDestroyView() {
        // Undoes everything registered in onCreateView and onViewCreated, then clears the shared
        // category and item lists so a recreated view starts empty.
        eventCenter.unregisterAll();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(blacklistReceiver);
        EventCenter.getInstance().removeListener(ON_REFRESH_GAME_TAB, this);
        categories.clear();
        contactItems.clear();
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean userVisibleHint) {
        super.setUserVisibleHint(userVisibleHint);
        if (userVisibleHint) {
            EventReporter.reportCustomEvent("23212", "501");
            loadFriendList();
            expandFirstGroup();
        }
        else if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * When nested inside MessageFragment, the parent's hint must be true as well. Otherwise a
     * fragment in a hidden parent tab would count as visible.
     */
    private boolean isVisibleToUser() {
        boolean visibleToUser = false;
        Fragment parent = getParentFragment();
        if (parent instanceof MessageFragment) {
            MessageFragment messageFragment = (MessageFragment) parent;
            visibleToUser = isResumed && getUserVisibleHint() && messageFragment.getUserVisibleHint();
        }
        else {
            visibleToUser = isResumed && getUserVisibleHint();
        }
        return visibleToUser;
    }

    @Override
    public void eventProc(EventId eventId, Object object) {
        TLog.d("FriendContactFragment", "eventProc eventId:" + eventId);
        if (isDestroyed_()) {
            return;
        }
        switch (eventId) {
            case ON_MESSAGE_TAB_VISIBLE: {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isVisibleToUser()) {
                                loadFriendList();
                                expandFirstGroup();
                            }
                        }
                    });
                }
                break;
            }
            // When hidden, the switch is only recorded in needsReload, and the next loadFriendList
            // does the network reload.
            case ON_ACCOUNT_SWITCH: {
                if (isVisibleToUser()) {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadData(true, false);
                            }
                        });
                    }
                }
                else {
                    needsReload = true;
                }
                break;
            }
            case ON_STG_ROLEFRIENDSHIP_ADD:
            case ON_STG_ROLEFRIENDSHIP_MOD:
            case ON_STG_ROLEFRIENDSHIP_DEL:
            case ON_STG_GAMEROLEFRIENDSHIP_ADD:
            case ON_STG_GAMEROLEFRIENDSHIP_MOD:
            case ON_STG_GAMEROLEFRIENDSHIP_DEL: {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadData(false, false);
                        }
                    });
                }
                break;
            }
            case ON_STG_APPFRIENDSHIP_MOD:
            case ON_STG_APPFRIENDSHIP_DEL:
            case ON_STG_APPFRIENDSHIP_ADD:
            case ON_STG_SNSFRIENDSHIP_ADD:
            case ON_STG_SNSFRIENDSHIP_MOD:
            case ON_STG_SNSFRIENDSHIP_DEL:
            case ON_STG_GROUPMEMBERSHIP_ADD:
            case ON_STG_GROUPMEMBERSHIP_MOD:
            case ON_STG_GROUPMEMBERSHIP_DEL: {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadData(false, false);
                        }
                    });
                }
                break;
            }
            case ON_STG_APPCONTACT_MOD:
            case ON_STG_CONTACT_MOD: {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadData(false, false);
                        }
                    });
                }
                break;
            }
            // Only re-requests the game friend list for the current or gather role. It does not
            // rebuild the list directly.
            case ON_GAMEFRIEND_UPDATE: {
                Role role = AccountMgr.getInstance().getCurrentRole();
                if (role == null) {
                    role = gatherRole;
                }
                if (role != null) {
                    final FriendsListScene friendsListScene = new FriendsListScene(role);
                    SceneCenter.getInstance().sendAsync(friendsListScene);
                }
                break;
            }
            case ON_STG_ROLE_REMARK_ADD:
            case ON_STG_ROLE_REMARK_MOD:
            case ON_STG_ROLE_REMARK_DEL:
            case ON_STG_USER_REMARK_ADD:
            case ON_STG_USER_REMARK_MOD:
            case ON_STG_USER_REMARK_DEL: {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadData(false, false);
                        }
                    });
                }
                break;
            }
            // Skipped when a gather role is chosen and some selected sub-game still has roles, so
            // the user's role choice is kept. Otherwise the role selector is refreshed or created
            // and the list rebuilt.
            case ON_REFRESH_GAME_TAB: {
                if (!isDestroyed_()) {
                    MainThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (gatherRole != null && hasGatherSubGameRoles()) {
                                return;
                            }
                            if (roleSelector != null) {
                                roleSelector.refresh();
                            }
                            else {
                                initRoleSelector();
                            }
                            loadData(false, false);
                        }
                    });
                }
                break;
            }
            // Role storage changes only refresh the selector, through refreshIfSelf.
            case ON_STG_ROLE_ADD:
            case ON_STG_ROLE_MOD:
            case ON_STG_ROLE_DEL: {
                if (!isDestroyed_()) {
                    MainThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (roleSelector != null) {
                                roleSelector.refreshIfSelf();
                            }
                        }
                    });
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Returns true as soon as any selected gather sub-game has at least one role, and false for an
     * empty or null game list.
     */
    private boolean hasGatherSubGameRoles() {
        List<GameItem> gameItems = GameManager.getInstance().getSelectedGatherSubGameItems();
        if (!CollectionUtils.isEmpty(gameItems)) {
            for (GameItem gameItem : gameItems) {
                if (gameItem != null && !CollectionUtils.isEmpty(RoleManager.getInstance().getRolesByGameId(gameItem.f_gameId))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    @Deprecated
    public void setKeyword(final String query, int roleId, int gameId, int gistId) {
        super.setKeyword(query, roleId, gameId, gistId);
    }


    /**
     * Runs on the main thread and does nothing once the fragment is destroyed or before views are
     * bound. Clearing the cache first makes the redraw rebuild every category's children from the
     * providers.
     */
    private void notifyListChanged() {
        MainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isDestroyed_() || listView == null) {
                    return;
                }
                adapter.clearCache();
                adapter.notifyDataSetChanged();
                listView.refreshPinnedHeader();
            }
        });
    }

    /**
     * Without needLoadAll, types 4, 5 and 6 are skipped. needsReload is cleared and the load flag
     * written as soon as the requests are sent, before any reply. The flag key uses
     * getCurrentGameItem's game id.
     */
    private void updateFriendListData(List<ContactCategory> contactCategories, boolean needLoadAll) {
        TLog.d("FriendContactFragment", "updateFriendListData :" + needLoadAll);
        if (contactCategories == null || contactCategories.size() == 0) {
            return;
        }
        if (isDestroyed_()) {
            return;
        }
        for (ContactCategory contactCategory : contactCategories) {
            if (!needLoadAll && (contactCategory.type == 6 || contactCategory.type == 5 || contactCategory.type == 4)) {
                continue;
            }
            loadCategory(contactCategory);
        }
        needsReload = false;
        Role currentRole = AccountMgr.getInstance().getCurrentRole();
        if (currentRole == null) {
            currentRole = gatherRole;
        }
        GameItem gameItem = getCurrentGameItem();
        if (currentRole != null && gameItem != null) {
            GlobalPrefs.getInstance().putBoolean("FriendContactFragment-load-status" + currentRole.f_roleId + "-" + gameItem.f_gameId, true);
        }
    }

    /**
     * Role-based requests cover types 0, 8, 10 and type 1 when it has a con. Game-based requests
     * cover 4, 5 and 6, while type 2 is rebuilt locally. Every sent request shares one callback
     * that signals the handler, stops the spinner, redraws, and expands the first group once.
     */
    private void loadCategory(ContactCategory contactCategory) {
        if (contactCategory != null) {
            Role currentRole = AccountMgr.getInstance().getCurrentRole();
            if (currentRole == null) {
                currentRole = gatherRole;
            }

            FriendsScene friendsScene;
            final NetEndCallback callback = new NetEndCallback() {
                @Override
                public void onNetEnd(int code, int errorCode, String errorMsg, JSONObject responseJson, Object userData) {
                    if (handler != null) {
                        handler.sendEmptyMessage(10001);
                    }
                    final Activity activity = getActivity();
                    if (activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!ActivityStateUtil.isActivityDestroyed(activity)) {
                                    if (swipeRefresh != null) {
                                        swipeRefresh.setRefreshing(false);
                                    }
                                    adapter.notifyDataSetChanged();
                                    if (!hasExpanded) {
                                        hasExpanded = true;
                                        expandFirstGroup();
                                    }
                                }
                            }
                        });
                    }
                }
            };
            ContactCategory.SortItem selectedSort = adapter.getSelectedSort(contactCategory);
            // Uses the user's chosen sort or the category's first sort item, else 0.
            final int sortKey = selectedSort != null ? selectedSort.id : 0;
            GameItem gameItem = getCurrentGameItem();
            int gameId = gameItem != null ? gameItem.f_gameId : 0;

            if (currentRole != null) {
                if (contactCategory.type == 0) {
                    FriendsListScene scene = new FriendsListScene(currentRole, sortKey);
                    scene.setCallback(callback);
                    SceneCenter.getInstance().sendAsync(scene);
                }
                else if (contactCategory.type == 8) {
                    SnsFriendsRequest snsFriendsRequest = new SnsFriendsRequest(currentRole.f_roleId,
                                                                                currentRole.f_openId,
                                                                                sortKey);
                    snsFriendsRequest.setCallback(callback);
                    SceneCenter.getInstance().sendAsync(snsFriendsRequest);
                }
                else if (contactCategory.type == 1 && contactCategory.con != null) {
                    GroupMembersScene scene = new GroupMembersScene(currentRole, contactCategory.con);
                    scene.setCallback(callback);
                    SceneCenter.getInstance().sendAsync(scene);
                }
                else if (contactCategory.type == 10) {
                    final GroupsScene scene = new GroupsScene(currentRole);
                    scene.setCallback(callback);
                    SceneCenter.getInstance().sendAsync(scene);
                }
            }

            if (gameId > 0) {
                if (contactCategory.type == 4) {
                    friendsScene = new FriendsScene(gameId, sortKey, AccountMgr.getInstance().getMyselfUserId());
                    friendsScene.setCallback(callback);
                    SceneCenter.getInstance().sendAsync(friendsScene);
                }
                else if (contactCategory.type == 5) {
                    final StrangersScene strangersScene = new StrangersScene(gameId);
                    strangersScene.setCallback(callback);
                    SceneCenter.getInstance().sendAsync(strangersScene);
                }
                else if (contactCategory.type == 6) {
                    final BlacklistScene blacklistScene = new BlacklistScene(gameId);
                    blacklistScene.setCallback(callback);
                    SceneCenter.getInstance().sendAsync(blacklistScene);
                }
                else if (contactCategory.type == 2) {
                    buildListItems();
                }
            }

            // With neither a role nor a game no request is sent and no callback will arrive, so
            // the spinner is stopped here.
            if (currentRole == null && gameId == 0) {
                if (swipeRefresh != null) {
                    swipeRefresh.setRefreshing(false);
                }
            }
        }
    }

    /**
     * Expands the first category group (group 1 when a top menu exists), and only when it has
     * children.
     */
    private void expandFirstGroup() {
        int topOffset = adapter.getTopOffset();
        List<Object> itemList = adapter.getCategoryChildren(topOffset);
        if (itemList != null && itemList.size() > 0) {
            listView.expandGroup(adapter.getTopOffset());
        }
    }

    /**
     * Group 0 is the top menu when topMenuItems is non-empty; every other group maps to
     * categories[group - topOffset]. Child rows are built by the inherited contactAdapter.
     */
    public class ContactListAdapter extends BaseExpandableListAdapter {
        /**
         * Keyed by category index, not group position.
         */
        private SparseArray<List<Object>> itemCache = new SparseArray<>();
        /**
         * Keyed by category name, so categories with the same name share one sort choice.
         */
        private HashMap<String, ContactCategory.SortItem> sortSelections = new HashMap<>();
        private List<HomePageFunction> topMenuItems = null;

        private void clearCache() {
            itemCache.clear();
        }

        private void setTopMenuItems(List<HomePageFunction> items) {
            topMenuItems = items;
            clearCache();
            notifyDataSetChanged();
        }

        // 如果有顶部菜单，返回1，否则返回0
        private int getTopOffset() {
            return hasTopMenu() ? 1 : 0;
        }

        private boolean hasTopMenu() {
            return topMenuItems != null && topMenuItems.size() > 0;
        }

        /**
         * Returns null for the top-menu group. A cached list is reused only when non-empty, so
         * empty categories are rebuilt from their provider on each call. The build runs under the
         * provider lock, matching buildListItems.
         */
        private List<Object> getCategoryChildren(int groupPosition) {
            int categoryPos = groupPosition - getTopOffset();
            List<Object> items = null;
            if (groupPosition != 0 || !hasTopMenu()) {
                if (categoryPos >= 0) {
                    if (itemCache.size() > categoryPos) {
                        items = itemCache.get(categoryPos);
                    }
                    if (items == null || items.size() == 0) {
                        Map<Integer, ContactListProvider> providers = categoryProvider.getProviders();
                        if (providers != null && categories.size() > categoryPos) {
                            ContactCategory category = categories.get(categoryPos);
                            synchronized (providers.get(category.type)) {
                                providers.get(category.type).setCategory(category);
                                String lowerKeyword = getLowerKeyword();
                                items = categoryProvider.buildItems(
                                        providers.get(category.type),
                                        category,
                                        lowerKeyword);
                            }
                            itemCache.put(categoryPos, items);
                        }
                    }
                }
            }
            return items;
        }

        public int getGroupCount() {
            // categoryAdapter is inherited. Its count plus one extra group when the top menu
            // exists gives the total.
            return categoryAdapter.getCount() + getTopOffset();
        }

        public int getChildrenCount(int groupPosition) {
            if (groupPosition == 0 && hasTopMenu()) {
                return 0;
            }
            return getCategoryChildren(groupPosition).size();
        }

        public Object getGroup(int groupPosition) {
            if (groupPosition == 0 && hasTopMenu()) {
                return topMenuItems;
            }
            return categoryAdapter.getItem(groupPosition - getTopOffset());
        }

        /**
         * Falls back to the category's first sort item without storing it, so a later change to
         * that list is picked up.
         */
        private ContactCategory.SortItem getSelectedSort(ContactCategory category) {
            ContactCategory.SortItem sortItem = sortSelections.get(category.name);
            if (sortItem == null) {
                if (category.sortItems != null && category.sortItems.size() > 0) {
                    sortItem = category.sortItems.get(0);
                }
                else {
                    sortItem = null;
                }
            }
            return sortItem;
        }

        public void setSelectedSort(ContactCategory category, ContactCategory.SortItem sortItem) {
            sortSelections.put(category.name, sortItem);
        }

        /**
         * Returns a {group, child} pair instead of the contact. The long-click listener recognises
         * child rows by this Integer[] and then resolves them through getChildItem.
         */
        public Object getChild(int groupPosition, int childPosition) {
            return new Integer[]{groupPosition, childPosition};
        }

        public Object getChildItem(int groupPosition, int childPosition) {
            List<Object> children = getCategoryChildren(groupPosition);
            return children.get(childPosition);
        }

        public long getGroupId(int groupPosition) {
            return groupPosition * GROUP_ID_FACTOR;
        }

        public long getChildId(int groupPosition, int childPosition) {
            return groupPosition * GROUP_ID_FACTOR + childPosition;
        }

        /**
         * Two group view types keep convertView recycling from handing a top-menu layout to a
         * category row, or the other way round.
         */
        @Override
        public int getGroupType(int groupPosition) {
            if (groupPosition == 0 && hasTopMenu()) {
                return 0; // 顶部菜单
            }
            return 1; // 普通分类
        }

        @Override
        public int getGroupTypeCount() {
            return 2;
        }

        public boolean hasStableIds() {
            return false;
        }

        private View bindTopMenuView(View convertView) {
            bindTopMenu(convertView, topMenuItems);
            return null;
        }

        /**
         * The top-menu group inflates its own layout and binds buttons through bindTopMenu.
         * Category groups show name, count, expand arrow and, when expanded, a sort selector.
         */
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView,
                                      final ViewGroup parent) {
            if (groupPosition == 0 && hasTopMenu()) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(getActivity()).inflate(
                            R.layout.contact_friend_list_top_layout, null);
                }
                bindTopMenuView(convertView);
            }
            else {
                if (convertView == null) {
                    convertView = LayoutInflater.from(getActivity()).inflate(
                            R.layout.contact_freind_category_list_item, null);
                }
                if (groupPosition < 0 || groupPosition >= getGroupCount()) {
                    return convertView;
                }
                TextView txtName = (TextView) ViewCacheUtil.findCachedView(convertView, R.id.contact_category_name);
                TextView txtCount = (TextView) ViewCacheUtil.findCachedView(convertView, R.id.contact_member_number);
                final ImageView arrow = (ImageView) ViewCacheUtil.findCachedView(convertView, R.id.select);
                ContactCategory category = (ContactCategory) getGroup(groupPosition);

                String countText;
                // Count text is read under the provider lock because the provider's current
                // category is shared state.
                synchronized (categoryProvider.getProviders().get(category.type)) {
                    ((ContactListProvider) categoryProvider.getProviders().get(category.type)).setCategory(category);
                    countText = ((ContactListProvider) categoryProvider.getProviders().get(category.type)).getCountText(getLowerKeyword());
                }
                txtName.setText(category.name);
                if (TextUtils.isEmpty(countText)) {
                    txtCount.setVisibility(View.GONE);
                }
                else {
                    txtCount.setVisibility(View.VISIBLE);
                    // A count text of "12" is shown as "(12)". An empty count hides the view.
                    txtCount.setText(String.format("(%s)", countText));
                }
                if (isExpanded) {
                    SkinThemeManager.getInstance().registerAttr(arrow, new int[]{R.styleable.SkinTheme_drop_up}, SkinSupportType.Src);
                }
                else {
                    SkinThemeManager.getInstance().registerAttr(arrow, new int[]{R.styleable.SkinTheme_drop_down}, SkinSupportType.Src);
                }

                final View sortItemContainer = ViewCacheUtil.findCachedView(convertView, R.id.sortItemContainer);
                // The sort row appears only on expanded categories that have a sort item.
                if (isExpanded) {
                    final ContactCategory.SortItem selectedSort = getSelectedSort(category);
                    if (selectedSort != null) {
                        TextView txtSortName = (TextView) ViewCacheUtil.findCachedView(convertView, R.id.sortKeyName);
                        final ImageView imgSortArrow = (ImageView) ViewCacheUtil.findCachedView(convertView, R.id.selectSort);
                        txtSortName.setText(selectedSort.name);
                        imgSortArrow.setImageResource(R.drawable.hall_drop_down);
                        sortItemContainer.setVisibility(View.VISIBLE);
                        sortItemContainer.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                FragmentActivity activity = getActivity();
                                if (!ActivityStateUtil.isActivityDestroyed(activity)) {
                                    EventReporter.reportCustomEvent("23213", "501");
                                    ContactSelectSortPopupWindow popup = new ContactSelectSortPopupWindow(activity);
                                    popup.updateItems(category.sortItems, selectedSort);

                                    boolean bottomVisible = parent == null;
                                    popup.setWidth(sortItemContainer.getWidth());
                                    popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                                    if (bottomVisible) {
                                        return;
                                    }
                                    popup.showAsDropDown(sortItemContainer);
                                    popup.setOnSortSelectListener(
                                            sortItemContainer,
                                            new ContactSelectSortPopupWindow.OnSortSelectListener() {
                                                @Override
                                                public void onSortSelected(
                                                        ContactCategory.SortItem item) {
                                                    // Picking a different sort saves it, sends a new
                                                    // request for that category with the new sort key,
                                                    // and redraws.
                                                    if (item != null && item != selectedSort) {
                                                        setSelectedSort(
                                                                category,
                                                                item);
                                                        loadCategory(category);
                                                        notifyDataSetChanged();
                                                    }
                                                }
                                            });
                                    // The arrow points up while the popup is open and goes back
                                    // down in onDismiss.
                                    imgSortArrow.setImageResource(R.drawable.hall_drop_up);
                                    popup.setOnDismissListener(new PopupWindow.OnDismissListener() {

                                        @Override
                                        public void onDismiss() {
                                            imgSortArrow.setImageResource(R.drawable.hall_drop_down);
                                        }
                                    });
                                }

                            }
                        });
                    }
                    else {
                        sortItemContainer.setVisibility(View.GONE);
                    }
                }
                else {
                    sortItemContainer.setVisibility(View.GONE);
                }
            }
            return convertView;
        }

        /**
         * Points the shared contactItems and selectedIndex at this group before delegating,
         * because contactAdapter renders from those inherited fields.
         */
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                                 View convertView, ViewGroup parent) {
            View view;
            if (groupPosition == 0 && hasTopMenu()) {
                view = null;
            }
            else {
                contactItems = getCategoryChildren(groupPosition);
                selectedIndex = groupPosition - adapter.getTopOffset();
                view = contactAdapter.getView(childPosition, convertView, parent);
            }
            return view;
        }

        /**
         * Also resets contactItems and selectedIndex for the group. Children that are holder items
         * of type 4 get the section-footer view type, and everything else is a normal item.
         */
        @Override
        public int getChildType(int groupPosition, int childPosition) {
            contactItems = getCategoryChildren(groupPosition);
            selectedIndex = groupPosition - adapter.getTopOffset();

            if (contactItems != null) {
                if (contactItems.size() > childPosition) {
                    Object child = null;
                    if (contactItems.size() > childPosition) {
                        child = contactItems.get(childPosition);
                    }
                    if (child != null) {
                        if (child instanceof ContactItemHolder.Item) {
                            ContactItemHolder.Item item = (ContactItemHolder.Item) child;
                            if (item.type == 4) {
                                return SectionedAdapter.TYPE_SECTION_FOOTER;
                            }
                        }
                    }
                }
            }
            return SectionedAdapter.TYPE_ITEM;
        }

        public int getChildTypeCount() {
            return SectionedAdapter.TYPE_PINNED;
        }

        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        public boolean areAllItemsEnabled() {
            return false;
        }

        public boolean isEmpty() {
            return false;
        }

        public void onGroupExpanded(int groupPosition) {}

        /**
         * Tells the pinned header which group collapsed so the header it shows stays in step.
         */
        public void onGroupCollapsed(int groupPosition) {
            listView.updatePinnedHeader(groupPosition);
        }

    }

}
