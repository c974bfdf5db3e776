/*
 * Drag-and-drop grid of a user's avatar photos, five per row. loadIcons builds the item list from
 * the avatars AppContactManager holds for the user, adds an add tile on the signed-in user's own
 * grid, and reloads the views, while the anonymous adapter turns each item into a tile. When the
 * grid invokes touchListener, it reads the current item order and sends it through AvatarManager,
 * which setup creates and also asks to refresh.
 */
package com.tencent.gamehelper.ui.personhomepage.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.base.RoundedImage.RoundedImageView;
import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.AppContactManager;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.ui.personhomepage.AvatarManager;
import com.tencent.gamehelper.utils.ViewCacheUtil;
import com.tencent.gamehelper.view.dragdropgrid.DragDropGridAdapter;
import com.tencent.gamehelper.view.dragdropgrid.DragDropGridView;
import com.tencent.skin.SkinSupportType;
import com.tencent.skin.SkinThemeManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HeadIconGridView extends DragDropGridView {
    private List<HeadIconGridItem> icons = new ArrayList<>();
    private AvatarManager headIconManager;
    private Context context;
    private String userId;
    private String addIconKey = "headicon_add";
    /**
     * Loading, failed and empty-URL images all fall back to the default avatar drawable, and
     * loaded images are cached in memory and on disk.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.default_avatar_icon)
            .showImageOnFail(R.drawable.default_avatar_icon)
            .showImageForEmptyUri(R.drawable.default_avatar_icon)
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .build();

    public HeadIconGridView(Context context) {
        super(context);
    }

    public HeadIconGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadIconGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Must run before the other public methods, because it creates headIconManager and stores the
     * context the adapter inflates with. It shows the stored avatars first and then asks the
     * manager to refresh them.
     */
    public void setup(String userId, Context context, View.OnClickListener listener) {
        this.context = context;
        this.userId = userId;
        headIconManager = new AvatarManager(this.userId);
        setGridAdapter(adapter);
        setItemClickListener(listener);
        setItemTouchListener(touchListener);
        loadIcons();
        headIconManager.refresh();
    }

    /**
     * Depends on setup having created headIconManager.
     */
    public void requestAvatars() {
        headIconManager.refresh();
    }

    public void loadIcons() {
        icons.clear();
        JSONArray avatars = AppContactManager.getInstance().getAppContactAvatars(JsonUtil.parseLong(userId));
        // An entry without smallUrl is dropped, an empty avatar id becomes "default_avatar", and
        // an entry that fails to parse is logged and skipped without stopping the loop.
        for (int i = 0; i < avatars.length(); i++) {
            try {
                JSONObject object = avatars.getJSONObject(i);
                String avatar = object.optString("avatar", "");
                if (TextUtils.isEmpty(avatar)) avatar = "default_avatar";
                String smallUrl = object.optString("smallUrl", "");
                int report = object.optInt("report", 0);
                if (!TextUtils.isEmpty(smallUrl)) {
                    HeadIconGridItem item = new HeadIconGridItem(avatar, smallUrl, report);
                    icons.add(item);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        AccountMgr.PlatformAccountInfo accountInfo = AccountMgr.getInstance().getPlatformAccountInfo();
        // Only the signed-in user's own grid gets the add tile and editing. The tile is added
        // while fewer than 10 photos are listed, so 9 photos give 10 tiles and 10 photos give 10
        // tiles with no add tile.
        if (TextUtils.equals(accountInfo.userId, userId)) {
            if (icons.size() < 10) {
                HeadIconGridItem item = new HeadIconGridItem(addIconKey, addIconKey);
                icons.add(item);
            }
            setEditable(true);
        } else {
            setEditable(false);
        }
        reloadViews();
    }

    // Collects the avatar ids in their current order and submits them as a comma-separated list.
    private OnTouchListener touchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            List<Object> allIcon = getItems();
            List<HeadIconGridItem> newIcons = new ArrayList<>();
            for (int i = 0; i < allIcon.size(); i++) {
                Object object = allIcon.get(i);
                // The add tile and placeholder avatars are left out, so only real avatar ids are
                // sent.
                if (object != null && object instanceof HeadIconGridItem) {
                    HeadIconGridItem iconGridItem = (HeadIconGridItem) object;
                    if (!TextUtils.isEmpty(iconGridItem.avatar)
                            && !TextUtils.equals(iconGridItem.avatar, addIconKey)
                            && !TextUtils.equals(iconGridItem.avatar, "default_avatar")) {
                        newIcons.add(iconGridItem);
                    }
                }
            }
            // Nothing is sent for zero or one avatar. For items a, b and the add tile, the loop
            // builds "a,b" with no comma after the last id.
            if (newIcons.size() > 1) {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < newIcons.size(); i++) {
                    HeadIconGridItem item = newIcons.get(i);
                    if (i < newIcons.size() - 1) {
                        builder.append(item.avatar).append(',');
                    } else {
                        builder.append(item.avatar);
                    }
                }
                if (!TextUtils.isEmpty(builder)) {
                    headIconManager.updateAvatarOrder(builder.toString());
                    EventReporter.reportHeadIconSorted();
                }
            }
            // Consumes the event whether or not an order was sent.
            return true;
        }
    };

    private DragDropGridAdapter adapter = new DragDropGridAdapter() {
        @Override
        public int getCount() {
            return icons.size();
        }

        @Override
        public int getColumnCount() {
            // Fixed at five tiles per row.
            return 5;
        }

        @Override
        public Object getItem(int i) {
            return icons.get(i);
        }

        @Override
        public View getView(int i) {
            // A new tile is inflated on every call, and no view is reused.
            View convertView =
                    LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.personal_headicon, null);
            RoundedImageView headIcon = (RoundedImageView) ViewCacheUtil.findCachedView(convertView, R.id.personal_head_icon);
            HeadIconGridItem item = (HeadIconGridItem) getItem(i);
            // The add tile gets square corners and takes its image from the skin theme instead of
            // a URL.
            if (TextUtils.equals(item.avatar, addIconKey)) {
                headIcon.setCornerRadius(0.0F);
                SkinThemeManager.getInstance().registerAttr(headIcon, new int[] {R.styleable.SkinTheme_submit_moment_add_view}, SkinSupportType.Src);
            } else {
                ImageLoader.getInstance().displayImage(item.smallUrl, headIcon, displayOptions);
            }
            // A report value of 1 shows the report badge, and any other value hides it.
            if (item.report == 1) {
                convertView.findViewById(R.id.report_icon).setVisibility(VISIBLE);
            } else {
                convertView.findViewById(R.id.report_icon).setVisibility(GONE);
            }
            return convertView;
        }

        // The view's tag must be a HeadIconGridItem, otherwise the cast or the field read throws.
        @Override
        public boolean isAddView(View view) {
            String avatar = ((HeadIconGridItem) view.getTag()).avatar;
            return !TextUtils.isEmpty(avatar) && TextUtils.equals(avatar, addIconKey);
        }
    };

    public int getIconCount() {
        return adapter.getCount();
    }

    public boolean isAddView(View view) {
        return adapter.isAddView(view);
    }

    /**
     * Matches by reference rather than equals and keeps the last match. A view that matches
     * nothing gives 0, the same as the first item.
     */
    public int getPosition(View view) {
        Object tag = view.getTag();
        int pos = 0;
        if(tag!=null&&tag instanceof HeadIconGridItem) {
            for(int i=0;i<icons.size();i++){
                HeadIconGridItem iconGridItem = icons.get(i);
                if(iconGridItem == (HeadIconGridItem)tag){
                    pos = i;
                }
            }
        }
        return pos;
    }

    /**
     * One grid tile, holding an avatar id, a thumbnail URL and a report flag.
     */
    public static class HeadIconGridItem {
        public String avatar;
        public String smallUrl;
        public int report;

        public HeadIconGridItem(String avatar, String url) {
            this.avatar = avatar;
            this.smallUrl = url;
            this.report = 0;
        }

        public HeadIconGridItem(String avatar, String url, int report) {
            this.avatar = avatar;
            this.smallUrl = url;
            this.report = report;
        }

        /**
         * Two items are equal when their avatar ids match, whatever their URLs or report flags,
         * and hashCode follows the same id.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            HeadIconGridItem that = (HeadIconGridItem) o;

            return avatar.equals(that.avatar);

        }

        @Override
        public int hashCode() {
            return avatar.hashCode();
        }
    }
}
