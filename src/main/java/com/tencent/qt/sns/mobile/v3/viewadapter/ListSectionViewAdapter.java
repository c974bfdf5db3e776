/*
 * A section that shows a list of items plus an empty view reporting loading, empty or error
 * states. setData and setError update the shared items list, state, message and errorCode, then
 * call refresh. onBind builds a new adapter over items on every bind and drives the empty view
 * through a CFPageHelper chosen by state. State starts at Loading, so a section bound before any
 * result shows the loading indicator. Subclasses change the adapter or the empty-state page by
 * overriding createAdapter and createPageHelper.
 */
package com.tencent.qt.sns.mobile.v3.viewadapter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AbsListView;

import com.tencent.dslist.BaseListItem;
import com.tencent.dslist.BuilderListAdapter;
import com.tencent.dslist.HorzScrollView;
import com.tencent.dslist.ItemBuilder;
import com.tencent.dslist.ViewHolder;
import com.tencent.qt.base.common.StringUtils;
import com.tencent.qt.sns.activity.base.CFPageHelper;
import com.tencent.qt.sns.activity.base.EmptyStateView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ListSectionViewAdapter extends SectionItem {
    /**
     * Loading before any result; EmptyWhenSuc after setData leaves no items; EmptyWhenError after
     * a non-zero error; NotEmpty when items exist.
     */
    public static enum State{Loading, EmptyWhenSuc, EmptyWhenError, NotEmpty;}

    @NonNull
    protected final ItemBuilder itemBuilder;
    /**
     * Holds a copy of the caller's bundle entries, so keys added to that bundle later do not reach
     * the adapter.
     */
    @NonNull
    protected final Bundle extras = new Bundle();
    protected final int contentViewId;
    protected final int emptyViewId;
    @NonNull
    protected final String emptyMessage;
    @Nullable
    protected final View.OnClickListener retryListener;
    protected State state = State.Loading;
    /**
     * Text for the empty view: emptyMessage after construction or setData, the error text after
     * setError.
     */
    @NonNull
    protected String message;
    protected int errorCode;
    /**
     * Shared with every adapter created in onBind; it is cleared and refilled in place, never
     * replaced.
     */
    @NonNull
    protected final List<BaseListItem> items = new ArrayList<>();

    public ListSectionViewAdapter(Context context, String title, int titleExtraLayoutRes,
                                  int sectionBodyLayoutRes, int contentViewId, int emptyViewId, @NonNull ItemBuilder itemBuilder, Bundle extras, String emptyMessage, View.OnClickListener retryListener, String seeAllText, View.OnClickListener seeAllClickListener) {
        super(context, title, titleExtraLayoutRes, sectionBodyLayoutRes, seeAllText, seeAllClickListener);
        this.itemBuilder = itemBuilder;

        if (extras != null) {
            this.extras.putAll(extras);
        }

        this.emptyMessage = StringUtils.nullToEmpty(emptyMessage);
        this.message = this.emptyMessage;
        this.retryListener = retryListener;
        this.contentViewId = contentViewId;
        this.emptyViewId = emptyViewId;
    }

    public void setData(List<BaseListItem> list, int limit) {
        items.clear();

        if (list != null) {
            // A negative limit means no cap; otherwise the copy is capped at the list size, e.g.
            // limit 3 on 5 items keeps the first 3, limit 10 on 5 keeps all 5, and limit 0 keeps
            // none.
            final int count = limit < 0 ? list.size() : limit;
            items.addAll(list.subList(0, Math.min(count, list.size())));
            // Nulls are dropped after the cut, so a capped section can show fewer than limit
            // items.
            items.removeAll(Collections.singleton(null));
        }

        // A null list, or one holding only nulls, counts as an empty success rather than an error.
        this.state = items.isEmpty() ? State.EmptyWhenSuc : State.NotEmpty;
        this.message = emptyMessage;
        this.errorCode = 0;
        refresh();
    }

    protected int getContentViewId() {
        return contentViewId;
    }

    public void setError(int errorCode, String message) {
        // An error code of 0 is ignored, leaving items and state unchanged.
        if (errorCode != 0) {
            items.clear();
            this.state = State.EmptyWhenError;
            this.message = StringUtils.nullToEmpty(message);
            this.errorCode = errorCode;
            refresh();
        }
    }

    protected BuilderListAdapter createAdapter() {
        return new BuilderListAdapter(context, items, itemBuilder, extras, null);
    }

    @Override
    protected void onBind(final ViewHolder holder, boolean data) {
        super.onBind(holder, data);
        // A fresh adapter is made on each bind, wrapping the current items.
        final BuilderListAdapter adapter = createAdapter();
        final View contentView = holder.findView(contentViewId);

        // Only AbsListView and HorzScrollView content views receive the adapter; other view types
        // are left without one.
        if (contentView instanceof AbsListView) {
            ((AbsListView) contentView).setAdapter(adapter);
        } else if (contentView instanceof HorzScrollView) {
            ((HorzScrollView) contentView).setAdapter(adapter);
        }

        final View emptyView = holder.findView(emptyViewId);

        // Layouts without an empty view skip all state display.
        if (emptyView != null) {
            emptyView.setBackgroundResource(android.R.color.white);
            emptyView.setVisibility(state == State.NotEmpty ? View.GONE : View.VISIBLE);
            final CFPageHelper pageHelper = createPageHelper(emptyView);

            switch (state) {
                case Loading:
                    pageHelper.showDefaultLoading();
                    break;
                case EmptyWhenSuc:
                    pageHelper.showEmpty(errorCode, message);
                    break;
                case EmptyWhenError:
                    pageHelper.showErrorWithRetry(errorCode, message, retryListener);
                    break;
                // NotEmpty needs no helper call because the empty view was already hidden above.
                default:
                    break;
            }
        }
    }

    @NonNull
    protected CFPageHelper createPageHelper(View emptyView) {
        return new CFPageHelper(emptyView) {

            @Override
            protected EmptyStateView.EmptyState buildEmptyState(int errorCode, String errmsg) {
                final EmptyStateView.EmptyState result;
                // -5 gets a fixed title in place of errmsg plus a retry button; 0, used for an
                // empty success, shows the message without a button; every other code shows the
                // message with a retry button.
                switch (errorCode) {
                    case -5:
                        result = new EmptyStateView.EmptyState.Builder().setTitle("您的网络不太给力").setButtonText("重试").build();
                        break;
                    case 0:
                        result = new EmptyStateView.EmptyState.Builder().setTitle(errmsg).build();
                        break;
                    default:
                        result = new EmptyStateView.EmptyState.Builder().setTitle(errmsg).setButtonText("重试").build();
                        break;
                }
                return result;
            }
        };
    }
}
