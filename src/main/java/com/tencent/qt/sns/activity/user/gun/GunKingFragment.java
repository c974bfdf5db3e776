/*
 * Shows one ranked mode of a player: a detail panel with level icon, medal progress, score bar,
 * kills, win and loss split, K/D and headshot rate when its rank item is valid, or a placement
 * progress panel otherwise. The activity supplies arguments through buildArguments and data
 * through setRankItem. setRankItem and the lifecycle callbacks onLayoutInflated and onResume all
 * end in clearChildFragmentManager, which draws nothing until the views are bound. With the share
 * flag set and a game profile on the role, a share button renders a GunRankShareView into a bitmap
 * and opens the image share screen.
 */
package com.tencent.qt.sns.activity.user.gun;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.component.base.CFFragment;
import com.tencent.dslist.ResultCallback;
import com.tencent.gamehelper.ui.share.ImageShareActivity;
import com.tencent.gamehelper.ui.share.ShareUtil;
import com.tencent.qt.alg.util.DisplayUtils;
import com.tencent.qt.sns.R;
import com.tencent.qt.sns.activity.user.gun.obj.GunRank;
import com.tencent.qt.sns.activity.user.gun.obj.GunRankMeta;
import com.tencent.qt.sns.zone.AccountRole;
import com.tencent.qt.sns.zone.GameRole;
import com.tencent.wegame.common.imageloader.WGImageLoader;

//枪王排位。 爆破/团队
public class GunKingFragment extends CFFragment {

    @BindView(R.id.imageIconLevel)
    protected ImageView imageIconLevel;
    @BindView(R.id.gunGrogressView)
    protected GunProgressView gunGrogressView;
    @BindView(R.id.battle_exp_progressBar)
    protected ProgressBar battle_exp_progressBar;
    @BindView(R.id.tv_gun_rank_level_name)
    protected TextView tv_gun_rank_level_name;
    @BindView(R.id.btn_share)
    protected ImageView btnShare;
    @BindView(R.id.layout_detail)
    protected View layout_detail;
    @BindView(R.id.layout_empty)
    protected View layout_empty;
    @BindView(R.id.gunrank_no_level_progressBar)
    protected ProgressBar gunrank_no_level_progressBar;
    @BindView(R.id.tv_gunrank_no_level_progress)
    protected TextView tv_gunrank_no_level_progress;

    @BindView(R.id.tv_kill_enemy_num)
    protected TextView tv_killEnemyNumber;
    @BindView(R.id.tv_win_rate)
    protected TextView tv_win_rate;
    @BindView(R.id.tv_playCount)
    protected TextView tv_playCount;

    @BindView(R.id.gun_rank_win_pb)
    protected ProgressBar pb_win;
    @BindView(R.id.gun_rank_lose_pb)
    protected ProgressBar pb_lose;
    @BindView(R.id.tv_gun_rank_win)
    protected TextView tv_win;
    @BindView(R.id.tv_gun_rank_lose)
    protected TextView tv_lose;

    @BindView(R.id.tv_kd_value)
    protected TextView tv_kd_value;

    @BindView(R.id.tv_heashot_rate)
    protected TextView tv_heashot_rate;

    /**
     * Built from the role's game profile in onLayoutInflated; it stays null without a profile,
     * which hides the share button and makes shareImage do nothing.
     */
    private GunRankMeta shareInfo;
    private GameRole gameRole;

    boolean showShare;

    private GunRank.GunRankItem rankItem = null;

    public GunKingFragment() {
        // Required empty public constructor
    }

    /**
     * Both activity pages call this with the same values; uuid and areaId are stored, but
     * readArguments reads back only the share flag and the role. Returns null if building the
     * bundle throws.
     */
    public static Bundle buildArguments(String uuid, int areaId, GameRole gameRole, boolean showShare) {
        try {
            Bundle args = new Bundle();

            args.putString("uuid", uuid);
            args.putInt("areaId", areaId);
            args.putBoolean("show_share", showShare);
            args.putSerializable("game_role", gameRole);
            return args;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    protected void readArguments() {
        try {
            Bundle args = getArguments();

            if (null != args) {
                showShare = args.getBoolean("show_share", false);
                gameRole = (GameRole) args.getSerializable("game_role");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders rankItem into the bound views; a null layout_detail means the views are not bound
     * yet, and the call is skipped because onLayoutInflated and onResume draw again later. Exactly
     * one of the detail and empty panels is visible afterwards.
     */
    private void clearChildFragmentManager() {

        if (null != layout_detail) {
            if (rankItem != null && rankItem.isValid()) {
                layout_detail.setVisibility(View.VISIBLE);
                layout_empty.setVisibility(View.GONE);

                WGImageLoader.displayImage(rankItem.getBigRankIconResouces(), imageIconLevel);
                gunGrogressView.setProgressColor(rankItem.getLevelColor());
                gunGrogressView.setProgress(rankItem.medal);
                battle_exp_progressBar.setProgress(rankItem.getScoreProgress());
                tv_gun_rank_level_name.setText(rankItem.getLevelName());

                gunGrogressView.setVisibility(View.VISIBLE);
                // A medal count of 0 hides the medal progress again right after it was shown.
                if (rankItem.medal == 0) {
                    gunGrogressView.setVisibility(View.GONE);
                }

                tv_killEnemyNumber.setText("" + rankItem.kill_count);
                tv_win_rate.setText(String.format("%.2f%%", rankItem.win_percent * 100));
                tv_playCount.setText("" + rankItem.all_match_count);
                // The win and lose bars always add up to 100: a win_percent of 0.625 gives 62 and
                // 38 and the text "62.50%".
                pb_win.setProgress((int) (rankItem.win_percent * 100));
                pb_lose.setProgress(100 - (int) (rankItem.win_percent * 100));
                tv_win.setText("" + rankItem.win_count);
                // Losses are all matches minus wins, so 20 matches and 12 wins show 8.
                int loseMatchCount = rankItem.all_match_count - rankItem.win_count;
                tv_lose.setText("" + loseMatchCount);

                tv_kd_value.setText(String.format("%.2f", rankItem.getKDValue()));
                tv_heashot_rate.setText(String.format("%.2f%%", rankItem.getHeadShotRate() * 100));
            } else {
                layout_detail.setVisibility(View.GONE);
                layout_empty.setVisibility(View.VISIBLE);

                // Placement progress counts played matches against a fixed 10, and the bar value
                // is ten times the count: 3 matches show "3/10" with a bar value of 30; without a
                // rank item it reads 0/10.
                int score = rankItem != null ? rankItem.all_match_count : 0;
                int maxScore = 10;
                int maxProgress = score * maxScore;

                tv_gunrank_no_level_progress.setText(String.format("定级赛：%d/%d", score, maxScore));
                gunrank_no_level_progressBar.setProgress(maxProgress);
            }
        }
    }

    /**
     * Can be called before the views exist; refresh then skips drawing and the item is shown once
     * the views are bound.
     */
    public void setRankItem(GunRank.GunRankItem rankItem) {
        this.rankItem = rankItem;
        refresh();
    }

    @Override
    protected void onContentViewCreated(View rootView) {
        ButterKnife.bind(this, rootView);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_gun_rank;
    }

    /**
     * Reads the arguments first because the share button depends on showShare and gameRole. The
     * share title, subtitle and index come from the profile's area name, role nickname and level.
     * setSegments(6) runs before the first refresh so the medal progress is drawn with six
     * segments.
     */
    @Override
    protected void onLayoutInflated() {
        super.onLayoutInflated();

        readArguments();

        AccountRole.GameProfile gameProfile = gameRole != null ? gameRole.getGameProfile() : null;
        if (null != gameProfile) {
            shareInfo = new GunRankMeta();
            shareInfo.subtitle = gameProfile.getRoleNickName();
            shareInfo.index = gameProfile.getLevel();
            shareInfo.title = gameProfile.getAreaName();
        }

        if (showShare && shareInfo != null) {
            btnShare.setVisibility(View.VISIBLE);
            btnShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareImage();
                }
            });
        } else {
            btnShare.setVisibility(View.GONE);
        }

        gunGrogressView.setSegments(6);
        refresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void refresh() {
        clearChildFragmentManager();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        clearChildFragmentManager();
    }

    /**
     * The share image is the screen width minus 5 dp on each side and a fixed 490 dp tall. The
     * view is measured, laid out and drawn off screen only after bindItem reports success, so its
     * content is bound before drawing; on error the message is shown as a toast.
     */
    private void shareImage() {
        if (shareInfo != null) {
            final int padding = DisplayUtils.dpToPx(getContext(), 5.0F);
            final int width = (int) DisplayUtils.getScreenWidth(getContext()) - padding * 2;
            final GunRankShareView shareView = new GunRankShareView(getContext());
            shareView.bindItem(shareInfo, rankItem, new ResultCallback() {
                @Override
                public void onSuccess(@NonNull Object data) {
                    int height = DisplayUtils.dpToPx(getContext(), 490.0F);
                    shareView.measure(width | View.MeasureSpec.EXACTLY, height | View.MeasureSpec.EXACTLY);
                    shareView.layout(0, 0, width, height);

                    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                    Canvas canvas = new Canvas(bitmap);
                    // RGB_565 has no alpha channel, so the whole bitmap is painted with a solid
                    // color first and the view is drawn on top.
                    canvas.drawColor(0xffe2e5e5);
                    shareView.draw(canvas);
                    ImageShareActivity.startWithActionBitmap(getActivity(), "分享", ShareUtil.ShareAction.SHARE_ACTION_BATTLE.getValue(), GunKingFragment.this.getClass().getSimpleName(), bitmap);
                }

                @Override
                public void onError(int error, String message) {
                    showToast(message);
                }
            });
        }
    }
}
