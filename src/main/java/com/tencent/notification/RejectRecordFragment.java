/*
 * Lists blocked calls or blocked messages with today's and total counts. The kind is taken from
 * the fragment's "rejectType" argument. onCreateView reads the argument and wires the list.
 * onResume either runs the contacts permission check for calls or loads directly, and each
 * permission outcome here ends in loadRejectRecords. Loading reads records and counts through
 * RejectStatsHelper on a background thread, maps them to RejectItem rows, and then posts the rows
 * and the count text to the UI thread.
 */
package com.tencent.notification;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.base.ui.InflatedViewHolder;
import com.tencent.base.ui.ListAdapterEx;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.common.log.TLog;
import com.tencent.common.ui.ListEmptyView;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseFragment;
import com.tencent.gamehelper.permissions.PermissionHelper;

import java.util.ArrayList;
import java.util.List;

import com.tencent.gamehelper.permissions.PermissionCallback;

public class RejectRecordFragment extends BaseFragment{

    public enum RejectType {
        phone,
        message,
        notify
    }

    /**
     * Display row shared by all kinds: name, formatted time and memo, filled per type in
     * loadRejectRecords.
     */
    public static class RejectItem {
        public String name;
        public String time;
        public String memo;
    }

    private ListView listView;
    private RejectAdapter adapter;
    private TextView totalText;
    private RejectType rejectType;
    private ListEmptyView emptyView;

    /**
     * Replaces any existing arguments with a bundle that holds only the type. A null type is
     * stored as phone.
     */
    public static void putRejectType(RejectRecordFragment fragment, RejectType type) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("rejectType", type == null ? RejectType.phone : type);
        fragment.setArguments(arguments);
    }



    /**
     * Granted, never-ask-again and denied all load the records alike, so the list appears whatever
     * the user chose.
     */
    public void onReadContactsGranted() {
        TLog.i("RejectRecordFragment", "onReadContacts");
        loadRejectRecords();
    }

    public void onReadContactsNeverAskAgain() {
        TLog.i("RejectRecordFragment", "onNeverAskAgain");
        loadRejectRecords();
    }

    public void onReadContactsDenied() {
        TLog.i("RejectRecordFragment", "readContactsDenied");
        loadRejectRecords();
    }

    /**
     * Shows a rationale for READ_CONTACTS. Once the user agrees, the pending request resumes
     * through the given callback.
     */
    public void showReadContactsRationale(final PermissionCallback callback) {
        TLog.i("RejectRecordFragment", "onShowReadContactsRationale");
        PermissionHelper.requestWithRationale(getActivity(), "\u8bbf\u95ee\u8054\u7cfb\u4eba", new String[]{"android.permission.READ_CONTACTS"}, "\u5c4f\u853d\u529f\u80fd\u9700\u8981\u7528\u5230\u6b64\u6743\u9650", new PermissionHelper.PermissionRationaleCallback() {
            @Override
            public void onProceed() {
                callback.proceed();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are handed to RejectRecordPermissions together with this fragment.
        RejectRecordPermissions.handlePermissionResult(this, requestCode, grantResults);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reject_notify, container, false);

        // The type must be known before onResume branches on it; onCreateView runs earlier in the
        // fragment lifecycle.
        readRejectTypeArgument();
        listView = (ListView) view.findViewById(R.id.pull_2_refresh);
        emptyView = (ListEmptyView) view.findViewById(R.id.error_layout);
        totalText = (TextView) view.findViewById(R.id.tv_reject_total);
        listView.setDividerHeight(0);
        listView.setCacheColorHint(0);
        emptyView.setEmptyText("\u5f53\u524d\u6ca1\u6709\u62e6\u622a\u5185\u5bb9");
        adapter = new RejectAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps ignore which item was chosen. The phone type opens the call log list in a
                // new task; other types open the messaging app's conversation list by explicit
                // class name. Any failure, such as no matching activity, is logged and swallowed.
                try {
                    if (rejectType == RejectType.phone) {
                        Intent i = new Intent();
                        i.setAction("android.intent.action.VIEW");
                        i.setType("vnd.android.cursor.dir/calls");
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getActivity().startActivity(i);
                    } else {
                        Intent i = new Intent();
                        String packageName = "com.android.mms";
                        String className = "com.android.mms.ui.ConversationList";
                        i.setClassName(packageName, className);
                        getActivity().startActivity(i);
                    }
                } catch (Throwable e) {
                    TLog.e("RejectRecordFragment", "", e);
                }

            }
        });
        return view;
    }

    private void readRejectTypeArgument () {
        // The type comes from the bundle written by putRejectType.
        rejectType = (RejectType) getArguments().getSerializable("rejectType");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the phone type goes through the READ_CONTACTS check before loading; the other types
        // load at once.
        if (rejectType == RejectType.phone) {
            RejectRecordPermissions.checkReadContactsPermission(this);
        } else {
            loadRejectRecords();
        }
    }

    protected void loadRejectRecords() {
        // Storage reads and contact lookups run off the UI thread. Views are touched only in the
        // inner runnable posted back to the UI thread.
        ThreadPool.runInBackground(new Runnable() {
            @Override
            public void run() {
                int todayRejects = 0;
                int totalRejects = 0;
                final ArrayList<RejectItem> items = new ArrayList<RejectItem>();
                switch (rejectType) {
                    case phone:
                        List<RejectedPhone> phones = RejectStatsHelper.getInstance(getContext()).getRejectedPhones();
                        if (phones != null) {
                            for (RejectedPhone phone : phones) {
                                RejectItem item = new RejectItem();
                                // A call row shows the contact name, or the number when the name
                                // is empty; the memo repeats the number.
                                item.name = TextUtils.isEmpty(phone.f_username) ? phone.f_phone_number : phone.f_username;
                                item.time = RejectStatsHelper.formatRejectTime(phone.f_phone_time);
                                item.memo = phone.f_phone_number;
                                items.add(item);
                            }

                        }
                        todayRejects = RejectStatsHelper.getInstance(getContext()).getTodayRejectPhoneCount2();
                        totalRejects = RejectStatsHelper.getInstance(getContext()).getRejectedPhoneCount();
                        break;
                    case message:
                        List<RejectedMessage> messages = RejectStatsHelper.getInstance(getContext()).getRejectedMessages();
                        if (messages != null) {
                            for (RejectedMessage msg : messages) {
                                RejectItem item = new RejectItem();
                                // A message row shows the number alone, or the name followed by
                                // the number in parentheses, e.g. name N with number 123 gives
                                // N(123).
                                if (TextUtils.isEmpty(msg.f_username)) {
                                    item.name = msg.f_phone_number;
                                } else {
                                    item.name = msg.f_username + "(" + msg.f_phone_number + ")";
                                }
                                item.time = RejectStatsHelper.formatRejectTime(msg.f_msg_time);
                                item.memo = msg.f_msg_str;
                                items.add(item);
                            }
                        }
                        todayRejects = RejectStatsHelper.getInstance(getContext()).getTodayRejectMessageCount2();
                        totalRejects = RejectStatsHelper.getInstance(getContext()).getRejectedMessageCount();
                        break;
                    // The notify type adds no rows and leaves both counts at 0, so it ends with
                    // the empty view shown.
                    case notify:
                        break;
                }
                // Copies into final locals so the UI runnable can read the values computed in the
                // switch.
                final int finalTodayRejects = todayRejects;
                final int finalTotalRejects = totalRejects;
                ThreadPool.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The counts are wrapped in font color tags and parsed by Html.fromHtml,
                        // so the two numbers render in that color inside the sentence.
                        totalText.setText(Html.fromHtml("\u4eca\u65e5\u4e3a\u60a8\u62e6\u622a" + ""+ "<font color='#fbbf43'>" + finalTodayRejects + "</font>" + "" +"\uff0c\u5171\u7d2f\u8ba1<font color='#fbbf43'>" + finalTotalRejects + "</font>" + ""));
                        adapter.setItems(items);
                        if (items.size() > 0) {
                            emptyView.setVisibility(View.GONE);
                        } else {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                        emptyView.setState(1);
                    }
                });
            }
        }, 0L);
    }

    public class RejectAdapter extends ListAdapterEx<InfoHolder, RejectItem> {


        public RejectAdapter(Activity activity) {
            super(activity);
        }

        @Override
        protected boolean usesParentGroup() {
            return true;
        }

        @Override
        public void bindView(InfoHolder holder, RejectItem o, int position) {
            if (this.getCount() < position) return;
            setIconVisibility(o, holder.appIcon);
            holder.name.setText(o.name);
            holder.time.setText(o.time);
            holder.memo.setText(o.memo);
        }
        /**
         * The app icon shows only for the notify type; call and message rows hide it whatever the
         * item holds.
         */
        private void setIconVisibility(RejectItem item, ImageView icon) {
            if (rejectType == RejectType.notify) {
                icon.setVisibility(View.VISIBLE);
            } else {
                icon.setVisibility(View.GONE);
            }
        }
    }



    /**
     * Fields are package-private so the binding class in this package can assign them. Their ids
     * must exist in layout_reject_item.
     */
    public static class InfoHolder extends InflatedViewHolder {

        @BindView(R.id.tv_name)
        TextView name;

        @BindView(R.id.tv_time)
        TextView time;

        @BindView(R.id.tv_memo)
        TextView memo;

        @BindView(R.id.app_icon)
        ImageView appIcon;

        public InfoHolder(ViewGroup parent) {
            super(parent);
        }

        @Override
        public int getLayoutResId() {
            return R.layout.layout_reject_item;
        }

    }

}
