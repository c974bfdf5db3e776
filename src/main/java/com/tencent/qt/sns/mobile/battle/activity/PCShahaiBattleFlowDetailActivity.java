/*
 * Shows the detail of one battle record for a role. start packs the GameRole and the serialized
 * BattleFlushInfo into an intent, and parseIntent unpacks them. initViews finishes the activity if
 * either is missing; otherwise it sets up the header images and adds a
 * PCShahaiBattleFlowDetailFragment. The fragment reports scrolling through CardListScrollListener
 * callbacks, which fade the title and move or resize the role background. The title share button
 * draws the background and the list into one bitmap and shares it. detailFragment and
 * statusBarHeight are set in bindViews and read later by these callbacks.
 */
package com.tencent.qt.sns.mobile.battle.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.base.math.MathUtils;
import com.tencent.common.log.TLog;
import com.tencent.common.navbar.TitleBar;
import com.tencent.common.util.NumberUtils;
import com.tencent.common.util.StatUtil;
import com.tencent.gamehelper.ui.share.ShareUtil;
import com.tencent.protocol.cf_data_proxy_extra_protos.BattleFlushInfo;
import com.tencent.qt.base.common.ShareUtils;
import com.tencent.qt.sns.base.CFTitleBarActivity;
import com.tencent.qt.sns.base.TitleBarUtil;
import com.tencent.qt.sns.mobile.battle.PCShahaiBattleFlowDetailFragment;
import com.tencent.qt.sns.mobile.v3.BaseCardListFragment;
import com.tencent.qt.sns.mobile.v3.PCGameMode;
import com.tencent.qt.sns.zone.GameRole;
import com.tencent.wegame.common.protocol.WireProvider;
import com.tencent.gamehelper.R;

public class PCShahaiBattleFlowDetailActivity extends CFTitleBarActivity implements BaseCardListFragment.CardListScrollListener {
    /**
     * Produces a tag such as "collector|PCShahaiBattleFlowDetailActivity".
     */
    private final String logTag = String.format("%s|%s", "collector", getClass().getSimpleName());

    /**
     * The role travels as a Serializable extra and the battle as its encoded bytes; a context that
     * is not an Activity needs FLAG_ACTIVITY_NEW_TASK, and any exception is printed without
     * starting anything.
     */
    public static void start(Context context, GameRole gameRole, BattleFlushInfo battleFlushInfo) {
        try {
            Intent intent = new Intent(context, PCShahaiBattleFlowDetailActivity.class);
            intent.putExtra("gameRole", gameRole);
            intent.putExtra("battleFlowDetail", battleFlushInfo.toByteArray());
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @BindView(R.id.root_view)
    View rootView;
    @BindView(R.id.content_container)
    View contentContainerView;
    @BindView(R.id.role_bkg_view)
    View roleBkgView;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.iv_role)
    ImageView ivRole;
    /**
     * Assigned in initTitleView rather than by view binding.
     */
    View shareButton;

    private GameRole gameRole;
    private BattleFlushInfo battleFlushInfo;

    private boolean parseIntent() {
        try {
            Intent intent = getIntent();
            if (intent == null) {
                return false;
            }
            gameRole = (GameRole) intent.getSerializableExtra("gameRole");
            // Decodes the bytes written by start; a missing or corrupt payload throws and makes
            // the method return false.
            battleFlushInfo = WireProvider.getWire().parseFrom(intent.getByteArrayExtra("battleFlowDetail"), BattleFlushInfo.class);
            if (gameRole == null || battleFlushInfo == null) {
                return false;
            }
            TLog.i(logTag, "[parseIntent] gameRole=%s", gameRole);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    @Override
    protected void initTitleView() {
        super.initTitleView();
        shareButton = addTitleButton(R.drawable.share_icon_selector, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareScreenshot();
            }
        });
    }

    /**
     * Bitmap height is the title height plus the measured list content height, because the two
     * other terms are 0, and its width is the root width; for example, title 150 and list 2000
     * give a bitmap 2150 pixels high. The title bar is hidden while drawing and shown again before
     * sharing.
     */
    public void shareScreenshot() {
        titleBar.setVisibility(View.INVISIBLE);
        int listViewHeight = detailFragment.getListContentView().getMeasuredHeight();
        int statusBarHeight = 0;
        int titleBarHeight = 0;
        int titleHeight = TitleBar.getTitleHeight(this);
        int screenHeight = statusBarHeight + titleBarHeight + titleHeight + listViewHeight;
        int screenWidth = rootView.getWidth();


        // 创建图片
        Bitmap bitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);

        // 画背景
        Paint paint = new Paint();
        // White fill covers any area the drawn views leave empty.
        paint.setColor(getResources().getColor(R.color.white));
        canvas.drawRect(new RectF(0, 0, screenWidth, screenHeight), paint);

        // 画角色背景
        canvas.save();
        canvas.translate(0, 0);
        // The role background is drawn at the top with no offset.
        this.roleBkgView.draw(canvas);
        canvas.restore();

        // 画列表
        canvas.save();
        // The list is shifted down by the title height, matching the content top margin set in
        // bindViews.
        canvas.translate(0, TitleBar.getTitleHeight(this));
        detailFragment.getListContentView().draw(canvas);
        canvas.restore();

        Bitmap img = BitmapFactory.decodeResource(getResources(), R.drawable.ic_share_stamp);
        // Places the stamp image flush with the bottom-right corner.
        canvas.drawBitmap(img, screenWidth - img.getWidth(), screenHeight - img.getHeight(), null);

        titleBar.setVisibility(View.VISIBLE);
        // The battle id is passed to the share call, or null when there is no battle record.
        ShareUtils.shareImage(this, bitmap, battleFlushInfo != null ? battleFlushInfo.battle_id : null, ShareUtil.ShareAction.SHARE_ACTION_BATTLE.getValue());
        StatUtil.reportEvent("pc_battle_shahai_flow_detail_share");
    }


    @Override
    protected void initViews() {
        super.initViews();
        boolean p = parseIntent();
        TLog.i(logTag, String.format("[onCreate] parseIntent=%s", p));
        if (!p) {
            finish();
            return;
        }
        // Runs only after a successful parse, so the title theme and views are set up only for a
        // valid record.
        TitleBarUtil.applyDefaultTheme(this.titleBar);
        bindViews(getWindow().getDecorView());
    }

    @Override
    protected int getTitleBarMode() {
        return 1;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_battle_flow_detail_by_survival;
    }

    private void bindViews(View decorView) {
        ButterKnife.bind(this, decorView);

        setTitle("单局战绩详情");
        ivBg.setImageResource(R.drawable.shahai_map_bg);
        int roleIcon = getRoleIconRes();
        // -1 means the play mode has no role image, and the layout default is kept.
        if (roleIcon != -1) {
            ivRole.setImageResource(roleIcon);
        }

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentContainerView.getLayoutParams();
        // Pushes the content below the title so the two do not overlap.
        layoutParams.topMargin = TitleBar.getTitleHeight(this);
        contentContainerView.requestLayout();

        addFragment();

        // This field holds the title height and serves as the scroll distance over which the title
        // fades in.
        statusBarHeight = TitleBar.getTitleHeight(this);
    }

    /**
     * Null until addFragment runs; shareScreenshot reads its list view.
     */
    private PCShahaiBattleFlowDetailFragment detailFragment;

    private void addFragment() {
        try {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Kept in the field before committing, so the instance is stored even if the commit
            // fails.
            detailFragment = createFragment();
            transaction.replace(R.id._fragment_container_, detailFragment);
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private PCShahaiBattleFlowDetailFragment createFragment() {
        Bundle bundle = new Bundle();
        PCShahaiBattleFlowDetailFragment fragment = new PCShahaiBattleFlowDetailFragment();

        PCShahaiBattleFlowDetailFragment.putArguments(bundle, gameRole, battleFlushInfo);
        fragment.setArguments(bundle);

        return fragment;
    }

    private int statusBarHeight;
    @Override
    public void onOffsetChanged(int offset, int range) {
        setTitleAlpha(0);
        zoomRoleBkgView(offset, range);

    }

    @Override
    public void onScrollPositionChanged(int offset) {
        int scrollOffset = 0;
        int y = offset - scrollOffset;
        y = MathUtils.clamp(y, 0, statusBarHeight);

        int alpha = y * 255 / statusBarHeight;
        setTitleAlpha(alpha);
        offset = -offset + scrollOffset;
        translateRoleBkgView(offset);
    }

    private void translateRoleBkgView(int offset) {
        roleBkgView.setTranslationY(offset);
    }

    private void zoomRoleBkgView(int offset, int range) {
        roleBkgView.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = roleBkgView.getLayoutParams();
        // For example, range 600 and offset -100 give a height of 500.
        layoutParams.height = range + offset;
        TLog.d(logTag, "zoomRoleBkgView height:" + layoutParams.height);
        roleBkgView.requestLayout();
    }

    /**
     * Maps play_mode to one of three role images, and any other mode to -1.
     */
    private int getRoleIconRes() {
        int modeId = NumberUtils.toInt(battleFlushInfo.play_mode);
        if (modeId == PCGameMode.PCGM_SHAHAI_SINGLE.getValue()) {
            return R.drawable.shahai_single_role;
        }
        if (modeId == PCGameMode.PCGM_SHAHAI_DOUBLE.getValue()) {
            return R.drawable.shahai_double_role;
        }
        if (modeId == PCGameMode.PCGM_SHAHAI_TEAM.getValue()) {
            return R.drawable.shahai_multi_role;
        }
        return -1;
    }
}
