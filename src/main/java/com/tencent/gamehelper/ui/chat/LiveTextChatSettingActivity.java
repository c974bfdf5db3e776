/*
 * Shows the settings screen of a live text chat group: host avatars, ordinary member avatars with
 * online counts, an announcement entry with an unread tip, and a pin-to-top checkbox. Member data
 * arrives as JSON strings, first from the launching intent and later from GroupHostsScene on
 * restart. parseMemberLists turns those strings into ChatMember objects in the shared hosts and
 * guests lists, and bindAvatarRow draws them six to a row. A long press on a host, allowed only
 * when the group's contact record has f_hostType 2, sends SetGroupHostScene; on success that
 * member is moved from hosts into guests locally, with no refetch. The pin checkbox writes a
 * push-top time in seconds to both the contact properties store and the matching session. The
 * announcement tip compares the server notice time with the time the board was last opened, which
 * is saved in GlobalPrefs.
 */
package com.tencent.gamehelper.ui.chat;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.common.util.DensityUtil;
import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.entity.CommonHeaderItem;
import com.tencent.gamehelper.manager.ContactManager;
import com.tencent.gamehelper.manager.ContactPropertiesManager;
import com.tencent.gamehelper.manager.RoleFriendShipManager;
import com.tencent.gamehelper.manager.SessionMgr;
import com.tencent.gamehelper.model.Contact;
import com.tencent.gamehelper.model.ContactProperties;
import com.tencent.gamehelper.model.RoleFriendShip;
import com.tencent.gamehelper.model.Session;
import com.tencent.gamehelper.netscene.GetGroupNoticeScene;
import com.tencent.gamehelper.netscene.GroupHostsScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.netscene.SetGroupHostScene;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.storage.ContactPropertiesStorage;
import com.tencent.gamehelper.storage.SessionStorage;
import com.tencent.gamehelper.utils.ImageOptions;
import com.tencent.gamehelper.view.CircleImageView;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.gamehelper.view.commonheader.ComAvatarViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveTextChatSettingActivity extends BaseActivity
{
    /**
     * 房间号
     */
    private long groupId;

    /**
     * 我的roleId
     */
    private long roleId;

    /**
     * 主持列表
     */
    private List<ChatMember> hosts = new ArrayList<ChatMember>();

    /**
     * 成员列表
     */
    private List<ChatMember> guests = new ArrayList<ChatMember>();

    /**
     * 主持人在线人数
     */
    private TextView hostOnlineText;

    /**
     * 主持人总数
     */
    private TextView totalHostText;

    /**
     * 成员在线人数
     */
    private TextView guestOnlineText;

    /**
     * 成员总数
     */
    private TextView totalGuestText;

    /**
     * 主持列表布局
     */
    private LinearLayout hostListLayout;

    /**
     * 成员列表布局
     */
    private LinearLayout guestListLayout;

    /**
     * gameId
     */
    private int gameId;

    /**
     * 成员在线人数
     */
    private int guestTotal;

    /**
     * 主持人json
     */
    private String hostListJson;

    /**
     * 成员json
     */
    private String guestListJson;

    /**
     * 公告
     */
    private View announcementView;

    /**
     * 公告提示
     */
    private View announceTipView;

    /**
     * 置顶
     */
    private CheckBox makeTopCheckBox;

    /**
     * 收缩事件
     */
    private View.OnClickListener collapseListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Toggles the host frame between one row and all rows. With 14 hosts refreshHostList
            // builds 3 rows, so a tap removes rows 2 and 3; a second tap sees a single child and
            // rebuilds every row.
            LinearLayout ll = (LinearLayout) findViewById(R.id.hostframe);
            // Removing from the end keeps the first row, which holds the hosts sorted to the
            // front.
            if (ll.getChildCount() > 1) {
                while (ll.getChildCount() > 1) {
                    ll.removeViewAt(ll.getChildCount() - 1);
                }
            } else {
                refreshHostList();
            }
        }
    };

    /**
     * Opens the full member list screen. It passes the friendship record plus groupId and roleId,
     * and enables long press there.
     */
    private View.OnClickListener openMembersListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The friendship record is looked up by this user's role and the group; when none
            // exists the tap does nothing.
            RoleFriendShip roleFriendShip = RoleFriendShipManager.getInstance().getShipByRoleContact(roleId, groupId);
            if (roleFriendShip != null) {
                Intent intent = new Intent(LiveTextChatSettingActivity.this, ChatMembersActivity.class);
                intent.putExtra("CHAT_ROLE_FRIEND_SHIP", roleFriendShip);
                intent.putExtra("CAN_LONG_PRESS", true);
                intent.putExtra("groupId", groupId);
                intent.putExtra("roleId", roleId);
                startActivity(intent);
            }
        }
    };

    /**
     * A short tap on an avatar opens that member's profile. It reads the member from the view's
     * default tag, which bindAvatarRow sets.
     */
    private View.OnClickListener avatarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Slots that bindAvatarRow hides keep their old tag but lose this listener, so only
            // visible avatars reach here.
            if (v.getTag() != null && v.getTag() instanceof ChatMember) {
                ChatMember member = (ChatMember) v.getTag();
                CommonHeaderItem item = CommonHeaderItem.createItem(member);
                ComAvatarViewGroup.openProfile(LiveTextChatSettingActivity.this, item);
            }
        }
    };

    /**
     * Offers to move a host off the host list. Every path returns true, so the long press is
     * always consumed and no click follows it.
     */
    private View.OnLongClickListener avatarLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // The member is read from the keyed tag (R.id.about_version_code) and not from the
            // default tag that the short-tap listener uses; bindAvatarRow sets both.
            if(v.getTag() == null || !(v.getTag(R.id.about_version_code) instanceof ChatMember)) {
                return true;
            }

            Contact contact = ContactManager.getInstance().getContact(groupId);
            // Only a viewer whose contact record for this group has f_hostType 2 gets the menu; a
            // missing contact also ends here.
            if(contact == null || contact.f_hostType != 2) {
                return true;
            }

            final ChatMember member = (ChatMember) v.getTag(R.id.about_version_code);
            // A hostType below zero includes the -1 that ChatMember stores when the JSON has no
            // hostType field.
            if(member.hostType < 0 ) {
                return true;
            }

            final View popView = LayoutInflater.from(LiveTextChatSettingActivity.this).inflate(R.layout.chat_action_layout, null);
            // The last argument makes the popup focusable. With outside touch enabled and a
            // non-null background, a tap outside dismisses it.
            final PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The shared chat_action_layout has several actions; only funtion4 is kept, so the
            // popup shows a single button.
            popView.findViewById(R.id.funtion1).setVisibility(View.GONE);
            popView.findViewById(R.id.divider1).setVisibility(View.GONE);
            popView.findViewById(R.id.funtion2).setVisibility(View.GONE);
            popView.findViewById(R.id.divider2).setVisibility(View.GONE);
            popView.findViewById(R.id.funtion3).setVisibility(View.GONE);
            popView.findViewById(R.id.divider3).setVisibility(View.GONE);
            popView.findViewById(R.id.funtion5).setVisibility(View.GONE);
            popView.findViewById(R.id.divider4).setVisibility(View.GONE);
            popView.setBackgroundResource(R.drawable.chat_action_single_selector);
            popView.findViewById(R.id.triangle).setVisibility(View.GONE);
            TextView functionView = (TextView) popView.findViewById(R.id.funtion4);
            // 10dp by 5dp padding converted to pixels for the current density, applied to the one
            // remaining action.
            int hPadding = DensityUtil.dpToPx(GameConfig.getInstance().getContext(), 10.0f);
            int vPadding = DensityUtil.dpToPx(GameConfig.getInstance().getContext(), 5.0f);
            functionView.setPadding(hPadding, vPadding, hPadding, vPadding);
            functionView.setTextColor(Color.WHITE);
            // Measuring with UNSPECIFIED specs fills getMeasuredWidth and getMeasuredHeight before
            // the popup is shown, because the offset at the end of this method needs them.
            popView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // Only members with hostType 1 get the action. A hostType of 0 or 2 passes the checks
            // above, yet no popup is shown for it.
            if(member.hostType == 1) {//从直播主持人列表移除
                functionView.setText("移至下屏");
                functionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();

                        showProgress("请稍后...");

                        // The request names the acting role, the group, the target role and the
                        // value 0, which matches the hostType the member gets locally on success.
                        SetGroupHostScene scene = new SetGroupHostScene(roleId, groupId, member.roleId, 0);
                        scene.setCallback(new NetEndCallback() {
                            @Override
                            public void onNetEnd(final int errorCode, final int errorCode2, final String msg, JSONObject response, Object param) {
                                // The result updates views and the shared lists, so it is posted
                                // to the UI thread, where the progress dialog is also hidden.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideProgress();

                                        // Either error code being non-zero shows the server
                                        // message and leaves hosts, guests and the member
                                        // unchanged.
                                        if(errorCode != 0 || errorCode2 != 0) {
                                            TGTToast.showToast("" + msg);
                                            return;
                                        }
                                        // The member object is shared with the avatar tags, so the
                                        // new hostType is also what a later long press on this
                                        // avatar sees.
                                        member.hostType = 0;

                                        //从主持人列表移除
                                        int removeIndex = -1;
                                        // ChatMember.equals compares only roleId, so this finds
                                        // the entry even if the list holds a different object for
                                        // the same role.
                                        for(int i = 0; i < hosts.size(); i++) {
                                            if(hosts.get(i).equals(member)) {
                                                removeIndex = i;
                                                break;
                                            }
                                        }
                                        if(removeIndex >= 0) {
                                            hosts.remove(removeIndex);
                                            TextView hostonline = (TextView) findViewById(R.id.hostonline);
                                            TextView totalhost = (TextView) findViewById(R.id.totalhost);
                                            hostonline.setText("主持" + countOnlineHosts() + "人在线");
                                            totalhost.setText(hosts.size() + "人");
                                            // Sorts by hostType descending, so 2 comes before 1,
                                            // which comes before 0. Collections.sort is stable, so
                                            // members with equal hostType keep their order.
                                            Collections.sort(hosts, new Comparator() {
                                                @Override
                                                public int compare(Object lhs, Object rhs) {
                                                    ChatMember l = (ChatMember) lhs;
                                                    ChatMember r = (ChatMember) rhs;
                                                    return (r.hostType - l.hostType);
                                                }
                                            });
                                            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.hostframe);
                                            // With the last host removed the whole host frame is
                                            // hidden; the row loop below then adds nothing.
                                            if(hosts.size() > 0) {
                                                linearLayout.setVisibility(View.VISIBLE);
                                            } else {
                                                linearLayout.setVisibility(View.GONE);
                                            }
                                            linearLayout.removeAllViews();
                                            // Same row layout as refreshHostList: 7 hosts give 7/6
                                            // = 1 with remainder 1, so 2 rows starting at indices
                                            // 0 and 6.
                                            int rowSize = hosts.size() / 6;
                                            if (hosts.size() % 6 > 0) {
                                                rowSize++;
                                            }
                                            for (int i = 0; i < rowSize; i++) {
                                                LinearLayout layout = (LinearLayout) LayoutInflater.from(GameConfig.getInstance().getContext()).inflate(R.layout.livetext_chat_setting_avatar, null);
                                                List<ChatMember> tempMembers = null;
                                                if (i == (rowSize - 1)) {
                                                    tempMembers = hosts.subList(6 * i, hosts.size());
                                                } else {
                                                    tempMembers = hosts.subList(6 * i, 6 * i + 7);
                                                }
                                                bindAvatarRow(tempMembers, layout);

                                                linearLayout.addView(layout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                            }
                                        }

                                        //从成员列表增加
                                        boolean existsInGuest = false;
                                        for(int i = 0; i < guests.size(); i++) {
                                            if(guests.get(i).equals(member)) {
                                                existsInGuest = true;
                                                break;
                                            }
                                        }

                                        // An offline member is not added to guests and guestTotal
                                        // stays unchanged; a member already in guests is not added
                                        // twice.
                                        if(!existsInGuest && member.online) {
                                            guests.add(0, member);
                                            guestTotal++;
                                        }
                                        TextView guestonline = (TextView) findViewById(R.id.guestonline);
                                        TextView totalguest = (TextView) findViewById(R.id.totalguest);
                                        // guestTotal feeds both labels, so the online count and
                                        // the total always show the same number here.
                                        guestonline.setText("成员" + guestTotal + "人在线");
                                        totalguest.setText(guestTotal + "人");
                                        ViewGroup guestlist = (ViewGroup) findViewById(R.id.guestlist);
                                        // Rebinds only the single guest row, so the member
                                        // inserted at index 0 shows first and at most six guests
                                        // are drawn.
                                        bindAvatarRow(guests, guestlist);
                                        TGTToast.showToast("移至下屏成功");
                                    }
                                });
                            }
                        });
                        SceneCenter.getInstance().sendAsync(scene);
                    }
                });

                // A dropdown anchors at the view's bottom-left. For a 100x100 avatar and an 80x40
                // popup the offset is (10, -140): centered horizontally, with the popup's bottom
                // edge on the avatar's top edge.
                popupWindow.showAsDropDown(v, (v.getWidth() - popView.getMeasuredWidth()) / 2, 0 - v.getHeight() - popView.getMeasuredHeight());
            }

            return true;
        }
    };

    /**
     * Refetches hosts, guests and the online count, then replaces both lists on the UI thread. It
     * is called from onRestart.
     */
    private void requestGroupInfo() {
        GroupHostsScene scene = new GroupHostsScene(groupId);
        scene.setCallback(new NetEndCallback(){
            @Override
            public void onNetEnd(int errorCode, int errorCode2, String msg, JSONObject response, Object param)
            {
                if (errorCode == 0 && errorCode2 == 0 && response != null) {
                    JSONObject data = response.optJSONObject("data");
                    if(data == null) {
                        return;
                    }

                    // Clearing the fields first means a field stays null when its array is
                    // missing, and parseMemberLists then treats that list as empty.
                    hostListJson = null;
                    guestListJson = null;

                    JSONArray hostlist = data.optJSONArray("hosts");
                    JSONArray guestlist = data.optJSONArray("list");
                    // optInt gives 0 when onlineNum is absent, so the guest labels would then read
                    // 0.
                    final int onlineNum = data.optInt("onlineNum");

                    JSONArray tempArray = new JSONArray();
                    if(hostlist != null) {
                        hostListJson = hostlist.toString();
                    }

                    if (guestlist != null) {
                        for (int i = 0; i < guestlist.length(); i++) {
                            JSONObject jsonObject = guestlist.optJSONObject(i);
                            if (jsonObject == null) {
                                continue;
                            }
                            // The check runs before each put, so entries are added while the array
                            // holds 200 or fewer; the guest JSON keeps at most 201 entries.
                            if (tempArray.length() <= 200) {
                                tempArray.put(jsonObject);
                            }
                        }
                        guestListJson = tempArray.toString();
                    }

                    // Reading and clearing the lists happens only here, on the UI thread, so the
                    // lists are never changed while the views draw them.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // parseMemberLists appends to hosts and guests, so both lists must
                            // already be cleared, as they are just below.
                            guestTotal = onlineNum;
                            hosts.clear();
                            guests.clear();
                            parseMemberLists(hostListJson, guestListJson);
                        }
                    });
                }
            }
        });
        SceneCenter.getInstance().sendAsync(scene);
    }

    /**
     * Counts hosts whose online flag is set, which ChatMember derives from gameOnline or
     * appOnline. Used for the host label, while guests use guestTotal.
     */
    private int countOnlineHosts() {
        int ret = 0;
        if(hosts != null ) {
            for(ChatMember member : hosts) {
                ret = member.online ? ret + 1 : ret;
            }
        }
        return ret;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.livetext_chat_setting);
        // Missing extras fall back to 0 for the ids and null for the JSON strings;
        // parseMemberLists reads null JSON as an empty list.
        groupId = getIntent().getLongExtra("groupId", 0);
        EventReporter.reportGroupEvent23205(groupId);
        roleId = getIntent().getLongExtra("roleId", 0);
        gameId = getIntent().getIntExtra("gameId", 0);
        hostListJson = getIntent().getStringExtra("hostlist");
        guestListJson = getIntent().getStringExtra("guestlist");
        guestTotal = getIntent().getIntExtra("guestTotal", 0);

        setTitle(getString(R.string.group_chat_setting));

        hostListLayout = (LinearLayout) findViewById(R.id.hostlist);
        guestListLayout = (LinearLayout) findViewById(R.id.guestlist);
        guestListLayout.setOnClickListener(openMembersListener);
        findViewById(R.id.guestframetitle).setOnClickListener(openMembersListener);

        hostOnlineText = (TextView) findViewById(R.id.hostonline);
        totalHostText = (TextView) findViewById(R.id.totalhost);
        guestOnlineText = (TextView) findViewById(R.id.guestonline);
        totalGuestText = (TextView) findViewById(R.id.totalguest);

        announcementView = findViewById(R.id.announcement);
        // The notice request is asynchronous; its callback touches announcementView and
        // announceTipView only through runOnUiThread.
        requestNotice();
        announceTipView = findViewById(R.id.tv_announce_tip);

        makeTopCheckBox = (CheckBox) findViewById(R.id.tgt_chat_setting_cb_make_top);
        // Because this is a click listener and not a checked-change listener, the setChecked call
        // below does not run onMakeTopChanged.
        makeTopCheckBox.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                onMakeTopChanged();
            }
        });

        // Property type 10 is the same key onMakeTopChanged reads and writes; a non-zero push-top
        // time means the group is pinned.
        ContactProperties contactProperties = ContactPropertiesManager.getInstance().getContactProperties(groupId, roleId, 10);
        if(contactProperties != null && contactProperties.f_pushTopTime != 0) {
            makeTopCheckBox.setChecked(true);
        }

        // Runs after every view field is assigned, since parseMemberLists writes to the count
        // labels and the layouts.
        parseMemberLists(hostListJson, guestListJson);
    }

    /**
     * Appends parsed members to hosts and guests, sorts hosts, then fills the labels and avatar
     * rows. Callers must clear the lists first if they want a replacement rather than an append.
     */
    private void parseMemberLists(String hostJson, String guestJson) {
        //填充主持人
        try {
            // A null string parses as an empty array. A JSONException on malformed text is only
            // printed, so hosts keeps whatever it held before and the sort still runs.
            JSONArray array = new JSONArray(hostJson == null ? "[]" : hostJson);
            for (int i = 0; i < array.length(); i++) {
                JSONObject tmp = array.optJSONObject(i);
                if (tmp != null) {
                    ChatMember chatMember = new ChatMember(tmp);
                    hosts.add(chatMember);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Descending by hostType, so hosts with value 2, which bindAvatarRow draws with an orange
        // border, come first.
        Collections.sort(hosts, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                ChatMember l = (ChatMember) lhs;
                ChatMember r = (ChatMember) rhs;
                return (r.hostType - l.hostType);
            }
        });

        //填充普通成员
        try {
            JSONArray array = new JSONArray(guestJson == null ? "[]" : guestJson);
            for (int i = 0; i < array.length(); i++) {
                JSONObject tmp = array.optJSONObject(i);
                if (tmp != null) {
                    ChatMember chatMember = new ChatMember(tmp);
                    guests.add(chatMember);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The host count comes from the parsed list, while the guest labels come from guestTotal,
        // which is supplied by the intent or onlineNum and not counted from guests.
        hostOnlineText.setText("主持" + countOnlineHosts() + "人在线");
        totalHostText.setText(hosts.size() + "人");
        // Binds the first six hosts into the hostlist view; refreshHostList below builds the
        // multi-row host frame separately.
        bindAvatarRow(hosts, hostListLayout);
        guestOnlineText.setText("成员" + guestTotal + "人在线");
        totalGuestText.setText(guestTotal + "人");
        bindAvatarRow(guests, guestListLayout);

        // Rebuilds the host frame from the list sorted above, so it shows every host in rows of
        // six.
        refreshHostList();
    }

    /**
     * Rebuilds the host frame from scratch with one inflated livetext_chat_setting_avatar row per
     * group of six hosts. It must run on the UI thread.
     */
    private void refreshHostList() {
        LinearLayout hostframe = (LinearLayout)findViewById(R.id.hostframe);
        // Ceiling of size / 6: 12 hosts give 2 rows, 13 give 3, and 0 give 0, leaving the frame
        // empty.
        int rowSize = hosts.size() / 6;
        if (hosts.size() % 6 > 0) {
            rowSize++;
        }

        // All old rows are dropped first, so calling this again never duplicates rows.
        hostframe.removeAllViews();

        for (int i = 0; i < rowSize; i++) {
            LinearLayout layout = (LinearLayout) LayoutInflater.from(GameConfig.getInstance().getContext()).inflate(R.layout.livetext_chat_setting_avatar, null);
            List<ChatMember> tempMembers = null;
            if (i == (rowSize - 1)) {
                tempMembers = hosts.subList(6 * i, hosts.size());
            } else {
                // The start index 6 * i lines up each row with its group; bindAvatarRow draws only
                // the first six entries of the sublist it gets.
                tempMembers = hosts.subList(6 * i, 6 * i + 7);
            }
            bindAvatarRow(tempMembers, layout);

            hostframe.addView(layout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Saves the checkbox state as a push-top time in the contact properties for this group and
     * role, then mirrors it onto the chat session. Both events are reported with 501.
     */
    private void onMakeTopChanged()
    {
        boolean topEnable = makeTopCheckBox.isChecked();
        //修改数据库
        ContactProperties contactProperties = ContactPropertiesManager.getInstance().getContactProperties(groupId, roleId, 10);
        if(contactProperties != null) {
            if(topEnable) {
                // Stored in seconds since the epoch, not milliseconds. Unpinning writes 0, the
                // value onCreate reads as not pinned.
                contactProperties.f_pushTopTime = System.currentTimeMillis() / 1000;
                EventReporter.reportRoleGameEvent(21418, 501);
            } else {
                contactProperties.f_pushTopTime = 0;
                EventReporter.reportRoleGameEvent(21419, 501);
            }
        } else {
            // With no stored record a new one is built with the same key values the lookup used:
            // type 10, owner roleId and target groupId.
            contactProperties = new ContactProperties();
            contactProperties.f_properType = 10;
            contactProperties.f_belongToRoleId = roleId;
            contactProperties.f_roleId = groupId;
            if(topEnable) {
                contactProperties.f_pushTopTime = System.currentTimeMillis() / 1000;
                EventReporter.reportRoleGameEvent(21418, 501);
            } else {
                contactProperties.f_pushTopTime = 0;
                EventReporter.reportRoleGameEvent(21419, 501);
            }

        }
        // Writes the record whether it was found or newly built, so the first toggle creates the
        // row.
        ContactPropertiesStorage.getInstance().addOrUpdate(contactProperties, false);

        //修改消息列表
        Session session = null;
        ContactManager contactManager = ContactManager.getInstance();
        // Picks the session key. A positive group type that maps to a chat group uses session type
        // 10 with gameId; anything else uses type 0 with roleId.
        int groupType = contactManager.getGroupTypeFromGroupId(groupId);
        if(groupType > 0 && RoleFriendShip.isChatGroup(RoleFriendShip.getGroupShipType(groupType, true))) {
            session = SessionMgr.getInstance().getSession(10, groupId, gameId);
        } else {
            session = SessionMgr.getInstance().getSession(0, groupId, roleId);
        }
        if(session != null) {
            // Copies the same seconds value into the session, so the two stores agree. When no
            // session is found, only the properties are updated.
            session.f_pushTopTime = contactProperties.f_pushTopTime;
            SessionStorage.getInstance().update(session);
        }
    }

    /**
     * Fills the six avatar slots, host1 to host6 with sex1 to sex6, of one row from the first six
     * members. An empty or null list hides the row. Any exception, such as a missing view id, is
     * swallowed, and the row stays as far as binding got.
     */
    private void bindAvatarRow(List<ChatMember> members, final ViewGroup layout) {
        try {
            if (members != null && members.size() > 0) {
                layout.setVisibility(View.VISIBLE);
                // Computed once per call: the 2dp width of the orange border used for hostType 2.
                int borderWidth = DensityUtil.dpToPx(GameConfig.getInstance().getContext(), 2.0f);

                // 第0个
                final CircleImageView iconContainer0 = (CircleImageView) layout.findViewById(R.id.host1);
                final ImageView sexContainer0 = (ImageView) layout.findViewById(R.id.sex1);
                // Each slot's border is reset to 0 before binding, so an avatar reused from a
                // former hostType 2 member does not keep its border.
                iconContainer0.setBorderWidth(0);

                // 第1个
                final CircleImageView iconContainer1 = (CircleImageView) layout.findViewById(R.id.host2);
                final ImageView sexContainer1 = (ImageView) layout.findViewById(R.id.sex2);
                iconContainer1.setBorderWidth(0);

                // 第2个
                final CircleImageView iconContainer2 = (CircleImageView) layout.findViewById(R.id.host3);
                final ImageView sexContainer2 = (ImageView) layout.findViewById(R.id.sex3);
                iconContainer2.setBorderWidth(0);

                // 第3个
                final CircleImageView iconContainer3 = (CircleImageView) layout.findViewById(R.id.host4);
                final ImageView sexContainer3 = (ImageView) layout.findViewById(R.id.sex4);
                iconContainer3.setBorderWidth(0);

                // 第4个
                final CircleImageView iconContainer4 = (CircleImageView) layout.findViewById(R.id.host5);
                final ImageView sexContainer4 = (ImageView) layout.findViewById(R.id.sex5);
                iconContainer4.setBorderWidth(0);

                // 第5个
                final CircleImageView iconContainer5 = (CircleImageView) layout.findViewById(R.id.host6);
                final ImageView sexContainer5 = (ImageView) layout.findViewById(R.id.sex6);
                iconContainer5.setBorderWidth(0);


                if (members.size() > 0) {
                    iconContainer0.setVisibility(View.VISIBLE);
                    final ChatMember member = members.get(0);
                    ImageLoader.getInstance().displayImage(member.avatar, iconContainer0, ImageOptions.avatarOptions);
                    // Two tags are set: the default tag feeds the short-tap listener, and the
                    // R.id.about_version_code tag feeds the long-press listener.
                    iconContainer0.setTag(member);
                    iconContainer0.setOnClickListener(avatarClickListener);
                    iconContainer0.setTag(R.id.about_version_code, member);
                    iconContainer0.setOnLongClickListener(avatarLongClickListener);

                    // Only hostType 2 gets a border; the color 0xFFF95A08 is an opaque orange.
                    if(member.hostType == 2) {
                        iconContainer0.setBorderColor(0xFFF95A08);
                        iconContainer0.setBorderWidth(borderWidth);
                    }

                    sexContainer0.setVisibility(View.VISIBLE);
                    // Sex 1 shows the male icon and 2 the female icon; any other value, including
                    // the 0 default, hides the icon.
                    if (member.sex == 1) {
                        sexContainer0.setImageResource(R.drawable.contact_male);
                    } else if (member.sex == 2) {
                        sexContainer0.setImageResource(R.drawable.contact_female);
                    } else {
                        sexContainer0.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // An empty slot is hidden and loses both listeners, so a stale tag left on it
                    // cannot open a profile or the popup.
                    iconContainer0.setVisibility(View.INVISIBLE);
                    iconContainer0.setOnClickListener(null);
                    iconContainer0.setOnLongClickListener(null);
                    sexContainer0.setVisibility(View.INVISIBLE);
                }

                if (members.size() > 1) {
                    iconContainer1.setVisibility(View.VISIBLE);
                    final ChatMember member = members.get(1);
                    ImageLoader.getInstance().displayImage(member.avatar, iconContainer1, ImageOptions.avatarOptions);
                    iconContainer1.setTag(member);
                    iconContainer1.setOnClickListener(avatarClickListener);
                    iconContainer1.setTag(R.id.about_version_code, member);
                    iconContainer1.setOnLongClickListener(avatarLongClickListener);
                    if(member.hostType == 2) {
                        iconContainer1.setBorderColor(0xFFF95A08);
                        iconContainer1.setBorderWidth(borderWidth);
                    }
                    sexContainer1.setVisibility(View.VISIBLE);
                    if (member.sex == 1) {
                        sexContainer1.setImageResource(R.drawable.contact_male);
                    } else if (member.sex == 2) {
                        sexContainer1.setImageResource(R.drawable.contact_female);
                    } else {
                        sexContainer1.setVisibility(View.INVISIBLE);
                    }
                } else {
                    iconContainer1.setVisibility(View.INVISIBLE);
                    iconContainer1.setOnClickListener(null);
                    iconContainer1.setOnLongClickListener(null);
                    sexContainer1.setVisibility(View.INVISIBLE);
                }

                if (members.size() > 2) {
                    iconContainer2.setVisibility(View.VISIBLE);
                    final ChatMember member = members.get(2);
                    ImageLoader.getInstance().displayImage(member.avatar, iconContainer2, ImageOptions.avatarOptions);
                    iconContainer2.setTag(member);
                    iconContainer2.setOnClickListener(avatarClickListener);
                    iconContainer2.setTag(R.id.about_version_code, member);
                    iconContainer2.setOnLongClickListener(avatarLongClickListener);
                    if(member.hostType == 2) {
                        iconContainer2.setBorderColor(0xFFF95A08);
                        iconContainer2.setBorderWidth(borderWidth);
                    }
                    sexContainer2.setVisibility(View.VISIBLE);
                    if (member.sex == 1) {
                        sexContainer2.setImageResource(R.drawable.contact_male);
                    } else if (member.sex == 2) {
                        sexContainer2.setImageResource(R.drawable.contact_female);
                    } else {
                        sexContainer2.setVisibility(View.INVISIBLE);
                    }
                } else {
                    iconContainer2.setVisibility(View.INVISIBLE);
                    iconContainer2.setOnClickListener(null);
                    iconContainer2.setOnLongClickListener(null);
                    sexContainer2.setVisibility(View.INVISIBLE);
                }

                if (members.size() > 3) {
                    iconContainer3.setVisibility(View.VISIBLE);
                    final ChatMember member = members.get(3);
                    ImageLoader.getInstance().displayImage(member.avatar, iconContainer3, ImageOptions.avatarOptions);
                    iconContainer3.setTag(member);
                    iconContainer3.setOnClickListener(avatarClickListener);
                    iconContainer3.setTag(R.id.about_version_code, member);
                    iconContainer3.setOnLongClickListener(avatarLongClickListener);
                    if(member.hostType == 2) {
                        iconContainer3.setBorderColor(0xFFF95A08);
                        iconContainer3.setBorderWidth(borderWidth);
                    }
                    sexContainer3.setVisibility(View.VISIBLE);
                    if (member.sex == 1) {
                        sexContainer3.setImageResource(R.drawable.contact_male);
                    } else if (member.sex == 2) {
                        sexContainer3.setImageResource(R.drawable.contact_female);
                    } else {
                        sexContainer3.setVisibility(View.INVISIBLE);
                    }
                } else {
                    iconContainer3.setVisibility(View.INVISIBLE);
                    iconContainer3.setOnClickListener(null);
                    iconContainer3.setOnLongClickListener(null);
                    sexContainer3.setVisibility(View.INVISIBLE);
                }

                if (members.size() > 4) {
                    iconContainer4.setVisibility(View.VISIBLE);
                    final ChatMember member = members.get(4);
                    ImageLoader.getInstance().displayImage(member.avatar, iconContainer4, ImageOptions.avatarOptions);
                    iconContainer4.setTag(member);
                    iconContainer4.setOnClickListener(avatarClickListener);
                    iconContainer4.setTag(R.id.about_version_code, member);
                    iconContainer4.setOnLongClickListener(avatarLongClickListener);
                    if(member.hostType == 2) {
                        iconContainer4.setBorderColor(0xFFF95A08);
                        iconContainer4.setBorderWidth(borderWidth);
                    }
                    sexContainer4.setVisibility(View.VISIBLE);
                    if (member.sex == 1) {
                        sexContainer4.setImageResource(R.drawable.contact_male);
                    } else if (member.sex == 2) {
                        sexContainer4.setImageResource(R.drawable.contact_female);
                    } else {
                        sexContainer4.setVisibility(View.INVISIBLE);
                    }
                } else {
                    iconContainer4.setVisibility(View.INVISIBLE);
                    iconContainer4.setOnClickListener(null);
                    iconContainer4.setOnLongClickListener(null);
                    sexContainer4.setVisibility(View.INVISIBLE);
                }

                if (members.size() > 5) {
                    iconContainer5.setVisibility(View.VISIBLE);
                    final ChatMember member = members.get(5);
                    ImageLoader.getInstance().displayImage(member.avatar, iconContainer5, ImageOptions.avatarOptions);
                    iconContainer5.setTag(member);
                    iconContainer5.setOnClickListener(avatarClickListener);
                    iconContainer5.setTag(R.id.about_version_code, member);
                    iconContainer5.setOnLongClickListener(avatarLongClickListener);
                    if(member.hostType == 2) {
                        iconContainer5.setBorderColor(0xFFF95A08);
                        iconContainer5.setBorderWidth(borderWidth);
                    }
                    sexContainer5.setVisibility(View.VISIBLE);
                    if (member.sex == 1) {
                        sexContainer5.setImageResource(R.drawable.contact_male);
                    } else if (member.sex == 2) {
                        sexContainer5.setImageResource(R.drawable.contact_female);
                    } else {
                        sexContainer5.setVisibility(View.INVISIBLE);
                    }
                } else {
                    iconContainer5.setVisibility(View.INVISIBLE);
                    iconContainer5.setOnClickListener(null);
                    iconContainer5.setOnLongClickListener(null);
                    sexContainer5.setVisibility(View.INVISIBLE);
                }
            } else {
                // GONE, not INVISIBLE, so an empty list takes no space in the screen.
                layout.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }

    }

    /**
     * Raw JSON of the last notice response, handed to AnnounceBoardActivity. It stays null until a
     * notice request succeeds.
     */
    private String dataJson;

    /**
     * Fetches the group announcement, saves its data for openAnnouncement, and decides whether to
     * show the unread tip. It is sent at creation and again on each restart.
     */
    private void requestNotice() {

        GetGroupNoticeScene groupNoticeScene = new GetGroupNoticeScene(gameId, roleId, groupId);
        groupNoticeScene.setCallback(new NetEndCallback() {
            @Override
            public void onNetEnd(int errorCode, int errorCode2, String msg, JSONObject response, Object param) {
                if (errorCode == 0 && errorCode2 == 0) {
                    try {
                        JSONObject data = response.getJSONObject("data");
                        dataJson = data.toString();
                        final boolean isManager = data.optBoolean("isManager");
                        // noticeTime is read as an int and widened to long; it is compared with a
                        // seconds value stored by openAnnouncement.
                        final long noticeTime = data.optInt("noticeTime");//时间戳
                        final long record = GlobalPrefs.getInstance().getLong("KEY_CHAT_CLICK_NOTICE_CONFIG");//时间戳
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                announcementView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        openAnnouncement();
                                    }
                                });

                                // Managers never see the tip. Others see it only when the notice
                                // is newer than the last board visit: noticeTime 1000 with record
                                // 900 shows it, and record 1000 hides it.
                                if (isManager || noticeTime <= record) {
                                    announceTipView.setVisibility(View.GONE);
                                } else {
                                    announceTipView.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        SceneCenter.getInstance().sendAsync(groupNoticeScene);
    }

    /**
     * Coming back to this screen, for example from the announcement board, refetches the notice,
     * so the tip reflects the time just saved, and reloads the member lists.
     */
    @Override
    protected void onRestart()
    {
        super.onRestart();
        requestNotice();
        requestGroupInfo();
    }

    /**
     * Opens the board with the cached notice JSON, then records the current time in seconds so the
     * next requestNotice can hide the tip.
     */
    private void openAnnouncement() {
        Intent intent = new Intent(this, AnnounceBoardActivity.class);
        intent.putExtra("data", dataJson);
        intent.putExtra("groupId", groupId);
        startActivity(intent);
        // Saved after startActivity; any notice with a time at or before this moment counts as
        // read.
        long unixTime = System.currentTimeMillis() / 1000;
        GlobalPrefs.getInstance().putLong("KEY_CHAT_CLICK_NOTICE_CONFIG", unixTime);//当前时间
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * One member parsed from a server JSON object. The original JSON is kept in rawJson, and
     * equality is by roleId alone.
     */
    public static class ChatMember
    {
        /**
         * A null JSON object leaves every field at its Java default, with hostType 0 rather than
         * -1.
         */
        public String rawJson;

        public long roleId;

        public String roleName;

        public String avatar;

        public int hostType;

        public int sex;

        public boolean online;

        public long userId;

        public int vest;

        public int jumpType;

        public ChatMember(JSONObject json)
        {
            if (json != null) {
                rawJson = json.toString();
                roleId = JsonUtil.optLong(json, "roleId");
                roleName = json.optString("roleName");
                avatar = json.optString("avatar");
                // -1 marks a missing hostType; the long-press listener refuses members below 0.
                hostType = json.optInt("hostType", -1);
                sex = json.optInt("sex");
                // online is true when either gameOnline or appOnline equals 1; otherwise it keeps
                // its default of false.
                if (json.optInt("gameOnline") == 1) {
                    online = true;
                }
                if (json.optInt("appOnline") == 1) {
                    online = true;
                }
                userId = JsonUtil.optLong(json, "userId");
                vest = json.optInt("vest");
                jumpType = json.optInt("jumpType");
            }
        }

        /**
         * Two members are equal when their roleId matches, whatever their names or host types,
         * which is what the remove and contains loops in the long-press path rely on.
         */
        @Override
        public boolean equals(Object o)
        {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            ChatMember that = (ChatMember) o;
            return roleId == that.roleId;
        }

        @Override
        public int hashCode()
        {
            // Folds the 64-bit roleId into 32 bits the way Long.hashCode does. For roleId
            // 0x100000002 the high word 1 XOR the low word 2 gives 3.
            return (int) (roleId ^ (roleId >>> 32));
        }
    }
}
