/*
 * Lists the notifications held in NotificationMonitorService's shielded collection. refreshList()
 * copies that collection's values and reverses their order, switches between the empty view and
 * the clear-all button, and hands the list to the adapter. A swipe dismiss removes the entry from
 * the adapter and from the service, a tap sends the notification's contentIntent and then removes
 * it, and clear-all empties the service collection. Each of these paths ends in refreshList(), so
 * the service collection, not the adapter list, decides what is shown. Rows take their title and
 * text from the notification extras, or else from texts read out of its RemoteViews.
 */
package com.tencent.notification;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.PendingIntent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.service.notification.StatusBarNotification;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.base.ui.InflatedViewHolder;
import com.tencent.base.ui.ListAdapterEx;
import com.tencent.common.log.TLog;
import com.tencent.common.ui.ListEmptyView;
import com.tencent.common.util.TimeFormatter;
import com.tencent.game.pluginmanager.swipe.SwipeDismissTouchListener;
import com.tencent.game.pluginmanager.notification.NotificationMonitorService;
import com.tencent.game.pluginmanager.notification.NotificationUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseFragment;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class NotificationFragment extends BaseFragment {
    private NotificationAdapter adapter;
    private ListEmptyView emptyView;
    private ListView listView;
    private ImageView clearAllButton;

    public static class NotiViewHolder extends InflatedViewHolder {
        @BindView(R.id.container)
        public ViewGroup container;
        @BindView(R.id.icon)
        public ImageView icon;
        @BindView(R.id.title)
        public TextView title;
        @BindView(R.id.content)
        public TextView content;
        @BindView(R.id.when)
        public TextView when;

        public NotiViewHolder(ViewGroup parentView) {
            super(parentView);
        }

        @Override
        public int getLayoutResId() {
            return R.layout.listitem_notification;
        }
    }

    /**
     * Rows are built with NotiViewHolder and filled from StatusBarNotification items.
     */
    public class NotificationAdapter extends ListAdapterEx<NotiViewHolder, StatusBarNotification> {

        /**
         * StatusBarNotification needs API 18.
         */
        @Override
        @TargetApi(18)
        public void bindView(NotiViewHolder holder, StatusBarNotification sbn, int position) {

            holder.icon.setImageBitmap(NotificationUtil.loadAppIcon(getActivity(), sbn));
            CharSequence title = NotificationUtil.getNotificationText(sbn, Notification.EXTRA_TITLE);
            CharSequence content = NotificationUtil.getNotificationText(sbn, Notification.EXTRA_TEXT);
            Notification noti = sbn.getNotification();
            // fall back to the texts set on the RemoteViews when the extras carry none
            if (TextUtils.isEmpty(title) && TextUtils.isEmpty(content)) {
                List<String> texts = getNotificationTexts(noti);
                if (texts != null && texts.size() > 0) {
                    title = texts.get(0);
                    // The first RemoteViews text becomes the title and the second, if present, the
                    // content; further texts are dropped.
                    content = texts.size() > 1 ? texts.get(1) : null;
                }
            }

            TLog.d("NotificationFragment", sbn.getPackageName() + ", title:" + title + ", text:" + content);
            holder.title.setText(title);
            holder.content.setText(content);

            // Notifications posted today show only the time of day, and older ones show date and
            // time.
            String time = DateUtils.isToday(sbn.getPostTime()) ? TimeFormatter.formatTimeOfDay(sbn.getPostTime()) : TimeFormatter.formatDateTime(sbn.getPostTime());
            holder.when.setText(time);
        }

        @Override
        protected boolean usesParentGroup() {
            return true;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification, container, false);

        emptyView = (ListEmptyView) view.findViewById(R.id.error_layout);
        listView = (ListView) view.findViewById(R.id.pull_2_refresh);
        View listContainer = view.findViewById(R.id.list_container);
        clearAllButton = (ImageView) view.findViewById(R.id.clear_all_notification);

        // The list container may be absent from the layout, so its background is set only when it
        // is found.
        if (listContainer != null) {
            listContainer.setBackgroundColor(getResources().getColor(R.color.common_color_c55));
        }

        adapter = new NotificationAdapter();
        listView.setAdapter(adapter);
        listView.setDividerHeight(0);
        listView.setDivider(null);
        SwipeDismissTouchListener touchListener = new SwipeDismissTouchListener(listView, new SwipeDismissTouchListener.DismissCallback() {
            @Override
            public void onDismiss(ListView listView, int[] reverseSortedPositions) {
                TLog.d("NotificationFragment", "reverseSortedPositions:" + reverseSortedPositions);
                // Positions come in reverse sorted order, so removing the highest index first
                // keeps the lower indices pointing at the same rows.
                for (int position : reverseSortedPositions) {
                    List<StatusBarNotification> dataSource = adapter.getItems();
                    TLog.d("NotificationFragment", "position:" + position + ", dataSource.size():" + dataSource.size());
                    // An out-of-range position is logged and skipped, and the loop goes on.
                    if (position >= dataSource.size())
                        TLog.w("NotificationFragment", "position large than datasource size");
                    else {
                        StatusBarNotification sbn = dataSource.get(position);
                        if (sbn == null) {
                            TLog.e("NotificationFragment", "pos;" + position + ", sbn:" + sbn);
                            // A null entry ends the callback at once, with the remaining positions
                            // and the refresh skipped.
                            return;
                        }
                        // The row is removed from the adapter's list and from the service, and
                        // refreshList() then rebuilds the list from the service.
                        dataSource.remove(position);
                        boolean removed = NotificationMonitorService.removeShieldedNotification(sbn);
                        TLog.i("NotificationFragment", "pos:" + position + ", count:" + adapter.getCount() + ", removed:" + removed);
                    }
                }
                refreshList();
            }
        });
        listView.setOnTouchListener(touchListener);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StatusBarNotification sbn = (StatusBarNotification) parent.getAdapter().getItem(position);
                if (sbn == null) return;

                PendingIntent contentIntent = sbn.getNotification().contentIntent;
                if (contentIntent == null) return;
                try {
                    contentIntent.send();
                } catch (PendingIntent.CanceledException e) {
                    e.printStackTrace();
                } finally {
                    // Runs in finally, so the entry is removed and the list refreshed even when
                    // the intent was already cancelled.
                    boolean removed = NotificationMonitorService.removeShieldedNotification(sbn);
                    TLog.i("NotificationFragment", "removed:" + removed);
                    refreshList();
                }
            }
        });
        // The scroll listener comes from the same touch listener, so the two work as a pair.
        listView.setOnScrollListener(touchListener.makeScrollListener());

        emptyView.setState(1);

        clearAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the service collection itself, so the following refresh finds it empty
                // and shows the empty view.
                NotificationMonitorService.getShieldedNotifications().clear();
                refreshList();
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshes on every resume, so entries collected while the screen was hidden appear.
        markAllRead();
    }

    private void markAllRead() {
        refreshList();
        emptyView.setEmptyText("太棒啦,消息已全部阅读完");
    }

    private void refreshList() {

        Collection<StatusBarNotification> shieldedNotifications = getNotifications();
        List<StatusBarNotification> dataSource = new ArrayList<>(shieldedNotifications);
        // The rows show the entries in the reverse of the collection's iteration order.
        Collections.reverse(dataSource);

        // An empty list cancels notification 10002 through NotificationUtil, hides clear-all and
        // shows the empty view.
        if (dataSource.isEmpty()) {
            TLog.d("NotificationFragment", "cancel notification");
            NotificationUtil.cancelNotification(10002);
            clearAllButton.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            clearAllButton.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
        adapter.setItems(dataSource);
    }

    private Collection<StatusBarNotification> getNotifications() {
        // Returns the values of the service's collection, which refreshList() copies before
        // reordering.
        Collection<StatusBarNotification> shieldedNotifications = NotificationMonitorService.getShieldedNotifications().values();
        return shieldedNotifications;
    }

    // reads the texts and times set on the notification's RemoteViews through reflection
    public static List<String> getNotificationTexts(Notification noti) {
        // From Jelly Bean on, the expanded bigContentView is used when present, with contentView
        // as the fallback.
        RemoteViews contentView = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ? noti.bigContentView : null;
        if (contentView == null)
            contentView = noti.contentView;
        if (contentView != null) {
            List<String> texts = new ArrayList<String>();
            try {
                // Reads the private mActions list of the RemoteViews through reflection.
                Field mActions = contentView.getClass().getDeclaredField("mActions");
                mActions.setAccessible(true);
                ArrayList<Parcelable> actions = (ArrayList<Parcelable>) mActions.get(contentView);
                for (Parcelable p : actions) {
                    Parcel parcel = Parcel.obtain();
                    // Each action is written to a fresh Parcel and rewound, so its fields can be
                    // read back in order: tag, view id, then method name.
                    p.writeToParcel(parcel, 0);
                    parcel.setDataPosition(0);
                    int tag = parcel.readInt();
                    // Only actions with tag 2 are read, and the others are skipped with their
                    // parcel recycled.
                    if (tag != 2) {
                        parcel.recycle();
                        continue;
                    }
                    int viewId = parcel.readInt();
                    String methodName = parcel.readString();
                    if (null == methodName) {
                        parcel.recycle();
                        continue;
                    } else if (methodName.equals("setText")) {
                        // The next int is read and discarded to reach the CharSequence value,
                        // which is trimmed before it is added.
                        int type = parcel.readInt();
                        String str = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel).toString().trim();
                        texts.add(str);
                    } else if (methodName.equals("setTime")) {
                        int type = parcel.readInt();
                        // For setTime the long value is taken as epoch milliseconds and formatted
                        // as a time of day such as "3:05 PM".
                        SimpleDateFormat format = new SimpleDateFormat("h:mm a");
                        String text = format.format(new Date(parcel.readLong()));
                        texts.add(text);
                    }
                    parcel.recycle();
                }
            } catch (Exception e) {
                Log.e("NotificationClassifier", e.toString());
            }
            return texts;
        }
        // Gives null only when the notification has no RemoteViews at all; otherwise the list may
        // be empty.
        return null;
    }
}
