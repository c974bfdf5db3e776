/*
 * Models one recent-record row and the cells shared with battle cards, turning server JSON into
 * objects and objects into views. parseRecent walks an area's "list" and builds one row per JSON
 * object, with three text lines, an icon, an optional jump and cells from parseItems. parseItems
 * turns each cell entry into an Item, passing both color strings through parseColor. bindItems
 * later fills a LinearLayout with one inflated row per Item. Because these methods are static, the
 * rank and equipment areas reuse parseItems, and RankBattleHolder reuses bindItems, without any
 * row object.
 */
package com.tencent.gamehelper.personcenter.battle.common.recentbattlerecord;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.gamehelper.R;

import com.tencent.gamehelper.entity.HomePageFunction;
import com.tencent.gamehelper.personcenter.battle.base.BaseAdapterItemData;
import com.tencent.gamehelper.ui.rolecard.CardImageLoader;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the recent battle records: its columns (rank, kills, rating, two icons), three
 * description lines, the battle-type icon and where a tap leads.
 */
public class MedalGroupAdapter extends BaseAdapterItemData {

    /**
     * A single cell. text and subText start empty, so a cell built from a non-object entry still
     * binds as blank text. A color of 0 means the layout's own color is kept.
     */
    public static class Item {
        public String text = "";
        public String subText = "";
        public String iconUrl;
        public int textColor;
        public int secondaryColor;
        public boolean bold;
    }

    /**
     * Cells of this row, filled by parseRecent from the row's "items" array.
     */
    public List<Item> items = new ArrayList<>();
    public String line1;
    public String line2;
    public String line3;
    public String iconUrl;
    public HomePageFunction jumpFunction;
    /**
     * The role icon and name passed to parseRecent, copied into every row of the area.
     */
    public String roleIcon;
    public String roleName;

    public MedalGroupAdapter() {
        super(ItemViewType.RECENT_INFO_LIST);
    }

    /**
     * The rows of a recent-records area ("list"); an area without rows gives an empty list.
     */
    public static List<BaseAdapterItemData> parseRecent(JSONObject area, String roleIcon, String roleName) {
        List<BaseAdapterItemData> rows = new ArrayList<>();
        // A null area and a missing or non-array "list" both leave list null. The loop then runs
        // zero times and an empty list is returned.
        JSONArray list = area == null ? null : area.optJSONArray("list");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject rowJson = list.optJSONObject(i);
            // Entries that are not JSON objects are dropped, so the result can be shorter than the
            // array. For example, [{...}, 5, {...}] yields two rows.
            if (rowJson == null) {
                continue;
            }
            MedalGroupAdapter row = new MedalGroupAdapter();
            row.roleIcon = roleIcon;
            row.roleName = roleName;
            row.line1 = rowJson.optString("line1");
            row.line2 = rowJson.optString("line2");
            row.line3 = rowJson.optString("line3");
            row.iconUrl = rowJson.optString("icon");
            JSONObject jump = rowJson.optJSONObject("jump");
            // A row with no "jump" object keeps a null jumpFunction.
            row.jumpFunction = jump == null ? null : new HomePageFunction(jump);
            row.items.addAll(parseItems(rowJson.optJSONArray("items")));
            rows.add(row);
        }
        return rows;
    }

    /**
     * Cells of a row or of a battle card ("items"); a null array gives an empty list.
     */
    public static List<Item> parseItems(JSONArray items) {
        List<Item> result = new ArrayList<>();
        for (int j = 0; items != null && j < items.length(); j++) {
            // Unlike parseRecent, a non-object entry is kept as a blank Item. The result therefore
            // has exactly items.length() cells, in the same order as the JSON.
            JSONObject itemJson = items.optJSONObject(j);
            Item item = new Item();
            if (itemJson != null) {
                item.text = itemJson.optString("text");
                item.subText = itemJson.optString("subText");
                // A missing "icon" becomes an empty string rather than null, and bindItems then
                // hides the icon.
                item.iconUrl = itemJson.optString("icon");
                item.textColor = parseColor(itemJson.optString("color"));
                item.secondaryColor = parseColor(itemJson.optString("subColor"));
                // bold is on only when the value reads as 1. Zero, 2 and a missing key all leave
                // it off, because optInt gives 0 for a missing key.
                item.bold = itemJson.optInt("bold") == 1;
            }
            result.add(item);
        }
        return result;
    }

    /**
     * Fills a battle card's rows container with one row (icon, text, sub text) per cell.
     */
    public static void bindItems(LinearLayout rows, List<Item> items) {
        // Clearing first lets the same container be bound again. Without it, a rebound card would
        // keep its old rows and append the new ones after them.
        rows.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(rows.getContext());
        for (Item item : items) {
            // The parent is passed with attachToRoot false, so the row gets layout params for this
            // container type, and addView below attaches it.
            View row = inflater.inflate(R.layout.view_battle_card_row, rows, false);
            TextView textView = (TextView) row.findViewById(R.id.battle_card_row_text);
            TextView subTextView = (TextView) row.findViewById(R.id.battle_card_row_sub);
            ImageView iconView = (ImageView) row.findViewById(R.id.battle_card_row_icon);
            textView.setText(item.text);
            textView.getPaint().setFakeBoldText(item.bold);
            // 0 is parseColor's "no color" result, so the layout's color stays. A fully
            // transparent black, whose int is also 0, is handled the same way.
            if (item.textColor != 0) {
                textView.setTextColor(item.textColor);
            }
            subTextView.setText(item.subText);
            if (item.secondaryColor != 0) {
                subTextView.setTextColor(item.secondaryColor);
            }
            // A null or empty URL hides the icon with GONE so the text takes its space. Otherwise
            // the shared CardImageLoader loads the image into the view.
            if (TextUtils.isEmpty(item.iconUrl)) {
                iconView.setVisibility(View.GONE);
            } else {
                iconView.setVisibility(View.VISIBLE);
                CardImageLoader.getSharedLoader().displayImage(item.iconUrl, iconView);
            }
            rows.addView(row);
        }
    }

    /**
     * 0 (keep the view's color) for a missing or malformed color such as "#ff8800".
     */
    private static int parseColor(String color) {
        // color must not be null; both callers pass optString results, which never are.
        // Color.parseColor accepts #RRGGBB, #AARRGGBB or a color name. For example, "#ff8800"
        // gives 0xFFFF8800, while "ff8800" without the # throws and is caught below as 0.
        try {
            return color.isEmpty() ? 0 : Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }
}
