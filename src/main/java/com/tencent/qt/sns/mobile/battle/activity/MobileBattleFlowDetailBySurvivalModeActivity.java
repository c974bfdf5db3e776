/*
 * Shows the detail of one survival-mode match. start encodes the match and zone data as query
 * parameters on a view-intent URI, and initViews reads them back through parseIntent before it
 * builds the screen. setupViews binds the views, picks the map background from the sub-mode, moves
 * the content below the title bar and hosts a list fragment that gets the same data as arguments.
 * The fragment reports scrolling and member info back through the two listener interfaces; these
 * fade the title, move or stretch the role background and choose a rank badge. share draws the
 * background and the fragment content into one bitmap and passes it on for sharing.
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
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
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
import com.tencent.protocol.cfm_game_proxy_protos.GroupInfo;
import com.tencent.qt.base.common.ShareUtils;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.activity.collector.UserMobileZoneContextEx;
import com.tencent.qt.sns.base.CFTitleBarActivity;
import com.tencent.qt.sns.base.TitleBarUtil;
import com.tencent.qt.sns.mobile.battle.BattleDisplayUtils;
import com.tencent.qt.sns.mobile.v3.BaseCardListFragment;
import com.tencent.qt.sns.mobile.v3.MobileBattleFlowDetailBySurvialFragment;
import com.tencent.wegame.common.context.AppContextHolder;

/**
 * 生存模式战绩详情
 */
public class MobileBattleFlowDetailBySurvivalModeActivity extends CFTitleBarActivity implements BaseCardListFragment.CardListScrollListener, MobileBattleFlowDetailBySurvialFragment.MemberInfoListener {

    /**
     * Produces "collector|" followed by the simple class name. getClass means a subclass logs
     * under its own name.
     */
    private final String  logTag = String.format("%s|%s", "collector", getClass().getSimpleName());
    @BindView(R.id.iv_role)
    ImageView ivRole;

    @BindView(R.id.iv_bg)
    ImageView ivBg;
    /**
     * The match fields are filled only by parseIntent from the launch URI, and createFragment
     * passes them on to the fragment.
     */
    private long roomId;
    private int gameStartTime;//游戏开始时间
    private long roomCreateTime;//房间创建时间
    private String gameTypeName;//游戏类型名字
    private String gameModeName;//游戏模式名字
    private String mapName;//地图名称
    private String teamId;
    private int originalMapId;
    /**
     * Selects the background and the rank badge. Sub-modes 1, 2 and 4 have their own drawables.
     * Any other value gets the single-player background and no badge change.
     */
    private int escapeSubMode;
    private String mapId;
    private UserMobileZoneContextEx zoneContext;
    /**
     * Set by addFragment during setupViews. share reads its content view, so sharing depends on
     * setupViews having run.
     */
    private MobileBattleFlowDetailBySurvialFragment detailFragment; //详情列表界面

    @BindView(R.id.content_container)
    View contentContainerView;

    @BindView(R.id.main_empty_container_view)
    View mainEmptyContainerView;

    @BindView(R.id.root_view)
    View rootView;

    @BindView(R.id.role_bkg_view)
    View roleBkgView;

    /**
     * @param roomId    对局ID
     */
    public static void start(Context context,
                             long roomId,
                             int gameStartTime,
                             long roomCreateTime,
                             String gameTypeName,
                             String gameModeName,
                             String mapName,
                             UserMobileZoneContextEx zoneContext,
                             String teamId,
                             int originalMapId,
                             String mapId,
                             int escapeSubMode) {
        // Any failure while building the URI or starting the activity is only printed. The caller
        // gets no signal that nothing opened.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(buildDetailUri(roomId, gameStartTime, roomCreateTime, gameTypeName, gameModeName, mapName, zoneContext, teamId, originalMapId, mapId, escapeSubMode));
            intent.setData(uri);
            // Android requires the new-task flag when startActivity is called from a context that
            // is not an Activity, such as the application context.
            if (!(context instanceof Activity))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The scheme and host come from string resources. The map name goes under the key "mmapName"
     * and the map id under "mapid", and parseIntent must read exactly these keys, so renaming a
     * key on one side loses that value.
     */
    private static String buildDetailUri(long roomId,
                                         int gameStartTime,
                                         long roomCreateTime,
                                         String gameTypeName,
                                         String gameModeName,
                                         String mapName,
                                         UserMobileZoneContextEx zoneContext,
                                         String teamId,
                                         int originalMapId,
                                         String mapId,
                                         int escapeSubMode) {
        Uri.Builder uriBuilder = new Uri.Builder()
                .scheme(AppContextHolder.getContext().getString(R.string.schema_page))
                .authority(AppContextHolder.getContext().getString(R.string.host_cfm_battle_flow_detail_surviva))
                .appendQueryParameter("roomId", NumberUtils.format(roomId))
                .appendQueryParameter("gameStartTime", NumberUtils.format(gameStartTime))
                .appendQueryParameter("roomCreateTime", NumberUtils.format(roomCreateTime))
                .appendQueryParameter("gameTypeName", gameTypeName)
                .appendQueryParameter("gameModeName", gameModeName)
                .appendQueryParameter("mmapName", mapName)
                .appendQueryParameter("teamId", teamId)
                .appendQueryParameter("mapid", mapId)
                .appendQueryParameter("originalMapid", NumberUtils.format(originalMapId))
                .appendQueryParameter("escape_sub_mode", NumberUtils.format(escapeSubMode));

        // Adds the user and zone parameters. parseIntent reads them back, and it reports failure
        // when they cannot be recovered.
        BattleDisplayUtils.appendMobileZoneParams(uriBuilder, zoneContext);
        return uriBuilder.build().toString();
    }

    /**
     * Returns true only when the intent has a URI and a zone context can be rebuilt from it.
     * Missing match parameters do not cause failure; they become whatever the NumberUtils parsers
     * return for absent text. An exception leaves the result false, but fields assigned before the
     * exception keep their values.
     */
    private boolean parseIntent() {
        boolean parseSuc = false;
        try {
            Intent intent = getIntent();
            if (intent != null) {
                Uri uri = intent.getData();
                if (uri != null) {
                    roomId = NumberUtils.parseLong(uri.getQueryParameter("roomId"));
                    gameStartTime = NumberUtils.parseInt(uri.getQueryParameter("gameStartTime"));
                    roomCreateTime = NumberUtils.parseInt(uri.getQueryParameter("roomCreateTime"));
                    gameTypeName = uri.getQueryParameter("gameTypeName");
                    gameModeName = uri.getQueryParameter("gameModeName");
                    mapName = uri.getQueryParameter("mmapName");
                    teamId = uri.getQueryParameter("teamId");
                    originalMapId = NumberUtils.parseInt(uri.getQueryParameter("originalMapid"));
                    mapId = uri.getQueryParameter("mapid");
                    escapeSubMode = NumberUtils.parseInt(uri.getQueryParameter("escape_sub_mode"));
                    zoneContext = BattleDisplayUtils.parseMobileZoneContextEx(uri);

                    // Only the zone context decides success. A null context makes initViews close
                    // the screen.
                    if (zoneContext != null) {
                        TLog.i(logTag, "[parseIntent] userMobileZoneContextEx=%s", zoneContext);
                        parseSuc = true;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return parseSuc;
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        addTitleButton(R.drawable.share_icon_selector,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
    }


    /**
     * The bitmap is as tall as the measured fragment content plus the title height, and as wide as
     * the root view. For example, 1800 px of content plus a 150 px title gives a 1950 px bitmap.
     * The role background is drawn at the top, the content is drawn 150 px lower, as on screen,
     * and a stamp is drawn in the bottom-right corner.
     */
    public void share(){
        // The title bar stays invisible while the views are drawn and is made visible again before
        // the image is handed to the share call.
        titleBar.setVisibility(View.INVISIBLE);

        int fHeight = (int) (detailFragment.getContentContainerView().getMeasuredHeight());
        fHeight += TitleBar.getTitleHeight(this);
        int width = rootView.getWidth();


        Bitmap b = Bitmap.createBitmap(width,
                fHeight+0,
                Bitmap.Config.RGB_565);

        Canvas canvas = new Canvas(b);

        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.white));
        // A fresh RGB_565 bitmap has no alpha channel and starts black. This white fill makes any
        // area the views do not cover come out white.
        canvas.drawRect(new RectF(0,0,width,fHeight+0),paint);

        canvas.save();
        canvas.translate(0, 0);
        roleBkgView.draw(canvas);
        canvas.restore();

        canvas.save();
        // This offset matches the top margin that setupViews gives the content container, so the
        // captured content lines up with the background as it does on screen.
        canvas.translate(0, TitleBar.getTitleHeight(this));
        detailFragment.getContentContainerView().draw(canvas);
        canvas.restore();

        Bitmap shareIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_share_stamp);
        // The stamp's corner is placed so that it ends at the bitmap's right and bottom edges. For
        // example, a 1080 px width, a 200×100 stamp and a 1950 px height give the position (880,
        // 1850).
        canvas.drawBitmap(shareIcon,  width - shareIcon.getWidth(), fHeight - shareIcon.getHeight(), null);


        titleBar.setVisibility(View.VISIBLE);

        // The room id, turned into text, goes with the image, along with the value of the battle
        // share action.
        ShareUtils.shareImage(this, b,String.valueOf(roomId), ShareUtil.ShareAction.SHARE_ACTION_BATTLE.getValue());

        StatUtil.reportEvent("mobile_battle_survival_flow_detail_share");
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Parsing must come before setupViews, which reads escapeSubMode and builds the fragment
        // from every parsed field. When parsing fails, the screen closes without binding any
        // views.
        boolean parseSuc = parseIntent();
        TLog.i(logTag, String.format("[onCreate] parseIntent=%s", parseSuc));
        if (!parseSuc) {
            finish();
        } else {
            TitleBarUtil.applyDefaultTheme(titleBar);
            setupViews(getWindow().getDecorView());
        }
    }
    @Override
    protected int getTitleBarMode() {
        return 1;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_battle_flow_detail_by_survival;
    }

    private void setupViews(View parentView) {
        ButterKnife.bind(this,parentView);
        setTitle("单局战绩详情");
        ivBg.setImageResource(getMapBackground(escapeSubMode));
        ((ViewGroup.MarginLayoutParams) (contentContainerView.getLayoutParams())).topMargin = TitleBar.getTitleHeight(this);
        contentContainerView.requestLayout();
        addFragment();
        // Despite its name, this field holds the title height. It must be set before any scroll
        // callback divides by it.
        statusBarHeight = TitleBar.getTitleHeight(this);
    }

    /**
     * Maps 1, 2 and 4 to the single, double and four-player map backgrounds; every other value
     * falls back to the single one.
     */
    private int getMapBackground(int escape_sub_mode) {

        if(escape_sub_mode == 1){
            return R.drawable.survival_single_map_bg;
        }else if(escape_sub_mode == 2){
            return R.drawable.survival_double_map_bg;
        }else if(escape_sub_mode == 4){
            return R.drawable.survival_four_map_bg;
        }

        return R.drawable.survival_single_map_bg;
    }

    /*
     * 添加详情列表界面
     */
    private void addFragment() {
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            detailFragment = createFragment();
            transaction.replace(R.id._fragment_container_, detailFragment);
            transaction.commitAllowingStateLoss();
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    /**
     * The bundle carries the zone context plus the match fields. buildArguments takes mapId before
     * originalMapId, which is the reverse of the order in start, so both argument lists must be
     * kept in their own order.
     */
    private MobileBattleFlowDetailBySurvialFragment createFragment() {
        Bundle bundle = new Bundle();
        MobileBattleFlowDetailBySurvialFragment fragment = new MobileBattleFlowDetailBySurvialFragment();
        BattleDisplayUtils.putMobileZoneContextEx(bundle, zoneContext);
        MobileBattleFlowDetailBySurvialFragment.buildArguments(bundle, roomId, gameStartTime, roomCreateTime, gameTypeName, gameModeName, mapName, teamId,mapId,originalMapId,escapeSubMode);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * While the header is being stretched, the title stays fully transparent. The role background
     * is given the combined height, for example 600 + 120 = 720 px.
     */
    @Override
    public void onOffsetChanged(int offset, int realOffest) {
        setTitleAlpha(0);
        zoomRoleBackground(offset, realOffest);
    }

    private int statusBarHeight;

    @Override
    public void onScrollPositionChanged(int scrollPosition) {

        // The scroll position is clamped to the range from 0 to the title height and scaled to an
        // alpha from 0 to 255. With a 150 px title, a scroll of 75 gives 127, and any scroll of
        // 150 or more gives 255.
        setTitleAlpha(MathUtils.clamp(scrollPosition, 0, statusBarHeight) * 255 / statusBarHeight);
        //随滚动平移背景
        translateRoleBackground(0 - scrollPosition);

    }

    private void translateRoleBackground(int deltaY) {
        roleBkgView.setTranslationY(deltaY);
    }

    private void zoomRoleBackground(int offset, int realOffset) {
        // The background is made visible here because stretching is the first thing that needs it
        // shown.
        roleBkgView.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams params = roleBkgView.getLayoutParams();
        params.height = realOffset + offset;
        TLog.d(logTag, "zoomRoleBkgView height:" + params.height);
        roleBkgView.requestLayout();
    }

    @Override
    public void onMemberInfoLoaded(GroupInfo.MemberInfo memberInfo) {
        if (memberInfo == null)
            return;

        // rank_in_ds arrives as text and is parsed to an int. A rank of 1 selects the top-1 badge.
        int rank = NumberUtils.parseInt(memberInfo.rank_in_ds);

        int resId = getRankIconRes(rank);
        if (resId != -1) {
            ivRole.setImageResource(resId);
        }
    }

    /**
     * Returns -1 for sub-modes without badges. onMemberInfoLoaded then leaves the current role
     * image as it is.
     */
    private int getRankIconRes(int rank) {
        if(escapeSubMode == 1){
            return rank == 1 ? R.drawable.single_top1 : R.drawable.single_not_top1;
        }else if(escapeSubMode == 2){
            return rank == 1 ? R.drawable.double_top1 : R.drawable.double_not_top1;
        }else if(escapeSubMode == 4){
            return rank == 1 ? R.drawable.four_top1 : R.drawable.four_not_top1;
        }
        return -1;
    }
}
