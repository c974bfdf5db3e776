/*
 * Turns emoji pages into ViewPager pages, each a GridView built once in the constructor and
 * reused. instantiateItem and destroyItem only attach and detach those cached views. A click on
 * any cell hands that page's Emoji to the listener, including blank and delete cells. The inner
 * grid adapter draws real emojis with a selector background, the delete cell with its icon and
 * blank cells empty.
 */
package com.tencent.gamehelper.ui.chat.emoji;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;

import java.util.ArrayList;
import java.util.List;

public class EmojiPagerAdapter extends PagerAdapter {

    private Callback2 listener;
    /**
     * One inflated view per page, indexed by pager position.
     */
    private List<View> pageViews = new ArrayList<>();

    /**
     * A null page list gives an adapter with no pages. Views are inflated with the GameConfig
     * context.
     */
    public EmojiPagerAdapter(List<List<Emoji>> pages, Callback2 listener, Context context) {
        this.listener = listener;
        if (pages != null) {
            for (List<Emoji> page : pages) {
                pageViews.add(createPageView(page, listener));
            }
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The page views themselves are the keys that instantiateItem returns.
        return view == o;
    }

    @Override
    public int getCount() {
        return pageViews.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view stays in pageViews, so the same view is added back when the page returns.
        container.removeView(pageViews.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        // The PagerAdapter default reports positions as unchanged, so notifyDataSetChanged does
        // not rebuild pages.
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(pageViews.get(position));
        return pageViews.get(position);
    }

    /**
     * The click handler reads the adapter's listener field, not the parameter. Position i indexes
     * the same page list the grid adapter copied, so cell and Emoji match.
     */
    private View createPageView(final List<Emoji> page, final Callback2 listener) {
        GameConfig config = GameConfig.getInstance();
        Context context = config.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_emoji, null);
        GridView grid = (GridView) view.findViewById(R.id.tgt_chat_gridview_emoji);
        grid.setAdapter(new EmojiGridAdapter(page));
        grid.setOnItemClickListener(new GridView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (EmojiPagerAdapter.this.listener != null) {
                    EmojiPagerAdapter.this.listener.onEmoji(page.get(i));
                }
            }
        });
        return view;
    }

    /**
     * Keeps its own copy of the page, so later changes to the caller's list do not reach the grid.
     */
    class EmojiGridAdapter extends BaseAdapter {

        private List<Emoji> items = new ArrayList<>();

        public EmojiGridAdapter(List<Emoji> items) {
            this.items.clear();
            if (items != null) {
                this.items.addAll(items);
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null) {
                GameConfig config = GameConfig.getInstance();
                Context context = config.getContext();
                view = LayoutInflater.from(context).inflate(R.layout.item_emoji, null);
                holder = new ViewHolder();
                holder.icon = (ImageView) view.findViewById(R.id.iv_emoji);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            Emoji emoji = items.get(i);
            // An empty name marks a padding or delete cell. A loaded emoji with no name in the
            // asset is also drawn this way.
            if (TextUtils.isEmpty(emoji.name)) {
                if (emoji.resourceId != R.drawable.face_del_ico_dafeult) {
                    // Cleared because a recycled cell may still show an earlier icon.
                    holder.icon.setImageDrawable(null);
                } else {
                    holder.icon.setImageResource(R.drawable.face_del_ico_dafeult);
                }
                // Non-emoji cells get a transparent background instead of the press selector.
                view.setBackgroundResource(R.color.transparent);
            } else {
                holder.icon.setImageResource(emoji.resourceId);
                view.setBackgroundResource(R.drawable.emojis_bg_selector);
            }
            return view;
        }
    }

    /**
     * Stored in the cell's tag so recycled cells skip findViewById.
     */
    static class ViewHolder {
        ImageView icon;
    }
}
