/*
 * Shows every lottery prize in a swipe-refresh grid, loaded page by page from
 * LotteryLoader.queryLotteryPage with type "all" and 20 items per page. A refresh resets to page 1
 * and replaces the adapter's items, while load-more keeps the current page and appends. Results
 * come back through ResultListener, which posts to the main thread, stops the refresh spinners,
 * advances page when the loaded flag is set, and updates hasMore, which the grid checks before
 * loading more. Empty results or failures show the default page when nothing is listed yet.
 */
package com.tencent.qt.sns.lottery;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.base.ui.InflatedViewHolder;
import com.tencent.base.ui.ListAdapterEx;
import com.tencent.common.util.thread.MainThreadHandler;
import com.tencent.qt.alg.util.DisplayUtils;
import com.tencent.qt.sns.R;
import com.tencent.qt.sns.base.TitleBarActivity;
import com.tencent.qt.sns.base.ui.swiperefresh.SwipeRefreshBaseView;
import com.tencent.qt.sns.base.ui.swiperefresh.SwipeRefreshGridView;
import com.tencent.qt.sns.ui.common.util.ToastUtils;
import com.tencent.wegame.common.imageloader.WGImageLoader;

public class LotteryWeaponActivity extends TitleBarActivity {

    /**
     * Next page to request. It starts at 1 and moves forward only after a non-empty page whose
     * loaded flag is set.
     */
    private int page = 1;

    private final int pageSize = 20;

    /**
     * Returned from canLoadMore. It stays false until a first page with its loaded flag set
     * arrives.
     */
    boolean hasMore;

    private WeaponAdapter adapter;

    @BindView(R.id.gv_weap)
    SwipeRefreshGridView mGridView;
    private ResultListener listener;

    private LotteryLoader loader;

    private class ResultListener implements LotteryLoader.QueryCallback {

        @Override
        public void onQueryResult(boolean success, final RecordPage recordPage) {
            // All view changes are posted to the main thread, so they run there whichever thread
            // delivers the callback.
            if (success) {
                MainThreadHandler.getInstance().postToMain(new Runnable() {
                    @Override
                    public void run() {
                        stopRefresh();
                        // When page 1 arrives with loaded true, page becomes 2 and hasMore becomes
                        // true. A later page with loaded false stops further load-more calls.
                        if (recordPage != null && recordPage.items != null && recordPage.items.size() > 0) {
                            mGridView.onHide();
                            if (recordPage.loaded) {
                                page++;
                                hasMore = true;
                            } else
                                hasMore = false;
                            // refreshing decides between replace and append. It is cleared here so
                            // that later loads append.
                            if (refreshing) {
                                refreshing = false;
                                adapter.setItems(recordPage.items);
                            } else
                                adapter.addItems(recordPage.items);
                        } else {
                            // An empty page ends paging but keeps the items already listed.
                            hasMore = false;
                            if (adapter.getItems() == null || adapter.getItems().size() == 0)
                                mGridView.showDefaultPage();
                        }
                    }
                });
            } else {
                MainThreadHandler.getInstance().postToMain(new Runnable() {
                    @Override
                    public void run() {
                        stopRefresh();
                        showEmptyState();
                    }
                });
            }
        }
    }

    public static void launch(Context context) {
        Intent i = new Intent(context, LotteryWeaponActivity.class);
        context.startActivity(i);
    }

    @Override
    protected void initViews() {
        super.initViews();

    }

    @Override
    protected void initData() {
        super.initData();
        // Binds mGridView. initExtras uses it, so binding must have happened before initExtras
        // runs.
        ButterKnife.bind(this,this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lottery_weapon;
    }


    @Override
    protected void initExtras() {
        super.initExtras();
        setTitle("全部宝藏");
        mGridView.setPageState(R.color.lottery_bg_tab_color);
        adapter = new WeaponAdapter();
        mGridView.setAdapter2( adapter);
        listener = new ResultListener();
        loader = new LotteryLoader();
        mGridView.setListener(new SwipeRefreshBaseView.RefreshLoadListener() {
            @Override
            public void onRefresh2(SwipeRefreshBaseView view) {
                onRefresh();
            }

            @Override
            public void onLoadMore(SwipeRefreshBaseView view) {
                LotteryWeaponActivity.this.onLoadMore();
            }

            @Override
            public boolean canLoadMore(SwipeRefreshBaseView view) {
                return hasMore;
            }
        });
        // The first load starts 300 ms later as a refresh, so it replaces the list rather than
        // appending to it.
        MainThreadHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                onRefresh();
            }
        }, 300L);
    }

    public void stopRefresh() {
        if (mGridView != null) {
            mGridView.setRefreshing(false);
            mGridView.setFooterLoading(false);
        }
    }


    /**
     * Set by onRefresh, and cleared either by onLoadMore or when a refreshed page is applied.
     */
    private boolean refreshing = false;

    private void onRefresh() {
        refreshing = true;
        page = 1;
        requestPage();
    }

    private void onLoadMore() {

        // Load-more requests the current page, which already points past the last page applied.
        refreshing = false;

        requestPage();
    }

    private void requestPage() {

        loader.queryLotteryPage("all", page, pageSize, listener);

    }


    /**
     * With nothing listed, the default page is shown; otherwise the list stays and a network-error
     * toast appears.
     */
    private void showEmptyState() {
        if (adapter.getItems() == null || adapter.getItems().size() == 0) {
            mGridView.showDefaultPage();
        } else {
            ToastUtils.showNetworkError(this);
        }
    }

    class WeaponAdapter extends ListAdapterEx<LotteryWeaponViewHolder, LotteryItem> {

        @Override
        public void bindView(LotteryWeaponViewHolder holder, final LotteryItem article, int position) {
            holder.tv_weapon_desc.setText(Html.fromHtml(String.format("%s<font color=\"#838383\">(%s)</font>", article.name, article.areaName)));
            // A time-limited item (count 1) shows the limited tag even if it is also rare. Only
            // when it is not time-limited is rarity type 1 checked.
            if (article.count == 1) {
                holder.iv_tag.setBackgroundResource(R.drawable.lottery_limited_tag);
                holder.iv_tag.setVisibility(View.VISIBLE);
            } else if (article.type == 1) {
                holder.iv_tag.setBackgroundResource(R.drawable.lottery_rarity_tag);
                holder.iv_tag.setVisibility(View.VISIBLE);
            } else
                holder.iv_tag.setVisibility(View.GONE);
            // Clears the image first, so a reused cell does not keep the previous item's picture
            // while the new one loads or when there is no URL.
            holder.iv_weapon.setImageBitmap(null);
            if (!TextUtils.isEmpty(article.nickname)) {
                WGImageLoader.displayImage(article.nickname, holder.iv_weapon);
            }
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.tv_weapon_desc.getLayoutParams();
            // Only the last cell gets a 15 dp bottom margin. Every other cell is reset to 0,
            // because holders are reused.
            if (position==getCount()-1){
                params.bottomMargin= DisplayUtils.dip2px(activity,15.0F);
            } else {
                params.bottomMargin= 0;
            }
        }
    }

    /**
     * Filled by LotteryWeaponActivity$LotteryWeaponViewHolder_ViewBinding, so the field names and
     * IDs here must match that class.
     */
    public static class LotteryWeaponViewHolder extends InflatedViewHolder {

        @BindView(R.id.iv_weapon)
        ImageView iv_weapon;
        @BindView(R.id.tv_weapon_desc)
        TextView tv_weapon_desc;
        @BindView(R.id.iv_tag)
        ImageView iv_tag;

        @Override
        public int getLayoutResId() {
            return R.layout.lottery_weapon_item_view;
        }
    }
}
