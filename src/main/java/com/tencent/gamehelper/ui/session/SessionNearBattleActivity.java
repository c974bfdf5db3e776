/*
 * Shows the current role's sessions as a list whose first row is a fixed header. refresh reads the
 * role and the user's own contact, then runs refreshTask at once on first load or posts it to a
 * handler. The task fetches sessions for the role and its game, prepends a placeholder session,
 * and swaps the contents of the shared sessions list on the UI thread. The adapter picks a layout
 * per row from the session type and fills content rows from JSON stored in the message content.
 */
package com.tencent.gamehelper.ui.session;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.entity.CommonHeaderItem;
import com.tencent.gamehelper.global.DeviceInfo;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.AppContactManager;
import com.tencent.gamehelper.manager.SessionMgr;
import com.tencent.gamehelper.model.AppContact;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.model.Session;
import com.tencent.gamehelper.view.commonheader.ComAvatarViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionNearBattleActivity extends BaseActivity
{

    /**
     * The ordinals serve as the adapter's view type ids, so getViewTypeCount is the enum size, 2.
     */
    private static enum ItemType
    {
        TYPE_HEAD,
        TYPE_ITEM
    }

    /**
     * The looper comes from DeviceInfo rather than the main one, which is why refreshTask checks
     * its thread before touching the list.
     */
    private Handler handler = new Handler(DeviceInfo.getInstance().getLooper());
    private ListView listView;
    private Role role;
    /**
     * Read by the adapter; it is only changed in place (clear then addAll), so the adapter always
     * reads the same list object.
     */
    private List<Session> sessions = new ArrayList<Session>();
    private AppContact selfContact;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_nearbattle_session_layout);
        setTitle("黑消息");

        listView = (ListView)findViewById(R.id.chat_list_view);
        // adapter and refreshTask are field initializers, so both already exist when onCreate
        // runs.
        listView.setAdapter(adapter);
        refresh();
    }

    private void refresh(){
        role = AccountMgr.getInstance().getCurrentRole();
        if (selfContact == null)
        {
            selfContact = AppContactManager.getInstance().getMySelfContact();
        }
        //1. 删除之前的刷新操作
        handler.removeCallbacks(refreshTask);

        // An empty list means nothing has been shown yet, so the fetch runs synchronously on the
        // calling thread instead of waiting for the handler.
        if (sessions.size() <= 0) {
            //初次加载需立即刷新
            refreshTask.run();
        } else {
            //2.发刷新消息
            handler.post(refreshTask);
        }
    }

    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            // With no current role there is nothing to fetch, and the list keeps its previous
            // contents.
            if(role == null){
                return;
            }
            final List<Session> rslt = SessionMgr.getInstance().getRoleAndPlatformSession(role, role.f_gameId);
            //置顶头部项
            Session op = new Session();
            op.f_sessionType = 0;
            rslt.add(0, op);

            // Adapter data and notifyDataSetChanged must change on the UI thread. When the task
            // ran through the handler on another looper, the swap is posted with runOnUiThread
            // instead.
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                sessions.clear();
                sessions.addAll(rslt);
                adapter.notifyDataSetChanged();
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sessions.clear();
                        sessions.addAll(rslt);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }
    };

    private BaseAdapter adapter = new BaseAdapter()
    {
        @Override
        public int getCount()
        {
            return sessions.size();
        }

        @Override
        public Object getItem(int i)
        {
            return sessions.get(i);
        }

        @Override
        public long getItemId(int i)
        {
            return i;
        }

        @Override
        public int getViewTypeCount()
        {
            return ItemType.values().length;
        }

        @Override
        public int getItemViewType(int position)
        {
            Session session = sessions.get(position);
            // Only type 11 gets the content layout. The placeholder and any fetched session of
            // another type both fall to the head layout; for example, types [0, 11, 11] give head,
            // item, item.
            if (session.f_sessionType != 11)
            {
                return ItemType.TYPE_HEAD.ordinal();
            }
            else
            {
                return ItemType.TYPE_ITEM.ordinal();
            }
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup)
        {
            View item = null;

            int type = getItemViewType(i);
            if (type == ItemType.TYPE_HEAD.ordinal())
            {
                // Head rows carry no per-row data, so a recycled head view is returned unchanged.
                if (view == null)
                {
                    view = LayoutInflater.from(SessionNearBattleActivity.this).inflate(R.layout.chat_session_nearbattel_head_item, null);
                }
                item = view;
            }
            else if (type == ItemType.TYPE_ITEM.ordinal())
            {
                view = bindContentItem(i, view, viewGroup);
                item = view;
            }

            return item;
        }

        // Inflates a content row if none is recycled, then parses the session's f_msgContent as a
        // JSON object. Avatar and sex go into a CommonHeaderItem bound to the avatar view;
        // nickname, roleDesc and distance go into the text views. Missing keys give empty text or
        // sex 0.
        public View bindContentItem(int position, View view, ViewGroup viewGroup)
        {
            if (view == null)
            {
                view = LayoutInflater.from(SessionNearBattleActivity.this).inflate(R.layout.chat_session_nearbattel_content_item, null);
            }

            Session session = sessions.get(position);
            String content = session.f_msgContent;
            try
            {
                JSONObject jsonObject = new JSONObject(content);
                JsonUtil.getLong(jsonObject, "userId");
                String avatar = jsonObject.optString("avatar","");
                String nickname =  jsonObject.optString("nickname", "");
                int sex = jsonObject.optInt("sex");
                jsonObject.optString("greet", "");
                String roleDesc = jsonObject.optString("roleDesc", "");
                String fromPlace = jsonObject.optString("distance", "");
                JsonUtil.getLong(jsonObject, "countDown");
                jsonObject.optInt("groupId");
                jsonObject.optInt("invitationId");

                ComAvatarViewGroup avatarViewGroup = (ComAvatarViewGroup) view.findViewById(R.id.common_avatar_view);
                TextView itemName = (TextView) view.findViewById(R.id.item_name);
                TextView itemReply = (TextView) view.findViewById(R.id.btn_confirm_battle);
                TextView itemDesc = (TextView) view.findViewById(R.id.item_desc);
                TextView itemViewLast = (TextView) view.findViewById(R.id.item_disctance);

                CommonHeaderItem headerItem = new CommonHeaderItem();
                headerItem.isAvatarClickable = true;
                headerItem.avatar = avatar;
                headerItem.sex = sex;
                headerItem.border = "";

                avatarViewGroup.bind(view.getContext(), headerItem);
                itemName.setText(nickname);
                itemDesc.setText(roleDesc);
                itemViewLast.setText(fromPlace);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }

            return view;
        }
    };
}
