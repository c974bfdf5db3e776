/*
 * Feeds a RecyclerView with a strip of chat VIP avatars, optionally preceded by a placeholder
 * entry with roleId -1 that renders as a header showing how many VIPs there are. Callers insert
 * that placeholder with addHeader, then change entries through addVip, addVips and removeVip; each
 * of these updates the list, notifies the view and rewrites the count through the header view
 * saved at inflation, and the two add methods also trim to maxCount when it is set. Tapping an
 * avatar either opens that entry's profile (mode 0) or fetches the group's hosts and visitors and
 * opens the live text chat settings screen (mode 1).
 */
package com.tencent.gamehelper.ui.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.common.util.DensityUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.entity.CommonHeaderItem;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.ChatVip;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.RoleFriendShip;
import com.tencent.gamehelper.netscene.GroupHostsScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.ui.chat.LiveTextChatSettingActivity;
import com.tencent.gamehelper.view.TGTProgressDialog;
import com.tencent.gamehelper.view.commonheader.ComAvatarViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 崽咖列表适配器
 */
public class VipListAdapter extends RecyclerView.Adapter {

    /**
     *崽咖最大数量
     */
    private int maxCount;

    private Context context;
    /**
     * Backing list for every row; when addHeader has run, index 0 holds the placeholder, and each
     * count shown subtracts one for it.
     */
    private List<ChatVip> vipList = new ArrayList<ChatVip>();
    /**
     * Set when the header row is inflated and cleared by removeHeader, so refreshHeader can write
     * the count straight into it without a rebind.
     */
    private View headerView;
    /**
     * Supplies the group id (f_roleId) and the role id (f_belongToRoleId) used by the mode 1
     * request and screen.
     */
    private RoleFriendShip friendShip;
    /**
     * 0 opens the tapped entry's profile, 1 requests members; any other value only reports the
     * click event.
     */
    private int mode;

    public VipListAdapter(Context context, RoleFriendShip friendShip){
        this.context = context;
        this.friendShip = friendShip;
    }

    class VipHolder extends RecyclerView.ViewHolder {
        /**头像*/
        ImageView avatar;
        /**性别图标*/
        ImageView sexIcon;
        /**头像装饰*/
        ImageView avatarDecorate;

        public VipHolder(View view){
            super(view);
            avatar = (ImageView)view.findViewById(R.id.vip_avatar);
            sexIcon = (ImageView)view.findViewById(R.id.vip_sex);
            avatarDecorate = (ImageView)view.findViewById(R.id.vip_avatar_decorate);
        }
    }

    class HeaderHolder extends RecyclerView.ViewHolder {
        /**崽咖人数*/
        TextView countText;

        public HeaderHolder(View view){
            super(view);
            countText = (TextView)view.findViewById(R.id.textview);
        }
   }

    /**
     * One listener serves every avatar; the tapped ChatVip is read back from the tag
     * onBindViewHolder stores under R.id.role_id, so no position lookup is needed.
     */
    private View.OnClickListener avatarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.vip_avatar) {
                if (mode == 0) {
                    ChatVip vip = (ChatVip) v.getTag(R.id.role_id);
                    CommonHeaderItem headerItem = CommonHeaderItem.createItem(vip);
                    ComAvatarViewGroup.openProfile(context, headerItem);
                } else if (mode == 1){
                    requestMembers();
                }
                // Reported on every avatar tap, whatever the mode.
                EventReporter.reportGameEvent21435();
            }
        }
    };

    /**
     * Placeholder entries (roleId -1) map to type -1 and render as the header; all other entries
     * map to type -2.
     */
    @Override
    public int getItemViewType(int position) {
        ChatVip vip = vipList.get(position);
        if (vip.roleId == -1) {
            return -1;
        } else {
            return -2;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == -2){
            View view = LayoutInflater.from(context).inflate(R.layout.item_chat_vip, parent, false);
            // Avatar cells get a fixed 32 by 40 dp size in place of the layout's own parameters.
            int height = DensityUtil.dp2px(context, 40.0f);
            int width = DensityUtil.dp2px(context, 32.0f);
            view.setLayoutParams(new RecyclerView.LayoutParams(width, height));
            holder = new VipHolder(view);
        } else if (viewType == -1){
            headerView = LayoutInflater.from(context).inflate(R.layout.item_vip_header, parent, false);
            holder = new HeaderHolder(headerView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChatVip vip = vipList.get(position);
        int viewType = getItemViewType(position);
        if (viewType == -2) {
            VipHolder vipHolder = (VipHolder) holder;
            if (vip.sex == 1){
                vipHolder.sexIcon.setImageResource(R.drawable.contact_male);
            } else if (vip.sex == 2){
                vipHolder.sexIcon.setImageResource(R.drawable.contact_female);
            } else {
                // Sex codes other than 1 or 2 clear the icon, so a recycled cell does not keep the
                // previous entry's icon.
                vipHolder.sexIcon.setImageDrawable(null);
            }
            ImageLoader.getInstance().displayImage(vip.avatar, vipHolder.avatar);

            ComAvatarViewGroup.bindAvatarImage(vipHolder.avatarDecorate, vipHolder.sexIcon, vip.border);

            // Stores the entry on the view so the shared click listener can find which VIP was
            // tapped.
            vipHolder.avatar.setTag(R.id.role_id, vip);
            vipHolder.avatar.setOnClickListener(avatarClickListener);
        } else if (viewType == -1) {
            HeaderHolder headerHolder = (HeaderHolder) holder;
            // The count excludes the placeholder: with the header and three VIPs the list size is
            // 4 and the text reads 3; with only the header the text is hidden.
            headerHolder.countText.setText(context.getString(R.string.chat_vip_num,vipList.size() - 1));
            if (vipList.size() <= 1) {
                headerHolder.countText.setVisibility(View.GONE);
            } else {
                headerHolder.countText.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return vipList.size();
    }

    /**
     * 判断列表中有无此崽咖
     */
    private boolean containsVip(ChatVip vip){
        // Two entries count as the same when either their roleId or their avatar string matches,
        // so a VIP whose avatar is already shown is rejected even under a new roleId; two null
        // avatars also match.
        if (vip != null && vipList != null){
            for (ChatVip chatVip : vipList){
                if (vip.roleId == chatVip.roleId) {
                    return true;
                }
                if (TextUtils.equals(vip.avatar, chatVip.avatar)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 添加一个崽咖
     */
    public void addVip(ChatVip vip){
        if (vip != null && !containsVip(vip)){
            vipList.add(vip);
            // A maxCount of 0 or less means no limit. Excess entries are dropped from the front,
            // oldest first, and the header placeholder at index 0 counts toward the limit but is
            // kept. With maxCount 5 and 7 entries, the two oldest entries after it are removed.
            if (maxCount > 0 && vipList.size() > maxCount){
                int number = vipList.size() - maxCount;
                int first = vipList.get(0).roleId == -1 ? 1 : 0;
                for (int i = 0; i < number; i++){
                    vipList.remove(first);
                }
            }
            notifyDataSetChanged();
            refreshHeader();
        }
    }

    /**
     * Batch form of addVip: entries already present, or repeated earlier in the same batch, are
     * skipped, then the list is trimmed once and the view notified once; a null or empty batch
     * changes nothing.
     */
    public void addVips(List<ChatVip> vips){
        if (vips == null || vips.size() == 0) return;
        for (ChatVip vip : vips) {
            if (!containsVip(vip)) {
                vipList.add(vip);
            }
        }
        // Same front trimming as addVip, keeping the placeholder at index 0.
        if (maxCount > 0 && vipList.size() > maxCount){
            int number = vipList.size() - maxCount;
            int first = vipList.get(0).roleId == -1 ? 1 : 0;
            for (int i = 0; i < number; i++){
                vipList.remove(first);
            }
        }
        notifyDataSetChanged();
        refreshHeader();
    }

    /**
     * 移除一个崽咖
     */
    public void removeVip(long roleId, String avatar){
        // Rebuilds the list without every entry whose roleId or avatar matches, so one call can
        // drop several entries; the placeholder goes only if it matches too.
        List<ChatVip> vips = new ArrayList<>();
        for (ChatVip vip : vipList) {
            if (roleId == vip.roleId) continue;
            if (TextUtils.equals(avatar, vip.avatar)) continue;
            vips.add(vip);
        }
        vipList.clear();
        vipList.addAll(vips);
        notifyDataSetChanged();
        refreshHeader();
    }

    /**
     * 更新崽咖数
     */
    private void refreshHeader() {
        // Nothing to update before the header row is inflated or after removeHeader; the text uses
        // the same size minus one as onBindViewHolder.
        if(headerView != null) {
            TextView textView = (TextView) headerView.findViewById(R.id.textview);
            textView.setText(context.getString(R.string.chat_vip_num,vipList.size() - 1));
        }
    }

    /**
     * 添加空白数据 头部用
     */
    public void addHeader(){
        // Inserting only when index 0 is not already a placeholder keeps repeated calls from
        // adding a second header.
        if (vipList.size() > 0 && vipList.get(0).roleId == -1){

        } else {
            ChatVip vip = new ChatVip();
            vip.roleId = -1;
            vipList.add(0, vip);
            notifyDataSetChanged();
        }
    }

    /**
     * 移除空白数据
     */
    public void removeHeader(){
        if (vipList.size() > 0 && vipList.get(0).roleId == -1){
            vipList.remove(0);
            notifyDataSetChanged();
        }
        // Dropping the reference stops refreshHeader from writing into a view that is no longer
        // shown.
        headerView = null;
    }

    /**
     * Read only when entries are added, so a lower value trims the list at the next add rather
     * than now.
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     *设置打开模式
     * @param mode 0：正常打开资料卡  1：跳转群直播文字聊天设置界面
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Shows a progress dialog, asks for the hosts and visitors of the group in friendShip, and on
     * a successful reply passes them as JSON text to the live text chat settings screen.
     */
    private void requestMembers(){

        // The callback dismisses this dialog on every result, success or failure, before looking
        // at the data.
        final Dialog pd = TGTProgressDialog.show(context,"正在获取成员列表...");

        // hosts：直播间主播列表
        // list：直播间观众列表
        // onlineNum：直播间观众总人数

        GroupHostsScene scene = new GroupHostsScene(friendShip.f_roleId);
        scene.setCallback(new NetEndCallback() {
            @Override
            public void onNetEnd(int errType, int errCode, String errMsg, JSONObject data, Object userData) {
                pd.dismiss();
                if (errType == 0 && errCode == 0 && data != null) {
                    JSONObject jo = data.optJSONObject("data");
                    if (jo != null){
                        JSONArray jhosts = jo.optJSONArray("hosts");
                        JSONArray jvisitors = jo.optJSONArray("list");
                        // optInt yields 0 when the reply has no onlineNum.
                        int onlineNum = jo.optInt("onlineNum");
                        JSONArray array = new JSONArray();
                        String host = null;
                        // Hosts are passed on as the raw JSON text of the whole array.
                        if (jhosts != null){
                            host = jhosts.toString();
                        }
                        String guest = null;
                        if (jvisitors != null){
                            for (int i = 0; i < jvisitors.length(); i++){
                                JSONObject visitor = jvisitors.optJSONObject(i);
                                // Null visitors are skipped, and since the size is checked before
                                // each put, adding stops once the array holds 201, so at most 201
                                // visitors are passed.
                                if (visitor != null && array.length() <= 200){
                                    array.put(visitor);
                                }
                            }
                            guest = array.toString();
                        }

                        // Only a reply with neither array returns early; an empty visitors array
                        // still yields the text "[]" and opens the screen.
                        if (TextUtils.isEmpty(guest) && TextUtils.isEmpty(host)){
                            return;
                        }
                        GameItem gameInfo = AccountMgr.getInstance().getCurrentGameInfo();
                        // Without a current game the screen receives game id 0.
                        int gameId = gameInfo != null ? gameInfo.f_gameId : 0;

                        Intent intent = new Intent(context, LiveTextChatSettingActivity.class);
                        intent.putExtra("groupId", friendShip.f_roleId);
                        intent.putExtra("roleId", friendShip.f_belongToRoleId);
                        intent.putExtra("gameId", gameId);
                        intent.putExtra("hostlist", host);
                        intent.putExtra("guestlist", guest);
                        intent.putExtra("guestTotal", onlineNum);
                        context.startActivity(intent);
                    }
                }
            }
        });
        SceneCenter.getInstance().sendAsync(scene);
        dispatchRequest(new NetEndCallback() {
            @Override
            public void onNetEnd(int errType, int errCode, String errMsg, JSONObject data, Object userData) {

            }
        });
    }

    private void dispatchRequest(NetEndCallback callback){
    }
}
