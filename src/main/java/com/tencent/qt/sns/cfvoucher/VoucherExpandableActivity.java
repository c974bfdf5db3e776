/*
 * An activity that shows a voucher fragment beneath a collapsible sign-in header holding a
 * horizontal list of sign-in dates. Touches pass from TouchCallbackLayout into HeaderScrollHelper,
 * whose callbacks move the header between -headerHeight and 0 and keep the fragment container
 * exactly headerHeight below it. Once the role selector resolves a game profile, the sign-in
 * status is requested, and each reply is posted to the UI thread, fills the date adapter and
 * decides whether to auto-expand. Tapping a date opens a confirmation dialog that sends the sign
 * request; on success the header collapses, today is marked signed, and both status and vouchers
 * reload. The last auto-expanded date id is stored per account in shared preferences, so a stored
 * id does not by itself reopen the header.
 */
package com.tencent.qt.sns.cfvoucher;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.common.log.TLog;
import com.tencent.common.navbar.TitleBar;
import com.tencent.common.util.SafeClickListener;
import com.tencent.common.util.StatUtil;
import com.tencent.component.views.UnInterceptHorizontalListView;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.qt.alg.util.DisplayUtils;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.account.CfAccountHelper;
import com.tencent.qt.sns.activity.guest.GuestHomeHelper;
import com.tencent.qt.sns.base.CFTitleBarActivity;
import com.tencent.qt.sns.cfvoucher.proto.VoucherSignProxy;
import com.tencent.qt.sns.mobile.v3.RoleNavTitleController;
import com.tencent.qt.sns.ui.common.util.ToastUtils;
import com.tencent.qt.sns.ui.common.viewpager.headerscroll.helper.HeaderScrollHelper;
import com.tencent.qt.sns.ui.common.viewpager.headerscroll.helper.TouchHandler;
import com.tencent.qt.sns.ui.common.viewpager.headerscroll.widget.TouchCallbackLayout;
import com.tencent.qt.sns.zone.AccountRole;
import com.tencent.qtcf.dialog.DialogFactory;
import com.tencent.wegame.common.context.AppContextHolder;
import com.tencent.wegame.common.ui.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class VoucherExpandableActivity extends CFTitleBarActivity implements VoucherFragment.Listener, HeaderScrollHelper.ScrollCallback, TouchCallbackLayout.TouchCallback {

    private HeaderScrollHelper headerScrollHelper;

    private View headerView;
    private UnInterceptHorizontalListView dateListView;
    private FrameLayout fragmentContainer;

    /**
     * Set only by expandHeader and collapseHeader. It drives the toggle in onSignClick,
     * onHintClicked and the auto-expand check.
     */
    private boolean headerExpanded;
    /**
     * The header's full travel distance, 129 dp converted in initExtras; at density 2 that is 258
     * px.
     */
    private int headerHeight;
    /**
     * Minimum final movement in either direction that decides a release before falling back to the
     * halfway rule.
     */
    private int touchSlop;

    List<VoucherSignItem> dateList = new ArrayList<>();
    VoucherSignAdapter dateAdapter;
    VoucherFragment voucherFragment;
    VoucherSignProxy voucherRequest = new VoucherSignProxy();

    private Interpolator interpolator = new DecelerateInterpolator();

    private ImageView arrowView;
    private View newTipsView;

    /**
     * dispatchHeaderTouch forwards only to the handler at index 0.
     */
    private SparseArrayCompat<TouchHandler> touchHandlers = new SparseArrayCompat<>();

    private TouchCallbackLayout touchLayout;

    /**
     * Set after a successful sign to block auto-expansion when the refreshed list arrives;
     * onSignClick clears it for a manual expand.
     */
    boolean signedToday;
    /**
     * Reread from the intent extra on each autoExpandIfNeeded call, so the true value set by
     * onSignClick lasts only until the next status reply.
     */
    boolean shouldSignShow;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auto_collapse;
    }

    @Override
    protected void initData() {
        touchLayout = (TouchCallbackLayout) findViewById(R.id.touch_layout);
        headerView = findViewById(R.id.ll_expandable_header);
        dateListView = (UnInterceptHorizontalListView) findViewById(R.id.lv_dates);
        fragmentContainer = (FrameLayout) findViewById(R.id.fragment_container);
        newTipsView = findViewById(R.id.new_tips);
    }

    @Override
    protected void initViews() {
        // Finishes before super.initViews and before the fragment exists, so nothing else is set
        // up for a WeChat-login user.
        if (GuestHomeHelper.blockIfWechatLogin()) {
            finish();
            return;
        }

        super.initViews();
        voucherFragment = new VoucherFragment();
        // The fragment's onReady callback is what starts role resolution, so no role or sign-in
        // status is requested until the fragment reports ready.
        voucherFragment.setListener(this);
        voucherFragment.setTipsView(newTipsView);
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, voucherFragment)
                .commit();
    }

    @Override
    public void onReady() {
        setupRoleSelector();
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();

        FrameLayout titleView = (FrameLayout) View.inflate(activity, R.layout.view_voucher_title_bar, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The custom title view fills the width and takes the bare title-bar height.
        layoutParams.height = TitleBar.getBareTitleHeight(activity);
        titleView.setLayoutParams(layoutParams);
        titleBar.setContentView(titleView);

        titleView.findViewById(R.id.iv_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatUtil.reportEvent("火线币_签到入口点击");
                // Signing needs a resolved game profile, because the confirm step reads area and
                // role from it.
                if (gameProfile == null) {
                    ToastUtils.showToast(activity, "没有角色信息，无法领取签到奖励", false);
                } else {
                    onSignClick();
                }
            }
        });

        arrowView = (ImageView) titleView.findViewById(R.id.iv_arrow);
        // Hidden at first; expandHeader shows it and collapseHeader sets it invisible.
        arrowView.setVisibility(View.GONE);

    }

    @Override
    protected void initExtras() {
        super.initExtras();

        dateAdapter = new VoucherSignAdapter();
        dateListView.bindAdapter(dateAdapter);
        dateAdapter.setListener(expandListener);

        touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
        headerHeight = DisplayUtils.dipToPx(this, 129);

        headerScrollHelper = new HeaderScrollHelper(this, this);
        touchLayout.setTouchCallback(this);
    }

    @Override
    public boolean interceptTouchEvent(MotionEvent event) {
        return headerScrollHelper.onInterceptTouch(event, headerHeight);
    }

    @Override
    public boolean handleTouchEvent(MotionEvent event) {
        return headerScrollHelper.onTouch(event);
    }

    @Override
    public boolean dispatchHeaderTouch(MotionEvent event) {
        boolean handled = false;
        try {
            handled = touchHandlers.valueAt(0).onTouch(event);
        } catch (Exception ignore) {}
        return handled;
    }

    @Override
    public void onOverScroll(float offset) {}

    @Override
    public void onScrollMoved(float deltaX, float deltaY) {
        // Example with headerHeight 300 and the header at -100: deltaY 40 gives -60, so the header
        // moves to -60 and the container to 240 at once. deltaY 120 gives 20, which is at least 0,
        // so the header snaps fully open instead. Past either end the calls go through expand or
        // collapse so the fixed flag and arrow stay in step.
        float headerPos = ViewCompat.getTranslationY(headerView);
        float nextY = headerPos + deltaY;
        if (nextY >= 0) {
            expandHeader(0);
        } else if (nextY <= -headerHeight) {
            collapseHeader(0);
        } else {
            ViewCompat.animate(headerView).translationY(nextY).setDuration(0).start();
            ViewCompat.animate(fragmentContainer).translationY(nextY + headerHeight).setDuration(0).start();
        }

    }

    @Override
    public void onScrollReleased(boolean flinged, float flingSpeed) {
        float headerPos = ViewCompat.getTranslationY(headerView);
        // Already fully open or closed, so there is nothing to settle.
        if (headerPos == 0 || headerPos == -headerHeight) {
            return;
        }

        // A last step (current minus last y) below -touchSlop expands and one above touchSlop
        // collapses. Otherwise the header goes to the nearer end. With headerHeight 300, -140 is
        // above -150 and expands, while -160 collapses.
        if (headerScrollHelper.getCurrentY() - headerScrollHelper.getLastY() < -touchSlop) {
            long duration = computeAnimDuration(true, headerPos, flinged, flingSpeed);
            expandHeader(duration);
        } else if (headerScrollHelper.getCurrentY() - headerScrollHelper.getLastY() > touchSlop) {
            long duration = computeAnimDuration(false, headerPos, flinged, flingSpeed);
            collapseHeader(duration);
        } else {
            if (headerPos > -headerHeight / 2f) {
                long duration = computeAnimDuration(true, headerPos, flinged, flingSpeed);
                expandHeader(duration);
            } else {
                long duration = computeAnimDuration(false, headerPos, flinged, flingSpeed);
                collapseHeader(duration);
            }
        }
    }

    // Duration from the remaining distance and fling speed, capped at 300 ms
    private long computeAnimDuration(boolean isExpand, float headerPos, boolean isFlinged, float flingSpeed) {
        long duration = 300;
        if (isFlinged) {
            // Expanding covers the gap to 0, collapsing covers the gap to -headerHeight. Example:
            // headerHeight 300, headerPos -100, expanding at 2000 px/s gives 100 / 2 * 1.5 = 75
            // ms. Zero speed divides to infinity, and the cap then turns it into 300 ms.
            float scrollDis = isExpand ? Math.abs(headerPos) : Math.abs(headerHeight) - Math.abs(headerPos);
            float ratio = Math.abs(flingSpeed) / 1000f;
            duration = (long) (scrollDis / ratio * 1.5f);
            if (duration > 300) {
                duration = 300;
            }
        }
        return duration;
    }

    private void collapseHeader(long duration) {
        // Header fully up and container at 0, so the fragment takes the whole area; the helper is
        // told the header is no longer fixed.
        ViewCompat.animate(headerView).translationY(-headerHeight).setDuration(duration).setInterpolator(interpolator).start();
        ViewCompat.animate(fragmentContainer).translationY(0).setDuration(duration).setInterpolator(interpolator).start();
        arrowView.setVisibility(View.INVISIBLE);
        headerScrollHelper.setHeaderFixed(false);
        headerExpanded = false;
    }

    private void expandHeader(long duration) {
        if (voucherFragment != null) {
            // The fragment is scrolled to its top before the header slides back in.
            voucherFragment.scrollToTop();
        }
        ViewCompat.animate(headerView).translationY(0).setDuration(duration).setInterpolator(interpolator).start();
        ViewCompat.animate(fragmentContainer).translationY(headerHeight).setDuration(duration).setInterpolator(interpolator).start();
        arrowView.setVisibility(View.VISIBLE);
        headerScrollHelper.setHeaderFixed(true);
        headerExpanded = true;
    }

    private void autoExpandIfNeeded(String needSignId) {
        // The header is made visible on every reply. A decision to expand also clears
        // pendingExpand and stores the date id; otherwise the header snaps shut.
        shouldSignShow = getIntent().getBooleanExtra("should_sign_show", false);
        headerView.setVisibility(View.VISIBLE);
        if (shouldAutoExpand(needSignId)) {
            pendingExpand = false;
            expandHeader(0);
            saveExpandedDate(needSignId);
        } else {
            collapseHeader(0);
        }
    }

    private boolean shouldAutoExpand(String needSignId) {
        // Note that hasExpandedDate also stores the id, and short-circuiting means it runs only
        // when an id is present and the earlier checks pass. && binds tighter than ||, so either
        // flag alone forces expansion. Example: stored "d0", needSignId "d1", header closed gives
        // true and stores "d1"; a later reply with "d1" gives false unless shouldSignShow or
        // pendingExpand is set.
        if (gameProfile == null || dateList.size() == 0 || dateAdapter.getCount() == 0 || signedToday) {
            return false;
        } else if (shouldSignShow
                || !TextUtils.isEmpty(needSignId) && !hasExpandedDate(needSignId) && !headerExpanded
                || pendingExpand) {
            return true;
        }
        return false;
    }

    RoleNavTitleController roleSelector;

    AccountRole.GameProfile gameProfile;

    private void setupRoleSelector() {
        View navBar = findViewById(R.id.nav_bar);
        roleSelector = new RoleNavTitleController(this, navBar, 1,
                CfAccountHelper.getInstance().getCfAccountUuid(),
                AccountMgr.getInstance().getMyselfUserId());

        roleSelector.setArrowIcon(R.drawable.choose_double_arrow_dark_up_down);
        roleSelector.setRoleChangeListener(new RoleNavTitleController.RoleChangeListener() {
            @Override
            public void onRoleResolved(AccountRole.GameProfile profile, AccountRole.PlatProfile platProfile) {
                hideLoading();
                if (voucherFragment != null) {
                    boolean reload = false;
                    if (profile != null) {
                        // Only the first resolved profile triggers the status request and a
                        // reloading voucher load; later role changes load with reload false.
                        // Profiles are compared by reference.
                        if (gameProfile == null) {
                            requestVoucher();
                            reload = true;
                        }
                        if (gameProfile != profile) {
                            gameProfile = profile;
                            voucherFragment.setGameProfile(gameProfile);
                            voucherFragment.refreshUserView();
                            voucherFragment.loadVouchers(reload);
                        }
                    } else {
                        // With an empty id, only the intent flag or a pending expand can open the
                        // header, and only while a game profile is held; otherwise it collapses.
                        autoExpandIfNeeded("");
                        voucherFragment.showEmptyState(false, true, false, "当前账号下没有游戏角色，快去游戏一局试试吧");
                    }
                }
            }
        });
        roleSelector.refreshRole();

    }

    /**
     * Shared by the status request and the sign request. Each method switches to the UI thread
     * before touching views or fields.
     */
    VoucherSignProxy.SignCallback voucherCallback = new VoucherSignProxy.SignCallback() {
        @Override
        public void onSignList(final List<VoucherSignItem> signs, final int defaultIndex, final String needSignId) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A null list keeps the previous dates and skips the auto-expand decision.
                    if (signs != null) {
                        dateList.clear();
                        dateList.addAll(signs);
                        dateAdapter.setItems(dateList);
                        // Scrolls 108 dp per index; for example, defaultIndex 3 at density 2 gives
                        // 3 × 216 = 648 px.
                        int width = DisplayUtils.dipToPx(activity, 108);
                        dateListView.scrollToOffset(width * defaultIndex);
                        autoExpandIfNeeded(needSignId);
                    }
                }
            });
        }

        @Override
        public void onError() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Clearing it stops a later successful reply from forcing the header open
                    // after this failure.
                    pendingExpand = false;
                    ToastUtils.showToast(VoucherExpandableActivity.this.activity, "暂无数据,请稍后再试", false);
                }
            });
        }

        @Override
        public void onSignResult(final boolean isSuccess, final int count, final String errormsg) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isSuccess) {
                        ToastUtils.showToast(VoucherExpandableActivity.this.activity, "领取成功", false);
                        // Collapsing and setting signedToday before requestVoucher means the
                        // refreshed list will not reopen the header.
                        collapseHeader(0);
                        signedToday = true;
                        requestVoucher();
                        voucherFragment.loadUserVoucher();

                        Properties properties = new Properties();
                        properties.setProperty("count", "" + count);
                        StatUtil.reportEvent("火线币_成功领取火线币", properties);
                    } else {
                        ToastUtils.showToast(VoucherExpandableActivity.this.activity, errormsg, false);
                    }
                }
            });
        }
    };


    VoucherSignAdapter.OnSignClickListener expandListener = new VoucherSignAdapter.OnSignClickListener() {
        @Override
        public void onSignClick(VoucherSignItem sign) {
            // Uses the current gameProfile for the area name shown in the dialog.
            showConfirmDialog(sign.id, sign.rewardCount, VoucherExpandableActivity.this.gameProfile.getRoleAndAreaName());
        }
    };

    CommonDialog confirmDialog;

    private void showConfirmDialog(final int id, String count, String areaName) {
        // Any earlier dialog is dismissed first, so at most one confirmation is open.
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }

        confirmDialog = DialogFactory.create(this);
        TextView tvTitle = (TextView) confirmDialog.findViewById(R.id.tv_title);
        TextView tvCount = (TextView) confirmDialog.findViewById(R.id.tv_count);
        TextView tvRole = (TextView) confirmDialog.findViewById(R.id.tv_role);
        TextView tvConfirm = (TextView) confirmDialog.findViewById(R.id.tv_confirm);

        tvTitle.setText("请确认信息");
        tvCount.setText(count);
        tvRole.setText("发放大区:" + areaName);
        tvRole.setVisibility(View.VISIBLE);
        tvConfirm.setText("确认领取");
        tvConfirm.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                confirmDialog.dismiss();
                // Area and role are read from gameProfile when confirm is tapped, not when the
                // dialog was built.
                voucherRequest.requestSign(id,
                        gameProfile.getAreaId(),
                        gameProfile.getAreaName(),
                        gameProfile.getRoleNickName(),
                        voucherCallback);
            }
        });
        confirmDialog.show();
    }

    private void onSignClick() {
        // The title button toggles the header. With no dates loaded yet, it sets pendingExpand and
        // requests status, and the reply's auto-expand check then opens the header. With dates
        // present, it forces the flags and animates open over 300 ms.
        if (!headerExpanded) {
            if (dateList.size() == 0) {
                pendingExpand = true;
                requestVoucher();
            } else {
                shouldSignShow = true;
                signedToday = false;
                expandHeader(300);
            }
        } else {
            collapseHeader(300);
        }
    }

    /**
     * Set while a manual open waits for the sign-in list; cleared on expansion or on a request
     * error.
     */
    private boolean pendingExpand;

    private void requestVoucher() {
        voucherRequest.requestSignStatus(voucherCallback);
    }


    @Override
    public void onRetry() {
        // Resolving the role again also reruns the first-profile loading path when no profile was
        // held before.
        if (roleSelector != null) {
            roleSelector.refreshRole();
        }
    }

    @Override
    public void onHintClicked() {
        if (headerExpanded) {
            collapseHeader(0);
        }
    }

    // Returns true if this date id was already stored for the account; otherwise stores it
    private boolean hasExpandedDate(String dateId) {
        SharedPreferences sharedPreferences = AppContextHolder.getContext().getSharedPreferences("VoucherSignSharedPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The key holds the account uuid, so each account keeps one last id; "-" is the default
        // when none is stored.
        String lastId = sharedPreferences.getString("Date_Expand_" + CfAccountHelper.getInstance().getCfAccountUuid(), "-");
        if (dateId.equals(lastId)) {
            return true;
        } else {
            TLog.i("ExpandableTest", "should auto expand for id:" + dateId);
            editor.putString("Date_Expand_" + CfAccountHelper.getInstance().getCfAccountUuid(), dateId);
            editor.apply();
            return false;
        }
    }

    private void saveExpandedDate(String dateId) {
        // Overwrites the same per-account key that hasExpandedDate reads and writes.
        SharedPreferences sharedPreferences = AppContextHolder.getContext().getSharedPreferences("VoucherSignSharedPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        TLog.i("ExpandableTest", "date expanded:" + dateId);
        editor.putString("Date_Expand_" + CfAccountHelper.getInstance().getCfAccountUuid(), dateId);
        editor.apply();
    }
}
