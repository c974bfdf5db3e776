/*
 * The fragment fills its list once its content stub loads, reading the cache first, and loads it
 * again without the cache whenever a new role comes in. A tap on a row's button runs
 * confirmExchange, then the dialog's button runs exchange, and a success opens the dialog whose
 * button calls back to the host. Each loader reply does its UI work through postIfAlive, so hiding
 * the spinner, toasts and list updates happen inside the Runnable it is given. zoneContext is the
 * one piece of state the exchange path needs, and it is rebuilt from the inherited role whenever
 * that role changes.
 */
package com.tencent.qt.sns.lottery;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.base.ui.InflatedViewHolder;
import com.tencent.base.ui.ListAdapterEx;
import com.tencent.qt.sns.R;
import com.tencent.qt.sns.account.CfAccountHelper;
import com.tencent.qt.sns.activity.collector.UserMobileZoneContextEx;
import com.tencent.qt.sns.ui.common.util.ToastUtils;
import com.tencent.qt.sns.zone.GameRole;
import com.tencent.wegame.common.imageloader.WGImageLoader;

import java.util.List;

/**
 * Exchange tab: lists the props that lottery tickets can buy and exchanges one for the selected
 * role's area. The host is told when the user confirms the success dialog, so it can go back to
 * the lottery tab.
 */
public class LotteryExchangeFragment extends LotteryBaseFragment {

    /**
     * Implemented by the activity that hosts this tab.
     */
    public interface ExchangeHost {
        void onExchangeConfirmed();
    }

    /**
     * Set only when the attaching context implements ExchangeHost; it is cleared on detach, so the
     * success dialog checks it before calling.
     */
    private ExchangeHost host;
    private ListView listView;
    private TextView ticketView;
    private final ExchangeAdapter adapter = new ExchangeAdapter();
    private final XchgLoader loader = new XchgLoader();
    /**
     * Built from the role and holds the area id, area name and user name that confirmExchange and
     * exchange need; null means no role is chosen.
     */
    private UserMobileZoneContextEx zoneContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        host = context instanceof ExchangeHost ? (ExchangeHost) context : null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        host = null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_lottery_exchange;
    }

    @Override
    protected void clearChildFragmentManager() {
        // Rebuilds the zone context from the inherited role, the same way updateRole does, so a
        // null role leaves no zone context.
        zoneContext = role != null ? role.buildEx() : null;
    }

    @Override
    protected void onLoadContent(View contentStub) {
        // The list and the ticket text come from the inflated content, so no loader reply can
        // touch them before this method runs.
        View content = inflateContentStub(getLayoutResId());
        listView = (ListView) content.findViewById(R.id.lv_exchange);
        ticketView = (TextView) content.findViewById(R.id.tv_ticket_num);
        listView.setAdapter(adapter);
        onLayoutInflated();
        // The first load may be served from the cache; later loads through updateRole ask with
        // lookInCache false.
        loadExchangeList(true);
    }

    @Override
    public void updateRole(GameRole role) {
        // The role and zone context are stored even before the content exists; the reload runs
        // only once listView is set, because onLoadContent makes its own first request.
        this.role = role;
        zoneContext = role != null ? role.buildEx() : null;
        if (listView != null) {
            loadExchangeList(false);
        }
    }

    private void loadExchangeList(boolean lookInCache) {
        showLoading();
        loader.requestExchangeList(lookInCache, new XchgLoader.ExchangeListListener() {
            @Override
            public void onExchangeList(final boolean success, final List<ExchangeItem> list, final int ticketNum) {
                // The UI work is handed to postIfAlive in a Runnable rather than run directly in
                // the loader's callback.
                postIfAlive(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        // On failure the earlier list and ticket count stay as they were and only
                        // a network-error toast appears.
                        if (!success) {
                            ToastUtils.showNetworkError(getContext());
                            return;
                        }
                        showTickets(ticketNum);
                        adapter.setItems(list);
                    }
                });
            }
        });
    }

    private void showTickets(int ticketNum) {
        // For example 3 tickets shows "剩余兑换券：3张".
        ticketView.setText(String.format("剩余兑换券：%d张", ticketNum));
    }

    private void confirmExchange(final ExchangeItem item) {
        // Without a zone context there is no area or user to exchange for, so the user is asked to
        // choose a role and no dialog opens.
        if (zoneContext == null) {
            ToastUtils.showToast(getContext(), "请先选择角色", false);
            return;
        }
        // The message fills in the item's ticket price, item name, user name and area name in that
        // order.
        new AlertDialog.Builder(getActivity())
                .setMessage(String.format("确定花费%s张兑换券兑换%s到%s(%s)？", item.ticketNum, item.name,
                        zoneContext.getUserName(), zoneContext.areaName))
                .setNegativeButton("取消", null)
                .setPositiveButton("兑换", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        exchange(item);
                    }
                })
                .show();
    }

    private void exchange(ExchangeItem item) {
        // The request sends the zone's area id, the user name, the account's uuid and the item;
        // the spinner stays until one of the two callbacks below runs.
        showLoading();
        loader.exchange(zoneContext.areaId, zoneContext.getUserName(), CfAccountHelper.getInstance().getCfAccountUuid(),
                item, new XchgLoader.ExchangeListener() {
                    @Override
                    public void onExchanged(final boolean succ, final int ticketNum, final String award) {
                        postIfAlive(new Runnable() {
                            @Override
                            public void run() {
                                hideLoading();
                                // On success the ticket count shown becomes the one the reply
                                // carries.
                                if (succ) {
                                    showTickets(ticketNum);
                                    showExchanged();
                                } else {
                                    // On a failed exchange the reply's award text is what the
                                    // toast shows.
                                    ToastUtils.showToast(getContext(), award, false);
                                }
                            }
                        });
                    }

                    @Override
                    public void onNetworkError() {
                        // A network failure is reported apart from a refused exchange and gets the
                        // generic network-error toast.
                        postIfAlive(new Runnable() {
                            @Override
                            public void run() {
                                hideLoading();
                                ToastUtils.showNetworkError(getContext());
                            }
                        });
                    }
                });
    }

    private void showExchanged() {
        new AlertDialog.Builder(getActivity())
                .setMessage("兑换成功，道具将发放到游戏中")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The host is told only when the user taps the confirm button, and only
                        // while the fragment is still attached.
                        if (host != null) {
                            host.onExchangeConfirmed();
                        }
                    }
                })
                .show();
    }

    /**
     * The four views are filled by the matching ViewBinding from the row layout named below.
     */
    public static class ExchangeViewHolder extends InflatedViewHolder {
        @BindView(R.id.iv_item)
        ImageView iv_item;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_price)
        TextView tv_price;
        @BindView(R.id.btn_exchange)
        Button btn_exchange;

        @Override
        public int getLayoutResId() {
            return R.layout.listitem_lottery_exchange;
        }
    }

    private class ExchangeAdapter extends ListAdapterEx<ExchangeViewHolder, ExchangeItem> {
        @Override
        public void bindView(ExchangeViewHolder holder, final ExchangeItem item, int position) {
            // Cleared first so that, when this holder showed another item before, a row without an
            // image shows none instead of the old picture.
            holder.iv_item.setImageDrawable(null);
            if (!TextUtils.isEmpty(item.image)) {
                WGImageLoader.displayImage(item.image, holder.iv_item);
            }
            // A non-empty deadline is added in parentheses, for example name "Helmet" and deadline
            // "30d" give "Helmet(30d)".
            holder.tv_name.setText(TextUtils.isEmpty(item.deadline) ? item.name : item.name + "(" + item.deadline + ")");
            // For example a price of 5 tickets with 12 left gives "5张兑换券  剩余12".
            holder.tv_price.setText(String.format("%s张兑换券  剩余%s", item.ticketNum, item.surplusNum));
            // A new listener is set on each bind, so the button always confirms the item that this
            // row is currently showing.
            holder.btn_exchange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmExchange(item);
                }
            });
        }
    }
}
