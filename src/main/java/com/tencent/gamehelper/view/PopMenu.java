/*
 * Shows a popup list menu below an anchor view. The constructor inflates the popup content, sets
 * up a vertical RecyclerView and gives a MenuAdapter the same PopupWindow; setItems then swaps in
 * the rows and showAt displays the window. Each row shows its text and either a resource icon or
 * an image loaded from a URL, chosen by the item's type. Tapping a row runs that item's own click
 * listener and then dismisses the popup, so a caller only needs setItems followed by showAt.
 */
package com.tencent.gamehelper.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.ui.rolecard.CardImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹出菜单工具类，可定制文字、图标和弹起的位置
 */
public class PopMenu {
    /**
     * Values for MenuItem2.type; onBindViewHolder tests only TYPE_ICON, so any other value,
     * TYPE_URL or the default 0 alike, takes the URL-loading branch.
     */
    public static int TYPE_URL = 1;
    public static int TYPE_ICON = 2;

    private Context context;
    private View anchorView;
    private PopupWindow popupWindow;
    private View contentView;
    private MenuAdapter adapter;

    public PopMenu(@NonNull View anchorView, @NonNull Context context) {
        this.anchorView = anchorView;
        this.context = context;
        popupWindow = new PopupWindow(this.context);
        contentView = LayoutInflater.from(context).inflate(R.layout.view_menu_popup_window, null);
        popupWindow.setContentView(contentView);
        popupWindow.setTouchable(true);
        // Outside touches dismiss the popup; the background drawable is set because PopupWindow's
        // outside-touch dismissal depends on having one on older platform versions, and the fully
        // transparent color leaves the inflated layout's own look.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));

        RecyclerView recyclerView = contentView.findViewById(R.id.recycler_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // The adapter is handed the popup itself so that a row click can dismiss it.
        adapter = new MenuAdapter(this.context, popupWindow);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Replaces every row; a null list is ignored by the adapter and the current rows stay.
     */
    public void setItems(List<MenuItem2> items) {
        adapter.updateItems(items);
    }

    /**
     * x and y are offsets from the anchor view's bottom-left corner, as showAsDropDown takes them,
     * not screen coordinates.
     */
    public void showAt(int x, int y) {
        popupWindow.showAsDropDown(anchorView, x, y);
    }

    public static class MenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Context context;
        /**
         * The adapter's own list: updateItems copies entries into it instead of keeping the
         * caller's list, so later edits to that list do not show until updateItems runs again.
         */
        private List<MenuItem2> items = new ArrayList<>();

        private PopupWindow popupWindow;

        public MenuAdapter(Context context, PopupWindow popupWindow) {
            this.context = context;
            this.popupWindow = popupWindow;
        }

        public void updateItems(List<MenuItem2> items) {
            if (items != null) {
                this.items.clear();
                this.items.addAll(items);
                this.notifyDataSetChanged();
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.view_item_popmenu, parent, false);
            return new MenuItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // A null entry is skipped without touching the holder.
            final MenuItem2 item = items.get(position);
            if (item != null) {
                MenuItemViewHolder viewHolder = (MenuItemViewHolder) holder;
                viewHolder.nameView.setText(item.text);
                // Only TYPE_ICON uses iconRes; every other type value is treated as a URL and
                // loaded through the shared card image loader.
                if (item.type == TYPE_ICON) {
                    viewHolder.iconView.setImageResource(item.iconRes);
                } else {
                    CardImageLoader.getSharedLoader().displayImage(item.imageUrl, viewHolder.iconView);
                }
                // The listener is set again on each bind so a recycled row always acts for the
                // item now at its position.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The item's listener runs before dismissal, so it still sees the popup
                        // open; with no listener the tap only closes the menu.
                        if (item.clickListener != null) {
                            item.clickListener.onClick(v);
                        }
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Data for one row: set text, type, and either iconRes or imageUrl to match the type.
     */
    public static class MenuItem2 {
        public String text;
        public String imageUrl;
        public int type; // 两种类型，URL类型，资源ID类型。这里两种资源获取方式不同
        public int iconRes;
        public View.OnClickListener clickListener;
    }

    public static class MenuItemViewHolder extends RecyclerView.ViewHolder {

        public MenuItemViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.item_name);
            iconView = itemView.findViewById(R.id.item_icon);
        }

        public TextView nameView;
        public ImageView iconView;
    }
}
