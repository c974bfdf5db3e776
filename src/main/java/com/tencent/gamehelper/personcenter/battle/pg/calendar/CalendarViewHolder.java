/*
 * Binds a CalendarItemData to seven fixed day cells and seven weekday headers, matched by list
 * index. onInit must run first so the cached view lists exist. bindData shows the day's image for
 * marked days and the day number for unmarked days. For marked days, text stays visible only on
 * today's cell. Tapping the entrance passes the stored HomePageFunction to Jumper together with
 * the account's current game.
 */
package com.tencent.gamehelper.personcenter.battle.pg.calendar;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.gamehelper.entity.HomePageFunction;
import com.tencent.gamehelper.jump.Jumper;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.personcenter.battle.base.MultiTypeAdapter;
import com.tencent.gamehelper.ui.rolecard.CardImageLoader;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * View holder for calendar adapter item.
 */
public class CalendarViewHolder extends MultiTypeAdapter.BaseHolder<CalendarItemData> {
    /**
     * Weekday headers from Monday to Sunday; the index order matches the days list built by
     * CalendarItemData.
     */
    public static final String[] WEEK_NAMES = {"一", "二", "三", "四", "五", "六", "日"};
    /**
     * Slot order here must match the days list index, with Monday at slot 0.
     */
    private ArrayList<View> dayViews;
    private ArrayList<TextView> weekViews;

    @Override
    protected void onInit() {
        super.onInit();
        setContentView(R.layout.list_item_pg_calendar);
        dayViews = new ArrayList<>();
        dayViews.add(findView(R.id.calendar_item1));
        dayViews.add(findView(R.id.calendar_item2));
        dayViews.add(findView(R.id.calendar_item3));
        dayViews.add(findView(R.id.calendar_item4));
        dayViews.add(findView(R.id.calendar_item5));
        dayViews.add(findView(R.id.calendar_item6));
        dayViews.add(findView(R.id.calendar_item7));
        weekViews = new ArrayList<>();
        weekViews.add((TextView) findView(R.id.weekInfo1));
        weekViews.add((TextView) findView(R.id.weekInfo2));
        weekViews.add((TextView) findView(R.id.weekInfo3));
        weekViews.add((TextView) findView(R.id.weekInfo4));
        weekViews.add((TextView) findView(R.id.weekInfo5));
        weekViews.add((TextView) findView(R.id.weekInfo6));
        weekViews.add((TextView) findView(R.id.weekInfo7));
    }

    @Override
    protected void bindData(int index, CalendarItemData data) {
        // With no data, the cells keep whatever a previous bind set on them.
        if (data == null || data.days == null) return;

        // Bind jump data
        if (data.jump != null) {
            // The jump is carried on the view's tag so the shared clickListener can read it back
            // on tap.
            findView(R.id.calendar_entrance).setTag(data.jump);
            findView(R.id.calendar_entrance).setOnClickListener(clickListener);
        }

        // Monday is index 0, Sunday is index 6
        int todayIndex = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
        for (int j = 0; j < dayViews.size(); j++) {
            if (j >= data.days.size()) {
                continue;
            }
            CalendarItemData.CalendarDay day = data.days.get(j);
            if (day == null) {
                continue;
            }
            weekViews.get(j).setText(WEEK_NAMES[j]);
            TextView dataView = (TextView) dayViews.get(j).findViewById(R.id.data_info);
            ImageView labelView = (ImageView) dayViews.get(j).findViewById(R.id.data_lable);
            // A marked non-today cell shows only its image. Today's cell also shows its label,
            // which is an empty string if a list entry replaced it.
            if (day.marked) {
                CardImageLoader.getSharedLoader().displayImage(day.imageUrl, labelView);
                labelView.setVisibility(View.VISIBLE);
                if (j == todayIndex) {
                    dataView.setVisibility(View.VISIBLE);
                    dataView.setText(day.label);
                    // When no today image came from the server, the local drawable replaces
                    // whatever displayImage was asked to load.
                    if (TextUtils.isEmpty(day.imageUrl)) {
                        labelView.setImageResource(R.drawable.calendar_today_bg);
                    }
                } else {
                    dataView.setVisibility(View.GONE);
                }
            } else {
                // Unmarked days show their number and hide the image view, which may still be
                // visible from an earlier bind.
                dataView.setText(day.label);
                labelView.setVisibility(View.GONE);
                dataView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A single listener serves the entrance; it acts only when the tag is a HomePageFunction.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object object = v.getTag();
            if (object != null && object instanceof HomePageFunction) {
                HomePageFunction function = (HomePageFunction) object;
                GameItem selectedGameItem = AccountMgr.getInstance().getCurrentGameInfo();
                Jumper.jumpWithGame(getContext(), selectedGameItem, function);
            }
        }
    };
}
