/*
 * Builds the rows of an invite-to-group picker: contact rows (Contact or AppContact) with an
 * avatar, an online-status icon and a checkbox, and title rows for any other item. The selection
 * lives in selectedKeys, keyed by a "ROLE" or "USER" prefix plus an id. Every bind re-derives each
 * checkbox from that map, so the checked listener only has to update the map and call
 * notifyDataSetChanged. A check past the maxMembers limit read from GlobalPrefs is refused, and a
 * limit dialog is shown for two seconds. Rows whose id is held in memberRoleIds are drawn
 * disabled.
 */
package com.tencent.gamehelper.ui.adapter;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.entity.CommonHeaderItem;
import com.tencent.gamehelper.model.AppContact;
import com.tencent.gamehelper.model.Contact;
import com.tencent.gamehelper.view.commonheader.CommonLeftView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 邀请加群适配器
 */
public class InviteMemberAdapter extends BaseAdapter {

    /**
     * The two prefixes keep Contact role ids and AppContact user ids apart in selectedKeys, so the
     * same number gives different keys, e.g. "ROLE42" and "USER42".
     */
    private final String userKeyPrefix = "USER";
    private final String roleKeyPrefix = "ROLE";
    private Context context;
    private List<Object> items;
    /**
     * Values are the selected Contact or AppContact objects; the map's size is what the limit
     * check compares with maxMembers.
     */
    private Map<String, Object> selectedKeys;   //已选择的item集合
    /**
     * Each contact row's memberId is looked up here; a match disables both the row and its
     * checkbox.
     */
    private List<Long> memberRoleIds;
    private Handler handler;
    private Dialog maxMembersDialog;
    private int maxMembers;

    public InviteMemberAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
        // The limit dialog is built once here and reused for every refused check.
        maxMembersDialog = new Dialog(this.context, R.style.transprarent_dialog);
        maxMembersDialog.setContentView(R.layout.dialog_limit_alert);
        handler = GameConfig.getInstance().getHandler();
        selectedKeys = new HashMap<String, Object>();
        // Upper bound on the size of selectedKeys, read once when the adapter is built.
        maxMembers = GlobalPrefs.getInstance().getInt("INVOKE_GROUP_MAX_MEMBERS");
        memberRoleIds = new ArrayList<Long>();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Contacts of either model class get type 0 and every other item, such as a section title,
        // gets type 1; getViewTypeCount must stay at 2 to cover both.
        Object obj = getItem(position);
        if (obj instanceof Contact || obj instanceof AppContact) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = null;
        int type = getItemViewType(position);
        switch (type) {
            case 0:
                itemView = createContactView(convertView, position);
                break;
            case 1:
                itemView = createTitleView(convertView, position);
                break;
        }
        return itemView;
    }

    private View createContactView(View convertView, int position) {
        // A fresh row is inflated on each call and fully rebound below, including its checked
        // state, tags and listeners.
        View v = LayoutInflater.from(context).inflate(R.layout.item_invoke_chat_role, null, false);
        CommonLeftView gameRoleHeadView = (CommonLeftView) v.findViewById(R.id.common_header_view);
        CheckBox checkBox = (CheckBox) v.findViewById(R.id.checkBox);
        ImageView ivState = (ImageView) v.findViewById(R.id.iv_state);
        Object obj = getItem(position);
        String withRoleKey = "";
        long memberId = 0L;
        if (obj instanceof Contact) {
            Contact mContact = (Contact) obj;
            CommonHeaderItem commonHeaderItem = CommonHeaderItem.createItem(mContact);
            gameRoleHeadView.bind(context, commonHeaderItem);
            //在线状态
            int resId = 0;
            // Contact statuses 1 to 4 each have their own icon; any other value shows the offline
            // icon.
            switch (mContact.f_onlineStatus){
                case 1:
                    resId = R.drawable.contact_moblie_online;
                    break;
                case 2:
                    resId = R.drawable.contact_chatting;
                    break;
                case 3:
                    resId = R.drawable.contact_game_online;
                    break;
                case 4:
                    resId = R.drawable.contact_gaming;
                    break;
                default:
                    resId = R.drawable.contact_offline;
                    break;
            }
            ivState.setImageResource(resId);
            String iconUrl = mContact.f_roleIcon;
            withRoleKey = roleKeyPrefix + mContact.f_roleId;
            memberId = mContact.f_roleId;
        } else if (obj instanceof AppContact) {
            AppContact mAppContact = (AppContact) obj;
            CommonHeaderItem commonHeaderItem = CommonHeaderItem.createItem(mAppContact);
            gameRoleHeadView.bind(context, commonHeaderItem);
            //在线状态
            int resId = 0;
            // AppContact maps only statuses 1, 3 and 4; status 2, which a Contact shows as
            // chatting, falls through to the offline icon here.
            if (mAppContact.f_onlineStatus == 3){
                resId = R.drawable.contact_game_online;
            }else if (mAppContact.f_onlineStatus == 1){
                resId = R.drawable.contact_moblie_online;
            }else if (mAppContact.f_onlineStatus == 4) {
                resId = R.drawable.contact_gaming;
            }else {
                resId = R.drawable.contact_offline;
            }
            ivState.setImageResource(resId);
            // Selection is keyed by user id, but membership is checked by main role id, so an
            // AppContact row needs both values.
            withRoleKey = userKeyPrefix + mAppContact.f_userId;
            memberId = mAppContact.f_mainRoleId;
        }

        //勾选状态
        if (selectedKeys.containsKey(withRoleKey)) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }

        //已存在的成员不可选
        if (memberRoleIds.contains(memberId)) {
            // Already-present members cannot be picked, but their checked state above still comes
            // from selectedKeys.
            checkBox.setEnabled(false);
            v.setEnabled(false);
            v.setOnClickListener(null);
        } else {
            checkBox.setEnabled(true);
            v.setEnabled(true);
            // The checkbox is tagged on the row so a row click handler can reach it; disabled rows
            // get no click listener at all.
            v.setTag(R.id.checkbox, checkBox);
            v.setOnClickListener(itemClickListener);
        }

        // Tagging the model object lets the shared checkedChangeListener build the same key as
        // above without knowing the position.
        checkBox.setTag(obj);
        checkBox.setOnCheckedChangeListener(checkedChangeListener);
        return v;
    }

    private View createTitleView(View convertView, int position) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_contact_title, null, false);
        Object obj = getItem(position);
        TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
        TextView tvTips = (TextView) v.findViewById(R.id.tv_tips);
        if (obj != null) {
            String title = obj.toString();
            tvTitle.setText(title);
            // The tips line is shown only for a String item equal to the game_friends text; a
            // non-String item whose toString matches still hides it.
            if (context.getString(R.string.game_friends).equals(title) && obj instanceof String){
                tvTips.setVisibility(View.VISIBLE);
            }else{
                tvTips.setVisibility(View.GONE);
            }
        }
        return v;
    }

    /**
     * item点击事件
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    /**
     * checkbox点击事件
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Equality with maxMembers is the limit: with maxMembers 5 and five keys stored,
            // checking a sixth box shows the dialog and unchecks it. setChecked(false) fires this
            // listener again with isChecked false, which takes the else branch; it removes a key
            // that is not in the map, leaving the map unchanged, and then redraws.
            if (selectedKeys.size() == maxMembers && isChecked) {
                maxMembersDialog.show();
                buttonView.setChecked(false);
                // The shared handler dismisses the dialog after 2000 ms.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        maxMembersDialog.dismiss();
                    }
                }, 2000);
            } else {
                String key = "";
                Object obj = buttonView.getTag();
                if (obj instanceof Contact) {
                    key = roleKeyPrefix + ((Contact) obj).f_roleId;
                } else if (obj instanceof AppContact) {
                    key = userKeyPrefix + ((AppContact) obj).f_userId;
                }
                if (isChecked) {
                    selectedKeys.put(key, obj);
                } else {
                    selectedKeys.remove(key);
                }
                // The redraw rebinds every visible row from selectedKeys, so checkboxes on
                // recycled positions match the map.
                notifyDataSetChanged();
            }
        }
    };
}
