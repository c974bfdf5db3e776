/*
 * Runs a lottery screen with a pager of prize items that advances by itself, a countdown for a
 * limited-time pool, and single and ten-draw buttons. A role change or retry calls refreshLottery,
 * which queries the loader; LotteryInfoCallback then fills the pager, starts the countdown and
 * auto-scroll, and checks for an unclaimed prize. A draw button calls doDraw with a check first,
 * and LotteryCheckCallback then shows a pending prize, buys with a token, or opens the purchase
 * dialog, whose confirm buys directly. DrawResultCallback shows the chest animation and then the
 * prize dialog, or opens a web page whose answer comes back through onActivityResult. The steps
 * share drawInProgress, drawCount, lotteryInfo and zoneContext, and the countdown and auto-scroll
 * are timed on uiHandler.
 */
package com.tencent.qt.sns.lottery;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.base.ui.InflatedViewHolder;
import com.tencent.base.ui.ListAdapterEx;
import com.tencent.bible.utils.NetworkUtil;
import com.tencent.common.log.TLog;
import com.tencent.common.util.StatUtil;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.ui.share.ShareUtil;
import com.tencent.gamehelper.webview.WebViewActivity;
import com.tencent.qt.alg.util.DisplayUtils;
import com.tencent.qt.alg.util.ViewAlphaUtils;
import com.tencent.qt.base.common.ShareUtils;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.activity.collector.UserMobileZoneContextEx;
import com.tencent.qt.sns.activity.info.ChildViewPager;
import com.tencent.qt.sns.ui.common.util.ToastUtils;
import com.tencent.qt.sns.utils.TimeFormatUtils;
import com.tencent.qt.sns.zone.GameRole;
import com.tencent.qtcf.dialog.LotteryDialogHelper;
import com.tencent.wegame.common.imageloader.WGImageLoader;
import com.tencent.wegame.common.ui.dialog.CommonDialog;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class LotteryFragment extends LotteryBaseFragment {
    private RelativeLayout contentLayout;
    private Button onceButton;
    private Button tenButton;
    private TextView viewAllText;
    private ImageView arrowLeft;
    public TextView weaponTipsView;
    public TextView limitedTimeView;

    public ChildViewPager viewPager;
    public LotteryWeaponAdapter weaponAdapter;
    private UserMobileZoneContextEx zoneContext;
    private LotteryLoader lotteryLoader;
    private DrawResultCallback drawCallback;
    /**
     * Count chosen by the last draw request: 1 for a single draw, 2 for ten draws, and -1 after
     * the lottery info loads or a web page returns without data. A value of -1 keeps
     * LotteryCheckCallback from opening the purchase dialog.
     */
    private int drawCount;
    /**
     * Seconds left in the limited-time pool. -1 means no countdown, and updateCountdown does
     * nothing while the value is negative.
     */
    private long remainingSeconds = -1L;
    /**
     * Last successfully loaded page. Its progress and speed values become the single and ten-draw
     * prices, and onPageSelected needs it non-null before it names an item.
     */
    private RecordPage lotteryInfo;

    CommonDialog purchaseDialog;
    CommonDialog prizeDialog;

    /**
     * Carries the countdown ticks and the auto-scroll task. onDestroy removes everything queued on
     * it.
     */
    private final Handler uiHandler = new MessageHandler(this);
    private static final int MSG_COUNT_DOWN = 1;
    private static final int MSG_REFRESH_LOTTERY = 2;
    private static final int MSG_LOOP_IMAGE = 3;
    private ImageView arrowRight;
    /**
     * Reloads only when the network is up. Otherwise it shows a network-error toast and leaves the
     * screen as it is.
     */
    View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (NetworkUtil.isNetworkAvailable(getContext())){
                refreshLottery();
            }else {
                ToastUtils.showSuperToast(getActivity(), getResources().getString(R.string.msg_network_error), false);
            }
        }
    };

    @Override
    public void updateRole(GameRole role) {
        this.role = role;
        if (role != null) {
            zoneContext = role.buildEx();
        }
        refreshLottery();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_lottery;
    }

    @Override
    protected void onContentViewCreated(View content) {
        super.onContentViewCreated(content);

        contentLayout = (RelativeLayout) content.findViewById(R.id.rl_content);
        onceButton = (Button) content.findViewById(R.id.btn_once);
        tenButton = (Button) content.findViewById(R.id.btn_ten);
        viewAllText = (TextView) content.findViewById(R.id.tv_all);

        arrowLeft = (ImageView) content.findViewById(R.id.iv_arrow_left);
        arrowRight = (ImageView) content.findViewById(R.id.iv_arrow_right);

        arrowLeft.setOnClickListener(buttonClickListener);
        arrowRight.setOnClickListener(buttonClickListener);
        onceButton.setOnClickListener(buttonClickListener);
        tenButton.setOnClickListener(buttonClickListener);
        viewAllText.setOnClickListener(buttonClickListener);
        weaponTipsView = (TextView) content.findViewById(R.id.tv_weapon_tips);
        limitedTimeView = (TextView) content.findViewById(R.id.tv_limited_time);
        viewPager = (ChildViewPager) content.findViewById(R.id.view_pager);
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    private void setArrowsVisible(boolean visible){
        if (visible){
            arrowLeft.setVisibility(View.VISIBLE);
            arrowRight.setVisibility(View.VISIBLE);
        }else {
            arrowLeft.setVisibility(View.GONE);
            arrowRight.setVisibility(View.GONE);
        }
    }

    @Override
    protected void clearChildFragmentManager() {
        zoneContext = null;
        if (role != null) {
            zoneContext = role.buildEx();
        }
    }

    @Override
    protected void onLayoutInflated() {
        super.onLayoutInflated();

        // Positions depend on screen density. At density 2.0 the countdown's top margin is 2.0 *
        // 130 / 2 = 130 px, and because 2.0 exceeds 1.5, about 8 dp more is added.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) limitedTimeView.getLayoutParams();
        TLog.v("LotteryFragment", "getScreenDensity :" + DisplayUtils.getScreenDensity(getActivity()));
        params.topMargin = (int) (DisplayUtils.getScreenDensity(getActivity()) * 130 / 2);
        if (DisplayUtils.getScreenDensity(getActivity()) > 1.5f) {
            params.topMargin = params.topMargin + DisplayUtils.dip2px(getActivity(), 8);
        }

        RelativeLayout.LayoutParams vpParams = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
        // The pager height scales the same way, for example 3.0 * 210 / 2 = 315 px.
        vpParams.height = (int) (DisplayUtils.getScreenDensity(getActivity()) * 210 / 2);

        RelativeLayout.LayoutParams tipsParams = (RelativeLayout.LayoutParams) weaponTipsView.getLayoutParams();
        // Above density 1 the tips text is pulled down by half the pager height: 315 / 2.0 =
        // 157.5, truncated to 157, giving -157. Otherwise it is pulled down by a fixed -26 dp.
        if (DisplayUtils.getScreenDensity(getActivity()) > 1) {
            tipsParams.bottomMargin = (int) ((vpParams.height / 2.0f)) * -1;
        } else {
            tipsParams.bottomMargin = DisplayUtils.dip2px(getActivity(), 26) * -1;
        }
        // Tips, countdown and arrows stay hidden until LotteryInfoCallback receives items.
        weaponTipsView.setVisibility(View.GONE);
        limitedTimeView.setVisibility(View.INVISIBLE);
        setArrowsVisible(false);

        weaponAdapter = new LotteryWeaponAdapter(getActivity());
        viewPager.setAdapter(weaponAdapter);

        drawCallback = new DrawResultCallback();
        // Replaces ViewPager's private mScroller by reflection with a FixedDurationScroller set to
        // 500 ms, so setCurrentItem(..., true) from the arrows and auto-scroll animates at that
        // speed. If the field cannot be reached, the exception is printed and the default scroller
        // stays.
        try {
            final Field f = ViewPager.class.getDeclaredField("mScroller");
            f.setAccessible(true);
            FixedDurationScroller scroller = new FixedDurationScroller(viewPager.getContext(), new AccelerateInterpolator());
            f.set(viewPager, scroller);
            scroller.setDuration(500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        zoneContext = null;
    }


    @Override
    protected void onLoadContent(View contentStub) {
        // The order matters. zoneContext is rebuilt before any draw can use it, and views are
        // looked up in onContentViewCreated before onLayoutInflated changes their layout params.
        View content = inflateContentStub(getLayoutResId());

        clearChildFragmentManager();

        onContentViewCreated(content);

        onLayoutInflated();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending countdown ticks and auto-scroll posts, so neither runs after the fragment
        // is destroyed.
        uiHandler.removeCallbacksAndMessages(null);
    }

    private void refreshLottery() {
        // Hides the current content through the base class before the reload.
        onHide();
        loadLotteryInfo();
    }

    private void updateCountdown() {
        // Removing any pending tick first keeps a single countdown chain, even when a new load
        // calls this again.
        uiHandler.removeMessages(MSG_COUNT_DOWN);

        // The counter is decremented before it is shown. With info.time = 3, the first call shows
        // 2 and later ticks show 1 and then 0. The 0 tick reloads instead of scheduling another
        // tick.
        if (lotteryInfo != null && lotteryInfo.hasMore && lotteryInfo.time > 0 && remainingSeconds >= 0) {
            remainingSeconds--;
            String str = String.format("限时宝藏还剩：<font color=\"#ea5d31\">%s</font>", TimeFormatUtils.formatDurationChinese(remainingSeconds));
            limitedTimeView.setText(Html.fromHtml(str));
            if (remainingSeconds > 0) {
                uiHandler.sendEmptyMessageDelayed(MSG_COUNT_DOWN, 1000);
            } else {
                uiHandler.removeMessages(MSG_COUNT_DOWN);
                // 倒计时为0了，说明到期了，重新刷取抽奖信息
                onShow2();
                loadLotteryInfo();
            }
        }
    }

    /**
     * Holds the fragment through a weak reference, so queued messages do not keep it alive. Once
     * the fragment is collected, each message does nothing, and MSG_LOOP_IMAGE is accepted but
     * ignored.
     */
    static class MessageHandler extends Handler {
        private WeakReference<LotteryFragment> fragmentRef;

        MessageHandler(LotteryFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            LotteryFragment fragment = fragmentRef.get();
            if (fragment != null) {
                if (msg.what == MSG_REFRESH_LOTTERY) {
                    fragment.refreshLottery();
                } else if (msg.what == MSG_LOOP_IMAGE) {
                    // 不做处理
                } else if (msg.what == MSG_COUNT_DOWN) {
                    fragment.updateCountdown();
                }
            }
        }
    }

    private void loadLotteryInfo() {
        // The loader is created once and reused for later queries, checks and purchases.
        if (lotteryLoader == null) {
            lotteryLoader = new LotteryLoader();
        }
        // Auto-scroll stops while loading; LotteryInfoCallback restarts it after items arrive.
        uiHandler.removeCallbacks(autoScrollTask);
        lotteryLoader.queryLottery(new LotteryInfoCallback());
    }

    View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Each arrow click pushes the next auto-scroll 5 s away. The page moves only while the
            // user is not dragging.
            if (view.getId() == arrowRight.getId()) { // 右箭头
                uiHandler.removeCallbacks(autoScrollTask);
                uiHandler.postDelayed(autoScrollTask, 5000);
                if (!userScrolling) {
                    int newPos = viewPager.getCurrentItem() + 1;
                    viewPager.setCurrentItem(newPos, true);
                }
            }else if(view.getId() == arrowLeft.getId()){ // 左箭头
                uiHandler.removeCallbacks(autoScrollTask);
                uiHandler.postDelayed(autoScrollTask, 5000);
                if (!userScrolling) {
                    int newPos = viewPager.getCurrentItem() - 1;
                    // The left arrow never goes below page 0.
                    if (newPos <= 0)
                        newPos = 0;
                    viewPager.setCurrentItem(newPos, true);
                }
            }else if (view.getId() == tenButton.getId()) { // 十连抽
                // Drawing needs a role with a game profile. Without one, a toast is shown and
                // loading is hidden.
                if (role == null || role.getGameProfile() == null) {
                    ToastUtils.showSuperToast(getContext(), "无大区信息，暂不支持" , false);
                    hideLoading();
                } else {
                    // Here 2 stands for ten draws, as in showPurchaseDialog and doDraw. The draw
                    // starts with a check for an unclaimed prize (checkProp true).
                    drawCount = 2;
                    showLoading();
                    doDraw(drawCount, true);
                    StatUtil.trackEvent("抽十次点击次数");
                }
            } else if (view.getId() == onceButton.getId()) {// 单抽
                if (role == null || role.getGameProfile() == null) {
                    ToastUtils.showSuperToast(getContext(), "无大区信息，暂不支持" , false);
                    hideLoading();
                } else {
                    drawCount = 1;
                    showLoading();
                    doDraw(drawCount, true);
                    StatUtil.trackEvent("抽一次点击次数");
                }
            } else if (view.getId() == viewAllText.getId()) { // 查看宝藏
                LotteryWeaponActivity.launch(getActivity());
                StatUtil.trackEvent("查看所有宝藏点击次数");
            }
        }
    };

    /**
     * Receives the lottery query result. lotteryInfo is stored on the calling thread, while all
     * view work is posted and skipped once the fragment is destroyed.
     */
    private class LotteryInfoCallback implements LotteryLoader.QueryCallback {

        @Override
        public void onQueryResult(boolean success, final RecordPage info) {
            if (success) {
                lotteryInfo = info;
                postIfAlive(new Runnable() {

                    @Override
                    public void run() {
                        if (isDestroyed_()) {
                            return;
                        }

                        onHide();
                        hideLoading();

                        if (info != null) {
                            if (info.items != null && info.items.size() > 0) {
                                // -1 marks this as a load-triggered check. The doDraw below can
                                // then show an unclaimed prize but never opens the purchase
                                // dialog.
                                drawCount = -1;
                                setArrowsVisible(true);
                                // When the adapter already held items, detaching and reattaching
                                // it makes the pager rebuild its pages before the new list is set.
                                if (weaponAdapter.getItems() != null) {
                                    viewPager.setAdapter(null);
                                    viewPager.setAdapter(weaponAdapter);
                                }
                                weaponAdapter.setItems(info.items);
                                // The pager starts at size * 500 so that many pages lie to its
                                // left. With 4 items that is page 2000, and 2000 % 4 = 0 selects
                                // the first item in onPageSelected.
                                viewPager.setCurrentItem((info.items.size() * 500), false);

                                weaponTipsView.setVisibility(View.VISIBLE);

                                // The countdown starts only for a limited-time pool with time > 0.
                                // With hasMore but no positive time, the countdown view keeps its
                                // current visibility.
                                if (info.hasMore) {
                                    if (info.time > 0) {
                                        remainingSeconds = info.time;
                                        updateCountdown();
                                        limitedTimeView.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    limitedTimeView.setVisibility(View.INVISIBLE);
                                }

                                startAutoScroll();

                                // Checks for a prize left from an earlier draw and shows it if one
                                // exists.
                                doDraw(drawCount, true);
                            } else {
                                showEmptyMessage("服务器忙，请稍后再试！");
                            }
                        } else {
                            showEmptyMessage("服务器忙，请稍后再试！");
                        }
                    }
                });
            } else {
                postIfAlive(new Runnable() {
                    @Override
                    public void run() {
                        if (isDestroyed_()) {
                            return;
                        }

                        hideLoading();
                        showEmptyMessage("服务器忙，请稍后再试！");
                    }
                });
            }
        }
    }


    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        // Last reported offset in pixels, -1 until the first callback.
        private int mLastState = -1;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Offsets above 1 are treated as 0.
            if (positionOffset > 1) {
                positionOffset = 0;
            }
            // Fades the tips text by scroll direction. When the pixel offset shrinks, for example
            // from 100 to 80 with offset 0.2, alpha becomes 1 - 0.2 = 0.8. When it grows, alpha
            // equals the offset, and an unchanged offset leaves alpha as it is.
            if (mLastState != -1 || positionOffsetPixels != 0) {
                if (mLastState > positionOffsetPixels) {
                    ViewAlphaUtils.setAlpha(weaponTipsView, 1 - positionOffset);
                } else if (mLastState < positionOffsetPixels) {
                    ViewAlphaUtils.setAlpha(weaponTipsView, positionOffset);
                }
            }
            mLastState = positionOffsetPixels;
        }

        @Override
        public void onPageSelected(int position) {
            if (lotteryInfo != null && weaponAdapter.getItems() != null) {
                // Maps the page index onto the item list: with 4 items, page 2002 gives 2002 % 4 =
                // 2, the third item.
                int realPos = position % weaponAdapter.getItems().size();
                LotteryItem weapon = weaponAdapter.getItems().get(realPos);
                if (weapon != null) {
                    weaponTipsView.setText(weapon.name + "(" + weapon.areaName + ")");
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Only dragging counts as user scrolling. Settling and idle both clear the flag, so a
            // settling fling does not block auto-scroll or the arrows.
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                userScrolling = true;
            } else {
                userScrolling = false;
            }
        }
    };

    /**
     * Read by the arrows and autoScrollTask so they do not move the pager under the user's finger.
     */
    private boolean userScrolling = false;

    public void startAutoScroll() {
        // Does nothing without items. Otherwise it replaces any pending auto-scroll with one 5 s
        // from now, so repeated calls keep a single chain.
        if (weaponAdapter != null && weaponAdapter.getItems() != null && weaponAdapter.getItems().size() > 0) {
            uiHandler.removeCallbacks(autoScrollTask);
            uiHandler.postDelayed(autoScrollTask, 5000);
        }
    }

    /**
     * Advances one page every 5 s and reschedules itself. If it fires during a drag, it skips that
     * step and tries again 5 s later.
     */
    Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            if (!userScrolling) {
                int newPosition = viewPager.getCurrentItem() + 1;
                viewPager.setCurrentItem(newPosition, true);
            }
            uiHandler.postDelayed(autoScrollTask, 5000);
        }
    };

    /**
     * Blocks overlapping draws. It is set in doDraw and cleared when the check or buy callback
     * finishes or the call throws, but not on the TOKEN path, where the buy call continues the
     * same draw.
     */
    private boolean drawInProgress = false;

    /**
     * type follows drawCount: 2 shows the ten-draw texts and price, and any other value shows the
     * single-draw ones. Needs lotteryInfo non-null; LotteryCheckCallback checks this before
     * calling.
     */
    public void showPurchaseDialog(final int type){
        // Only one purchase dialog is kept: an open one is dismissed before the new one is built.
        if (purchaseDialog != null) {
            purchaseDialog.dismiss();
        }
        purchaseDialog = LotteryDialogHelper.createPurchaseDialog(getActivity());
        purchaseDialog.findViewById(R.id.iv_close).setOnClickListener(closePurchaseListener);
        purchaseDialog.findViewById(R.id.btn_cancel).setOnClickListener(closePurchaseListener);
        // Confirming buys directly, because doDraw with checkProp false skips the prize check and
        // calls buyLottery.
        purchaseDialog.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (purchaseDialog != null) {
                    purchaseDialog.cancel();
                }
                showLoading();
                doDraw(type, false);
            }
        });
        TextView tvAreaInfo = (TextView) purchaseDialog.findViewById(R.id.tv_area_info);
        TextView tvHint = (TextView) purchaseDialog.findViewById(R.id.tv_hint);
        TextView tvCoin= (TextView) purchaseDialog.findViewById(R.id.tv_coin);

        String text = "1";
        if (type == 2) {
            text = "10";
        }
        String hintTpl = String.format("购买<font color=\"#ea5d31\">%s</font>个复活币，赠送<font color=\"#ea5d31\">%s</font>次抽奖机会，随机获得<font color=\"#ea5d31\">%s</font>张宝箱兑奖券", text, text, "1～11");
        String hintTpl2 = String.format("购买<font color=\"#ea5d31\">%s</font>个复活币，赠送<font color=\"#ea5d31\">%s</font>次抽奖机会，随机获得<font color=\"#ea5d31\">%s</font>张宝箱兑奖券", text, text, "10～110");
        tvHint.setText(Html.fromHtml(type == 2 ? hintTpl2 : hintTpl));
        // The stored value is divided by 10 and printed with two decimals, so progress 60 shows as
        // 6.00.
        float price = lotteryInfo.progress;
        if (type == 2) {
            price = lotteryInfo.speed;
        }
        price = price / 10;
        String coinValue = String.format("%.2f", price);
        tvCoin.setText(Html.fromHtml("应付：<font color=\"#fab01b\">¥ " + coinValue + "</font>"));
        // The area line is filled only when a zone context exists.
        if (zoneContext != null) {
            tvAreaInfo.setText("道具发放到：" + zoneContext.getUserName() + "(" + zoneContext.areaName + ")");
        }
        purchaseDialog.show();
    }

    View.OnClickListener closePrizeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (prizeDialog != null) {
                prizeDialog.cancel();
            }
        }
    };

    View.OnClickListener closePurchaseListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (purchaseDialog != null) {
                purchaseDialog.cancel();
            }
        }
    };


    public void showPrizeDialog(final LotteryLoader.LotteryListResult result){
        // A null result shows nothing. Otherwise any open prize dialog is replaced.
        if (result != null) {
            if (prizeDialog != null) {
                prizeDialog.dismiss();
            }
            prizeDialog = LotteryDialogHelper.createPrizeDialog(getActivity());
            prizeDialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
            ImageView ivWeapon = (ImageView) prizeDialog.findViewById(R.id.iv_weapon);
            TextView tvWeaponTips = (TextView) prizeDialog.findViewById(R.id.tv_weapon_tips);
            TextView tvCoin = (TextView) prizeDialog.findViewById(R.id.tv_coin);
            tvCoin.setText(Html.fromHtml("获得兑换券<font color=\"#fab01b\">" + result.ticketNum + "张</font>"));
            final TextView tvPrize = (TextView) prizeDialog.findViewById(R.id.tv_prize);
            ImageView ivPrize = (ImageView) prizeDialog.findViewById(R.id.iv_prize);
            final GridView gridView = (GridView) prizeDialog.findViewById(R.id.gv_prize);
            final Button btnOnceMore = (Button) prizeDialog.findViewById(R.id.btn_once_more);
            prizeDialog.findViewById(R.id.iv_close).setOnClickListener(closePrizeListener);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvPrize.getLayoutParams();
            if (result.items != null && result.items.size() > 0) {
                // When the first item's nickname is not empty, it is passed to the image loader as
                // the image source.
                if (!TextUtils.isEmpty(result.items.get(0).nickname)) {
                    WGImageLoader.displayImage(result.items.get(0).nickname, ivWeapon);
                }
            }
            tvPrize.setVisibility(View.GONE);

            // type 1 is a single draw, with no grid and a button that draws once more. Any other
            // type shows the grid of items with a fixed caption above it and a ten-draw button.
            if (result.type == 1) {
                gridView.setVisibility(View.GONE);
                btnOnceMore.setText("再抽一次");

            } else {
                tvPrize.setVisibility(View.VISIBLE);
                params.topMargin = DisplayUtils.dip2px(getActivity(), 10) * -1;
                tvPrize.setText("获得普通道具");
                tvPrize.setTextSize(12);

                gridView.setVisibility(View.VISIBLE);
                PrizeAdapter adapter = new PrizeAdapter();
                gridView.setAdapter(adapter);

                List<LotteryItem> items = new ArrayList<>();
                // With a rare item, the first entry is shown at the top, so the grid lists the
                // rest. Without one, the grid lists all items.
                if (result.items != null && result.items.size() > 0) {
                    items.addAll(result.items);
                    if (result.hasRareItem) {
                        items.remove(0);
                    }
                }
                adapter.setItems(items);
                btnOnceMore.setText("再抽十次");
            }

            // The caption's final top margin is -10 dp for a ten-draw with a rare item and -20 dp
            // without a rare item. A single draw without a rare item shows the first item's name
            // and area at size 16 in the caption.
            if (result.hasRareItem) {
                tvWeaponTips.setVisibility(View.VISIBLE);
                ivPrize.setImageResource(R.drawable.lottery_rare_prize_tips_bg);
                if (result.items != null && result.items.size() > 0) {
                    tvWeaponTips.setText(result.items.get(0).name + "("+result.items.get(0).areaName+")");
                }
            } else {
                tvPrize.setVisibility(View.VISIBLE);
                params.topMargin = DisplayUtils.dip2px(getActivity(), 20) * -1;
                if (result.type == 1) {
                    if (result.items != null && result.items.size() > 0) {
                        LotteryItem weapon = result.items.get(0);
                        tvPrize.setText(Html.fromHtml(String.format("获得 <font color=\"#ea5d31\">%s(%s)</font>", weapon.name, weapon.areaName)));
                        tvPrize.setTextSize(16);
                    }
                }
                tvWeaponTips.setVisibility(View.GONE);
                ivPrize.setImageResource(R.drawable.lottery_normal_prize_tips_bg);
            }
            // Repeats the same draw type and goes straight to purchase (checkProp false). The
            // button text is sent as the event's type property.
            btnOnceMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    prizeDialog.dismiss();
                    showLoading();
                    doDraw(result.type, false);
                    try {
                        Properties properties = new Properties();
                        if (!TextUtils.isEmpty(btnOnceMore.getText())) {
                            properties.setProperty("type", btnOnceMore.getText().toString());
                        }
                        StatUtil.trackEvent("再次抽奖点击次数", properties);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Sharing needs a share URL. The title uses the account nickname, or an empty string,
            // and the first item's name.
            prizeDialog.findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    prizeDialog.dismiss();
                    if (!TextUtils.isEmpty(result.shareUrl)) {
                        AccountMgr.PlatformAccountInfo pInfo = AccountMgr.getInstance().getPlatformAccountInfo();
                        String title = String.format(" 王者宝藏（%s运气爆棚抽到了%s）",
                                pInfo != null && !TextUtils.isEmpty(pInfo.nickName) ? pInfo.nickName : "",
                                result.items.get(0).name);
                        shareResult(title, result.shareUrl, result.type);
                    } else {
                        ToastUtils.showSuperToast(getActivity(), "获取分享信息失败！", false);
                    }
                }
            });

            prizeDialog.show();
        }
    }

    private void shareResult(String title, String sharedUrl, int type) {
        // Shares as text with the fragment's class name as remarks, then records a share event
        // labelled by draw type: 1 is single, anything else ten.
        String actionType = ShareUtil.ShareAction.SHARE_ACTION_BATTLE.getName();
        String remarks = LotteryFragment.class.getSimpleName();
        String content = "掌火王者宝藏：极品装备等你来抽！";
        ShareUtils.shareText(getContext(), content, title, sharedUrl, remarks, actionType);
        try {
            Properties properties = new Properties();
            properties.setProperty("type", type == 1 ? "抽一次分享" : "抽十次分享");
            StatUtil.trackEvent("分享点击次数", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void showChestAnimation(final LotteryLoader.LotteryListResult result){
        // Shows the chest for the draw type, fades the inner chest image in over 2 s, and
        // dismisses the dialog when the fade ends.
        final CommonDialog dialog = LotteryDialogHelper.createChestDialog(getActivity());
        FrameLayout flChest = (FrameLayout) dialog.findViewById(R.id.chest_view);
        final ImageView ivChest = (ImageView) dialog.findViewById(R.id.iv_chest);
        if (result.type == 1) {  // 单抽
            flChest.setBackgroundResource(R.drawable.lottery_once_chest_1);
            ivChest.setBackgroundResource(R.drawable.lottery_once_chest_2);
        } else {  // 十连抽
            flChest.setBackgroundResource(R.drawable.lottery_ten_chest_1);
            ivChest.setBackgroundResource(R.drawable.lottery_ten_chest_2);
        }

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog1) {
                if (ivChest != null) {
                    Animation animation=new AlphaAnimation(0.0f, 1.0f);
                    animation.setDuration(2000);
                    animation.setFillAfter(true);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            ivChest.clearAnimation();
                            dialog.dismiss();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    ivChest.startAnimation(animation);
                }
            }
        });
        // Every dismissal of the chest dialog opens the prize dialog, so the result follows the
        // chest.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (result != null) {
                    LotteryFragment.this.showPrizeDialog(result);
                }
            }
        });
        dialog.show();
        try {
            Properties properties = new Properties();
            properties.setProperty("type", result.type == 1 ? "抽一次" : "抽十次");
            StatUtil.trackEvent("抽奖成功次数", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the check for an unclaimed prize. For PROP, data holds a draw result, which is
     * parsed and shown. For TOKEN, data goes to buyLotteryWithToken with the zone's area and user,
     * and DrawResultCallback finishes the draw. Any other type means nothing is pending, so the
     * purchase dialog opens when a button chose the count.
     */
    private class LotteryCheckCallback implements LotteryLoader.CheckCallback {
        @Override
        public void onCheckResult(boolean success, final LotteryLoader.CheckResultType type, final String data) {
            TLog.v("LotteryFragment", "CheckLastLoteryCallback onResult:" + success + ";type:" + type);
            if (success) {
                postIfAlive(new Runnable() {
                    @Override
                    public void run() {
                        if (type == LotteryLoader.CheckResultType.PROP) { // 有接受到道具
                            hideLoading();
                            drawInProgress = false;
                            LotteryLoader.LotteryListResult result = lotteryLoader.parseLotteryResult(data);
                            if (result != null) {
                                showChestAnimation(result);
                            }
                        } else if (type == LotteryLoader.CheckResultType.TOKEN) {
                            lotteryLoader.buyLotteryWithToken(data, zoneContext.areaName, zoneContext.getUserName(), drawCallback);
                        } else {
                            hideLoading();
                            drawInProgress = false;
                            if (drawCount != -1 && lotteryInfo != null) {
                                showPurchaseDialog(drawCount);
                            }
                        }
                    }
                });
            } else {
                postIfAlive(new Runnable() {
                    @Override
                    public void run() {
                        // A failed check ends the draw and shows the server-busy toast.
                        drawInProgress = false;
                        hideLoading();
                        ToastUtils.showSuperToast(getActivity(), "服务器忙，请稍后再试！", false);
                    }
                });
            }
        }
    }

    /**
     * An empty string shows nothing. A parse that throws is printed and ignored, and a null parse
     * result shows nothing.
     */
    private void handleDrawResult(String drawResult) {
        try {
            if (!TextUtils.isEmpty(drawResult)) {
                LotteryLoader.LotteryListResult result = lotteryLoader.parseLotteryResult(drawResult);
                if (result != null) {
                    showChestAnimation(result);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the web page opened by DrawResultCallback. A lottery_result extra is
        // shown as a draw result. With no data, the fragment checks again for an unclaimed prize,
        // using -1 so no purchase dialog opens.
        if (requestCode == 1) {
            if (data != null) {
                String drawResult = data.getStringExtra("lottery_result");
                handleDrawResult(drawResult);
            } else {
                try {
                    drawCount = -1;
                    showLoading();
                    doDraw(drawCount, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * checkProp true asks the loader for an unclaimed prize first. false buys right away, paying
     * speed for drawCount 2 and progress otherwise, with the area id passed as a string. No call
     * is made while a draw is running or when the loader or zone context is missing.
     */
    private void doDraw(int drawCount, boolean checkProp) {
        if (drawInProgress) {
            return;
        }
        if (lotteryLoader == null || zoneContext == null) {
            return;
        }
        drawInProgress = true;
        try {
            if (checkProp) {
                lotteryLoader.checkLastLotteryInfo(new LotteryCheckCallback());
            } else {
                float progressValue = lotteryInfo.progress;
                if (drawCount == 2) {
                    progressValue = lotteryInfo.speed;
                }
                lotteryLoader.buyLottery(drawCount, zoneContext.getUserName(), progressValue, String.valueOf(zoneContext.areaId), drawCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
            drawInProgress = false;
            hideLoading();
        }
    }


    /**
     * Feeds the ten-draw grid: each row shows the item name and its area in parentheses.
     */
    public static class PrizeAdapter extends ListAdapterEx<PrizeViewHolder, LotteryItem> {
        @Override
        public void bindView(PrizeViewHolder holder, LotteryItem item, int position) {
            holder.tv_prize_info.setText(item.name);
            // Without a deadline, the text of the reused row is cleared.
            if (!TextUtils.isEmpty(item.areaName)) {
                holder.tv_deadline.setText("(" + item.areaName + ")");
            } else {
                holder.tv_deadline.setText("");
            }
        }
    }

    /**
     * Row holder whose two text views are filled by the generated view binding.
     */
    public static class PrizeViewHolder extends InflatedViewHolder {
        @BindView(R.id.tv_prize_info)
        TextView tv_prize_info;
        @BindView(R.id.tv_deadline)
        TextView tv_deadline;

        @Override
        public int getLayoutResId() {
            return R.layout.lottery_prize_item;
        }
    }

    /**
     * Finishes a purchase, and only success with code 0 counts. A draw result string is shown
     * through the chest animation. Otherwise a URL opens in WebViewActivity with request code 1,
     * and its answer arrives in onActivityResult. Any other outcome shows the server-busy toast.
     */
    private class DrawResultCallback implements LotteryLoader.BuyCallback {
        @Override
        public void onBuyResult(boolean success, final int code, final String url, final String drawResult) {
            if (success && code == 0) {
                postIfAlive(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        if (!TextUtils.isEmpty(drawResult)) {
                            handleDrawResult(drawResult);
                        } else if (!TextUtils.isEmpty(url)) {
                            Intent intent = new Intent(getContext(), WebViewActivity.class);
                            intent.putExtra("open_url", url);
                            intent.putExtra("isBack", true);
                            startActivityForResult(intent, 1);
                        } else {
                            ToastUtils.showSuperToast(getActivity(), "服务器忙，请稍后再试！", false);
                        }
                    }
                });
            } else {
                postIfAlive(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        ToastUtils.showSuperToast(getActivity(), "服务器忙，请稍后再试！", false);
                    }
                });
            }
            drawInProgress = false;
        }
    }
}
