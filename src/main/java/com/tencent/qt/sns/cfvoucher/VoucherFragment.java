/*
 * Shows a pull-to-refresh list of three prebuilt rows: the user's voucher total, the permanent
 * weapon section and the extra prop section, plus a host-owned tips view. Loading starts in
 * loadVouchers. A network check drives the empty state, and GetCFBProto fills the total and stops
 * the refresh spinner. With the extra flag set, VoucherWeaponProxy also delivers item lists
 * through dataCallback and a notice string for the tips. Proxy callbacks move to the UI thread
 * before touching views, and scrolling fades the tips against the weapon row's position until they
 * are hidden.
 */
package com.tencent.qt.sns.cfvoucher;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.log.TLog;
import com.tencent.common.util.SafeClickListener;
import com.tencent.common.util.StatUtil;
import com.tencent.common.util.NetworkUtil;
import com.tencent.qt.alg.util.DisplayUtils;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.account.CfAccountHelper;
import com.tencent.qt.sns.base.ui.swiperefresh.SwipeRefreshBaseView;
import com.tencent.qt.sns.base.ui.swiperefresh.SwipeRefreshListView;
import com.tencent.qt.sns.cfvoucher.proto.GetCFBProto;
import com.tencent.qt.sns.cfvoucher.proto.VoucherTaskProxy;
import com.tencent.qt.sns.cfvoucher.proto.VoucherWeaponProxy;
import com.tencent.qt.sns.ui.common.viewpager.headerscroll.fragment.BaseViewPagerFragment;
import com.tencent.qt.sns.ui.common.viewpager.headerscroll.helper.HeaderScrollHelper;
import com.tencent.qt.sns.zone.AccountRole;
import com.tencent.wegame.common.context.AppContextHolder;
import com.tencent.wegame.common.protocol.SuccessCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VoucherFragment extends BaseViewPagerFragment
{

    /**
     * Host callbacks. May be null, and every use is null-checked; it must be set before
     * onViewCreated for onReady to reach the host.
     */
    private Listener listener;

    public void setListener(Listener listener)
    {
        this.listener = listener;
    }

    public interface Listener
    {
        void onRetry();

        void onReady();

        void onHintClicked();
    }

    VoucherTaskProxy taskProxy = new VoucherTaskProxy();
    /**
     * Delivers weapon lists through dataCallback and notice text through loadTips.
     */
    VoucherWeaponProxy dataManager = new VoucherWeaponProxy();

    @BindView(R.id.pull_refresh_scrollview)
    protected SwipeRefreshListView pullToRefreshView;

    VoucherUserView userView;
    VoucherWeaponView weaponView;
    VoucherWeaponView propView;
    private View tipsView;

    /**
     * Role whose area id keys the voucher request. While it is null, loadUserVoucher sends nothing
     * and refreshUserView does nothing.
     */
    AccountRole.GameProfile profile;

    private HeaderScrollHelper scrollHelper = new HeaderScrollHelper();

    @Override
    public boolean onInterceptTouch(MotionEvent ev)
    {
        // Delegates the intercept decision to the header scroll helper, measured against the inner
        // list view.
        return scrollHelper.handleTouchEvent(ev, pullToRefreshView.getListView());
    }

    @Override
    protected void bindViews(View view)
    {
        ButterKnife.bind(this, view);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_voucher;
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        if (null != listener)
        {
            // Fires only if a listener was attached before this point.
            listener.onReady();
        }
    }

    @Override
    protected void onViewReady()
    {
        super.onViewReady();

        pullToRefreshView.setListener(new SwipeRefreshBaseView.RefreshLoadListener()
        {
            @Override
            public void onRefresh2(SwipeRefreshBaseView view)
            {
                // A pull only reloads the user total; weapons and tips load only through
                // loadVouchers(true). The spinner is cleared from the GetCFBProto callbacks.
                loadVouchers(false);
            }

            @Override
            public void onLoadMore(SwipeRefreshBaseView view)
            {

            }

            @Override
            public boolean canLoadMore(SwipeRefreshBaseView view)
            {
                // Paging is off, since the list holds a fixed set of rows.
                return false;
            }
        });

        // The rows must exist before the data callback is registered, because the callback writes
        // into weaponView and propView.
        setupWeaponViews();

        registerDataCallback();

        pullToRefreshView.getListView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // fade the tips out while the weapon section scrolls up, hide them once it has passed
                if (weaponView != null && tipsView != null && tipsView.getVisibility() == View.VISIBLE) {
                    Rect rect = new Rect();
                    weaponView.getHitRect(rect);
                    // baseTop latches the first positive top seen, and alpha is the current top
                    // over baseTop plus the threshold. With baseTop 300 and a 27px threshold, a
                    // top of 150 gives 150/327, about 0.46. The top is positive in this branch, so
                    // alpha stays above 0.
                    if (rect.top > 0 && (rect.top + scrollThreshold > 0)) {
                        if(baseTop==0) {
                            baseTop = rect.top;
                        }
                        float alpha = rect.top / ((baseTop + scrollThreshold) * 1.0f) ;
                        updateTipsAlpha(alpha);
                    }
                    // Once the weapon row's top is a full threshold above the list top (for 27px,
                    // a top of -27 or lower), the tips are hidden outright.
                    if (rect.top <= -scrollThreshold) {
                        hideTips();
                        TLog.v("VoucherFragment", "dismissNewTips, HitRect of Weapon: top:" + rect.top + ", bottom:" + rect.bottom);
                    }
                }
            }
        });
    }

    /**
     * Rows in display order; the adapter holds this same list object.
     */
    List<View> views = new ArrayList<>();
    /**
     * Base selection index for scrollToWeapon, before list header rows are added. Only
     * weaponView's entry is read here.
     */
    Map<View, Integer> viewOffsets = new HashMap<>();
    ViewListAdapter adapter = new ViewListAdapter();

    private void setupWeaponViews()
    {
        userView = new VoucherUserView(getActivity());

        weaponView = new VoucherWeaponView(getActivity());
        weaponView.setType(VoucherConstants.TYPE_PERMANENT);

        propView = new VoucherWeaponView(getActivity());
        propView.setType(VoucherConstants.TYPE_EXTRA);

        views.add(userView);
        viewOffsets.put(userView, 0);
        views.add(weaponView);
        viewOffsets.put(weaponView, 1);
        views.add(propView);
        viewOffsets.put(propView, 3);
        adapter.setViews(views);

        pullToRefreshView.setAdapter2(adapter);
    }

    /**
     * Serves the prebuilt view instances as rows. convertView is ignored and each position returns
     * the same object, so each row keeps its own state while scrolling.
     */
    class ViewListAdapter extends BaseAdapter
    {
        List<View> views;

        @Override
        public Object getItem(int position)
        {
            return getViewAt(position);
        }

        public void setViews(List<View> views)
        {
            this.views = views;
        }

        @Override
        public int getCount()
        {
            return views != null ? views.size() : 0;
        }

        public View getViewAt(int position)
        {
            // A missing list or an out-of-range position yields a fresh blank View instead of
            // throwing.
            return (views != null && position >= 0 && position < getCount()) ? views.get(position) :
                    new View(getContext());
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            return getViewAt(position);
        }
    }

    private void registerDataCallback() {
        dataManager.setListener(dataCallback);
    }

    VoucherWeaponProxy.WeaponCallback dataCallback = new VoucherWeaponProxy.WeaponCallback()
    {
        @Override
        public void onPerpetualAndLimit(final List<VoucherItem> perpetual, final List<VoucherItem> limited)
        {
            // View updates are posted to the UI thread, because the proxy callback may run on
            // another thread.
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    // A null or empty list switches that section to its empty state.
                    if (perpetual != null && perpetual.size() != 0)
                    {
                        weaponView.setItems(perpetual);
                    } else
                    {
                        weaponView.setEmptyState(true, "暂时没有该类型道具");
                    }

                    if (limited != null && limited.size() != 0)
                    {
                        propView.setItems(limited);
                    } else
                    {
                        propView.setEmptyState(true, "暂时没有该类型道具");
                    }
                    adapter.notifyDataSetChanged();
                }
            });
        }

        // Paged results are not used by this screen.
        @Override
        public void onPage(List<VoucherItem> items, boolean hasMore)
        {
        }

        @Override
        public void onError()
        {
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    // On error, both sections show the same empty message.
                    weaponView.setEmptyState(true, "暂时没有该类型道具");
                    propView.setEmptyState(true, "暂时没有该类型道具");
                }

            });
        }

    };

    /**
     * With shouldLoadExtra false (pull to refresh), only the total is reloaded. With true, the
     * limited-type weapon page and the tips notice are also fetched.
     */
    public void loadVouchers(boolean shouldLoadExtra) {
        if (!NetworkUtil.isNetworkAvailable(getContext()))
        {
            // When offline, the message is shown with a refresh action that calls
            // loadVouchers(true), and nothing is requested.
            showEmptyState(false, true, true, "网络异常,请稍后重试");
            return;
        }else {
            // When online, any previous empty state is hidden before requesting.
            showEmptyState(false, false,false,"");
        }
        loadUserVoucher();
        if (shouldLoadExtra) {
            dataManager.fetchWeaponPage(VoucherConstants.TYPE_LIMITED, VoucherConstants.MIN_ITEMS_FOR_VIEW_ALL, true);
            onVoucherLoaded();
            loadTips();
        }
    }

    private void onVoucherLoaded() {
    }

    private void stopRefresh() {
        if(pullToRefreshView!=null) {
            pullToRefreshView.setRefreshing(false);
        }
    }

    public boolean loadUserVoucher() {
        // Returns false and sends nothing until setGameProfile has been called. A true result only
        // means the request was started.
        if(profile == null) {
            return false;
        }

        GetCFBProto.Param param = new GetCFBProto.Param(CfAccountHelper.getInstance().getCfAccountUuid(), profile.getAreaId());
        new GetCFBProto().execute(param, new SuccessCallback<GetCFBProto.Result>() {
            @Override
            public void onSuccess(GetCFBProto.Result result) {
                // Both outcomes stop the spinner; on failure the total shows 0.
                stopRefresh();
                userView.setTotal(result.voucher);
            }

            @Override
            public void onFailure(int i, String s) {
                stopRefresh();
                userView.setTotal(0);
            }
        });
        return true;
    }
    public void setGameProfile(AccountRole.GameProfile profile) {
        this.profile = profile;
    }

    public void refreshUserView() {
        if (profile != null) {
            userView.bindProfile(profile);
        }
    }


    /**
     * When visible is false, the state is hidden whatever the other arguments are. When visible,
     * showAction adds a refresh button to the tips, otherwise only the tips are shown.
     * useListenerRetry decides whether the button defers to the host's onRetry or reloads
     * everything here.
     */
    public void showEmptyState(final boolean useListenerRetry, boolean visible, boolean showAction, String tips)
    {
        if (visible) {
            if (showAction) {
                pullToRefreshView.addAction(tips, "刷新", new SafeClickListener()
                {
                    @Override
                    protected void onSafeClick(View v)
                    {
                        if (useListenerRetry) {
                            if (listener != null) {
                                listener.onRetry();
                            }
                        } else {
                            loadVouchers(true);
                        }

                    }
                });
            } else {
                pullToRefreshView.showTip(tips);
            }
        } else {
            pullToRefreshView.onHide();
        }
    }


    public void scrollToTop()
    {
        if(pullToRefreshView!=null) pullToRefreshView.getListView().setSelection(0);
    }

    /**
     * Host-owned view that must contain a tv_hint TextView. It must be set before loadTips results
     * arrive, since showTips uses it without a null check.
     */
    public void setTipsView(View tipsView) {
        this.tipsView = tipsView;
    }

    private void loadTips() {
        dataManager.checkNotify(new VoucherWeaponProxy.NotifyCallback() {
            @Override
            public void onNotify(final String info) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showTips(info);
                    }
                });
            }
        });
    }

    private void showTips(String info) {
        // Drops notices that arrive after the fragment is torn down.
        if (isDestroyed_()) {
            return;
        }
        // Hides first, so the view resets before the new text and click handler are applied.
        hideTips();
        TextView tvHint = (TextView)tipsView.findViewById(R.id.tv_hint);
        tvHint.setText(info);
        tvHint.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                if(listener!=null) {
                    listener.onHintClicked();
                }
                // A click jumps to the weapon row, then hides the tips and logs the event.
                scrollToWeapon();
                hideTips();
                StatUtil.reportEvent("火线币_商城提示点击");
            }
        });
        tipsView.setVisibility(View.VISIBLE);
    }

    private void hideTips() {
        if (isDestroyed_()) {
            return;
        }
        tipsView.setVisibility(View.GONE);
    }

    private void updateTipsAlpha(float alpha) {
        if (isDestroyed_()) {
            return;
        }
        if(tipsView.getVisibility()==View.VISIBLE) {
            tipsView.setAlpha(alpha);
        }
        // An alpha of exactly zero also sets the view to GONE, so it stops taking clicks.
        if(alpha==0) {
            hideTips();
        }

    }

    private void scrollToWeapon() {
        if(null == weaponView) {
            return;
        }
        // Adds the list's header rows to the stored offset. With one header, weaponView's offset
        // of 1 selects position 2.
        int y = viewOffsets.get(weaponView)+ pullToRefreshView.getListView().getHeaderViewsCount();
        pullToRefreshView.getListView().setSelection(y);
    }

    /**
     * First positive top of the weapon row, latched once as the base of the fade ratio; 0 means it
     * has not been captured yet.
     */
    int baseTop;
    /**
     * 9dp converted to pixels through the app context, for example 27px at density 3.
     */
    int scrollThreshold = DisplayUtils.dp2px(AppContextHolder.getContext(), 9.0F);

}
