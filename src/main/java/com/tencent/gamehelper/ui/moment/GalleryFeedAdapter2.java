/*
 * Shows a user's game photo feed as a grid, grouping image feed items by month and splitting each
 * month into rows of three thumbnails. Pages from GameImageMomentListScene are parsed into
 * FeedItems by parseItems, kept in items by addItems, and turned into RoleGroup rows in
 * galleryItems by buildGalleryItems and layoutRows. galleryItems is the only list the ListView
 * sees; it can also hold a dismissible tip header row (type -2) and a loading footer row (type -1)
 * added by loadData and removed by refresh. Tapping a thumbnail flattens every row back into one
 * image list and opens a pager at the tapped image.
 */
package com.tencent.gamehelper.ui.moment;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tencent.common.util.ScreenUtil;
import com.tencent.common.util.SafeClickListener;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.manager.UserConfigManager;
import com.tencent.gamehelper.model.FeedItem;
import com.tencent.gamehelper.netscene.DeprecatedNetScene;
import com.tencent.gamehelper.netscene.GameImageMomentListScene;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.ui.moment.holder.FooterHolder;
import com.tencent.gamehelper.ui.moment.holder.GalleryItemHolder;
import com.tencent.gamehelper.ui.moment.holder.HeaderHolder;
import com.tencent.gamehelper.ui.moment.feed.BaseFeedAdapter;
import com.tencent.gamehelper.ui.moment.model.MomentConfig;
import com.tencent.gamehelper.ui.moment.model.PhotoForm;
import com.tencent.gamehelper.ui.moment.model.RoleGroup;
import com.tencent.gamehelper.ui.moment.model.RoleItem;
import com.tencent.gamehelper.ui.personhomepage.HeadPagerActivity;
import com.tencent.gamehelper.utils.TimeUtils;
import com.tencent.gamehelper.view.photoview.ImgUri;
import com.tencent.gamehelper.view.photoview.ImgUriEx;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 相册动态列表：图片按月份分组，每行显示3张
 */
public class GalleryFeedAdapter2 extends BaseFeedAdapter<FeedItem> {

    /**
     * Paging cursor sent with the next request together with lastFeedId; onResume sets both from
     * the last loaded FeedItem.
     */
    protected long lastFeedTime;
    /**
     * thumbSize is the pixel height of one grid row, so three square cells plus two dividers fill
     * the screen width.
     */
    private int thumbSize, dividerWidth;
    /**
     * Rows actually displayed, rebuilt by layoutRows after every page; getCount, getItem and
     * getView read only this list, not items.
     */
    private List<RoleGroup> galleryItems = new ArrayList<>();
    private Set<String> seenKeys = new HashSet<>();
    /**
     * Tip text for the header row; an empty value means no header is ever added.
     */
    private String headTip;

    private long roleId;

    public GalleryFeedAdapter2(Activity activity, ListView listView, ContextWrapper contextWrapper, String headTip, long roleId) {
        super(activity, listView, contextWrapper);
        // The page size also serves as the end-of-data threshold in parseItemsInto when the
        // response has no hasMore field.
        viewType = batchSize = MomentConfig.getPageNum();
        dividerWidth = this.activity.getResources().getDimensionPixelSize(R.dimen.gallery_divider);
        // Example: screen width 1080 and divider 6 give (1080 - 12) / 3 = 356 pixels.
        thumbSize = (int) ((ScreenUtil.getScreenWidth(activity) - (2 * dividerWidth)) / 3.0);
        this.headTip = headTip;
        this.roleId = roleId;
    }


    @Override
    public DeprecatedNetScene createRequest() {
        // A zero lastFeedId means the first page, so the time cursor is reset to match it.
        lastFeedTime = lastFeedId == 0 ? 0 : lastFeedTime;
        if (roleId == 0) {
            // A role id of 0 falls back to the role in contextWrapper, and that value is kept for
            // later pages.
            roleId = contextWrapper.roleId;
        }
        return new GameImageMomentListScene(contextWrapper.gameId, contextWrapper.friendUserId, lastFeedId, lastFeedTime, 20, String.valueOf(roleId));
    }

    public void setRoleId(long roleId) {
        this.roleId = roleId;
    }

    @Override
    public void bindListView(ListView listView) {

    }

    @Override
    public void loadData() {

        // Adds the footer row only when the last row is not already a footer, so repeated calls
        // show a single loading footer.
        if (galleryItems.size() <= 0 || galleryItems.get(galleryItems.size() - 1).type != -1) {
            RoleGroup nullItem = new RoleGroup();
            nullItem.type = -1;
            galleryItems.add(nullItem);
            notifyDataSetChanged();
        }


    }

    @Override
    public void refresh() {
        // Removes the footer only when it is the last row; a footer elsewhere in the list stays.
        if (galleryItems.size() != 0) {
            RoleGroup undefinedKindItem = galleryItems.get(galleryItems.size() - 1);
            if (undefinedKindItem.type == -1) {
                galleryItems.remove(undefinedKindItem);
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroy() {

    }

    // 返回true表示没有更多数据
    @Override
    public boolean parseItemsInto(List<FeedItem> feedItems, JSONObject data) {
        boolean isEnd;
        // hasMore wins when present: 0 means the end, any other value means more pages. Without
        // it, a page shorter than viewType counts as the end.
        int temp = data.optInt("hasMore", -1);

        if (temp != -1) {
            isEnd = temp == 0;
        } else {
            isEnd = feedItems.size() < viewType;
        }

        return isEnd;
    }

    @Override
    public void onResume() {
        // Restores the paging cursor from the last loaded item; with no items the next request
        // starts from the first page.
        int size = items.size();
        if (size <= 0) {
            lastFeedId = 0;
            lastFeedTime = 0;
        } else {
            FeedItem item = items.get(size - 1);
            lastFeedId = item.f_feedId;
            lastFeedTime = item.f_time;
        }
    }

    @Override
    public List<FeedItem> parseItems(JSONObject resp) {
        List<FeedItem> itemList = new ArrayList<>();
        try {
            // A JSON error, including a missing "list" array, is only logged, and the items parsed
            // before it are still returned.
            JSONArray array = resp.getJSONArray("list");
            for (int i = 0, size = array.length(); i < size; i++) {
                JSONObject obj = array.getJSONObject(i);
                FeedItem item = FeedItem.initFromJson(obj);
                item.parseFeedData();
                itemList.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return itemList;
    }

    @Override
    public void clearItems() {
        items.clear();
        // All three collections are cleared together so that displayed rows never outlive the
        // items they were built from.
        seenKeys.clear();
        galleryItems.clear();
    }

    @Override
    public void addItems(List<FeedItem> feedItems) {
        items.addAll(feedItems);
        // items must be extended before rows are built, because openPhotoPreview and onResume rely
        // on items and galleryItems describing the same data.
        buildGalleryItems(feedItems);
    }

    @Override
    public int getCount() {
        return galleryItems.size();
    }

    @Override
    public Object getItem(int position) {
        return galleryItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Three layouts match getItemViewType: 0 loading footer, 1 photo row, 2 tip header.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        RoleGroup roleGroup = galleryItems.get(position);
        if (roleGroup.type == -1) {
            return 0;
        } else if (roleGroup.type == -2) {
            return 2;
        } else {
            return 1;
        }
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final RoleGroup roleGroup = galleryItems.get(position);

        int type = getItemViewType(position);
        View view = convertView;
        // Footer and header views are inflated once per recycled view; their holders are looked up
        // through the view tag.
        if (type == 0) {
            if (view == null) {
                view = LayoutInflater.from(activity).inflate(R.layout.loading_foot, null);
                FooterHolder holder = new FooterHolder(view);
                view.setTag(holder);
            }

            if (view != null && view.getTag() instanceof FooterHolder) {
                FooterHolder holder = (FooterHolder) view.getTag();
            }
        } else if (type == 2) {
            if (view == null) {
                view = LayoutInflater.from(activity).inflate(R.layout.fragment_gallery_game_pic_header, null);
                HeaderHolder holder = new HeaderHolder(view);
                view.setTag(holder);
            }

            if (view != null && view.getTag() instanceof HeaderHolder) {
                final HeaderHolder holder = (HeaderHolder) view.getTag();
                // Closing the header stores a flag and the tip shown, so buildGalleryItems only
                // shows a header again when the tip text changes.
                holder.closeView.setOnClickListener(new SafeClickListener() {
                    @Override
                    protected void onSafeClick(View v) {
                        UserConfigManager.getInstance().putBoolean("has_deleted_pic_head", true);
                        UserConfigManager.getInstance().putString("headTips", roleGroup.desc);
                        removeHeaderItems();
                    }
                });
                holder.tipText.setText(roleGroup.desc);
            }

        } else {
            if (view == null) {
                view = LayoutInflater.from(activity).inflate(R.layout.item_gallery, null);
                GalleryItemHolder holder = new GalleryItemHolder(view, thumbClickListener);
                view.setTag(holder);

                // Gives the row container a fixed height of thumbSize so each row is as tall as
                // one cell is wide.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, thumbSize);
                View itemLayout = view.findViewById(R.id.item_layout);
                itemLayout.setLayoutParams(layoutParams);
            }

            if (view != null && view.getTag() instanceof GalleryItemHolder) {
                GalleryItemHolder holder = (GalleryItemHolder) view.getTag();
                // Every row holder shares thumbClickListener, which opens the preview.
                holder.bind(roleGroup);
            }
        }

        return view;
    }

    private void removeHeaderItems() {
        if (galleryItems != null) {
            // Drops every header row, then refreshes the list once.
            for (int i = 0; i < galleryItems.size(); i++) {
                if (galleryItems.get(i).type == -2) {
                    galleryItems.remove(i);
                }
            }
            notifyDataSetChanged();
        }
    }

    private void buildGalleryItems(List<FeedItem> feedItems) {
        // A header can only be added while lastFeedId is 0, for a non-empty page and a non-empty
        // headTip.
        if (lastFeedId == 0 && feedItems != null && !feedItems.isEmpty() && !TextUtils.isEmpty(headTip)) {
            if (UserConfigManager.getInstance().getBoolean("has_deleted_pic_head", false)) {
                // After the user closed the header, it returns only for a different tip, which is
                // stored so the same tip stays hidden next time.
                if (!headTip.equals(UserConfigManager.getInstance().getString("headTips"))) {
                    UserConfigManager.getInstance().putString("headTips", headTip);
                    addPicHeader();
                }
            } else {
                addPicHeader();
            }
        }
        if (feedItems != null) {
            for (int i = 0; i < feedItems.size(); i++) {
                FeedItem feedItem = feedItems.get(i);
                // Only feed items of f_type 2 become rows; every other type is skipped and shows
                // nothing.
                if (feedItem.f_type == 2) {
                    RoleGroup roleGroup = new RoleGroup();
                    // f_time is divided by 1000 before formatting; the year-month title is what
                    // layoutRows later groups rows by.
                    roleGroup.title = TimeUtils.formatTimestamp(feedItem.f_time / 1000, "yyyy\u5E74MM\u6708");
                    roleGroup.type = 0;

                    PhotoForm photoform = (PhotoForm) PhotoForm.getForm(feedItem);
                    int j = 0;
                    // j counts every thumbnail, including empty ones that are skipped, so each
                    // RoleItem keeps the thumbnail's position within its feed item.
                    while (j < photoform.thumbnail.size()) {
                        String thumbnail = photoform.thumbnail.get(j);
                        if (!TextUtils.isEmpty(thumbnail)) {
                            RoleItem imgForm = new RoleItem();
                            // RoleItem fields are reused: count and status hold the photo width
                            // and height, id the feed id, type the image position, name the
                            // thumbnail and icon the original image.
                            imgForm.count = photoform.width;
                            imgForm.status = photoform.height;
                            imgForm.id = feedItem.f_feedId;
                            imgForm.type = j;
                            imgForm.name = thumbnail;
                            // The original list may be shorter than the thumbnails; the icon is
                            // then left unset.
                            if (j < photoform.original.size()) {
                                imgForm.icon = photoform.original.get(j);
                            }
                            if (photoform.text != null) {
                                imgForm.desc = photoform.text.toString();
                            }
                            roleGroup.roles.add(imgForm);
                        }
                        j += 1;
                    }
                    galleryItems.add(roleGroup);
                }
            }
        }
        // The whole list is laid out again, so rows from earlier pages merge with the new page
        // when they share a month title.
        layoutRows(galleryItems);
    }

    private void addPicHeader() {
        RoleGroup roleGroup = new RoleGroup();
        roleGroup.type = -2;
        roleGroup.desc = headTip;
        // A date-like title that photo titles do not share keeps the header from being merged into
        // a photo group.
        roleGroup.title = "1911-11-11";
        galleryItems.add(roleGroup);
    }

    private void layoutRows(List<RoleGroup> roleItems) {
        if (roleItems != null) {
            if (!roleItems.isEmpty()) {
                // 先合并同一个标题的放在一块
                Iterator<RoleGroup> roleIterator;
                String tmpTitle = "";
                RoleGroup preTeamItem = new RoleGroup();
                roleIterator = roleItems.iterator();
                RoleGroup teamItem = preTeamItem;
                while (roleIterator.hasNext()) {
                    teamItem = roleIterator.next();
                    // Any row whose title matches the previous group's, or is null, has its images
                    // moved into that group and is removed. Example: March rows from page one and
                    // March items from page two collapse into one March group.
                    if (teamItem.title != null && !teamItem.title.equals(tmpTitle)) {
                        tmpTitle = teamItem.title;
                        preTeamItem = teamItem;
                    } else {
                        preTeamItem.roles.addAll(teamItem.roles);
                        roleIterator.remove();
                    }
                }
            }

            // 重新布局，每行3个
            List<RoleGroup> saveItems = new ArrayList<>();
            if (roleItems.size() > 0) {
                for (int i = 0; i < roleItems.size(); i++) {
                    if (roleItems.get(i).type == -2 || roleItems.get(i).type == -1) {
                        saveItems.add(roleItems.get(i));
                    } else {
                        RoleGroup teamItem = roleItems.get(i);

                        // Rows needed is images divided by three, rounded up. Example: 7 images
                        // give 7 / 3 = 2 plus 1 for the remainder, so rows of 3, 3 and 1; a group
                        // with no images gives no rows.
                        int itemHeight = teamItem.roles.size() / 3 + ((teamItem.roles.size() % 3 == 0) ? 0 : 1);
                        for (int j = 0; j < itemHeight; j++) {
                            RoleGroup tmpTeamItem = new RoleGroup();
                            tmpTeamItem.type = teamItem.type;
                            tmpTeamItem.title = teamItem.title;
                            // Only the first row of a group gets count 2 and the rest get 0, so a
                            // holder can tell a group's first row from the rows that continue it.
                            if (j == 0) {
                                tmpTeamItem.count = 2;
                            } else {
                                tmpTeamItem.count = 0;
                            }
                            tmpTeamItem.desc = teamItem.desc;

                            for (int k = 0; k < 3; k++) {
                                if (j * 3 + k < teamItem.roles.size()) {
                                    tmpTeamItem.roles.add(teamItem.roles.get(j * 3 + k));
                                }
                            }
                            saveItems.add(tmpTeamItem);
                        }
                    }
                }
            }
            // The list is refilled in place because the caller passes galleryItems itself.
            roleItems.clear();
            roleItems.addAll(saveItems);
        }
    }

    public void openPhotoPreview(Context context, RoleItem roleItem) {
        int currentIndex = 0;

        ArrayList<ImgUriEx> allUrl = new ArrayList<>();
        ArrayList<ImgUri> uris = new ArrayList<>();

        // Flattens every image of every row in display order; footer and header rows add nothing
        // when their roles are empty.
        if (!galleryItems.isEmpty()) {
            for (int i = 0; i < galleryItems.size(); i++) {
                RoleGroup rt = galleryItems.get(i);
                if (rt.roles == null) continue;
                for (int j = 0; j < rt.roles.size(); j++) {
                    // The pager gets the original image URL (icon); the string id is only the
                    // image's column within its row.
                    ImgUriEx item = new ImgUriEx(String.valueOf(j), rt.roles.get(j).icon);
                    item.feedId = rt.roles.get(j).id;
                    item.index = rt.roles.get(j).type;
                    allUrl.add(item);
                }
            }


            for (int i = 0; i < allUrl.size(); i++) {
                ImgUriEx img = allUrl.get(i);
                // 同一条消息可以有多张图片，通过位置下标区分每一张图片
                if (roleItem.icon.equals(img.image) && img.index == roleItem.type
                        && roleItem.id == img.feedId) {
                    currentIndex = i;
                    break;
                }
            }

            uris.addAll(allUrl);

        }

        HeadPagerActivity.launchImg(context, currentIndex, false, uris);
    }

    private View.OnClickListener thumbClickListener = new SafeClickListener() {
        @Override
        protected void onSafeClick(View view) {
            // Only views tagged with a RoleItem react; the click opens the preview and then sends
            // the event report.
            if (view.getTag() instanceof RoleItem) {
                RoleItem tag = (RoleItem) view.getTag();
                openPhotoPreview(activity, tag);
                EventReporter.reportIfNotEmpty("590", "23124");
            }
        }
    };


}
