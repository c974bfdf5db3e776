/*
 * Horizontal strip of a user's avatar photos with one highlighted icon and a separate add button.
 * setup stores the click listener and calls loadIcons. loadIcons rebuilds the icons list from
 * AppContactManager, marks the selected entry, decides whether the add button shows, and lets
 * refreshIconViews replace every IconView in contentLayout. Selection lives in two places: the
 * selected flag on each HeadIconScrollItem, and the selected state of each IconView's background,
 * which clearSelection and setIconSelected change without touching the flags.
 */
package com.tencent.gamehelper.ui.personhomepage.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.base.RoundedImage.RoundedImageView;
import com.tencent.bible.utils.DisplayUtils;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.AppContactManager;
import com.tencent.gamehelper.utils.NumberParser;
import com.tencent.gamehelper.utils.ViewCacheUtil;
import com.tencent.gamehelper.view.CustomHorizontalScrollview;
import com.tencent.skin.SkinSupportType;
import com.tencent.skin.SkinThemeManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HeadIconHorizontalScrollView extends FrameLayout {
    private Context context;
    private String userId;
    protected CustomHorizontalScrollview scrollView;
    protected LinearLayout contentLayout;
    private ImageView addButton;

    private OnClickListener clickListener;

    private List<HeadIconScrollItem> icons = new ArrayList<>();
    private String addIconKey = "headicon_add";
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.default_avatar_icon)
            .showImageOnFail(R.drawable.default_avatar_icon)
            .showImageForEmptyUri(R.drawable.default_avatar_icon)
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .build();

    public HeadIconHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HeadIconHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The layout is inflated without a parent and then added as this frame's child. The add button
     * is not part of icons, so getIconCount never counts it.
     */
    private void initView(Context ctx) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.common_headicon_horiscroll_view, null);
        scrollView = (CustomHorizontalScrollview) view.findViewById(R.id.game_list);
        contentLayout = (LinearLayout) view.findViewById(R.id.tabContent);
        addButton = (ImageView) view.findViewById(R.id.iv_add);
        addView(view);
    }

    /**
     * The click listener must be stored before loadIcons, because refreshIconViews attaches it
     * only while creating each icon view. The add button gets it too, tagged as the add item that
     * isAddView looks for.
     */
    public void setup(String userId, Context ctx, OnClickListener _clickListener) {
        context = ctx;
        this.userId = userId;
        clickListener = _clickListener;
        addButton.setTag(new HeadIconScrollItem(addIconKey, "", "", 0));
        addButton.setOnClickListener(clickListener);
        loadIcons(null);
    }

    /**
     * Pass null to select the first kept entry, or pass an item to reselect by its smallUrl. If no
     * entry shares that URL, nothing is selected.
     */
    public void loadIcons(HeadIconScrollItem selectedItem) {
        icons.clear();
        JSONArray avatars =AppContactManager.getInstance().getAppContactAvatars(NumberParser.parseLong(userId));
        for (int i = 0; i < avatars.length(); i++) {
            try {
                JSONObject object = avatars.getJSONObject(i);
                String avatar = object.optString("avatar", "");
                // An empty avatar id becomes "default_avatar", an entry without smallUrl is
                // skipped, and an entry that fails to parse is logged and skipped.
                if (TextUtils.isEmpty(avatar)) {
                    avatar = "default_avatar";
                }
                String smallUrl = object.optString("smallUrl", "");
                String originUrl = object.optString("originUrl", "");
                int report = object.optInt("report", 0);
                if (!TextUtils.isEmpty(smallUrl)) {
                    HeadIconScrollItem item = new HeadIconScrollItem(avatar, smallUrl, originUrl, report);
                    // With a selectedItem, any entry with the same smallUrl is marked, so
                    // duplicate URLs can mark more than one. Without one, only the first kept
                    // entry is marked.
                    if (selectedItem != null) {
                        if (smallUrl.equals(selectedItem.smallUrl)) {
                            item.selected = true;
                        }
                    } else {
                        if (icons.isEmpty()) {
                            item.selected = true;
                        }
                    }
                    icons.add(item);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        AccountMgr.PlatformAccountInfo accountInfo = AccountMgr.getInstance().getPlatformAccountInfo();
        // Hidden first so each reload recomputes it. It shows only on the signed-in user's own
        // strip with fewer than 10 icons, so 9 icons show it and 10 hide it.
        addButton.setVisibility(GONE);
        if (TextUtils.equals(accountInfo.userId, userId)) {
            if (icons.size() < 10) {
                addButton.setVisibility(VISIBLE);
            }
        }
        refreshIconViews();
    }

    /**
     * Reads the flags set by loadIcons rather than the views, so it can disagree with
     * getSelectedIconItem after clearSelection.
     */
    public HeadIconScrollItem getSelectedIcon() {
        if (icons != null && !icons.isEmpty()) {
            for (HeadIconScrollItem item : icons) {
                if (item != null && item.selected) {
                    return item;
                }
            }
        }
        return null;
    }

    public HeadIconScrollItem getSelectedIconItem() {
        View view;
        // With one child or none this returns null even if that icon is highlighted. Otherwise it
        // returns the item of the first IconView whose background is selected.
        if (contentLayout == null || contentLayout.getChildCount() <= 1) return null;
        for (int i = 0; i < contentLayout.getChildCount(); i++) {
            view = contentLayout.getChildAt(i);
            if (view != null && view instanceof IconView) {
                if (((IconView)view).isIconSelected()) {
                    return ((IconView)view).item;
                }
            }
        }
        return null;
    }

    public void clearSelection() {
        View view;
        // Like getSelectedIconItem, it does nothing when the strip holds a single icon, so a lone
        // highlight stays on.
        if (contentLayout == null || contentLayout.getChildCount() <= 1) return;
        for (int i = 0; i < contentLayout.getChildCount(); i++) {
            view = contentLayout.getChildAt(i);
            if (view != null && view instanceof IconView) {
                ((IconView)view).setIconSelected(false);
            }
        }
    }

    /**
     * Each reload discards all icon views and recreates them from a copy of icons, tagging each
     * with its item for getPosition and isAddView. The listener is attached only if setup stored
     * one.
     */
    private void refreshIconViews() {
        contentLayout.removeAllViews();
        ArrayList<HeadIconScrollItem> list = new ArrayList<>();
        if (icons != null && icons.size() > 0) {
            list.addAll(icons);
        }
        for (HeadIconScrollItem item : list) {
            if (item != null) {
                IconView view = new IconView(getContext(), item);
                view.setTag(item);
                if (clickListener != null) {
                    view.setOnClickListener(clickListener);
                }
                // Width 0 with weight 1 makes the icons share the strip's width equally.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F);
                contentLayout.addView(view, params);
            }
        }
    }

    public int getIconCount() {
        return icons.size();
    }

    /**
     * Matches by reference and keeps the last match. It returns 0 both for the first icon and for
     * a view that matches nothing.
     */
    public int getPosition(View view) {
        Object tag = view.getTag();
        int pos = 0;
        if (tag != null && tag instanceof HeadIconScrollItem) {
            for (int i = 0; i < icons.size(); i++) {
                HeadIconScrollItem iconGridItem = icons.get(i);
                if (iconGridItem == (HeadIconScrollItem) tag) {
                    pos = i;
                }
            }
        }
        return pos;
    }

    /**
     * The tag must be a HeadIconScrollItem. setup tags the add button with one whose avatar is the
     * add key, which makes this return true for it.
     */
    public boolean isAddView(View view) {
        String avatar = ((HeadIconScrollItem) view.getTag()).avatar;
        return !TextUtils.isEmpty(avatar) && TextUtils.equals(avatar, addIconKey);
    }

    /**
     * One icon cell, whose bgView selected state is the visible highlight.
     */
    public class IconView extends LinearLayout {
        private View bgView;
        private HeadIconScrollItem item;

        public IconView(Context context, HeadIconScrollItem item) {
            super(context);
            this.item = item;
            initView(context);
        }

        public void setIconSelected(boolean selected) {
            if (bgView != null) {
                bgView.setSelected(selected);
            }
        }

        public boolean isIconSelected() {
            if (bgView != null) {
                return bgView.isSelected();
            } else {
                return false;
            }
        }

        /**
         * Its name shadows the outer initView, so the constructor's call runs this one. With a
         * null context or item it returns before bgView is set, leaving the cell empty and
         * isIconSelected false.
         */
        public void initView(Context context) {
            if (context == null || item == null) return;
            View convertView =
                    LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.personal_scroll_headicon, null);
            bgView = convertView.findViewById(R.id.personal_head_icon_bg);
            RoundedImageView headIcon = (RoundedImageView) ViewCacheUtil.findCachedView(convertView, R.id.personal_head_icon);
            // Both sides are 40 dp, so the icon is square.
            int headIconSize = DisplayUtils.dp2px(context, 40.0F);
            int containerSize = DisplayUtils.dp2px(context, 40.0F);
            LinearLayout.LayoutParams iconLayoutParams = new LinearLayout.LayoutParams(containerSize, headIconSize);
            headIcon.setLayoutParams(iconLayoutParams);
            if (TextUtils.equals(item.avatar, addIconKey)) {
                SkinThemeManager.getInstance().registerAttr(headIcon,
                        new int[]{R.styleable.SkinTheme_submit_moment_add_view},
                        SkinSupportType.Src);
            } else {
                ImageLoader.getInstance().displayImage(item.smallUrl, headIcon, displayOptions);
            }
            if (item.report == 1) {
                convertView.findViewById(R.id.report_icon).setVisibility(VISIBLE);
            } else {
                convertView.findViewById(R.id.report_icon).setVisibility(GONE);
            }
            // The initial highlight copies item.selected. Later changes go through setIconSelected
            // and do not update the item.
            if (item.selected) {
                bgView.setSelected(true);
            } else {
                bgView.setSelected(false);
            }
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0F);
            addView(convertView, params);
        }
    }

    /**
     * equals and hashCode use only the avatar id, so selected, the URLs and report are ignored
     * when items are compared.
     */
    public static class HeadIconScrollItem {
        public String avatar;
        public String smallUrl;
        public String originUrl;
        public int report;
        public boolean selected = false;

        public HeadIconScrollItem(String avatar, String smallUrl, String originUrl, int report) {
            this.avatar = avatar;
            this.smallUrl = smallUrl;
            this.originUrl = originUrl;
            this.report = report;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            HeadIconScrollItem that = (HeadIconScrollItem) o;

            return avatar.equals(that.avatar);
        }

        @Override
        public int hashCode() {
            return avatar.hashCode();
        }
    }
}
