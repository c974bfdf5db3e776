/*
 * Shows a fixed list of Contact rows belonging to one role, belongToRoleId, with a checkbox per
 * friend to turn online notification on or off. It builds on PagerListAdapter2, but the paging
 * hooks are stubs, so dataList holds only what the constructor receives. getView asks
 * RoleFriendShipManager whether each contact is a friend of that role, and only friends get an
 * active checkbox. A checkbox click goes to setNotifyOnline. It sends a SetMessageScene carrying
 * the flipped flag. On success, on the main handler, it saves the flag to ContactProperties
 * storage, to the row's Contact and to the ContactManager copy, then refreshes.
 */
package com.tencent.gamehelper.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.tencent.common.util.NetworkUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.entity.CommonHeaderItem;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.ContactManager;
import com.tencent.gamehelper.manager.ContactPropertiesManager;
import com.tencent.gamehelper.manager.RoleFriendShipManager;
import com.tencent.gamehelper.model.Contact;
import com.tencent.gamehelper.model.ContactProperties;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.netscene.DeprecatedNetScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.NetSceneQueue;
import com.tencent.gamehelper.netscene.SetMessageScene;
import com.tencent.gamehelper.storage.ContactPropertiesStorage;
import com.tencent.gamehelper.storage.ContactStorage;
import com.tencent.gamehelper.utils.ViewCacheUtil;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.gamehelper.view.commonheader.ComAvatarViewGroup;
import com.tencent.gamehelper.view.commonheader.ComExtraDescGroup;
import com.tencent.gamehelper.view.commonheader.ComLeftNickNameGroup;
import com.tencent.gamehelper.view.commonheader.ComRoleDescGroup;
import com.tencent.gamehelper.view.pagerlistview.PagerListAdapter2;

import java.util.List;

import org.json.JSONObject;

public class OnlineNotifyAdapter extends PagerListAdapter2<Contact> {

    private long belongToRoleId;

    /**
     * A null list leaves dataList empty.
     */
    public OnlineNotifyAdapter(Activity c, List<Contact> contactlist, long rid) {
        super(c);
        belongToRoleId = rid;
        if (contactlist != null) {
            dataList.addAll(contactlist);
        }
    }

    /**
     * Paging stubs: no request is built, the footer hooks do nothing, isLastPage is always true
     * and parseItems returns null.
     */
    @Override
    public DeprecatedNetScene createRequest() {
        return null;
    }

    @Override
    public void showLoadingFooter() {

    }

    @Override
    public void hideLoadingFooter() {

    }

    @Override
    public boolean isLastPage(JSONObject data) {
        return true;
    }

    @Override
    public List<Contact> parseItems(JSONObject object) {
        return null;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Inflated with the application context and no parent.
        if (view == null)
            view = LayoutInflater.from(context.getApplicationContext()).inflate(
                    R.layout.item_online_notify_contact, null);
        ComAvatarViewGroup headIcon = (ComAvatarViewGroup) ViewCacheUtil.findCachedView(view, R.id.common_avatar_view);
        ComLeftNickNameGroup nameView = (ComLeftNickNameGroup) ViewCacheUtil.findCachedView(view, R.id.common_nickname_view);
        ComRoleDescGroup gradleView = (ComRoleDescGroup) ViewCacheUtil.findCachedView(view, R.id.common_role_desc);
        ComExtraDescGroup levelView = (ComExtraDescGroup) ViewCacheUtil.findCachedView(view, R.id.common_extra_desc);
        CheckBox notifyOnlineButton = (CheckBox) ViewCacheUtil.findCachedView(view, R.id.cb_onlineAwake);
        TextView notFriendsView = (TextView) ViewCacheUtil.findCachedView(view, R.id.tv_notFriend);
        Object model = getItem(position);
        // A null item leaves the recycled view unchanged.
        if (model != null) {
            // Hide the header groups before rebinding; they are made visible again after their
            // bind calls below.
            headIcon.setVisibility(View.GONE);
            headIcon.setBorderVisibility(View.VISIBLE);
            headIcon.setSexVisibility(View.VISIBLE);
            nameView.setLevelVisibility(0);
            nameView.setOnlineLayoutVisibility(0);
            nameView.setVisibility(View.GONE);
            nameView.setNickNameMaxWidth((int)GameConfig.getInstance().getContext().getResources().getDimension(R.dimen.nickname_max_width));
            gradleView.setVisibility(View.GONE);
            levelView.setVisibility(View.GONE);
            Contact contactModel = (Contact) model;
            // A non-null friendship record for this role pair marks the contact as a friend.
            if (RoleFriendShipManager
                    .getInstance().getShipByRoleContact(belongToRoleId,
                            contactModel.f_roleId) != null) {
                view.setBackgroundResource(R.drawable.contact_item_bg);
                notFriendsView.setVisibility(View.GONE);
                notifyOnlineButton.setVisibility(View.VISIBLE);
                notifyOnlineButton.setTag(contactModel);
                notifyOnlineButton.setOnClickListener(checkClickListener);
            } else {
                // Non-friends get no tag or click listener, so checkClickListener cannot act on
                // them.
                view.setBackgroundResource(R.color.c6);
                notFriendsView.setVisibility(View.VISIBLE);
                notifyOnlineButton.setVisibility(View.GONE);
                notifyOnlineButton.setTag(null);
                notifyOnlineButton.setOnClickListener(null);
            }

            // Statuses 1 to 4 count as online. Example: status 5 or 0 counts as offline, so
            // f_offlineTimeStr is shown as the online time.
            boolean isOnline = false;
            if (contactModel.f_onlineStatus > 0
                    && contactModel.f_onlineStatus <= 4) {
                isOnline = true;
            }
            // The cached contact's flag overrides the row's, so a change saved by setNotifyOnline
            // shows even if the list holds a different object.
            Contact contact = ContactManager.getInstance().getContact(contactModel.f_roleId);
            if (contact != null) {
                contactModel.f_noitfyOnlie = contact.f_noitfyOnlie;
            }
            // No change listener is attached, so this only reflects the stored flag: 1 means
            // checked.
            notifyOnlineButton.setChecked(contactModel.f_noitfyOnlie == 1);
            CommonHeaderItem headerItem = CommonHeaderItem.createItem(contactModel);
            headIcon.setVisibility(View.VISIBLE);
            headIcon.bind(context, headerItem);
            nameView.setVisibility(View.VISIBLE);
            nameView.bind(context, headerItem);
            gradleView.setVisibility(View.VISIBLE);
            gradleView.bind(context, headerItem);
            if (!isOnline) {
                nameView.setOnlineTime(contactModel.f_offlineTimeStr);
            }
        }

        return view;
    }

    /**
     * Ignores clicks from other view ids and tags that are not a Contact.
     */
    private View.OnClickListener checkClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.cb_onlineAwake) {
                Object obj = v.getTag();
                if (obj == null || !(obj instanceof Contact))
                    return;
                Contact model = (Contact) obj;
                setNotifyOnline(model);
            }
        }
    };

    private void setNotifyOnline(final Contact model) {
        if (model == null) {
            // Rebinding resets the checkbox, which the click already toggled, to the stored flag.
            notifyDataSetChanged();
            return;
        }
        if (!NetworkUtil.isNetworkAvailable(context.getApplicationContext())) {
            // Without a network the rebind reverts the toggle and a toast explains the failure.
            notifyDataSetChanged();
            TGTToast.showToast("设置失败，请检查网络");
            return;
        }

        // Game id 0 is sent when there is no current game.
        GameItem item = AccountMgr.getInstance().getCurrentGameInfo();
        // Flip the flag: 1 becomes 0, and any other value becomes 1.
        int olineAwake = model.f_noitfyOnlie == 1 ? 0 : 1;
        SetMessageScene scene = new SetMessageScene(
                item != null ? item.f_gameId : 0, belongToRoleId,
                model.f_roleId, -1, olineAwake, -1, "friend");
        scene.setCallback(new NetEndCallback() {
            @Override
            public void onNetEnd(final int errCode, final int subCode,
                                 final String errMsg, final JSONObject response, final Object reqContext) {
                // The result is posted to GameConfig's handler, so the storage writes and
                // notifyDataSetChanged run there rather than on the network callback's thread.
                GameConfig.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Success requires both errCode and subCode to be 0.
                        boolean isSuccess = (errCode == 0 && subCode == 0);
                        if (isSuccess) {
                            // Reuse the stored properties for this pair with type 0, or build a
                            // new record with those keys.
                            ContactProperties mProperties = ContactPropertiesManager.getInstance().getContactProperties(model.f_roleId, belongToRoleId, 0);
                            if (mProperties == null) {
                                mProperties = new ContactProperties();
                                mProperties.f_belongToRoleId = belongToRoleId;
                                mProperties.f_roleId = model.f_roleId;
                                mProperties.f_properType = 0;
                            }
                            mProperties.f_olineAwake = olineAwake;
                            ContactPropertiesStorage.getInstance()
                                    .addOrUpdate(mProperties, false);
                            model.f_noitfyOnlie = olineAwake;
                            Contact contact = ContactManager.getInstance().getContact(model.f_roleId);
                            if (contact != null) {
                                contact.f_noitfyOnlie = olineAwake;
                                ContactStorage.getInstance().addOrUpdate(
                                        contact);
                            }
                            notifyDataSetChanged();
                        } else {
                            // On failure the rebind puts the checkbox back to the unchanged flag.
                            notifyDataSetChanged();
                            TGTToast.showToast("设置失败，请稍候重试");
                        }
                    }
                });

            }
        });
        // Sent asynchronously; the row keeps its toggled look until the callback refreshes it.
        NetSceneQueue.getInstance().sendAsync(scene);
    }

}
