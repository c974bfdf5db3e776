/*
 * Binds one row of a player's recent-match list and handles the row's watch-battle button.
 * onViewBound takes the HomePagePlayGameInfo for the position from the fragment. It fills either
 * an in-progress layout or a finished-match layout with result, kill/death/assist counts, MVP and
 * multi-kill badges, an attribute label and the match time. For a recent won MVP match on the
 * viewer's own page it posts an MVP animation, guarded by RoleModel flags and a global preference.
 * Clicking the watch button resolves a Contact for the fragment's role, fetching role info over
 * the network when none is held locally, then opens a confirmation dialog that launches battle
 * watching.
 */
package com.tencent.gamehelper.ui.personhomepage.view.smobaview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.entity.HomePagePlayGameInfo;
import com.tencent.gamehelper.manager.ContactManager;
import com.tencent.gamehelper.model.Contact;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.RoleModel;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.RoleInfoScene;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.storage.GameStorage;
import com.tencent.gamehelper.ui.chat.OpenBlackChatFragment;
import com.tencent.gamehelper.ui.personhomepage.entity.HomePageState;
import com.tencent.gamehelper.ui.personhomepage.entity.PageStats;
import com.tencent.gamehelper.ui.personhomepage.streak.WinStreakAnimator;
import com.tencent.gamehelper.ui.personhomepage.view.BaseBattleView;
import com.tencent.gamehelper.ui.smoba.MvpAnimator;
import com.tencent.gamehelper.utils.ImageOptions;
import com.tencent.gamehelper.utils.ViewCacheUtil;
import com.tencent.gamehelper.view.CustomDialogFragment;

import org.json.JSONObject;

/**
 * Acts as the click listener for the watch button of every row it binds, so a click carries no row
 * data; onClick works from the fragment's current role and the inherited gameId.
 */
public class SmobaBattleView2 extends BaseBattleView implements View.OnClickListener {

    public SmobaBattleView2(Activity activity, Context context, int offset, ViewGroup root) {
        super(activity, context, offset, root);
    }

    @Override
    public int getLayoutId() {
        return R.layout.recent_play_game_item_v2;
    }

    @Override
    public void onViewBound(final int start, final int position, View convertView) {
        ImageView headIcon = (ImageView) ViewCacheUtil.findCachedView(convertView, R.id.head_icon);
        final TextView gameAttr = (TextView) ViewCacheUtil.findCachedView(convertView, R.id.game_attr);
        TextView statusTag = (TextView) ViewCacheUtil.findCachedView(convertView, R.id.status_tag);
        TextView gameName = (TextView) ViewCacheUtil.findCachedView(convertView, R.id.game_name);

        TextView killText = (TextView) ViewCacheUtil.findCachedView(convertView, R.id.kill);
        TextView dieText = (TextView) ViewCacheUtil.findCachedView(convertView, R.id.die);
        TextView assistText = (TextView) ViewCacheUtil.findCachedView(convertView, R.id.assist);

        ImageView selectTag = (ImageView) ViewCacheUtil.findCachedView(convertView, R.id.select_tag);
        final View killMvpLayout = ViewCacheUtil.findCachedView(convertView, R.id.kill_mvp_layout);
        final View ivFlash = ViewCacheUtil.findCachedView(convertView, R.id.iv_flash);
        final ImageView killNum = (ImageView) ViewCacheUtil.findCachedView(convertView, R.id.kill_num);
        final ImageView mvpLogo = (ImageView) ViewCacheUtil.findCachedView(convertView, R.id.mvp_logo);
        TextView gameTime = (TextView) ViewCacheUtil.findCachedView(convertView, R.id.game_time);

        View gameHaveDoneLayout = ViewCacheUtil.findCachedView(convertView, R.id.game_have_done_layout);
        TextView gameGoingOnInfo = (TextView) ViewCacheUtil.findCachedView(convertView, R.id.game_going_on_info);

        TextView watchBattle = (TextView) ViewCacheUtil.findCachedView(convertView, R.id.watch_battle);
        watchBattle.setOnClickListener(this);

        final HomePagePlayGameInfo info = (HomePagePlayGameInfo) fragment.getTabItem(position);

        ImageLoader.getInstance().displayImage(info.iconUrl, headIcon, ImageOptions.emptyOptions);
        gameName.setText(info.gameName);
        boolean isWin;
        // Reset to hidden on every bind because convertView may still show it from an earlier
        // item; only the in-progress branch can show it again.
        watchBattle.setVisibility(View.GONE);
        if (info.isGoingOn) {
            // An ongoing match shows only the status tag and goingOnInfo; the finished-match
            // widgets are hidden so nothing from an earlier bound match remains visible.
            gameTime.setVisibility(View.GONE);
            mvpLogo.setVisibility(View.GONE);
            killNum.setVisibility(View.GONE);
            gameAttr.setVisibility(View.GONE);
            selectTag.setVisibility(View.GONE);

            gameHaveDoneLayout.setVisibility(View.GONE);
            gameGoingOnInfo.setVisibility(View.VISIBLE);

            statusTag.setText(info.statusText);
            statusTag.setTextColor(GameConfig.getInstance().getContext().getResources().getColor(R.color
                    .c10));
            gameGoingOnInfo.setText(info.goingOnInfo);

            // The button appears only when dialog text exists, since showWatchDialog uses this
            // same PageStats text as its message.
            if(!TextUtils.isEmpty(fragment.getPageStats().text)) {
                watchBattle.setVisibility(View.VISIBLE);
            }
        } else {
            gameGoingOnInfo.setVisibility(View.GONE);
            gameHaveDoneLayout.setVisibility(View.VISIBLE);

            // TextUtils.equals is null-safe: two null results count as a win, and one null result
            // counts as a loss.
            isWin = TextUtils.equals(info.gameResult, info.winResult);
            if (isWin) {
                statusTag.setText("胜利");
                statusTag.setTextColor(GameConfig.getInstance().getContext().getResources().getColor(R
                        .color
                        .c8));
            } else {
                statusTag.setText("失败");
                statusTag.setTextColor(GameConfig.getInstance().getContext().getResources().getColor(R
                        .color
                        .c9));
            }

            // Appending to "" turns the counts into strings; an int passed to setText would be
            // read as a string resource id.
            killText.setText(info.killCount + "");
            dieText.setText(info.deadCount + "");
            assistText.setText(info.assistCount + "");

            // Sums the badge widths for the shake animation: MVP width, multi-kill width, plus a
            // margin when both show. getDimension returns a float and += narrows back to int,
            // truncating each step; e.g. 40.5, 30.5 and 4.0 give 40, then 70, then 74.
            int killMvpWidth = 0;
            if (info.isMvp) {
                // mvp 成绩显示
                // 最近三局中赢的局，且当前展示角色是自己，才出现mvp动画
                boolean isItemShowMvpAnim = position - start < 3 && isWin;
                final RoleModel role = fragment.getRoleModel();
                HomePageState homePageState = fragment.getHomePageInfo();
                // A non-null role is needed because the preference key is built from
                // role.f_roleId, and the animation runs only when the page owner is the viewer.
                if (isItemShowMvpAnim && role != null && homePageState.ownerId == homePageState.viewerId) {
                    // 展示过的mvp动画，不再展示
                    int showAnimLastTime = GlobalPrefs.getInstance().getInt("LAST_RECENT_SHOW_MVP_ANIM_" + role
                            .f_roleId);

                    // 一次页面展示最多展示一次
                    if (info.mvpTime > showAnimLastTime &&
                            !role.isMvpAnimShowing && !role.haveShowMvpAnim && !role.havePostMvpAnimRunnable) {
                        // The animation is drawn in the fragment's container; without one nothing
                        // is posted and the flags stay unset, so a later bind can try again.
                        final ViewGroup container = fragment.getContainerView();
                        if (container != null) {
                            // Set before posting so that other rows bound before the runnable runs
                            // skip posting; these flags live on the RoleModel and are shared by
                            // every row of that role.
                            role.havePostMvpAnimRunnable = true;
                            // The runnable runs after onViewBound returns, by which time mvpLogo
                            // has been set VISIBLE further down.
                            mvpLogo.post(new Runnable() {
                                @Override
                                public void run() {
                                    MvpAnimator mvpAnimator = new MvpAnimator(activity, container, mvpLogo, new
                                            MvpAnimator
                                                    .MvpAnimatorListener() {
                                        @Override
                                        public void onFinish() {
                                            role.isMvpAnimShowing = false;
                                        }
                                    });
                                    // isMvpAnimShowing is cleared by the listener's onFinish,
                                    // while haveShowMvpAnim stays set and blocks further
                                    // animations for this RoleModel.
                                    role.isMvpAnimShowing = true;
                                    role.haveShowMvpAnim = true;
                                    // Storing mvpTime makes the earlier check fail for the same
                                    // match: stored 120 with mvpTime 120 gives 120 > 120, false,
                                    // while a later MVP with mvpTime 150 would pass.
                                    mvpAnimator.start();

                                    // 保存已展示的mvp时间
                                    GlobalPrefs.getInstance().putInt("LAST_RECENT_SHOW_MVP_ANIM_" + role.f_roleId,
                                            info.mvpTime);
                                }
                            });
                        }
                    }
                }

                // The logo shows for every MVP match; only the animation depends on the extra
                // conditions above.
                mvpLogo.setVisibility(View.VISIBLE);
                killMvpWidth += GameConfig.getInstance().getContext().getResources().getDimension(R
                        .dimen.smoba_mvp_width);
            } else {
                mvpLogo.setVisibility(View.GONE);
            }

            // Any multiKill above zero uses the same drawable; the count itself is not displayed.
            if (info.multiKill > 0) {
                killMvpWidth += GameConfig.getInstance().getContext().getResources().getDimension(R
                        .dimen.smoba_mul_kill_width);
                if (info.isMvp) {
                    killMvpWidth += GameConfig.getInstance().getContext().getResources().getDimension(R
                            .dimen.smoba_kill_mvp_margin);
                }
                killNum.setVisibility(View.VISIBLE);
                killNum.setBackgroundResource(R.drawable.smoba_five_kill);
            } else {
                killNum.setVisibility(View.GONE);
            }

            // The badge row is hidden when neither badge shows; otherwise the card view's
            // WinStreakAnimator, if the fragment provides one, shakes it using the summed width
            // and the flash view.
            if (!info.isMvp && info.multiKill <= 0) {
                killMvpLayout.setVisibility(View.GONE);
            } else {
                killMvpLayout.setVisibility(View.VISIBLE);
                WinStreakAnimator animator = fragment.getCardView();
                if (animator != null) {
                    animator.startShake(killMvpWidth, ivFlash);
                }
            }

            // With no attribute text the label stays INVISIBLE, keeping its layout space, and
            // holds fixed text.
            if (TextUtils.isEmpty(info.attrText)) {
                gameAttr.setVisibility(View.INVISIBLE);
                gameAttr.setText("碾\n压\n局");
            } else {
                gameAttr.setVisibility(View.VISIBLE);
                // The background follows the result, and the text is stacked one character per
                // line by splitCharsWithNewlines.
                if (isWin) {
                    gameAttr.setBackgroundResource(R.drawable.smoba_game_attr_win_shape);
                } else {
                    gameAttr.setBackgroundResource(R.drawable.smoba_game_attr_fail_shape);
                }
                gameAttr.setText(splitCharsWithNewlines(info.attrText));
            }
            gameTime.setVisibility(View.VISIBLE);
            gameTime.setText(info.timeText);
        }

        // 选择标签为空则隐藏
        if (TextUtils.isEmpty(info.tagText)) {
            // Runs after both branches, so for an ongoing match it overrides the GONE set above;
            // INVISIBLE keeps the tag's space.
            selectTag.setVisibility(View.INVISIBLE);
        } else {
            selectTag.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 在每个字符之间插入换行，给gameAttr竖排显示使用
     */
    private String splitCharsWithNewlines(String origin) {
        String result;
        // Null or empty input returns "". Otherwise a newline goes between characters but not
        // after the last; e.g. "ABC" becomes "A\nB\nC".
        if (TextUtils.isEmpty(origin)) {
            result = "";
        } else {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < origin.length(); i++) {
                builder.append(origin.substring(i, i + 1));
                if (i + 1 != origin.length()) {
                    builder.append("\n");
                }
            }
            result = builder.toString();
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        // Only the watch button is handled; gameId is an inherited field used to look up the
        // GameItem passed to the dialog.
        if (v.getId() == R.id.watch_battle) {
            final GameItem gameItem = GameStorage.getInstance().getItemByGameId(gameId);
            final RoleModel role = fragment.getRoleModel();
            // Without a role there is no id for the contact lookup or the watch request, so the
            // click does nothing.
            if (role == null) {
                return;
            }
            Contact contact = ContactManager.getInstance().getContact(role.f_roleId);
            if (contact == null) {
                // 本地没有联系人，先拉取角色信息
                RoleInfoScene roleInfoScene = new RoleInfoScene(role.f_roleId);
                roleInfoScene.setCallback(new NetEndCallback() {
                    @Override
                    public void onNetEnd(int errorCode, int errorCode2, String errorMsg, JSONObject responseObj,
                                         Object extraData) {
                        if (errorCode == 0 && errorCode2 == 0) {
                            JSONObject roleCardObj = responseObj.optJSONObject("data");
                            if (roleCardObj != null) {
                                Contact contact1 = Contact.parseContact(roleCardObj);
                                if (contact1 != null) {
                                    // Both paths pass gameFlag "1", with the server id and
                                    // original role id taken from the role as strings.
                                    showWatchDialog(gameItem, contact1, "1", String.valueOf(role.f_serverId),
                                            String.valueOf(role.f_newOriginalRoleId));
                                }
                            }
                        }
                    }
                });
                SceneCenter.getInstance().sendAsync(roleInfoScene);
            } else {
                showWatchDialog(gameItem, contact, "1", String.valueOf(role.f_serverId),
                        String.valueOf(role.f_newOriginalRoleId));
            }
        }
    }

    // 展示观战弹窗
    private void showWatchDialog(final GameItem gameItem, final Contact contact, final String gameFlag, final
    String serverId, final String origRoleId) {
        // Read again here, so when called from the network callback it uses the fragment's role at
        // that moment and stops if it is now null.
        final RoleModel role = fragment.getRoleModel();
        if (role == null) {
            return;
        }
        final PageStats stats = fragment.getPageStats();
        final CustomDialogFragment dialog = new CustomDialogFragment();
        // Not cancelable, so it closes through its buttons: the right one opens the watch screen,
        // dismisses and reports the role id; the left one gets only a label here.
        dialog.setCancelable(false);
        dialog.setTitle(context.getString(R.string.watch_friend_battle));
        // Same PageStats text that decided the button's visibility in onViewBound.
        dialog.setMessage(stats.text);
        dialog.setRightText(context.getString(R.string.sure));
        dialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenBlackChatFragment.openWatchBattle(activity, gameItem, contact, gameFlag, serverId, origRoleId);
                dialog.dismiss();
                EventReporter.reportOtherRole21606(role.f_roleId);
            }
        });
        dialog.setLeftText(context.getString(R.string.cancel));
        dialog.show(fragment.getFragManager(), "watch");
    }

}
