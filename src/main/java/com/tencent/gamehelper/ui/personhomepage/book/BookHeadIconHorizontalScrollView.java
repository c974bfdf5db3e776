/*
 * Shows a horizontally scrolling row of avatar tiles for one user, built from the JSON avatar
 * array that AppContactManager returns for that user id. init stores the user id and click
 * listener and then calls refresh. refresh parses the array into HeadIconItem entries, marks one
 * of them selected, decides whether the add button shows, and rebuilds one IconView per item
 * inside contentLayout. Selection lives in two places: the selected flag on each item, which
 * findSelectedItem reads, and the selected state of each tile's background view, which
 * getCheckedItem, getCheckedIndex and clearChecked read. refresh parses the userId stored by init,
 * so init is expected to run first.
 */
package com.tencent.gamehelper.ui.personhomepage.book;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.bible.utils.DisplayUtils;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.AppContactManager;
import com.tencent.gamehelper.utils.NumberParser;
import com.tencent.gamehelper.utils.ViewCacheUtil;
import com.tencent.gamehelper.view.CustomHorizontalScrollview;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BookHeadIconHorizontalScrollView extends FrameLayout {
    private Context context;
    protected CustomHorizontalScrollview scrollView;
    protected LinearLayout contentLayout;
    private List<HeadIconItem> items = new ArrayList();
    private View.OnClickListener clickListener;
    private ImageView addButton;
    /**
     * Marker avatar value: IconView draws a fixed add drawable instead of loading a URL for an
     * item with this avatar, and isAddIcon compares against it.
     */
    private String addTag = "headicon_add";
    /**
     * Shared by every IconView: the default avatar stands in while loading, on failure and for an
     * empty URI, and images are cached in memory and on disc.
     */
    private DisplayImageOptions displayOptions;
    private String userId;

    public BookHeadIconHorizontalScrollView(Context context) {
        super(context);

        // Each constructor builds identical options before buildView, so they exist before any
        // tile is created.
        this.displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_avatar_icon)
                .showImageOnFail(R.drawable.default_avatar_icon)
                .showImageForEmptyUri(R.drawable.default_avatar_icon)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();

        this.buildView(context);
    }

    public BookHeadIconHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_avatar_icon)
                .showImageOnFail(R.drawable.default_avatar_icon)
                .showImageForEmptyUri(R.drawable.default_avatar_icon)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();

        this.buildView(context);
    }

    public BookHeadIconHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_avatar_icon).showImageOnFail(R.drawable.default_avatar_icon).showImageForEmptyUri(R.drawable.default_avatar_icon).cacheInMemory(true).cacheOnDisc(true).build();

        this.buildView(context);
    }

    private void buildView(Context context) {
        // Inflated with a null parent, so the layout root's own params are dropped; addView below
        // gives it this frame's default params.
        View view = LayoutInflater.from(context).inflate(R.layout.common_headicon_horiscroll_view, (ViewGroup) null);
        scrollView = (CustomHorizontalScrollview) view.findViewById(R.id.game_list);
        contentLayout = (LinearLayout) view.findViewById(R.id.tabContent);
        addButton = (ImageView) view.findViewById(R.id.iv_add);
        addButton.setImageResource(R.drawable.home_person_addavatar);

        this.addView(view);
    }

    /**
     * One avatar tile; "checked" means the background view is selected and the icon grows from
     * 40dp to 60dp.
     */
    public class IconView extends LinearLayout {
        private HeadIconItem item;
        private View bgView;
        private ImageView iconView;
        private int normalHeight = 40;
        private int normalWidth = 40;
        private int selectedHeight = 60;
        private int selectedWidth = 60;

        public IconView(Context context, HeadIconItem item) {
            super(context);
            // The dp fields are converted to pixels once, before buildView, because buildView
            // calls setChecked, which reads them.
            normalHeight = DisplayUtils.dpToPx(context, (float) normalHeight);
            normalWidth = DisplayUtils.dpToPx(context, (float) normalWidth);
            selectedHeight = DisplayUtils.dpToPx(context, (float) selectedHeight);
            selectedWidth = DisplayUtils.dpToPx(context, (float) selectedWidth);
            this.item = item;
            this.buildView(context);
        }

        public void setChecked(boolean checked) {
            // bgView stays null when buildView skipped inflation (null context or item), so the
            // call does nothing on such a tile.
            if (bgView != null) {
                this.bgView.setSelected(checked);

                // The cast holds because buildView gave iconView LinearLayout.LayoutParams.
                LinearLayout.LayoutParams lp = (LayoutParams) iconView.getLayoutParams();
                if (checked) {
                    lp.height = selectedHeight;
                    lp.width = selectedWidth;
                } else {
                    lp.height = normalHeight;
                    lp.width = normalWidth;
                }
                iconView.setLayoutParams(lp);
            }
        }

        public boolean isChecked() {
            // An unbuilt tile reports unchecked.
            return bgView != null ? bgView.isSelected() : false;
        }

        public void buildView(Context context) {
            if (context != null && this.item != null) {
                View view = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.book_personal_scroll_headicon, (ViewGroup) null);
                bgView = view.findViewById(R.id.personal_head_icon_bg);
                iconView = (ImageView) ViewCacheUtil.findCachedView(view, R.id.personal_head_icon);
                // Starts at the normal 40dp size; the setChecked call below resizes it to 60dp if
                // the item is selected.
                int nmHeight = DisplayUtils.dpToPx(context, 40f);
                int nmWidth = DisplayUtils.dpToPx(context, 40f);
                LayoutParams layoutParams = new LinearLayout.LayoutParams(nmWidth, nmHeight);
                iconView.setLayoutParams(layoutParams);

                // The add marker gets a local drawable; any other item has its smallUrl loaded
                // asynchronously with the shared options.
                if (TextUtils.equals(item.avatar, addTag)) {
                    iconView.setImageResource(R.drawable.add_follow_official);
                } else {
                    ImageLoader.getInstance().displayImage(item.smallUrl, iconView, displayOptions);
                }

                // Only report == 1 shows the report badge; 0 or any other value hides it.
                if (item.report == 1) {
                    view.findViewById(R.id.report_icon).setVisibility(View.VISIBLE);
                } else {
                    view.findViewById(R.id.report_icon).setVisibility(View.GONE);
                }

                if (item.selected) {
                    setChecked(true);
                } else {
                    setChecked(false);
                }

                // Weight 1 with MATCH_PARENT makes the inflated tile fill this IconView.
                this.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
        }
    }

    public void init(String userId, Context context, View.OnClickListener clickListener) {
        this.context = context;
        this.userId = userId;
        this.clickListener = clickListener;

        // Passing null selects by position: the JSON entry at index 0 becomes the selected item.
        this.refresh(null);
    }

    /**
     * When iteItem is given, every entry whose smallUrl equals iteItem.smallUrl is marked
     * selected; otherwise only the entry at JSON index 0 is. Previous items are discarded first.
     */
    public void refresh(HeadIconItem iteItem) {
        items.clear();
        JSONArray jsonArray = AppContactManager.getInstance().getAppContactAvatars(NumberParser.parseLong(userId));

        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject object = jsonArray.getJSONObject(i);
                String avatar = object.optString("avatar", "");
                // An empty avatar is replaced, so no item carries an empty avatar into equals and
                // hashCode.
                if (TextUtils.isEmpty(avatar)) {
                    avatar = "default_avatar";
                }
                String smallUrl = object.optString("smallUrl", "");
                String originUrl = object.optString("originUrl", "");
                int report = object.optInt("report", 0);
                // Entries without a smallUrl are dropped but still use up a JSON index. For
                // example, if entry 0 has no smallUrl and iteItem is null, no item ends up
                // selected.
                if (!TextUtils.isEmpty(smallUrl)) {
                    HeadIconItem item = new HeadIconItem(avatar, smallUrl, originUrl, report);

                    if (iteItem != null) {
                        if (smallUrl.equals(iteItem.smallUrl)) {
                            item.selected = true;
                        }
                    } else if (i == 0) {
                        item.selected = true;
                    }

                    items.add(item);
                }
            } catch (Exception e) {
                // A malformed entry is skipped and the loop moves on to the next index.
                e.printStackTrace();
            }
        }

        AccountMgr.PlatformAccountInfo info = AccountMgr.getInstance().getPlatformAccountInfo();
        // The add button shows only when the logged-in platform account is this strip's user and
        // fewer than 10 avatars were kept. For example, 9 avatars on one's own page shows it; 10
        // hides it.
        addButton.setVisibility(View.GONE);
        if (TextUtils.equals(info.userId, userId) && items.size() < 10) {
            addButton.setVisibility(View.VISIBLE);
        }

        this.rebuildIcons();
    }

    /**
     * Reads the selected flags set during refresh. setChecked does not update these flags, so a
     * later tile check is not reflected here.
     */
    public HeadIconItem findSelectedItem() {
        if (items != null && !items.isEmpty()) {
            Iterator iterator = items.iterator();

            HeadIconItem item;
            do {
                if (!iterator.hasNext()) {
                    return null;
                }

                item = (HeadIconItem) iterator.next();
            } while (item == null || !item.selected);

            return item;
        }

        return null;
    }

    public HeadIconItem getCheckedItem() {
        // Requires more than one child, so with a single tile this returns null even if that tile
        // is checked.
        if (this.contentLayout != null && contentLayout.getChildCount() > 1) {
            for (int i = 0; i < contentLayout.getChildCount(); i++) {
                View child = contentLayout.getChildAt(i);
                if (child != null && child instanceof IconView && ((IconView) child).isChecked()) {
                    return ((IconView) child).item;
                }
            }
        }

        return null;
    }

    public int getCheckedIndex() {
        // Returns 0 when nothing is checked or there are fewer than two children, which looks the
        // same as the first tile being checked.
        int index = 0;
        if (this.contentLayout != null && contentLayout.getChildCount() > 1) {
            for (int i = 0; i < contentLayout.getChildCount(); i++) {
                View child = contentLayout.getChildAt(i);
                if (child != null && child instanceof IconView && ((IconView) child).isChecked()) {
                    index = i;
                    break;
                }
            }
        }

        return index;
    }

    public void clearChecked() {
        // Clears only the tiles' visual state; the items' selected flags stay as refresh set them.
        if (this.contentLayout != null && contentLayout.getChildCount() > 1) {
            for (int i = 0; i < contentLayout.getChildCount(); ++i) {
                View child = contentLayout.getChildAt(i);
                if (child != null && child instanceof IconView) {
                    ((IconView) child).setChecked(false);
                }
            }
        }
    }

    /**
     * Builds the tiles from a copy of items. Each tile is tagged with its item so the click
     * listener and isAddIcon can get the item back from the clicked view.
     */
    private void rebuildIcons() {
        contentLayout.removeAllViews();
        List<HeadIconItem> items = new ArrayList();
        if (this.items != null && this.items.size() > 0) {
            items.addAll(this.items);
        }

        Iterator iterator = items.iterator();
        while (iterator.hasNext()) {
            HeadIconItem item = (HeadIconItem) iterator.next();
            if (item != null) {
                IconView view = new IconView(this.getContext(), item);
                view.setTag(item);
                if (this.clickListener != null) {
                    view.setOnClickListener(this.clickListener);
                }

                // Zero width with weight 1 splits the row's width equally among the tiles.
                this.contentLayout.addView(view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
                // Turning off clipping lets a child draw beyond its own bounds.
                this.contentLayout.setClipChildren(false);
            }
        }
    }

    public int getItemCount() {
        return this.items.size();
    }

    /**
     * The view must carry a HeadIconItem tag, as tiles from rebuildIcons do; a view without a tag
     * fails on the field access.
     */
    public boolean isAddIcon(View view) {
        String avatar = ((HeadIconItem) view.getTag()).avatar;
        return !TextUtils.isEmpty(avatar) && TextUtils.equals(avatar, this.addTag);
    }

    /**
     * Equality and hash use only avatar, so two items with the same avatar and different URLs are
     * equal; a null avatar would throw in hashCode.
     */
    public static class HeadIconItem {
        public String avatar;
        public String smallUrl;
        public String originUrl;
        public boolean selected = false;
        public int report;

        public HeadIconItem(String avatar, String smallUrl, String originUrl, int report) {
            this.avatar = avatar;
            this.smallUrl = smallUrl;
            this.originUrl = originUrl;
            this.report = report;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            } else {
                return o != null && getClass() == o.getClass() ? this.avatar.equals(((BookHeadIconHorizontalScrollView.HeadIconItem) o).avatar) : false;
            }
        }

        @Override
        public int hashCode() {
            return this.avatar.hashCode();
        }
    }
}
