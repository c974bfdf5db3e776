/*
 * Binds a list of PropsGroup boards to netbar_rank_item rows, loading each board's background and
 * its leaders' avatars through ImageLoader and adding one fixed-size ImageView per avatar.
 */
package com.tencent.gamehelper.ui.netbar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.ui.netbar.model.PropsGroup;
import com.tencent.gamehelper.utils.ImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Rank boards of a netbar circle: each row shows the board's background, name and the avatars
 * of its leaders.
 */
public class NetbarRankAdapter extends BaseAdapter {
    private Context context;
    private List<PropsGroup> items = new ArrayList<>();

    public NetbarRankAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<PropsGroup> data) {
        // The list is copied, so later changes to the caller's list do not reach the adapter until
        // setData is called again.
        items = new ArrayList<>(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated once and then recycled, so every field below is overwritten on each
        // bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.netbar_rank_item, parent, false);
        }
        PropsGroup group = items.get(position);
        ImageLoader.getInstance().displayImage(group.background,
                (ImageView) convertView.findViewById(R.id.rank_bg), ImageOptions.emptyOptions);
        ((TextView) convertView.findViewById(R.id.rank_name)).setText(group.name);
        LinearLayout avatars = convertView.findViewById(R.id.rank_avatars);
        // A recycled row still holds the previous board's avatar views; clearing them prevents
        // avatars from piling up across binds.
        avatars.removeAllViews();
        int size = context.getResources().getDimensionPixelSize(R.dimen.netbar_rank_avatar_size);
        for (PropsGroup.CornerIcon icon : group.avatars) {
            // Null avatar entries are skipped, so a board may show fewer avatars than its list
            // holds.
            if (icon == null) {
                continue;
            }
            ImageView avatar = new ImageView(context);
            // Every avatar is a square of netbar_rank_avatar_size pixels, added left to right in
            // list order.
            avatars.addView(avatar, new LinearLayout.LayoutParams(size, size));
            ImageLoader.getInstance().displayImage(icon.uri, avatar, ImageOptions.emptyOptions);
        }
        return convertView;
    }
}
