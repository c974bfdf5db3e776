/*
 * Shows a role's career overview in two areas: a carousel of radar charts, one per game mode, with
 * the neighbouring modes as side cards, and a season panel listing the selected mode's grade and
 * stat cells. bindSeason is the entry point. It picks the self or other colour scheme, builds
 * radar models from the data's modes, and fills the role name, server, verification label and
 * online icon. A shared seasonIndex selects the mode for both areas. Tapping a side card moves the
 * index circularly and runs a slide on the radar and a fade on the season panel, each through a
 * hidden twin panel that is rebound and hidden again when its animation ends. The animating flag
 * blocks further switching, the compare toggle and the radar tip until the slide finishes.
 */
package com.tencent.gamehelper.personcenter.battle.common.seasonoverview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.entity.HomePageFunction;
import com.tencent.gamehelper.jump.Jumper;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.ui.rolecard.CardImageLoader;
import com.tencent.stat.StatService;

import java.util.ArrayList;
import java.util.List;

/**
 * 生涯总览布局
 * <p>
 * 由雷达图区域和赛季总览区域两部分组成，支持左右切换动画。
 */
public class SeasonOverviewLayout extends FrameLayout {

    /**
     * One chart model per mode, built in bindSeason from the same modes list as seasonEntries and
     * indexed by seasonIndex.
     */
    private List<RadarChartData> radarModels;
    /**
     * The selected mode, shared by the radar carousel and the season panel; it survives a rebind
     * unless it is out of range for the new modes.
     */
    private int seasonIndex;
    /**
     * These six colours are chosen in setSelf, and bindSeason builds the radar styles from them.
     */
    private int mainFillColor;
    private int mainStrokeColor;
    private int mainPointColor;
    private int compareFillColor;
    private int compareStrokeColor;
    private int comparePointColor;
    /**
     * Chooses the colour scheme and the compare icons, and together with statusCode decides
     * whether roleMoreIcon is hidden.
     */
    private boolean isSelf;
    /**
     * When false, both main radars draw only the main series; tapping the compare container flips
     * it.
     */
    private boolean radarVisible = true;
    /**
     * Set at the start of a radar slide and cleared by its end listener; while it is set, season
     * switching, the compare toggle and the radar tip are ignored.
     */
    private boolean animating;
    private long roleId;
    private SeasonOverviewData currentData;
    private List<SeasonOverviewData.ModeInfo> seasonEntries;
    /**
     * Hidden at the start of every slide and opened when the main radar is tapped.
     */
    private RadarTipController modeLauncher;

    /**
     * Assigned by the owner; each call is null-checked, so leaving it unset only drops the
     * unbind-label and role-name clicks.
     */
    OverviewClickListener clickListener;
    OverviewCallback reportTracker;


    // ══════════════════════════════════════════
    // View 引用
    // ══════════════════════════════════════════

    // — 角色信息区域 —
    private ViewGroup roleNameContainer;
    private TextView roleNameText;
    private TextView serverNameText;
    private ImageView onlineStateIcon;
    private ImageView roleMoreIcon;

    // — 赛季入口 —
    private ImageView seasonIcon;
    private TextView fastBindText;
    private ViewGroup seasonPanel;
    /**
     * A twin of seasonPanel, used only while the next mode's grade card fades in; resetSeasonPanel
     * hides it again.
     */
    private ViewGroup seasonAnimPanel;

    // — 雷达图 —
    private View leftButton, leftAnimPanel;
    private View rightButton, rightAnimPanel;
    /**
     * Each *AnimPanel is a twin that carries the new content during a switch; mainAnimPanel slides
     * in while mainPanel slides out.
     */
    private View mainPanel, mainAnimPanel;
    private RadarView mainRadar, mainAnimRadar;
    private ViewGroup compareContainer;

    // — 色块与状态图标 —
    private ImageView mainColorIcon, compareColorIcon, compareToggleIcon;
    private ImageView mainAnimColorIcon, compareAnimColorIcon, compareAnimToggleIcon;

    /**
     * Used only for the season icon; grade icons load through CardImageLoader instead.
     */
    private DisplayImageOptions imageOptions;

    // ══════════════════════════════════════════
    // 生命周期
    // ══════════════════════════════════════════

    public SeasonOverviewLayout(Context context) {
        this(context, null);
    }

    public SeasonOverviewLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    // ══════════════════════════════════════════
    // 初始化
    // ══════════════════════════════════════════

    private void init() {
        // Inflates into this FrameLayout itself, so the lookups in bindViews find the inflated
        // children.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_cj_season_overview_layout, this);
        bindViews();
        initImageOptions();
        modeLauncher = new RadarTipController();
    }

    private void initImageOptions() {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inDensity = 320;
        imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .decodingOptions(opts)
                .build();
    }

    private void bindViews() {
        // 角色信息
        roleNameContainer = findViewById(R.id.ll_role_name_container);
        roleNameText = findViewById(R.id.tv_role_name);
        serverNameText = findViewById(R.id.tv_server_name);
        onlineStateIcon = findViewById(R.id.iv_online_state);
        roleMoreIcon = findViewById(R.id.iv_role_more);

        // 赛季入口
        seasonIcon = findViewById(R.id.iv_season);
        fastBindText = findViewById(R.id.tv_fast_bind);
        // Hidden by default; bindSeason shows it only when verifyState is 1 and statusCode is
        // 10034.
        fastBindText.setVisibility(INVISIBLE);
        seasonPanel = findViewById(R.id.vg_season_overview);
        seasonAnimPanel = findViewById(R.id.vg_season_overview_anim);

        // 雷达图
        leftButton = findViewById(R.id.llLeft);
        leftAnimPanel = findViewById(R.id.llLeftAnim);
        rightButton = findViewById(R.id.llRight);
        rightAnimPanel = findViewById(R.id.llRightAnim);
        mainPanel = findViewById(R.id.llMain);
        // Both main panels contain the same ids, so each lookup is scoped to its panel; a lookup
        // on the whole layout would return only the first match.
        mainRadar = mainPanel.findViewById(R.id.rv);
        mainColorIcon = mainPanel.findViewById(R.id.iv_main_color);
        compareContainer = mainPanel.findViewById(R.id.ll_compare_container);
        compareColorIcon = mainPanel.findViewById(R.id.iv_compare_color);
        compareToggleIcon = mainPanel.findViewById(R.id.iv_compare_show_state);
        mainAnimPanel = findViewById(R.id.llMainAnim);
        mainAnimRadar = mainAnimPanel.findViewById(R.id.rv);
        mainAnimColorIcon = mainAnimPanel.findViewById(R.id.iv_main_color);
        compareAnimColorIcon = mainAnimPanel.findViewById(R.id.iv_compare_color);
        compareAnimToggleIcon = mainAnimPanel.findViewById(R.id.iv_compare_show_state);


        // viewClickListener is a field initialiser, and Java runs those before the constructor
        // body calls init, so it is already assigned here.
        seasonPanel.setOnClickListener(viewClickListener);
        leftButton.setOnClickListener(viewClickListener);
        rightButton.setOnClickListener(viewClickListener);
        compareContainer.setOnClickListener(viewClickListener);
        mainRadar.setOnClickListener(viewClickListener);
        roleNameContainer.setOnClickListener(viewClickListener);
    }

    // ══════════════════════════════════════════
    // 雷达开关
    // ══════════════════════════════════════════

    private void toggleRadar() {
        // Ignored mid-slide, while the twin radar is still being animated with the old toggle
        // state.
        if (animating) return;
        radarVisible = !radarVisible;
        refreshRadarVisibility();
    }

    /**
     * Applies radarVisible to both main radars and to both sets of icons, so the sliding twin
     * matches the visible panel. When the compare series is shown, its colour icon depends on
     * isSelf, as in setSelf; when it is hidden, both use the hide icons.
     */
    private void refreshRadarVisibility() {
        if (radarVisible) {
            mainRadar.setOnlyDrawMainRadarPath(false);
            mainAnimRadar.setOnlyDrawMainRadarPath(false);
            if (isSelf) {
                compareAnimColorIcon.setImageResource(R.drawable.chat_icon_gray_show);
                compareColorIcon.setImageResource(R.drawable.chat_icon_gray_show);
            } else {
                compareAnimColorIcon.setImageResource(R.drawable.chat_icon_my_show);
                compareColorIcon.setImageResource(R.drawable.chat_icon_my_show);
            }
            compareToggleIcon.setImageResource(R.drawable.battle_chart_show);
            compareAnimToggleIcon.setImageResource(R.drawable.battle_chart_show);
        } else {
            mainRadar.setOnlyDrawMainRadarPath(true);
            mainAnimRadar.setOnlyDrawMainRadarPath(true);
            compareColorIcon.setImageResource(R.drawable.chat_icon_hdie);
            compareAnimColorIcon.setImageResource(R.drawable.chat_icon_hdie);
            compareToggleIcon.setImageResource(R.drawable.battle_chart_hide);
            compareAnimToggleIcon.setImageResource(R.drawable.battle_chart_hide);
        }
    }

    // ══════════════════════════════════════════
    // 数据绑定
    // ══════════════════════════════════════════

    /**
     * 绑定生涯总览数据
     *
     * @param data        总览数据
     * @param roleId      角色 ID
     * @param name        角色名
     * @param isSelf      是否为己方
     * @param onlineState 在线状态
     * @param verifyState 验证状态
     * @param statusCode  状态码
     */
    public void bindSeason(SeasonOverviewData data, long roleId, String name, boolean isSelf, int onlineState, int verifyState, int statusCode) {
        // Null data leaves every view as it was.
        if (data == null) return;

        // Must come first, because the radar styles below read the colours that setSelf assigns.
        setSelf(isSelf);
        this.currentData = data;
        this.seasonEntries = data.modes;
        this.roleId = roleId;


        RadarView.RadarStyle mainStyle = new RadarView.RadarStyle()
                .setStrokeColor(mainFillColor)
                .setFillColor(mainStrokeColor)
                .setShadowColor(mainPointColor);
        RadarView.RadarStyle compareStyle = new RadarView.RadarStyle()
                .setStrokeColor(compareFillColor)
                .setFillColor(compareStrokeColor)
                .setShadowColor(comparePointColor);
        // A rebind keeps the previously selected position unless it falls outside the new modes.
        if (data.modes == null || seasonIndex >= data.modes.size()) seasonIndex = 0;
        // If RadarDataBuilder.isEmpty reports the result empty, refreshRadarCards and
        // refreshSeasonPanel return early and leave the previous charts and grade card on screen.
        this.radarModels = RadarDataBuilder.buildRadarList(data.modes, mainStyle, compareStyle);
        refreshRadarCards();

        refreshSeasonPanel();
        // 赛季图标
        ImageLoader.getInstance().displayImage(data.season, seasonIcon, imageOptions);

        // 角色名 & 服务器
        roleNameText.setText(name);
        serverNameText.setText(data.roleArea);

        // 验证状态标签
        fastBindText.setOnClickListener(null);
        // Both conditions are required; for example, verifyState 1 with a statusCode of 0 hides
        // the label.
        if (verifyState == 1 && statusCode == 10034) {//显示解绑/未验证
            fastBindText.setVisibility(VISIBLE);
            if (isSelf) {
                fastBindText.setText("解绑");
                fastBindText.setTextColor(0xfffac4ac);
                fastBindText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // name is captured from this bindSeason call, so the callback reports the
                        // name bound at that time.
                        if (clickListener != null)
                            clickListener.onLinkClick(v, name);
                    }
                });
            } else {
                fastBindText.setText("未验证");
                fastBindText.setTextColor(getContext().getResources().getColor(R.color.c3));
            }
        }else {
            fastBindText.setVisibility(INVISIBLE);
        }

        setOnlineIcon(onlineStateIcon, onlineState);
        // Runs after setSelf, because hideRoleMore reads isSelf.
        hideRoleMore(statusCode);
    }

    /**
     * Hidden only for self with a status other than 10034. Any other binding shows it again, so
     * a rebind restores it.
     */
    private void hideRoleMore(int statusCode) {
        if (statusCode != 10034 && isSelf) {
            roleMoreIcon.setVisibility(GONE);
        } else {
            roleMoreIcon.setVisibility(VISIBLE);
        }
    }

    /**
     * The main colours used for a self role become the compare colours for another role, so the
     * self role keeps the same scheme in both views.
     */
    private void setSelf(boolean isSelf) {
        this.isSelf = isSelf;
        if (isSelf) {
            mainFillColor = 0xffd98500;
            mainStrokeColor = 0x73ff9c00;
            mainPointColor = 0x66c88c51;
            compareFillColor = 0xffd2d2d2;
            compareStrokeColor = 0x45d8d8d8;
            comparePointColor = 0x0;

            mainColorIcon.setImageResource(R.drawable.chat_icon_my_show);
            mainAnimColorIcon.setImageResource(R.drawable.chat_icon_my_show);
            compareColorIcon.setImageResource(R.drawable.chat_icon_gray_show);
            compareAnimColorIcon.setImageResource(R.drawable.chat_icon_gray_show);
        } else {
            mainFillColor = 0xff8ca2cf;
            mainStrokeColor = 0x80b2ccff;
            mainPointColor = 0x66b2ccff;
            compareFillColor = 0xffd98500;
            compareStrokeColor = 0x73ff9c00;
            comparePointColor = 0x66c88c51;

            mainColorIcon.setImageResource(R.drawable.chat_icon_others_show);
            mainAnimColorIcon.setImageResource(R.drawable.chat_icon_others_show);
            compareColorIcon.setImageResource(R.drawable.chat_icon_my_show);
            compareAnimColorIcon.setImageResource(R.drawable.chat_icon_my_show);
        }
        // Re-applies the current toggle state, because the compare icons just set are the show
        // icons even when the compare series is hidden.
        refreshRadarVisibility();
    }

    // ══════════════════════════════════════════
    // 雷达图 & 赛季切换
    // ══════════════════════════════════════════

    private void refreshRadarCards() {
        // The side cards show the circular neighbours of the selected mode; a null neighbour
        // leaves that card's earlier content in place.
        List<RadarChartData> models = radarModels;
        if (RadarDataBuilder.isEmpty(models)) return;

        int idx = seasonIndex;
        RadarChartData prevData = RadarDataBuilder.getCircularPrev(models, idx, 1);
        RadarChartData mainData = idx < models.size() ? models.get(idx) : null;
        RadarChartData nextData = RadarDataBuilder.getCircularNext(models, idx, 1);

        bindRadarCard(prevData, leftButton, false, null);
        bindRadarView(mainData, mainPanel);
        bindRadarCard(nextData, rightButton, false, null);
    }

    private void refreshSeasonPanel() {
        List<SeasonOverviewData.ModeInfo> modes = seasonEntries;
        if (RadarDataBuilder.isEmpty(modes)) return;

        // seasonIndex is used unchecked here; bindSeason resets it to 0 when it falls outside the
        // modes.
        SeasonOverviewData.ModeInfo info = modes.get(seasonIndex);
        bindGradeCard(info.proList, info.divUrl, info.divName, seasonPanel);
    }

    /**
     * 绑定段位图标、段位名及各项数据格子；格子按需补充，多余的移除
     */
    private void bindGradeCard(List<SeasonOverviewData.ProItem> proList, String gradeIconUrl, String gradeName, ViewGroup panel) {
        ImageView gradeIcon = panel.findViewById(R.id.iv_grade_level);
        TextView gradeNameText = panel.findViewById(R.id.tv_grade_name);
        CardImageLoader.getInstance().displayImage(gradeIconUrl, gradeIcon);
        gradeNameText.setText(gradeName);
        // An empty list returns before the cell loop and the trim, so cells bound for the previous
        // mode stay.
        if (RadarDataBuilder.isEmpty(proList)) return;

        for (int i = 0; i < proList.size(); i++) {
            SeasonOverviewData.ProItem pro = proList.get(i);
            if (pro == null) continue;
            // 第 0 个子 View 为段位区域，格子从 1 开始
            int childIndex = i + 1;
            // Inflates one cell per pass until the index exists; for example, three items on a
            // panel with two children add two cells, bringing the count to four.
            while (childIndex >= panel.getChildCount()) {
                LayoutInflater.from(panel.getContext())
                        .inflate(R.layout.layout_cj_season_overview_preview_cell, panel, true);
            }
            View cell = panel.getChildAt(childIndex);
            TextView nameText = cell.findViewById(R.id.text1);
            TextView valueText = cell.findViewById(R.id.text2);
            ImageView moreIcon = cell.findViewById(R.id.iv_right_more);
            nameText.setText(pro.key);
            valueText.setText(pro.value);
            // Only the last cell shows the more arrow; the other cells hide it, so a reused cell
            // loses an arrow it had as the last cell before.
            if (i == proList.size() - 1) {
                if (moreIcon.getVisibility() != VISIBLE) moreIcon.setVisibility(VISIBLE);
            } else if (moreIcon.getVisibility() != GONE) {
                moreIcon.setVisibility(GONE);
            }
            // Each listener captures its own pro, so it jumps with that item's jump object and
            // whatever game is current at click time.
            if (pro.jump != null) {
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
                        HomePageFunction hpFunction = new HomePageFunction(pro.jump);
                        Jumper.jumpWithGame(getContext(), gameItem, hpFunction);
                    }
                });
            } else {
                // A reused cell may still carry a listener from an earlier mode, so it is cleared
                // and the cell made non-clickable.
                cell.setOnClickListener(null);
                cell.setClickable(false);
            }
        }
        // Trims cells beyond the list; for example, two items keep three children, so a panel with
        // five loses the last two.
        int keepCount = proList.size() + 1;
        int childCount = panel.getChildCount();
        if (childCount > keepCount) {
            panel.removeViews(keepCount, childCount - keepCount);
        }
    }

    private void showPrevSeason() {
        if (RadarDataBuilder.isEmpty(radarModels) || RadarDataBuilder.isEmpty(seasonEntries) || animating) return;
        // Wraps around: with three entries, index 0 steps to -1 and becomes 2.
        seasonIndex--;
        if (seasonIndex < 0) seasonIndex = seasonEntries.size() - 1;
        // The index changes before the slide, so the slide binds the newly selected mode.
        slideToPrev();
        // The fade has no guard of its own; it starts together with the slide, both run 500 ms,
        // and the slide's animating flag blocks further taps.
        animateSeasonPanel();
    }

    private void showNextSeason() {
        if (RadarDataBuilder.isEmpty(radarModels) || RadarDataBuilder.isEmpty(seasonEntries) || animating) return;
        seasonIndex++;
        // With three entries, index 2 steps to 3 and wraps to 0.
        if (seasonIndex >= seasonEntries.size()) seasonIndex = 0;
        slideToNext();
        animateSeasonPanel();
    }

    private void slideToPrev() {
        if (radarModels == null || radarModels.size() == 0 || animating) return;
        animating = true;
        // Closes any open tip, since it shows the mode being left.
        modeLauncher.hideAll();
        List<RadarChartData> models = radarModels;
        RadarChartData prevData = RadarDataBuilder.getCircularPrev(models, seasonIndex, 1);
        RadarChartData mainData = seasonIndex < models.size() ? models.get(seasonIndex) : null;
        RadarChartData nextData = RadarDataBuilder.getCircularNext(models, seasonIndex, 1);

        // The side cards cross-fade to their new neighbours while the main chart slides.
        bindRadarCard(prevData, leftButton, true, leftAnimPanel);
        bindRadarView(mainData, mainAnimPanel);
        bindRadarCard(nextData, rightButton, true, rightAnimPanel);

        RadarChartData shown = mainData;
        // reverse is true, so the new chart enters from the left and the old one leaves to the
        // right.
        animateSlide(mainAnimPanel, mainPanel, true, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator a) {
                // mainPanel takes the new chart and is snapped back, and the twin is hidden, so
                // the next slide starts from the same layout.
                bindRadarView(shown, mainPanel);
                resetMainPanel();
                animating = false;
            }
        });
    }

    private void slideToNext() {
        if (radarModels == null || radarModels.size() == 0 || animating) return;
        modeLauncher.hideAll();
        animating = true;
        List<RadarChartData> models = radarModels;
        RadarChartData nextData = RadarDataBuilder.getCircularNext(models, seasonIndex, 1);
        RadarChartData mainData = seasonIndex < models.size() ? models.get(seasonIndex) : null;
        RadarChartData prevData = RadarDataBuilder.getCircularPrev(models, seasonIndex, 1);

        bindRadarCard(nextData, rightButton, true, rightAnimPanel);
        bindRadarView(mainData, mainAnimPanel);
        bindRadarCard(prevData, leftButton, true, leftAnimPanel);

        RadarChartData shown = mainData;
        // reverse is false, so the new chart enters from the right and the old one leaves to the
        // left.
        animateSlide(mainAnimPanel, mainPanel, false, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator a) {
                bindRadarView(shown, mainPanel);
                resetMainPanel();
                animating = false;
            }
        });
    }

    /**
     * Fills the hidden twin with the new mode and fades it in over seasonPanel, then rebinds
     * seasonPanel and resets it.
     */
    private void animateSeasonPanel() {
        List<SeasonOverviewData.ModeInfo> modes = seasonEntries;
        SeasonOverviewData.ModeInfo info = null;
        if (modes != null) {
            info = modes.get(seasonIndex);
            bindGradeCard(info.proList, info.divUrl, info.divName, seasonAnimPanel);
            SeasonOverviewData.ModeInfo shown = info;
            animateFade(seasonAnimPanel, seasonPanel, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator a) {
                    bindGradeCard(shown.proList, shown.divUrl, shown.divName, seasonPanel);
                    resetSeasonPanel();
                }
            });
        }
    }

    /**
     * Undoes every property that animateSlide changes on the outgoing panel; without this,
     * mainPanel would stay offset, shrunk to 0.4 and transparent.
     */
    private void resetMainPanel() {
        mainPanel.setTranslationX(0);
        mainPanel.setScaleX(1f);
        mainPanel.setScaleY(1f);
        mainPanel.setAlpha(1f);
        mainAnimPanel.setVisibility(GONE);
    }

    /**
     * Restores seasonPanel's alpha, which animateFade takes to 0, along with its transforms, and
     * hides the twin.
     */
    private void resetSeasonPanel() {
        seasonPanel.setTranslationX(0);
        seasonPanel.setScaleX(1f);
        seasonPanel.setScaleY(1f);
        seasonPanel.setAlpha(1f);
        seasonAnimPanel.setVisibility(GONE);
    }

    // ── 动画工具 ──

    private static void bindRadarView(RadarChartData data, View target) {
        // Null data leaves the target showing its previous chart.
        if (data == null) return;

        RadarView radar = target.findViewById(R.id.rv);
        TextView mainName = target.findViewById(R.id.tv_main_title);
        ViewGroup cmpContainer = target.findViewById(R.id.ll_compare_container);
        TextView cmpName = target.findViewById(R.id.tv_compare_name);

        mainName.setText(data.nowTitle);
        String cTitle = data.compareTitle;
        // The compare row appears only with a non-empty compare title and non-empty compare
        // values.
        if (!TextUtils.isEmpty(cTitle) && data.compareScaled != null && data.compareScaled.length != 0) {
            if (cmpContainer != null) {
                cmpContainer.setVisibility(VISIBLE);
            }
            cmpName.setText(cTitle);
        } else {
            cmpContainer.setVisibility(GONE);
        }

        // The main series comes first, followed by the compare series when it has values;
        // seriesColors is passed unchanged.
        List<float[]> series = new ArrayList<>();
        if (data.nowScaled != null) series.add(data.nowScaled);
        if (data.compareScaled != null && data.compareScaled.length != 0) series.add(data.compareScaled);
        radar.setData(data.nowLabels, series, data.seriesColors);
    }

    /**
     * Without animation the card is bound directly. With it, animCard takes the new chart and
     * fades in while the card fades out; after 500 ms the card takes the same data, its alpha
     * returns to 1 and the twin is hidden.
     */
    private static void bindRadarCard(RadarChartData data, View card, boolean showInAnim, View animCard) {
        if (data == null) return;
        RadarView radar = card.findViewById(R.id.rv);
        TextView modeName = card.findViewById(R.id.tv_mode_name);

        List<float[]> series = new ArrayList<>();
        if (data.nowScaled != null) series.add(data.nowScaled);
        if (data.compareScaled != null && data.compareScaled.length != 0) series.add(data.compareScaled);

        if (showInAnim && animCard != null) {
            animCard.setVisibility(VISIBLE);
            RadarView animRadar = animCard.findViewById(R.id.rv);
            TextView animName = animCard.findViewById(R.id.tv_mode_name);
            animRadar.setData(data.nowLabels, series, data.seriesColors);
            animName.setText(data.title);
            ObjectAnimator fadeIn = ObjectAnimator.ofFloat(animCard, View.ALPHA, 0f, 1f);
            ObjectAnimator fadeOut = ObjectAnimator.ofFloat(card, View.ALPHA, 1f, 0f);
            AnimatorSet set = new AnimatorSet();
            set.setDuration(500);
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator a) {
                    modeName.setText(data.title);
                    radar.setData(data.nowLabels, series, data.seriesColors);
                    card.setAlpha(1f);
                    animCard.setVisibility(GONE);
                }
            });
            set.playTogether(fadeIn, fadeOut);
            set.start();
        } else {
            modeName.setText(data.title);
            radar.setData(data.nowLabels, series, data.seriesColors);
        }
    }

    /**
     * When reverse is true, incoming starts at -dx and outgoing ends at +dx; otherwise both
     * directions are mirrored. Incoming scales up from 0.4 to 1 through the listed keyframes while
     * fading in, and outgoing runs the same keyframes backwards while fading out. Nothing is reset
     * here, so the listener must restore both views.
     */
    static void animateSlide(View incoming, View outgoing, boolean reverse, AnimatorListenerAdapter listener) {
        // With a null view nothing starts and the listener is not called.
        if (incoming == null || outgoing == null) return;
        if (incoming.getVisibility() != VISIBLE) incoming.setVisibility(VISIBLE);
        if (outgoing.getVisibility() != VISIBLE) outgoing.setVisibility(VISIBLE);

        // The slide distance is the pixel value that RadarDataBuilder.dpToPx returns for 140 dp.
        int dx = RadarDataBuilder.dpToPx(incoming.getContext(), 140);
        float startX = reverse ? -dx : dx;
        ObjectAnimator inX = ObjectAnimator.ofFloat(incoming, View.TRANSLATION_X, startX, 0f);
        ObjectAnimator inSX = ObjectAnimator.ofFloat(incoming, View.SCALE_X, 0.4f, 0.5f, 0.7f, 0.86f, 0.92f, 0.95f, 1f);
        ObjectAnimator inSY = ObjectAnimator.ofFloat(incoming, View.SCALE_Y, 0.4f, 0.5f, 0.7f, 0.86f, 0.92f, 0.95f, 1f);
        ObjectAnimator inA = ObjectAnimator.ofFloat(incoming, View.ALPHA, 0f, 1f);
        ObjectAnimator outX = ObjectAnimator.ofFloat(outgoing, View.TRANSLATION_X, 0f, reverse ? dx : -dx);
        ObjectAnimator outSX = ObjectAnimator.ofFloat(outgoing, View.SCALE_X, 1f, 0.95f, 0.92f, 0.86f, 0.7f, 0.5f, 0.4f);
        ObjectAnimator outSY = ObjectAnimator.ofFloat(outgoing, View.SCALE_Y, 1f, 0.95f, 0.92f, 0.86f, 0.7f, 0.5f, 0.4f);
        ObjectAnimator outA = ObjectAnimator.ofFloat(outgoing, View.ALPHA, 1f, 0f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(inX, inSX, inSY, inA, outX, outSX, outSY, outA);
        set.setDuration(500);
        set.addListener(listener);
        set.start();
    }

    /**
     * Incoming drops from 30 dp above while growing from half size and fading in; outgoing only
     * fades out. The whole animation lasts 500 ms.
     */
    static void animateFade(View incoming, View outgoing, AnimatorListenerAdapter listener) {
        if (incoming == null || outgoing == null) return;
        if (incoming.getVisibility() != VISIBLE) incoming.setVisibility(VISIBLE);
        if (outgoing.getVisibility() != VISIBLE) outgoing.setVisibility(VISIBLE);
        int dy = RadarDataBuilder.dpToPx(incoming.getContext(), 30);
        ObjectAnimator inY = ObjectAnimator.ofFloat(incoming, View.TRANSLATION_Y, -dy, 0f);
        ObjectAnimator inSX = ObjectAnimator.ofFloat(incoming, View.SCALE_X, 0.5f, 1f);
        ObjectAnimator inSY = ObjectAnimator.ofFloat(incoming, View.SCALE_Y, 0.5f, 1f);
        ObjectAnimator inA = ObjectAnimator.ofFloat(incoming, View.ALPHA, 0f, 1f);
        ObjectAnimator outA = ObjectAnimator.ofFloat(outgoing, View.ALPHA, 1f, 0f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(inY, inSX, inSY, inA, outA);
        set.setDuration(500);
        set.addListener(listener);
        set.start();
    }

    /**
     * State 1 maps to smoba_online and 2 to role_social_online; any other value, including 0 or a
     * negative number, shows smoba_offline.
     */
    static void setOnlineIcon(ImageView view, int state) {
        switch (state) {
            case 1: view.setImageResource(R.drawable.smoba_online); break;
            case 2: view.setImageResource(R.drawable.role_social_online); break;
            default: view.setImageResource(R.drawable.smoba_offline); break;
        }
    }

    private OnClickListener viewClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v == leftButton) {
                showPrevSeason();
            } else if (v == rightButton) {
                showNextSeason();
            } else if (v == compareContainer) {
                toggleRadar();
            } else if (v == roleNameContainer) {
                // Sends 0 as the area ID when no data has been bound.
                long areaId = currentData != null ? currentData.roleAreaId : 0;
                if (clickListener != null)
                    clickListener.onStatClick(v, roleId, areaId);
            } else if (v == seasonPanel) {
                // Opens the selected mode's jump target for the current game, then reports the
                // click.
                if (seasonEntries != null && seasonEntries.size() > 0) {
                    SeasonOverviewData.ModeInfo modeInfo = seasonEntries.get(seasonIndex);
                    GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
                    HomePageFunction hpFunction = new HomePageFunction(modeInfo.jumpObject);
                    Jumper.jumpWithGame(getContext(), gameItem, hpFunction);

                    trackClick(getContext());
                }
            }else if (v == mainRadar) {
                List<RadarChartData> models = radarModels;
                // Ignored mid-slide, because seasonIndex already names the new mode while
                // mainPanel still shows the old one.
                if (RadarDataBuilder.isEmpty(models) || animating) return;
                RadarChartData data = models.get(seasonIndex);
                if (data != null) {
                    // The tip receives the mode's labels and values and is anchored to this layout
                    // and the tapped radar.
                    modeLauncher.showTipPopup(data.nowLabels, data.nowValues, data.labels, SeasonOverviewLayout.this, v);
                }
            }
        }
    };

    /**
     * Reports a custom stat event with fixed event and property strings.
     */
    private static void trackClick(Context context) {
        StatService.trackCustomKVEvent(context, "23127",
                EventReporter.newProperties("590"));
    }
}
