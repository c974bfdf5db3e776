/*
 * Renders a list of columns with two row kinds: section titles for entries whose id is negative,
 * and column cards for every other entry. Callers fill it through setColumns, which copies the
 * list and refreshes the view. A card's layout depends on its subscription flags. Unsubscribed
 * cards show author, subscriber count and a subscribe control. Cards subscribed before binding
 * show a compact relative update time built by formatUpdateTime. Cards subscribed through the
 * control keep the author frame but swap the control for an arrow. Tapping subscribe sends an
 * asynchronous request whose callback changes the column's flags in place, refreshes the list and
 * reports the result through the shared toast.
 */
package com.tencent.gamehelper.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.ColumnSubscribeScene;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.model.ColumnInfo;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.utils.ImageOptions;
import com.tencent.gamehelper.view.CircleImageView;
import com.tencent.skin.SkinSupportType;
import com.tencent.skin.SkinThemeManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class ColumnInfoAdapter extends BaseAdapter {
    
    /**
     * Adapter-owned copy of the rows; setColumns replaces its contents rather than the reference.
     */
    private List<ColumnInfo> columns = new ArrayList<ColumnInfo>();
    /**
     * Stays null when the constructor gets an activity that is not a BaseActivity; the subscribe
     * flow then shows no progress and skips all of its result handling.
     */
    private BaseActivity activity;
    /**
     * Shared toast reused for both success and failure; its view must contain R.id.text and
     * R.id.icon, which the callback looks up.
     */
    private Toast toast;

    public ColumnInfoAdapter(Activity activity, Toast toast) {
        super();
        if (activity != null && activity instanceof BaseActivity) {
            this.activity = (BaseActivity)activity;
        }
        this.toast = toast;
    }

    /**
     * A null argument just empties the list; elements are copied, so later edits to the caller's
     * list are not seen until the next call.
     */
    public void setColumns(List<ColumnInfo> columns) {
        this.columns.clear();
        if(columns != null)
            this.columns.addAll(columns);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return columns.size();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Negative column ids mark title rows (type 0) and every other id gives a card (type 1); with
     * getViewTypeCount returning 2, a recycled view always comes from the matching layout.
     */
    @Override
    public int getItemViewType(int position) {
        ColumnInfo c = getColumn(position);
        return (c.f_columnId < 0) ? 0 : 1;
    }

    public ColumnInfo getColumn(int position) {
        return columns.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getColumn(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ColumnInfo column = getColumn(position);

        int type = getItemViewType(position);
        if (type == 0) {
            if (view == null) {
                view = LayoutInflater.from(GameConfig.getInstance().getContext()).inflate(R.layout.columninfo_title_item, null);
            }
            TextView text = (TextView) view.findViewById(R.id.text);
            text.setText(column.f_name);
        } else {
            if (view == null) {
                view = LayoutInflater.from(GameConfig.getInstance().getContext()).inflate(R.layout.columninfo_item, null);
            }
            
            CircleImageView icon = (CircleImageView) view.findViewById(R.id.icon);
            TextView tag = (TextView)view.findViewById(R.id.tag);
            TextView title = (TextView)view.findViewById(R.id.name);
            View infoFrame = view.findViewById(R.id.infoframe);
            TextView author = (TextView)view.findViewById(R.id.author);
            TextView subscribed = (TextView)view.findViewById(R.id.subscribed);
            TextView desc = (TextView)view.findViewById(R.id.introduction);
            TextView updatetime = (TextView)view.findViewById(R.id.updatetime);
            ImageView arrow =(ImageView)view.findViewById(R.id.arrow);
            final View subscription = view.findViewById(R.id.subscription);
            View redpoint = view.findViewById(R.id.redpoint);
            
            // Reset first because card views are recycled; only the reminder checks below turn it
            // back on.
            redpoint.setVisibility(View.GONE);
            
            final ImageView finalIcon = icon;
            ImageLoader.getInstance().displayImage(column.f_icon, finalIcon, ImageOptions.avatarOptions);
            
            final TextView finalTag = tag;
            if (TextUtils.isEmpty(column.f_tag)) {
                // INVISIBLE rather than GONE keeps the space the tag takes in the layout.
                finalTag.setVisibility(View.INVISIBLE);
            } else {
                finalTag.setVisibility(View.VISIBLE);
                finalTag.setText(column.f_tag);
            }
            
            title.setText(""+column.f_name);
            // True for unsubscribed columns and for those subscribed through the control here,
            // since the success callback sets both flags; columns subscribed without the manual
            // flag take the compact branch further down.
            if(!column.f_isSubscribed || column.mManualUpdate) {
                infoFrame.setVisibility(View.VISIBLE);
                author.setText(column.f_author);
                subscribed.setText(column.f_subTotal+"人已订阅");
                // Just-subscribed case: empty update-time text, arrow in place of the subscribe
                // control, and the same red-point rule as the compact branch.
                if(column.f_isSubscribed && column.mManualUpdate) {
                    updatetime.setVisibility(View.VISIBLE);
                    arrow.setVisibility(View.VISIBLE);
                    subscription.setVisibility(View.GONE);
                    updatetime.setText("");
                    // The preference keyed by column id holds a stored timestamp; the red point
                    // shows only when both values are positive and the last update is later, e.g.
                    // stored 1000 with lastUpdate 1500 shows it, while a stored 0 never does.
                    long timestamp = GlobalPrefs.getInstance().getLong("COLUMN_REMIND_"+column.f_columnId);
                    if (timestamp > 0 && column.f_lastUpdate > 0) {
                        if (column.f_lastUpdate > timestamp)
                            redpoint.setVisibility(View.VISIBLE);
                    }
                } else {
                    updatetime.setVisibility(View.GONE);
                    arrow.setVisibility(View.GONE);
                    subscription.setVisibility(View.VISIBLE);
                    // A new listener is set on each bind so the captured column matches the row
                    // the recycled view now shows.
                    subscription.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(activity != null) {
                                activity.showProgress(GameConfig.getInstance().getContext().getResources().getString(R.string.loading));
                            }
                            ColumnSubscribeScene scene = new ColumnSubscribeScene(column, 1);
                            scene.setCallback(new NetEndCallback() {
                                @Override
                                public void onNetEnd(int errCode,
                                        int subCode,
                                        String errMsg,
                                        JSONObject responseObject,
                                        Object userData) {
                                    // Changes to views and data are posted with runOnUiThread;
                                    // when there is no activity, nothing at all happens on
                                    // completion.
                                    if(activity != null) {
                                        activity.hideProgress();
                                        activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Only both codes equal to zero count as success;
                                                    // the column object is changed in place, so the
                                                    // following notifyDataSetChanged rebinds the card in
                                                    // the just-subscribed layout.
                                                    if(errCode == 0 && subCode == 0) {
                                                        column.f_isSubscribed = true;
                                                        column.mManualUpdate = true;
                                                        ColumnInfoAdapter.this.notifyDataSetChanged();
                                                        if(toast != null) {
                                                            View toastView = toast.getView();
                                                            TextView t = (TextView)toastView.findViewById(R.id.text);
                                                            t.setText("订阅成功!");
                                                            ImageView icon = (ImageView)toastView.findViewById(R.id.icon);
                                                            icon.setVisibility(View.VISIBLE);
                                                            // Registers the check-mark icon with the skin
                                                            // manager so its image follows the current theme.
                                                            SkinThemeManager.getInstance().registerAttr(icon, new int[]{R.styleable.SkinTheme_dialog_success_check_mark}, SkinSupportType.Src);
                                                            toast.show();
                                                        }
                                                    } else {
                                                        if(toast != null) {
                                                            View toastView = toast.getView();
                                                            TextView t = (TextView)toastView.findViewById(R.id.text);
                                                            t.setText("订阅失败，请重新订阅");
                                                            ImageView icon = (ImageView)toastView.findViewById(R.id.icon);
                                                            // Hidden on failure because the shared toast view
                                                            // may still show the icon from an earlier success.
                                                            icon.setVisibility(View.GONE);
                                                            toast.show();
                                                        }
                                                    }
                                                }
                                                
                                            });
                                        
                                    }
                                }
                            });
                            // Sends the request without blocking; the outcome arrives only through
                            // the callback above.
                            SceneCenter.getInstance().sendAsync(scene);
                        }
                    });
                }
            } else {
                // Compact layout for columns already subscribed without the manual flag: no author
                // frame and no subscribe control.
                infoFrame.setVisibility(View.GONE);
                subscription.setVisibility(View.GONE);
                if (column.f_lastUpdate > 0) {
                    updatetime.setVisibility(View.VISIBLE);
                    arrow.setVisibility(View.VISIBLE);
                    String updateString = formatUpdateTime(column.f_lastUpdate);
                    updatetime.setText(updateString);
                } else {
                    // INVISIBLE keeps the time's space while the arrow still shows when no update
                    // time is known.
                    updatetime.setVisibility(View.INVISIBLE);
                    arrow.setVisibility(View.VISIBLE);
                }
                
                long timestamp = GlobalPrefs.getInstance().getLong("COLUMN_REMIND_"+column.f_columnId);
                if (timestamp > 0 && column.f_lastUpdate > 0) {
                    if (column.f_lastUpdate > timestamp)
                        redpoint.setVisibility(View.VISIBLE);
                }
            }
            desc.setText(column.f_desc);
        }
        return view;
    }
    
    /**
     * updateTime is in seconds, as the later multiply by 1000 for Date shows. With now fixed, a
     * difference of 3600 returns the just-updated text, 7200 gives hour = 2 and the hours-ago
     * text, and 90000 falls through to a date. Math.abs makes future times format like past ones.
     */
    private String formatUpdateTime(long updateTime) {
        // Adds the stored long_time_stamp value to the device clock in milliseconds before
        // converting to seconds, so it acts as a clock offset.
        long now = (System.currentTimeMillis()+GlobalPrefs.getInstance().getLong("long_time_stamp"))/1000;
        long time = Math.abs(updateTime - now);
        if (time <= 60*60) {
            return "刚刚更新";
        } else if (time < 24*60*60) {
            int hour = (int)((double)time / (60*60));
            return hour+"小时前更新";
        }

        Date date = new Date(updateTime*1000);
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int year = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added for display.
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);

        date = new Date(now*1000);
        c = Calendar.getInstance();
        c.setTime(date);
        int nowYear = c.get(Calendar.YEAR);
        
        // The year is included only when the update lies in an earlier calendar year than now;
        // otherwise the text is month-day.
        if (nowYear > year) {
            return year+"-"+month+"-"+day+"更新";
        } else {
            return month+"-"+day+"更新";
        }
    }

}
