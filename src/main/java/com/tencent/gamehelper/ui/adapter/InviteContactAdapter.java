/*
 * A list adapter for picking people to invite into a group, mixing contact rows (Contact or
 * AppContact) with section title rows. The constructor loads the group's current members into
 * disabledIds, and those rows render unchecked and locked. Picks live in selectedMap, keyed by
 * user id, so they survive row recycling; getContactView rebuilds each checkbox from it on every
 * bind. Both a row tap and a checkbox tap end in checkedChangeListener, which enforces the cap,
 * shows limitDialog for two seconds when the cap is hit, updates selectedMap and reports to the
 * SelectionListener. unselect lets another view drop a pick.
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
import android.widget.TextView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.entity.CommonHeaderItem;
import com.tencent.gamehelper.manager.ContactManager;
import com.tencent.gamehelper.model.AppContact;
import com.tencent.gamehelper.model.Contact;
import com.tencent.gamehelper.view.commonheader.CommonLeftView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InviteContactAdapter extends BaseAdapter {

    private Context context;
    /**
     * Mixed list: Contact and AppContact entries become contact rows, and any other object becomes
     * a title row showing its toString().
     */
    private List<Object> items;
    /**
     * Key is the contact's f_userId, value is the contact object itself.
     */
    private Map<Long,Object> selectedMap;
    /**
     * Built once in the constructor and reused for every cap warning.
     */
    private Dialog limitDialog;
    private int maxCount;
    //已经是群成员的userId
    private List<Long> disabledIds;
    /**
     * Optional; every call site checks it for null.
     */
    private SelectionListener selectionListener;
    /**
     * Used to post the delayed dismissal of limitDialog.
     */
    private Handler handler;


    public InviteContactAdapter(Context context, List<Object> items,long groupId,int maxCount) {
        this.context = context;
        this.items = items;
        limitDialog = new Dialog(this.context, R.style.transprarent_dialog);
        limitDialog.setContentView(R.layout.dialog_limit_alert);
        handler = GameConfig.getInstance().getHandler();
        selectedMap = new HashMap<Long,Object>();
        this.maxCount = maxCount;
        //当前群组成员ID列表，设置为不可修改状态
        disabledIds = new ArrayList<Long>();
        // A null or empty member list leaves disabledIds empty, so every contact stays selectable.
        List<Contact> members = ContactManager.getInstance().getAllMembersByGroupId(groupId);
        if (members != null && members.size() > 0){
            for (Contact m : members){
                disabledIds.add(m.f_userId);
            }
        }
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
        // Returns type 0 for Contact or AppContact and type 1 for anything else, including null.
        Object obj = getItem(position);
        if (obj instanceof Contact || obj instanceof AppContact){
            return 0;
        }
        return 1;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover both values getItemViewType returns, so ListView recycles contact and title
        // rows separately.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        switch (getItemViewType(position)){
            case 0:
                view = getContactView(view,position);
                break;
            case 1:
                view = getTitleView(view,position);
                break;
            default:
                break;
        }
        return view;
    }

    private View getContactView(View convertView,int position){
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_invoke_chat_role, null, false);
        }
        CommonLeftView headerView = (CommonLeftView)view.findViewById(R.id.common_header_view);
        CheckBox checkBox = (CheckBox)view.findViewById(R.id.checkBox);
        //隐藏角色带的状态
        View state = view.findViewById(R.id.iv_state);
        state.setVisibility(View.INVISIBLE);
        Object item = getItem(position);
        // Stays 0 if the item is neither contact type.
        long roleId = 0;
        if (item instanceof Contact){
            Contact contact = (Contact)item;
            CommonHeaderItem headerItem = CommonHeaderItem.createItem(contact);
            headerView.bind(context, headerItem);
            headerView.setShowExtra(false);
            roleId = contact.f_userId;
        }
        else if (item instanceof AppContact){
            AppContact contact = (AppContact)item;
            CommonHeaderItem headerItem = CommonHeaderItem.createItem(contact);
            headerView.bind(context, headerItem);
            headerView.setShowExtra(false);
            roleId = contact.f_userId;
        }
        // Detach the listener before setChecked, or restoring state on a recycled row would fire
        // checkedChangeListener and change selectedMap.
        checkBox.setOnCheckedChangeListener(null);
        //不是群成员的好友，才设置为选中
        if (selectedMap.containsKey(roleId) && !disabledIds.contains(roleId))
            checkBox.setChecked(true);
        else
            checkBox.setChecked(false);
        //是群成员的好友，设置不能修改选中状态
        if (disabledIds.contains(roleId)){
            // Member rows get no row tag and no click listener, so itemClickListener never runs
            // for them.
            checkBox.setEnabled(false);
            view.setEnabled(false);
            view.setTag(R.id.checkbox, null);
            view.setOnClickListener(null);
        }
        else{
            checkBox.setEnabled(true);
            view.setEnabled(true);
            // Links the row to its checkbox, which itemClickListener reads back.
            view.setTag(R.id.checkbox, checkBox);
            view.setOnClickListener(this.itemClickListener);
        }
        // The checkbox carries its item so checkedChangeListener can recover the user id.
        checkBox.setTag(item);
        checkBox.setOnCheckedChangeListener(checkedChangeListener);
        return view;
    }

    private View getTitleView(View convertView,int position){
        View view = convertView;
        if (view == null){
            view = LayoutInflater.from(context).inflate(R.layout.item_contact_title,null,false);
        }
        Object item = getItem(position);
        TextView tvTitle = (TextView)view.findViewById(R.id.tv_title);
        TextView tvTips = (TextView)view.findViewById(R.id.tv_tips);
        // A null item leaves whatever text the recycled view had. The tips line shows only when
        // the item is a String equal to the game_friends resource.
        if (item != null){
            String s = item.toString();
            tvTitle.setText(s);
            if (context.getString(R.string.game_friends).equals(s) && (item instanceof String)){
                tvTips.setVisibility(View.VISIBLE);
            }
            else{
                tvTips.setVisibility(View.GONE);
            }
        }
        return view;
    }

    //取消了某个已选中的角色
    public void unselect(Object roleObj){
        // Items of unknown type keep roleId 0 and are ignored. The listener is told first, with
        // isFromCheckBox false, before the id leaves selectedMap.
        long roleId = 0;
        if (roleObj instanceof Contact)
            roleId = ((Contact)roleObj).f_userId;
        else if (roleObj instanceof AppContact)
            roleId = ((AppContact)roleObj).f_userId;
        if (roleId > 0){
            if (selectionListener != null)
                selectionListener.onSelectionChanged(roleObj,false,false);
            selectedMap.remove(roleId);
            notifyDataSetChanged();
        }
    }

    /**
     * Null or empty input is ignored. Duplicates are kept, and rows are not refreshed here.
     */
    public void addDisabledIds(List<Long> datas){
        if (datas == null || datas.size() == 0)
            return;
        disabledIds.addAll(datas);
    }

    /**
     * The cap counts only new picks: maxCount minus existing members. Example: maxCount 50 with 10
     * members allows 40 picks; checking a 41st hits 40 >= 40, shows the dialog and reverts the
     * box. That revert re-enters this listener with isChecked false, which takes the else branch
     * and reports a deselection. Unchecking is never blocked.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            //达到最大上限
            if (selectedMap.size() >= (maxCount-disabledIds.size()) && isChecked){
                limitDialog.show();
                buttonView.setChecked(false);
                // Auto-dismiss after 2000 ms.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        limitDialog.dismiss();
                    }
                },2000);
            }
            else{
                long roleId = 0;
                Object obj = buttonView.getTag();
                if (obj instanceof Contact)
                    roleId = ((Contact) obj).f_userId;
                else if (obj instanceof AppContact)
                    roleId = ((AppContact) obj).f_userId;
                // roleId is 0 if the tag is neither contact type.
                if (isChecked)
                    selectedMap.put(roleId, obj);
                else
                    selectedMap.remove(roleId);
                if (selectionListener != null)
                    selectionListener.onSelectionChanged(obj,isChecked,true);
                // Rebinds every row so checkbox states match selectedMap.
                notifyDataSetChanged();
            }
        }
    };

    /**
     * Handles a tap on the row body. It blocks only when selectedMap.size() equals maxCount and
     * the box is unchecked; otherwise it toggles the box, which runs checkedChangeListener and its
     * own cap check. The dialog is not shown again while already showing.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final CheckBox checkBox = (CheckBox)v.getTag(R.id.checkbox);
            if (selectedMap.size() == maxCount && !checkBox.isChecked()){
                if (!limitDialog.isShowing()){
                    limitDialog.show();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            limitDialog.dismiss();
                        }
                    },2000);
                }
            }
            else
                checkBox.setChecked(!checkBox.isChecked());
        }
    };

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * isFromCheckBox is true from checkedChangeListener and false from unselect.
     */
    public interface SelectionListener{
        /**
         *
         * @param object 选中角色
         * @param isSelected
         * @param isFromCheckBox 是否触发自checkBox的点击事件
         */
        void onSelectionChanged(Object object,boolean isSelected,boolean isFromCheckBox);
    }
}
