/*
 * Binds one row of the recent-games list from the HomePagePlayGameInfo the fragment holds at that
 * child position. A row has two modes. A game in progress shows its live info, plus a watch button
 * when the page stats carry text. A finished game shows win or loss styling with kills, deaths,
 * assists, MVP mark and time. The watch button finds the role's Contact, from ContactManager or by
 * an async GroupInfoScene request. It then shows a confirm dialog whose positive button opens the
 * watch screen and reports an event.
 */
package com.tencent.gamehelper.ui.personhomepage.view.smobaview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.entity.HomePagePlayGameInfo;
import com.tencent.gamehelper.manager.ContactManager;
import com.tencent.gamehelper.model.Contact;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.RoleModel;
import com.tencent.gamehelper.netscene.GroupInfoScene;
import com.tencent.gamehelper.netscene.NetSceneCallback;
import com.tencent.gamehelper.netscene.NetSceneQueue;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.storage.GameStorage;
import com.tencent.gamehelper.ui.chat.OpenBlackChatFragment;
import com.tencent.gamehelper.ui.personhomepage.entity.PageStats;
import com.tencent.gamehelper.ui.personhomepage.view.BaseBattleView;
import com.tencent.gamehelper.utils.ImageOptions;
import com.tencent.gamehelper.utils.ViewCacheUtil;
import com.tencent.gamehelper.view.CustomDialogFragment;

import org.json.JSONObject;

/**
 * 展示一场最近的游戏
 */
public class SmobaBattleView extends BaseBattleView implements View.OnClickListener {

    public SmobaBattleView(Activity activity, Context context, int layoutId, ViewGroup parent) {
        super(activity, context, layoutId, parent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.recent_play_game_item;
    }

    @Override
    public void onViewBound(int groupPosition, int childPosition, View childView) {
        // Each view is looked up through ViewCacheUtil because this method runs on every bind of a
        // possibly recycled row.
        ImageView headIcon = (ImageView) ViewCacheUtil.findCachedView(childView, R.id.head_icon);
        TextView statusTag = (TextView) ViewCacheUtil.findCachedView(childView, R.id.status_tag);
        TextView gameName = (TextView) ViewCacheUtil.findCachedView(childView, R.id.game_name);
        TextView killCount = (TextView) ViewCacheUtil.findCachedView(childView, R.id.kill);
        TextView dieCount = (TextView) ViewCacheUtil.findCachedView(childView, R.id.die);
        TextView assistCount = (TextView) ViewCacheUtil.findCachedView(childView, R.id.assist);
        ImageView selectTag = (ImageView) ViewCacheUtil.findCachedView(childView, R.id.select_tag);
        ImageView mvpLogo = (ImageView) ViewCacheUtil.findCachedView(childView, R.id.mvp_logo);
        TextView gameTime = (TextView) ViewCacheUtil.findCachedView(childView, R.id.game_time);
        View haveDoneLayout = ViewCacheUtil.findCachedView(childView, R.id.game_have_done_layout);
        TextView gameGoingOnInfo = (TextView) ViewCacheUtil.findCachedView(childView, R.id.game_going_on_info);
        ImageView watch = (ImageView) ViewCacheUtil.findCachedView(childView, R.id.watch_battle);

        watch.setOnClickListener(this);
        HomePagePlayGameInfo gameInfo = (HomePagePlayGameInfo) fragment.getTabItem(childPosition);
        ImageLoader.getInstance().displayImage(gameInfo.iconUrl, headIcon, ImageOptions.emptyOptions);
        gameName.setText(gameInfo.name);
        // The watch button is reset to hidden on every bind, so a recycled row from a playing game
        // does not keep it. It is only turned back on in the playing branch below.
        watch.setVisibility(View.GONE);
        if (gameInfo.isPlaying) {
            gameTime.setVisibility(View.GONE);
            mvpLogo.setVisibility(View.GONE);
            selectTag.setVisibility(View.GONE);
            haveDoneLayout.setVisibility(View.GONE);
            gameGoingOnInfo.setVisibility(View.VISIBLE);

            statusTag.setText("游戏中");
            statusTag.setBackgroundResource(R.drawable.game_going_on_tag_selector);
            gameGoingOnInfo.setText(gameInfo.playingInfo);
            PageStats stats = fragment.getPageStats();
            // Watching is offered only when page stats text exists; the same text later becomes
            // the confirm dialog's message.
            if (!TextUtils.isEmpty(stats.text)) {
                watch.setVisibility(View.VISIBLE);
            }
        } else {
            gameGoingOnInfo.setVisibility(View.GONE);
            haveDoneLayout.setVisibility(View.VISIBLE);
            // TextUtils.equals compares the player's camp string with the winning camp. Equal
            // values, including both null, give the win styling; any other pair gives the loss
            // styling.
            if (TextUtils.equals(gameInfo.camp, gameInfo.winCamp)) {
                statusTag.setText("胜利");
                statusTag.setBackgroundResource(R.drawable.game_win_tag_selector);
                killCount.setTextColor(Color.parseColor("#62aae4"));
                Drawable drawable = context.getResources().getDrawable(R.drawable.win_kill);
                // setCompoundDrawables draws nothing unless the drawable has bounds, so each icon
                // is sized to its minimum width and height first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                killCount.setCompoundDrawables(drawable, null, null, null);

                dieCount.setTextColor(Color.parseColor("#62aae4"));
                drawable = context.getResources().getDrawable(R.drawable.win_die);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                dieCount.setCompoundDrawables(drawable, null, null, null);

                assistCount.setTextColor(Color.parseColor("#62aae4"));
                drawable = context.getResources().getDrawable(R.drawable.win_assist);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                assistCount.setCompoundDrawables(drawable, null, null, null);
            } else {
                statusTag.setBackgroundResource(R.drawable.game_fail_tag_selector);
                statusTag.setText("失败");
                killCount.setTextColor(Color.parseColor("#f96250"));
                Drawable drawable = context.getResources().getDrawable(R.drawable.fail_kill);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                killCount.setCompoundDrawables(drawable, null, null, null);

                dieCount.setTextColor(Color.parseColor("#f96250"));
                drawable = context.getResources().getDrawable(R.drawable.fail_die);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                dieCount.setCompoundDrawables(drawable, null, null, null);

                assistCount.setTextColor(Color.parseColor("#f96250"));
                drawable = context.getResources().getDrawable(R.drawable.fail_assist);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                assistCount.setCompoundDrawables(drawable, null, null, null);
            }
            killCount.setText(gameInfo.killNum + "");
            dieCount.setText(gameInfo.deadNum + "");
            assistCount.setText(gameInfo.assistNum + "");
            if (gameInfo.isMvp) {
                mvpLogo.setVisibility(View.VISIBLE);
            } else {
                mvpLogo.setVisibility(View.GONE);
            }
            gameTime.setVisibility(View.VISIBLE);
            gameTime.setText(gameInfo.time);
        }

        if (TextUtils.isEmpty(gameInfo.tag)) {
            // INVISIBLE rather than GONE keeps the tag's space, so rows line up whether or not
            // they are tagged.
            selectTag.setVisibility(View.INVISIBLE);
        } else {
            selectTag.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.watch_battle) {
            // gameId is the inherited field. The item and role are captured as finals for use
            // inside the async callback.
            final GameItem gameItem = GameStorage.getInstance().getItemByGameId(gameId);
            final RoleModel role = fragment.getRoleModel();
            if(role != null) {
                Contact contact = ContactManager.getInstance().getContact(role.f_roleId);
                // If the contact is not yet known locally, it is fetched from the server. The
                // dialog is shown only after a response with flag and errCode both 0 and a
                // parsable data object; any failure leaves the tap with no visible result.
                if (contact == null) {
                    GroupInfoScene scene = new GroupInfoScene(role.f_roleId);
                    scene.setCallback(new NetSceneCallback() {
                        @Override
                        public void onNetEnd(int flag, int errCode, String msg, JSONObject rspObj, Object prev) {
                            if (flag == 0 && errCode == 0) {
                                JSONObject obj = rspObj.optJSONObject("data");
                                if(obj != null){
                                    Contact contact = Contact.parseContact(obj);
                                    if (contact != null) {
                                        showWatchBattleDialog(gameItem, contact, "1", String.valueOf(role.f_serverId), String.valueOf(role.f_newOriginalRoleId));
                                    }
                                }
                            }
                        }
                    });
                    NetSceneQueue.getInstance().sendAsync(scene);
                } else {
                    showWatchBattleDialog(gameItem, contact, "1", String.valueOf(role.f_serverId), String.valueOf(role.f_newOriginalRoleId));
                }
            }
        }
    }

    /**
     * Builds a non-cancelable confirm dialog titled with the watch-friend string and showing the
     * page stats text. The confirm button opens the watch screen through OpenBlackChatFragment,
     * dismisses the dialog, then reports the role id. Nothing is shown if the fragment no longer
     * has a role.
     */
    private void showWatchBattleDialog(final GameItem gameItem, final Contact contact, final String type, final String serverId, final String originalRoleId){

        final RoleModel role = fragment.getRoleModel();
        if(role != null){
            PageStats stats = fragment.getPageStats();
            //围观确认框
            final CustomDialogFragment dialog = new CustomDialogFragment();
            dialog.setCancelable(false);
            dialog.setTitle(activity.getString(R.string.watch_friend_battle));
            dialog.setMessage(stats.text);
            dialog.setRightText(activity.getString(R.string.sure));
            dialog.setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OpenBlackChatFragment.openWatchBattle(activity, gameItem, contact,type,serverId,originalRoleId);
                    dialog.dismiss();
                    EventReporter.reportOtherRole21606(role.f_roleId);
                }
            });
            dialog.setLeftText(activity.getString(R.string.cancel));
            // The tag "watch" names the dialog in the fragment's FragmentManager.
            dialog.show(fragment.getFragmentManager(), "watch");
        }

    }
}
