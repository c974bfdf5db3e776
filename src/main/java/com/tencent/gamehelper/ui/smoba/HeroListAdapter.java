package com.tencent.gamehelper.ui.smoba;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.model.SmobaHero;

import java.util.List;
import java.util.Locale;

/**
 * The rows of AllHeroActivity: a hero's icon and name with its win and pick rates (fractions shown as
 * percentages); the rate the list is sorted by (order type 1 win rate, 2 pick rate) is highlighted. The
 * list is the activity's own, read at each bind.
 */
public class HeroListAdapter extends BaseAdapter {
    private final Context context;
    private final List<SmobaHero> heroes;
    private int eventId;
    private int modId;
    private int orderType = 1;

    public HeroListAdapter(Context context, List<SmobaHero> heroes) {
        this.context = context;
        this.heroes = heroes;
    }

    /** The statistics ids the opening button passed (its "eventId" and "modId"). */
    public void setEventInfo(int eventId, int modId) {
        this.eventId = eventId;
        this.modId = modId;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    @Override
    public int getCount() {
        return heroes.size();
    }

    @Override
    public SmobaHero getItem(int position) {
        return heroes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_all_hero, parent, false);
        SmobaHero hero = heroes.get(position);
        ImageLoader.getInstance().displayImage(hero.icon, (ImageView) row.findViewById(R.id.iv_hero_icon));
        ((TextView) row.findViewById(R.id.tv_hero_name)).setText(hero.name);
        rate((TextView) row.findViewById(R.id.tv_win_rate), hero.winRate, orderType == 1);
        rate((TextView) row.findViewById(R.id.tv_battle_rate), hero.battleRate, orderType == 2);
        return row;
    }

    private static void rate(TextView view, double rate, boolean sorted) {
        view.setText(String.format(Locale.US, "%.1f%%", rate * 100));
        view.setTextColor(sorted ? Color.rgb(0xE0, 0x60, 0x20) : Color.DKGRAY);
    }
}
