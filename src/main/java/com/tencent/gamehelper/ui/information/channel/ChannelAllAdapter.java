/*
 * Turns the JSON list inside an InfoPromotion into grid cells that each show an entry's title and
 * open that entry when tapped. The constructor converts every element of promotion.list into a
 * HomePageFunction once, and nothing in this adapter changes the list afterwards. onBindViewHolder
 * reads from the list by bind position, while the click listener set in onCreateViewHolder reads
 * it by the holder's adapter position at the time of the tap.
 */
package com.tencent.gamehelper.ui.information.channel;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.entity.HomePageFunction;
import com.tencent.gamehelper.jump.Jumper;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.ui.information.channelselect.DragStateListener;
import com.tencent.gamehelper.ui.information.model.InfoPromotion;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * @Description: all adapter
 */

public class ChannelAllAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Filled once in the constructor; getItemCount, binding and clicks all index into it.
     */
    private ArrayList<HomePageFunction> items = new ArrayList<>(0);
    private Context context;
    private LayoutInflater inflater;
    private InfoPromotion promotion = null;

    public ChannelAllAdapter(Context context, InfoPromotion promotion) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.promotion = promotion;
        JSONArray array = promotion.list;
        List<HomePageFunction> functions = new ArrayList<HomePageFunction>();
        for (int i = 0; i < array.length(); i++) {
            // optJSONObject yields null for an element that is not a JSON object, and that null
            // goes to the HomePageFunction constructor as is; each array slot gives one entry, in
            // array order.
            HomePageFunction function = new HomePageFunction(array.optJSONObject(i));
            functions.add(function);
        }
        this.items.addAll(functions);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.activity_all_channel_item, parent, false);
        final ChannelItemViewHolder viewHolder = new ChannelItemViewHolder(itemView);
        // The listener is attached once per created view, not on every bind, so it looks up the
        // holder's position when clicked instead of capturing the position it was first bound to.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = viewHolder.getAdapterPosition();
                HomePageFunction item = items.get(position);
                if (item != null) {
                    // Navigation pairs the tapped entry with the current game taken from
                    // AccountMgr.
                    Jumper.jumpWithGame(context, AccountMgr.getInstance().getCurrentGameInfo(), item);
                }
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ChannelItemViewHolder) {
            ChannelItemViewHolder viewHolder = (ChannelItemViewHolder) holder;
            HomePageFunction item = items.get(position);
            if (item != null) {
                viewHolder.titleView.setText(item.title);
                // The tag keeps the bound entry on the view alongside its title.
                holder.itemView.setTag(item);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Finds the title TextView once at creation so binding does no view lookups; its
     * DragStateListener callbacks have empty bodies, so drag start and end leave the cell
     * unchanged.
     */
    class ChannelItemViewHolder extends RecyclerView.ViewHolder implements DragStateListener {
        public TextView titleView;

        public ChannelItemViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.channel_item_tv);
        }

        @Override
        public void onDragStart() {

        }

        @Override
        public void onDragEnd() {

        }
    }
}
