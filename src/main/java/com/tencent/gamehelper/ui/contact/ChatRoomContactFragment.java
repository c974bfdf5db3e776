/*
 * Shows the current role's chat-room contacts as a sectioned list and keeps the role joined to
 * their IM groups while the page is visible. Categories come from a ChatRoomCategoryProvider, and
 * loadContacts builds adapter rows on a background task and applies them on the UI thread.
 * Account, friendship and contact events re-run refreshContacts on the UI thread, and room update
 * events push the latest message into the adapter. Visibility changes and onStop call
 * enterOrExitRoom, which joins or quits the group of each contact whose friendship type is 16;
 * isEnterRoom and isVisibleToUser let onResume re-enter when needed.
 */
package com.tencent.gamehelper.ui.contact;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.TIMCallBack;
import com.tencent.common.log.TLog;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config.AppConfig;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.entity.ChatRoomSection;
import com.tencent.gamehelper.entity.ContactCategoryList;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.EventRegistry;
import com.tencent.gamehelper.event.ProcListener;
import com.tencent.im.IMClient;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.RoleFriendShipManager;
import com.tencent.gamehelper.model.Contact;
import com.tencent.gamehelper.model.ContactCategory;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.MsgInfo;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.model.RoleFriendShip;
import com.tencent.gamehelper.netscene.ChatGroupsScene;
import com.tencent.gamehelper.netscene.NetSceneCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.ui.adapter.ChatRoomListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ChatRoomContactFragment extends BaseContactFragment implements SwipeRefreshLayout.OnRefreshListener, ProcListener {
    private GameItem gameItem;


    private EventRegistry eventDispatcher;
    private SwipeRefreshLayout refreshLayout;
    private ListView listView;
    private View emptyView;
    /**
     * Holds the last direction passed to enterOrExitRoom; onResume re-enters only when this is
     * false while the page is visible.
     */
    private boolean isEnterRoom = false;
    private ChatRoomListAdapter adapter;
    /**
     * Mirrors the latest value given to setUserVisibleHint.
     */
    private boolean isVisibleToUser = false;

    public ChatRoomContactFragment() {
        // The provider is set before any view exists because refreshContacts uses it and
        // buildItems casts it to ChatRoomCategoryProvider.
        categoryProvider = new ChatRoomCategoryProvider();
    }

    public static ChatRoomContactFragment newInstance() {
        ChatRoomContactFragment fragment = new ChatRoomContactFragment();
        return fragment;
    }
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.contact_chat_room_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // gameItem is captured once per view; requestContactList uses this copy, while
        // requestChatRoomGroups reads the current game again.
        gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        initViews(view);
        // registerEvents also performs the first refreshContacts, so initViews must run before it
        // to create the adapter and views.
        registerEvents();
    }

    private void initViews(View view) {
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        refreshLayout.setOnRefreshListener(this);
        emptyView = view.findViewById(R.id.empty_view);
        listView = (ListView) view.findViewById(R.id.chat_room_listview);
        adapter = new ChatRoomListAdapter(getActivity());
        listView.setAdapter(adapter);
        // Over-scroll mode is only set from API level 9 onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
    }

    private void registerEvents() {
        // A fresh registry is created for each view, and onDestroyView unregisters all of it, so
        // each view lifetime registers and releases its own listeners.
        eventDispatcher = new EventRegistry();
        eventDispatcher.register(EventId.ON_ACCOUNT_SWITCH, this);
        eventDispatcher.register(EventId.ON_STG_ROLEFRIENDSHIP_ADD, this);
        eventDispatcher.register(EventId.ON_STG_ROLEFRIENDSHIP_MOD, this);
        eventDispatcher.register(EventId.ON_STG_ROLEFRIENDSHIP_DEL, this);
        eventDispatcher.register(EventId.ON_STG_CONTACT_MOD, this);
        eventDispatcher.register(EventId.ON_RECOMMEND_CHAT_ROOM_UPDATE, this);
        refreshContacts();
    }

    /**
     * Points the provider at the current role. With no role, the categories and adapter rows are
     * emptied without touching list or empty-view visibility; otherwise contacts are reloaded.
     */
    private void refreshContacts() {
        Role role = AccountMgr.getInstance().getCurrentRole();
        categoryProvider.setRole(role);
        if(role == null) {
            categories.clear();
            List<Object> items = new ArrayList<>();
            adapter.setItems(items);
        } else {
            loadContacts();
        }

    }

    private void loadContacts() {
        // categories is replaced by the provider's result. A non-empty result shows the list, and
        // an empty one shows the empty view with a fixed message.
        categories = categoryProvider.loadCategories();
        if (categories != null && categories.size() > 0) {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            // Items are built off the UI thread and applied in onPostExecute on the UI thread.
            // buildItems gets a copy taken here, so a clear or reload on the UI thread meanwhile
            // does not change the list it iterates.
            final List<ContactCategory> loaded = new ArrayList<>(categories);
            new AsyncTask<Void, Void, List<Object>>() {
                @Override
                protected List<Object> doInBackground(Void... params) {
                    return buildItemsInBackground(params);
                }

                @Override
                protected void onPostExecute(List<Object> items) {
                    applyItems(items);
                }

                // buildItems runs on a worker thread and also assigns mThumbList on each category.
                // The copy is shallow, so those category objects are the same ones held in
                // categories.
                protected List<Object> buildItemsInBackground(Void... params) {
                    return buildItems(loaded);
                }

                protected void applyItems(List<Object> items) {
                    super.onPostExecute(items);
                    adapter.setItems(items);
                }
            }.execute();
        } else {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            TextView textView = (TextView) emptyView.findViewById(R.id.text);
            textView.setText("该列表没有联系人数据");
            // Clearing categories also empties what enterOrExitRoom iterates, so no rooms are
            // joined or quit until contacts reload.
            categories.clear();
            List<Object> items = new ArrayList<>();
            adapter.setItems(items);
        }
    }

    @Override
    public void onDestroyView() {
        // Listeners registered in registerEvents are released before the view hierarchy is torn
        // down, and adapter animations are stopped.
        eventDispatcher.unregisterAll();
        if (adapter != null) {
            adapter.setAnimationsStopped(true);
        }
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Records visibility and joins or quits the rooms straight away; onResume later checks the
        // recorded flag.
        if (isVisibleToUser) {
            this.isVisibleToUser = true;
            enterOrExitRoom(true);
        } else {
            this.isVisibleToUser = false;
            enterOrExitRoom(false);
        }
        TLog.i("ChatRoomContactFragment","setUserVisibleHint：" + this.isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
        TLog.i("ChatRoomContactFragment", "mIsEnterRoom:" + isEnterRoom + ", mIsVisibleToUser:" + isVisibleToUser);
        // Covers returning to a visible page after onStop quit the rooms: isEnterRoom is false
        // then, so the rooms are joined again.
        if (!isEnterRoom && isVisibleToUser) {
            enterOrExitRoom(true);
        }
    }

    /**
     * Sets isEnterRoom first, then collects the contacts of the current role whose friendship type
     * is 16 and joins or quits each contact's group, using the contact's role id as the group id.
     * With no role nothing is sent, but isEnterRoom still changes. Example: a contact with role id
     * 12345 gives group id "12345".
     */
    private void enterOrExitRoom(boolean isEnter) {
        TLog.i("ChatRoomContactFragment", "enterOrExitRecommendRoom " + isEnter);
        isEnterRoom = isEnter;
        Role currentRole = AccountMgr.getInstance().getCurrentRole();
        List<Contact> contactList = new ArrayList<>();
        if (currentRole != null) {
            for (ContactCategory category : categories) {
                Contact contact = category.con;
                if (contact != null) {
                    RoleFriendShip friendShip = RoleFriendShipManager.getInstance().getShipByRoleContact(currentRole.f_roleId, contact.f_roleId);
                    if (friendShip != null && friendShip.f_type == 16) {
                        contactList.add(contact);
                    }
                }
            }
        }
        if (isEnter) {
            for (Contact con : contactList) {
                String groupId = "" + con.f_roleId;
                IMClient.getInstance().joinGroup(groupId, "",  createGroupCallback(groupId, isEnter));
            }
        } else {
            for (Contact con : contactList) {
                String groupId = "" + con.f_roleId;
                IMClient.getInstance().quitGroup(groupId, createGroupCallback(groupId, isEnter));
            }
        }
    }

    /**
     * The callbacks only log. Outside debug mode this returns null, and null is what joinGroup and
     * quitGroup receive.
     */
    private static TIMCallBack createGroupCallback(final String groupId, final boolean isEnter) {
        TIMCallBack callBack = null;
        if (AppConfig.isDebugMode) {
            if (isEnter) {
                callBack = new TIMCallBack() {
                    @Override
                    public void onError(int i, String s) {
                        TLog.i("ChatRoomContactFragment", "applyJoinGroup onError i:" + i + ", s:" + s);
                    }
                    @Override
                    public void onSuccess() {
                        TLog.i("ChatRoomContactFragment", "applyJoinGroup onSuccess:" + groupId);
                    }
                };
            } else {
                callBack = new TIMCallBack() {
                    @Override
                    public void onError(int i, String s) {
                        TLog.i("ChatRoomContactFragment", "quitGroup onError i:" + i + ", s:" + s);
                    }

                    @Override
                    public void onSuccess() {
                        TLog.i("ChatRoomContactFragment", "quitGroup onSuccess:" + groupId);
                    }
                };
            }
        }
        return callBack;
    }

    /**
     * Sends a ChatGroupsScene for the current role and game; its callback only stops the refresh
     * spinner, whatever the result. With no role or game, no request is sent.
     */
    private void requestContactList() {
        Role currentRole = AccountMgr.getInstance().getCurrentRole();
        if (currentRole != null && gameItem != null) {
            ChatGroupsScene scene = new ChatGroupsScene(currentRole.f_roleId, gameItem.f_gameId);
            scene.setCallback(new NetSceneCallback() {
                @Override
                public void onNetEnd(int errCode, int flag, String msg, JSONObject responseJson, Object reqData) {
                    // getActivity is null once the fragment is detached, and then the spinner
                    // update is dropped.
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (refreshLayout != null) {
                                    refreshLayout.setRefreshing(false);
                                }
                            }
                        });
                    }
                }
            });
            SceneCenter.getInstance().sendAsync(scene);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        TLog.i("ChatRoomContactFragment","onStop " + isVisibleToUser);
        // Quits the rooms whenever the fragment stops, whatever its visibility. isVisibleToUser is
        // kept, so onResume can rejoin.
        enterOrExitRoom(false);
    }

    @Override
    public void eventProc(final EventId eventId, Object object) {
        switch(eventId) {
            case ON_ACCOUNT_SWITCH:
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //切换账号
                            requestChatRoomGroups();
                            refreshContacts();
                        }
                    });
                }
                break;
            case ON_STG_ROLEFRIENDSHIP_ADD:
            case ON_STG_ROLEFRIENDSHIP_MOD:
            case ON_STG_ROLEFRIENDSHIP_DEL:
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refreshContacts();
                        }
                    });
                }
                break;
            case ON_STG_CONTACT_MOD:
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refreshContacts();
                        }
                    });
                }
                break;
            case ON_RECOMMEND_CHAT_ROOM_UPDATE:
                // object is checked before posting because the runnable casts it to MsgInfo.
                if (getActivity() != null && object != null && object instanceof MsgInfo) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MsgInfo msgInfo = (MsgInfo) object;
                            adapter.addLastMessage(msgInfo.f_receiveGroupId, msgInfo.f_content);
                        }
                    });
                }
                break;
        }
    }

    /**
     * Fetches chat groups at most once per role id. A preference flag keyed by
     * HAVE_GOT_CHAT_GROUP_ plus the role id is set before sending, so it stays set whatever the
     * outcome. A missing role gives roleId 0, which is skipped, and a missing game sends game id
     * 0. Example: role 42 uses key HAVE_GOT_CHAT_GROUP_42.
     */
    private void requestChatRoomGroups() {
        Role role = AccountMgr.getInstance().getCurrentRole();
        long roleId = 0;
        if (role != null) {
            roleId = role.f_roleId;
        }
        if (!GlobalPrefs.getInstance().getBoolean("HAVE_GOT_CHAT_GROUP_" + roleId) && roleId > 0) {
            GlobalPrefs.getInstance().putBoolean("HAVE_GOT_CHAT_GROUP_" + roleId, true);
            GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
            ChatGroupsScene scene = new ChatGroupsScene(roleId, gameItem != null ? gameItem.f_gameId : 0);
            SceneCenter.getInstance().sendAsync(scene);
        }
    }

    @Override
    public void onRefresh() {
        // With no categories there is nothing to refresh, so the spinner stops at once; otherwise
        // it stops when the ChatGroupsScene returns.
        if (categories != null && categories.size() > 0) {
            requestContactList();
        } else {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Flattens categories into adapter rows: a spacer between categories, a header section for
     * each category, then its thumbnails, and always a trailing spacer. Example: first category
     * with 3 thumbnails of type 1, second with 2 of another type gives header, thumb, divider,
     * thumb, divider, thumb, spacer, header, one grid row, spacer, which is 10 rows.
     */
    private List<Object> buildItems(List<ContactCategory> categories) {
        List<Object> items = new ArrayList<>();
        for (ContactCategory category : categories) {
            if (items.size() > 0) {
                ChatRoomSection sectionSpacer = new ChatRoomSection();
                sectionSpacer.isSpacer = true;
                items.add(sectionSpacer);
            }

            ChatRoomSection section = new ChatRoomSection();
            section.title = category.name;
            // getSubtitle and getThumbList belong to ChatRoomCategoryProvider, hence the cast of
            // the inherited provider field.
            section.subtitle = ((ChatRoomCategoryProvider) categoryProvider).getSubtitle(category.con);
            section.roleId = category.con.f_roleId;
            items.add(section);

            category.mThumbList = ((ChatRoomCategoryProvider) categoryProvider).getThumbList(category.con);
            if (category.mThumbList.size() > 0) {
                // The first thumbnail's type alone decides the layout for the whole category.
                if (category.mThumbList.get(0).chatRoomType == 1) {
                    for (int position = 0; position < category.mThumbList.size(); position++) {
                        items.add(category.mThumbList.get(position));
                        // Dividers go only between thumbnails, never after the last one.
                        if (position != category.mThumbList.size() - 1) {
                            ChatRoomSection divider = new ChatRoomSection();
                            divider.isDivider = true;
                            items.add(divider);
                        }
                    }
                } else {
                    ContactCategoryList contactCategoryList = new ContactCategoryList();
                    contactCategoryList.categories = category.mThumbList;
                    items.add(contactCategoryList);
                }
            }
        }

        ChatRoomSection sectionSpacer = new ChatRoomSection();
        sectionSpacer.isSpacer = true;
        items.add(sectionSpacer);
        return items;
    }
}
