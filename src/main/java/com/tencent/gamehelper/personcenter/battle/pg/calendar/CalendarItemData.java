/*
 * Builds a Monday-first, seven-day calendar for the current week from a JSON payload. Each day
 * starts labelled with its day of month, and today is marked with the today image. Then each
 * "info.list" entry whose "date" parses as yyyyMMdd is placed on a slot chosen from its weekday
 * alone. If the entry has a positive top-10 or win count, that slot's number is replaced by the
 * matching image. CalendarViewHolder renders the resulting days list.
 */
package com.tencent.gamehelper.personcenter.battle.pg.calendar;

import com.tencent.common.util.ParseUtils;
import com.tencent.gamehelper.entity.HomePageFunction;
import com.tencent.gamehelper.personcenter.battle.base.BaseAdapterItemData;
import com.tencent.gamehelper.utils.LogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Data model for the calendar adapter item.
 */
public class CalendarItemData extends BaseAdapterItemData {

    public static class CalendarDay {
        public CalendarDay(int dayOfMonth) {
            this.label = dayOfMonth + "";
        }

        /**
         * When marked is true, imageUrl is shown for the day; otherwise the holder shows label as
         * text.
         */
        public boolean marked = false;
        public String label;
        public String imageUrl;
    }

    public ArrayList<CalendarDay> days;
    public HomePageFunction jump;

    public CalendarItemData() {
        super(ItemViewType.CALENDAR);
    }

    public static BaseAdapterItemData fromJson(JSONObject json) {
        if (json == null) return null;
        JSONObject info = json.optJSONObject("info");
        if (info == null) return null;
        CalendarItemData data = new CalendarItemData();
        data.days = new ArrayList<>();
        data.jump = new HomePageFunction(info.optJSONObject("jump"));
        // Init imgs
        String winImg = info.optString("winImg");
        String top10Img = info.optString("top10Img");
        String todayImg = info.optString("todayImg");

        // 构建数据（周一为下标0，周日为6）
        Calendar calendar = Calendar.getInstance();
        // Calendar numbers Sunday as 1 through Saturday as 7, so (d + 5) % 7 maps Monday (2) to 0
        // and Sunday (1) to 6.
        int todayIndex = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        // Steps back to this week's Monday; on a Wednesday (index 2) the calendar moves back two
        // days.
        calendar.add(Calendar.DATE, 0 - todayIndex);
        // Calendar.add rolls over month ends, so labels can run, for example, 29, 30, 31, 1, 2, 3,
        // 4.
        for (int j = 0; j <= 6 ; j++) {
            int dayOfMonth = calendar.get(Calendar.DATE);
            CalendarDay day = new CalendarDay(dayOfMonth);
            if (j == todayIndex) {
                day.marked = true;
                day.imageUrl = todayImg;
            }
            data.days.add(day);
            calendar.add(Calendar.DATE, 1);
        }

        JSONArray list = info.optJSONArray("list");
        if (list != null) {
            for (int j = 0; j < list.length(); j++) {
                JSONObject item = list.optJSONObject(j);
                if (item != null) {
                    String dateStr = item.optString("date");
                    SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd");
                    try {
                        // An empty or malformed date makes parse throw; the catch below logs it
                        // and skips only this entry.
                        Date date = sf.parse(dateStr);
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(date);
                        int dayOfWeek = (cal.get(Calendar.DAY_OF_WEEK) + 5) % 7;
                        CalendarDay day = data.days.get(dayOfWeek);
                        if (ParseUtils.parseInt(item.optString("top10time")) > 0) {
                            day.marked = true;
                            day.imageUrl = top10Img;
                            day.label = "";
                        }
                        // The win check runs after the top-10 check, so a day with both counts
                        // ends up showing the win image.
                        if (ParseUtils.parseInt(item.optString("wintime")) > 0) {
                            day.marked = true;
                            day.imageUrl = winImg;
                            day.label = "";
                        }
                    } catch (Exception e) {
                        LogUtil.logDebug("CalendarItemData", e.toString());
                    }
                }
            }
        }

        return data;
    }
}
