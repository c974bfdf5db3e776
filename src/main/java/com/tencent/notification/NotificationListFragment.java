/*
 * Shows the notifications held in NotificationMonitorService's shielded map as a list, and lets
 * the user open, swipe away or clear them. onCreateView wires the list, swipe dismissal, item
 * clicks and the clear button. Each of these changes the shared map and then calls refreshList,
 * which rebuilds the adapter's rows from the map's values in reverse order and switches between
 * the list and the empty view. bindView fills each row from the notification's title and text
 * extras. When both are empty it falls back to extractNotificationTexts, which reads text actions
 * out of the notification's RemoteViews by reflection.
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

public class NotificationListFragment extends BaseFragment {

    private ListView listView;
    private ListEmptyView emptyView;
    private NotificationAdapter adapter;
    private ImageView clearAllButton;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification, container, false);
        emptyView = (ListEmptyView) view.findViewById(R.id.error_layout);
        listView = (ListView) view.findViewById(R.id.pull_2_refresh);
        clearAllButton = (ImageView) view.findViewById(R.id.clear_all_notification);
        adapter = new NotificationAdapter();
        listView.setAdapter(adapter);

        listView.setDividerHeight(0);
        listView.setDivider(null);
        // 滑动删除代码
        SwipeDismissTouchListener swipeDismissTouchListener = new SwipeDismissTouchListener(listView, new SwipeDismissTouchListener.DismissCallback() {
            @Override
            public void onDismiss(ListView listView, int[] reverseSortedPositions) {
                TLog.d("NotificationFragment", "reverseSortedPositions:" + reverseSortedPositions);
                // Each position removes an item by index from the adapter's own list, which shifts
                // every later item down by one. The positions must therefore come highest first:
                // [5, 2] removes items 5 and 2, whereas [2, 5] would remove original item 6 as its
                // second step.
                for (int pos : reverseSortedPositions) {

                    List<StatusBarNotification> dataSource = adapter.getItems();
                    TLog.d("NotificationFragment", "position:" + pos + ", dataSource.size():" + dataSource.size());
                    // Positions past the end are skipped instead of failing, e.g. position 4 when
                    // only 4 items remain.
                    if (pos >= dataSource.size()) {
                        TLog.w("NotificationFragment", "position large than datasource size");
                        continue;
                    }
                    StatusBarNotification sbn = dataSource.get(pos);
                    // A null entry ends the callback at once, so any remaining positions and the
                    // refreshList call below are not reached.
                    if (sbn == null) {
                        TLog.e("NotificationFragment", "pos;" + pos + ", sbn:" + sbn);
                        return;
                    }
                    // The item leaves the displayed list first and then the service's map.
                    // refreshList later rebuilds the rows from the map, so only the map removal
                    // lasts.
                    dataSource.remove(pos);
                    boolean remove = NotificationMonitorService.removeShieldedNotification(sbn);
                    TLog.i("NotificationFragment", "pos:" + pos + ", count:" + adapter.getCount() + ", removed:" + remove);
                }
                refreshList();
            }
        });
        listView.setOnTouchListener(swipeDismissTouchListener);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from the adapter, so the position indexes the same reversed list
                // that refreshList built.
                StatusBarNotification notification = (StatusBarNotification) parent.getAdapter().getItem(position);
                if (notification == null) {
                    return;
                }
                // Only notifications that carry a content intent react to a tap; the others stay
                // in the list.
                PendingIntent contentIntent = notification.getNotification().contentIntent;
                if (contentIntent != null) {
                    try {
                        contentIntent.send();
                    } catch (PendingIntent.CanceledException e) {
                        e.printStackTrace();
                    } finally {
                        boolean removed = NotificationMonitorService.removeShieldedNotification(notification);
                        TLog.i("NotificationFragment", "removed:" + removed);
                        refreshList();
                    }
                }
            }
        });
        // The swipe helper supplies both the touch listener and the scroll listener, so one
        // instance sees both kinds of list event.
        listView.setOnScrollListener(swipeDismissTouchListener.makeScrollListener());
        emptyView.setState(1);
        clearAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the service's map empties the shared store directly. refreshList then
                // hides this button and shows the empty view.
                NotificationMonitorService.getShieldedNotifications().clear();
                refreshList();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the fragment reloads from the shared map, which picks up notifications
        // shielded while the fragment was hidden.
        showAllReadToast();
    }

    private void showAllReadToast() {
        // The empty text is set after the refresh. It is only seen when refreshList found no
        // notifications and made the empty view visible.
        refreshList();
        emptyView.setEmptyText("\u592a\u68d2\u5566,\u6d88\u606f\u5df2\u5168\u90e8\u9605\u8bfb\u5b8c");
    }

    /**
     * Copies the map values into a new list, so reversing it leaves the map untouched, and the
     * adapter gets its own list, which the swipe callback edits by index.
     */
    private void refreshList() {

        Collection<StatusBarNotification> notifications = getNotifications();
        List<StatusBarNotification> newList = new ArrayList<>(notifications);
        Collections.reverse(newList); //逆向排序
        if (newList.isEmpty()) {
            TLog.d("NotificationFragment", "cancel notification");
            // When nothing is left, the notification posted under id 10002 is cancelled through
            // NotificationUtil, and the clear button is hidden.
            NotificationUtil.cancelNotification(10002);

            clearAllButton.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);


        } else {
            clearAllButton.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
        // setItems runs in both branches, so an empty result also clears the rows on screen.
        adapter.setItems(newList);
    }

    private Collection<StatusBarNotification> getNotifications() {
        // Returns the map's live values view; refreshList copies it before reordering.
        return NotificationMonitorService.getShieldedNotifications().values();
    }

    /**
     * Returns the strings from setText and setTime actions in action order, or null when the
     * notification has neither a big nor a regular content view. If reflection or parcel reading
     * throws, the list holds only the items read before the failure.
     */
    public static List<String> extractNotificationTexts(Notification notification) {
        ArrayList<String> result = null;
        // From API 16 the expanded view is used first
        RemoteViews rv = (16 <= Build.VERSION.SDK_INT)
                ? notification.bigContentView
                : null;

        // Fall back to the regular content view
        if (rv == null) {
            rv = notification.contentView;
        }

        // Process only if there is some data.
        if (rv != null) {
            // The list is created as soon as a view is found, so from here on the caller gets a
            // possibly empty list rather than null.
            result = new ArrayList<>();
            try {
                // RemoteView class has this hidden field that contains the list of actions for the notification
                Field actionsField = rv.getClass().getDeclaredField("mActions");
                // The field is private, so access checks must be lifted before reading it. If the
                // field is absent or holds another type, the catch below logs the error and the
                // partial result is returned.
                actionsField.setAccessible(true);

                ArrayList<Parcelable> actions = (ArrayList<Parcelable>) actionsField.get(rv);
                for (Parcelable p : actions) {
                    // Each action is written to a fresh parcel and read back from position 0. Its
                    // fields then come out in the order this loop expects: tag, view id, method
                    // name, parameter type, value.
                    Parcel parcel = Parcel.obtain();
                    p.writeToParcel(parcel, 0);
                    parcel.setDataPosition(0);

                    // The tag indicates the action type; only tag 2 is handled
                    int tag = parcel.readInt();
                    // Other tags are skipped. The parcel is recycled on every path that continues,
                    // as well as at the end of the loop body.
                    if (tag != 2) {
                        parcel.recycle();
                        continue;
                    }
                    // View ID
                    parcel.readInt();

                    String methodName = parcel.readString();
                    // A null method name is skipped. Methods other than setText and setTime fall
                    // through to the recycle at the end and add nothing.
                    if (methodName == null) {
                        parcel.recycle();
                        continue;
                    } else if (methodName.equals("setText")) {
                        // Parameter type
                        parcel.readInt();

                        // Store the actual string
                        String t = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel).toString().trim();
                        result.add(t);
                    }
                    else if (methodName.equals("setTime")) {
                        // Parameter type
                        parcel.readInt();

                        // Store the formatted time
                        Date d = new Date(parcel.readLong());
                        // The long is read as epoch milliseconds and formatted in the default
                        // locale as hour, minutes and AM/PM marker, so 14:05 becomes 2:05 PM.
                        String t =
                                new SimpleDateFormat("h:mm a").format(d);
                        result.add(t);
                    }
                    parcel.recycle();
                }
            } catch (Exception e) {
                Log.e("NotificationClassifier", e.toString());
            }
        }
        return result;

    }

    public class NotificationAdapter extends ListAdapterEx<NotiViewHolder, StatusBarNotification> {


        public NotificationAdapter() {
        }

        @Override
        protected boolean usesParentGroup() {
            return true;
        }

        /**
         * Prefers the android.title and android.text extras. Only when both are empty does it take
         * the RemoteViews texts: ["Title", "Body", "3:05 PM"] gives title Title and content Body.
         * The API annotation matches StatusBarNotification, which the platform added in API 18.
         */
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
        @Override
        public void bindView(NotiViewHolder holder, StatusBarNotification notification, int position) {

            holder.icon.setImageBitmap(NotificationUtil.loadAppIcon(getActivity(), notification));
            CharSequence title = NotificationUtil.getNotificationText(notification, "android.title");
            CharSequence text = NotificationUtil.getNotificationText(notification, "android.text");
            Notification rawNotification = notification.getNotification();
            if (TextUtils.isEmpty(title) && TextUtils.isEmpty(text)) {
                List<String> texts = extractNotificationTexts(rawNotification);
                if (texts != null && texts.size() > 0) {
                    title = texts.get(0);
                    // With a single extracted string, the title gets it and the content is
                    // cleared.
                    if (texts.size() > 1) {
                        text = texts.get(1);
                    } else {
                        text = null;
                    }
                }
            }
            TLog.d("NotificationFragment", notification.getPackageName() + ", title:" + title + ", text:" + text);
            // Null values become empty strings, so a reused row never keeps text from a previous
            // notification.
            holder.title.setText(title == null ? "" : title.toString());
            holder.content.setText(text == null ? "" : text.toString());
            String timeStr;
            // Notifications posted today show only a time of day; older ones show a date.
            if (DateUtils.isToday(notification.getPostTime())) {
                timeStr = TimeFormatter.formatTodayTime(notification.getPostTime());
            } else {
                timeStr = TimeFormatter.formatDate(notification.getPostTime());
            }
            holder.when.setText(timeStr);
        }
    }


    /**
     * Row holder for listitem_notification. Its public fields are assigned by the binding class,
     * so the ids here must exist in that layout.
     */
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


        public NotiViewHolder(ViewGroup parent) {
            super(parent);
        }

        @Override
        public int getLayoutResId() {
            return R.layout.listitem_notification;
        }
    }

}
