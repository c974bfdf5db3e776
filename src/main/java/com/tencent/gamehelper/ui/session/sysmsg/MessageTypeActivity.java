package com.tencent.gamehelper.ui.session.sysmsg;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.EventRegistry;
import com.tencent.gamehelper.event.ProcListener;
import com.tencent.gamehelper.model.MsgInfo;
import com.tencent.gamehelper.storage.MsgStorage;
import com.tencent.gamehelper.utils.TimeUtils;
import com.tencent.gamehelper.utils.ViewCacheUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists one role's system messages grouped by f_type, one row per type with its unread count. Only
 * type 6 responds to a tap: it opens AddFriendActivity and marks that type's messages read.
 */
public class MessageTypeActivity extends BaseActivity implements View.OnClickListener, ProcListener {
    List <MessageTypeItem> typeItems =new ArrayList<MessageTypeItem> ();
    /**
     * Messages for each f_type, in the order storage returned them. eventProc replaces these
     * lists, but typeItems is built only once, in onCreate.
     */
    private Map<Integer, List<MsgInfo> > msgsByType = new HashMap<Integer, List<MsgInfo>>();
    private EventRegistry eventCenter;
    private ListView messageListView;
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Reads the item that getView stored as the row's tag instead of indexing typeItems by
            // position.
            MessageTypeItem item = (MessageTypeItem) view.getTag(R.id.msg_type);
            onTypeItemSelected(item);
        }
    };
    private BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return typeItems.size();
        }

        @Override
        public Object getItem(int position) {
            return typeItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(MessageTypeActivity.this).inflate(R.layout.msg_type_list_item, null);
            }
            MessageTypeItem typeItem = (MessageTypeItem) getItem(position);
            ImageView icon = (ImageView) ViewCacheUtil.findCachedView(convertView, R.id.chat_list_item_cover);
            TextView title = (TextView) ViewCacheUtil.findCachedView(convertView, R.id.share_tv_name);
            TextView content = (TextView) ViewCacheUtil.findCachedView(convertView, R.id.share_tv_amount);
            TextView time = (TextView) ViewCacheUtil.findCachedView(convertView, R.id.chat_list_item_time);
            TextView msg_amount_tips = (TextView) ViewCacheUtil.findCachedView(convertView, R.id.chat_list_item_msg_amount_tips);
            View msg_point_tips = ViewCacheUtil.findCachedView(convertView, R.id.chat_list_item_msg_tips);
            // Counts above 99 show only the dot instead of a number. Zero or below hides both
            // indicators.
            if (typeItem.unreadCount > 0) {
                if (typeItem.unreadCount > 99) {
                    msg_amount_tips.setVisibility(View.GONE);
                    msg_point_tips.setVisibility(View.VISIBLE);
                } else {
                    msg_point_tips.setVisibility(View.GONE);
                    msg_amount_tips.setVisibility(View.VISIBLE);
                    msg_amount_tips.setText("" + typeItem.unreadCount);
                }

            } else {
                msg_amount_tips.setVisibility(View.GONE);
                msg_point_tips.setVisibility(View.GONE);
            }
            icon.setImageResource(typeItem.iconRes);
            title.setCompoundDrawables(null, null, null, null);
            title.setText(typeItem.title);
            content.setText(typeItem.content);
            // The time field is in seconds and Date needs milliseconds, so 1500000000 becomes
            // 1500000000000.
            time.setText(formatTime(typeItem.time * 1000));
            convertView.setTag(R.id.msg_type, typeItem);
            return convertView;
        }

        @SuppressLint("SimpleDateFormat")
        private String formatTime(long time){
            Date msgDate = new Date(time);
            String fragmentDate = TimeUtils.formatElapsed(time, new SimpleDateFormat("MM月dd"));
            String dataStr;
            if(fragmentDate.contains("月")){
                dataStr = fragmentDate.replace("月", "-");
            }else if("昨天".equals(fragmentDate)){
                dataStr = "昨天\t"+ new SimpleDateFormat("HH:mm").format(msgDate);
            }else if("前天".equals(fragmentDate)){
                dataStr = "前天\t"+ new SimpleDateFormat("HH:mm").format(msgDate);
            }else if("大前天".equals(fragmentDate)){
                dataStr = new SimpleDateFormat("MM-dd HH:mm").format(msgDate);
            }else{
                dataStr = new SimpleDateFormat("HH:mm").format(msgDate);
            }
            return  dataStr;
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All three registrations are removed in onDestroy through unregisterAll.
        eventCenter = new EventRegistry();
        eventCenter.register(EventId.ON_STG_MSG_MOD, this);
        eventCenter.register(EventId.ON_STG_MSG_ADD, this);
        eventCenter.register(EventId.ON_STG_MSG_DEL, this);
        setContentView(R.layout.activity_message_type);
        messageListView = (ListView)findViewById(R.id.message_type_view);
        messageListView.setAdapter(adapter);
        messageListView.setOnItemClickListener(itemClickListener);
        findViewById(R.id.back).setOnClickListener(this);
        // The adapter is already attached, so it is notified once the rows exist.
        buildTypeItems();
        adapter.notifyDataSetChanged();
    }

    private void buildTypeItems() {
        // Without the extra, role 0 is queried.
        long roleId = getIntent().getLongExtra("roleId", 0);
        List <MsgInfo> unReadMsgs = getSysMessages(roleId);
        Map <Integer, Integer> unreadMessageCount = new HashMap<Integer, Integer>();

        // The first message of each type creates that type's row, so the row shows that message's
        // time and content.
        for (MsgInfo msg : unReadMsgs) {
            if (unreadMessageCount.containsKey(msg.f_type)){
                // A read message leaves the count as it is. An unread one adds one.
                unreadMessageCount.put(msg.f_type, msg.f_sysMsgRead ? unreadMessageCount.get(msg.f_type) : unreadMessageCount.get(msg.f_type) + 1);
            } else {

                unreadMessageCount.put(msg.f_type, msg.f_sysMsgRead ? 0 : 1);
                typeItems.add(new MessageTypeItem(getTypeIcon(msg.f_type), msg.f_type, roleId, msg.f_createTime, getTypeTitle(msg.f_type), msg.f_content));
            }
            if (msgsByType.containsKey(msg.f_type)) {
                List<MsgInfo> l = msgsByType.get(msg.f_type);
                if(l != null) {
                    l.add(msg);
                    msgsByType.put(msg.f_type, l);
                }
            } else {
                List<MsgInfo> l = new ArrayList<MsgInfo>();
                l.add(msg);
                msgsByType.put(msg.f_type, l);
            }
        }

        // The loop above gave every row's type a count, so get never returns null here.
        for (MessageTypeItem item : typeItems) {
            item.unreadCount = unreadMessageCount.get(item.type);
        }
    }

    private List<MsgInfo> getSysMessages(long roleId){
        return MsgStorage.getInstance().getSysMessageListByRoleId(roleId);
    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    @Override
    protected void onPause() {
        super.onPause();
    }
    private int getTypeIcon(int type) {
        switch (type) {
            case 6:
                return R.drawable.sysmsg_logo;
            default:
                return R.drawable.sysmsg_logo;
        }
    }

    /**
     * Type 6 gets the friend-application title. Every other type gets the generic system-message
     * title.
     */
    private String getTypeTitle(int type) {
        String title = "";
        switch (type) {
            case 6:
                title = getResources().getString(R.string.sysmsg_friend_apply);
                break;
            default:
                title = getResources().getString(R.string.sysmsg_title);
                break;
        }
        return title;
    }

    public static class MessageTypeItem {
        int iconRes;
        int type;
        long roleId;
        long time;
        String title;
        String content;
        int unreadCount;

        public MessageTypeItem(int iconRes, int type, long roleId, long time, String title, String content) {
            this.iconRes = iconRes;
            this.type = type;
            this.roleId = roleId;
            this.time = time;
            this.title = title;
            this.content = content;
        }
    }

    /**
     * Resets the badge and flags each unread message of this type as read, both in memory and
     * through MsgStorage.update.
     */
    private void onTypeItemSelected(MessageTypeItem item) {
        switch (item.type) {
            case 6:
                Intent intent = new Intent(this, AddFriendActivity.class);
                intent.putExtra("roleId", item.roleId);
                startActivity(intent);
                item.unreadCount = 0;
                List<MsgInfo> l = msgsByType.get(item.type);
                if (l != null){
                    for (MsgInfo info : l){
                        if (info.f_sysMsgRead == false){
                            info.f_sysMsgRead = true;
                            MsgStorage.getInstance().update(info, false);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            default:
                break;
        }
    }
    @Override
    public void eventProc(EventId eventId, Object param) {
        switch (eventId) {
            case ON_STG_MSG_ADD:
            case ON_STG_MSG_MOD:
            case ON_STG_MSG_DEL:{
                //params is List<MsgInfo>
                List<MsgInfo> sysMsgList = (List<MsgInfo>)param;
                for (int i =0; i < sysMsgList.size(); i ++){
                    MsgInfo info = sysMsgList.get(i);
                    int key = info.f_type;
                    List<MsgInfo> value = msgsByType.get(key);
                    List <MsgInfo> result = new ArrayList<MsgInfo>();
                    if(value != null) {
                        String roleId = "";
                        long msId = 0;

                        try {
                            // Expects f_emojiLinks to be an array whose first element is an array
                            // with a JSON object string at index 3 holding "msgId". Here roleId
                            // holds that msgId string. On a parse failure msId stays 0 and the
                            // message is skipped.
                            JSONArray arr = new JSONArray(info.f_emojiLinks);
                            JSONArray msgArr = arr.getJSONArray(0);
                            String jsonLink = msgArr.getString(3);
                            JSONObject jsonObj = new JSONObject(jsonLink);
                            roleId = jsonObj.optString("msgId");
                            msId = JsonUtil.toLong(roleId);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if(msId > 0){
                            boolean isExit = false;
                            for (int j = 0; j < value.size(); j ++){
                                MsgInfo msg = value.get(j);
                                // Every entry with a matching id is replaced, not only the first.
                                if(TextUtils.equals(msg.f_sysMsgId, roleId)){
                                    isExit = true;
                                    result.add(info);
                                }else {
                                    result.add(msg);
                                }
                            }
                            if(isExit == false && msId > 0){
                                result.add(0, info);
                            }
                            msgsByType.put(key, result);
                        }

                    }

                }
                break;
            }
            default:
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        eventCenter.unregisterAll();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back){
            finish();
        }
    }
}
