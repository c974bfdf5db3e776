/*
 * Turns pages of moment feeds into a month-grouped, three-column photo grid for a ListView.
 * createRequest pages through the feeds using the lastFeedId/lastFeedTime cursor. Each page is
 * parsed by parseItems and parseItemsInto and then appended with addItems, which keeps raw feeds
 * in items and derives displayItems from them. displayItems mixes three kinds of RoleGroup: a
 * dismissible tip header (type -2), photo rows and a loading footer (type -1), which
 * getItemViewType maps to view types 2, 1 and 0. Updates and removals change items on the UI
 * thread, then rebuildItems recomputes the whole grid before notifyDataSetChanged.
 */
package com.tencent.gamehelper.ui.moment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.common.util.SafeClickListener;
import com.tencent.common.util.ScreenUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.imagesave.MyImageLoader;
import com.tencent.gamehelper.manager.UserConfigManager;
import com.tencent.gamehelper.model.FeedItem;
import com.tencent.gamehelper.netscene.DeprecatedNetScene;
import com.tencent.gamehelper.netscene.ImageMomentListScene;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.ui.moment.feed.BaseFeedAdapter;
import com.tencent.gamehelper.ui.moment.model.MomentConfig;
import com.tencent.gamehelper.ui.moment.model.PhotoForm;
import com.tencent.gamehelper.ui.moment.model.RoleGroup;
import com.tencent.gamehelper.ui.moment.model.RoleItem;
import com.tencent.gamehelper.ui.personhomepage.AlbumDetailActivity;
import com.tencent.gamehelper.utils.ImageOptions;
import com.tencent.gamehelper.utils.TimeUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
* 朋友圈适配器
*/
public class GalleryFeedAdapter extends BaseFeedAdapter<FeedItem> {
    /**
     * Time half of the paging cursor; it pairs with lastFeedId and onResume takes both from the
     * last loaded feed.
     */
    protected long lastFeedTime;
    //展示的item
    private List<RoleGroup> displayItems = new ArrayList<>();
    private Set<String> seenKeys = new HashSet<>();

    /**
     * Width in pixels of one grid cell; getView also uses it as the height of every photo row.
     */
    private int imageSize;
    private int gridSpacing;
    /**
     * Tip text for the header row; when it is empty, no header is ever added.
     */
    private String headTip;

    public GalleryFeedAdapter(Activity activity, ListView listView, ContextWrapper contextWrapper, String headTip) {
        super(activity, listView, contextWrapper);
        // Page size from config; viewType carries it into the request and parseItemsInto compares
        // page sizes against it.
        this.batchSize = MomentConfig.getPageNum();
        this.viewType = this.batchSize;
        this.gridSpacing = this.activity.getResources().getDimensionPixelSize(R.dimen.gallery_divider);
        // Three cells share the width with two gaps between them, e.g. 1080 px and spacing 6 give
        // (1080 - 12) / 3 = 356 px per cell.
        int i = ScreenUtil.getScreenWidth(activity);
        int j = (i - 2 * gridSpacing);
        imageSize = (int)(j / 3.0);
        this.headTip = headTip;
    }

    @Override
    public DeprecatedNetScene createRequest() {
        // With no feed id cursor, the time cursor is also reset, so the first page always requests
        // with 0 for both.
        lastFeedTime = lastFeedId != 0 ? lastFeedTime : 0;
        return new ImageMomentListScene(contextWrapper.gameId, contextWrapper.friendUserId, lastFeedId, lastFeedTime, viewType, 0);
    }

    @Override
    public void loadData() {
        // Appends one loading footer; the check on the last element stops repeated calls from
        // stacking footers.
        if(displayItems.size() <= 0 || displayItems.get(displayItems.size() - 1).type != -1){
            RoleGroup loadType = new RoleGroup();
            loadType.type = -1;
            displayItems.add(loadType);
            notifyDataSetChanged();
        }
    }

    @Override
    public void refresh() {
        // An empty list returns early so the lookup of the last element below cannot go out of
        // range.
        if(displayItems.size() == 0)
            return;
        RoleGroup loadType = displayItems.get(displayItems.size() - 1);
        // Only a footer at the tail is removed; any other last row is left in place.
        if(loadType.type == -1){
            displayItems.remove(loadType);
            notifyDataSetChanged();
        }
    }

    @Override
    public void bindListView(ListView listView) {

    }

    @Override
    public boolean parseItemsInto(List<FeedItem> items, JSONObject jsonObject) {
        boolean loadOver = false;
        // The server's hasMore wins; -1 means the key is absent.
        int hasMore = jsonObject.optInt("hasMore", -1);
        if (hasMore == -1) {
            // Without hasMore, a short page is taken as the end, e.g. viewType 20 and 12 items
            // give 0.
            hasMore = items.size() < viewType ? 0 : 1;
        }
        // Returns true (no more pages) only when hasMore is 0; any other value keeps paging.
        loadOver = !(hasMore != 0);
        return loadOver;
    }

    @Override
    public boolean canLoadMore() {
        //主页，只能看自己图库
        if(contextWrapper != null && contextWrapper.friendUserId == 0){
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        // Sets the cursor from the last raw feed so the next request continues after it; an empty
        // list restarts from the first page.
        int listSize = this.items.size();
        if (listSize <= 0) {
            lastFeedId = 0L;
            lastFeedTime = 0L;
        } else {
            FeedItem feedItem = this.items.get(listSize - 1);
            lastFeedId = feedItem.f_feedId;
            lastFeedTime = feedItem.f_time;
        }
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public List<FeedItem> parseItems(JSONObject jsonObject) {
        List<FeedItem> items = new ArrayList<>();
        try {
            // A missing "list" or a bad entry stops parsing there, and the feeds parsed so far are
            // returned, possibly none.
            JSONArray jsonArray = jsonObject.getJSONArray("list");
            for(int i=0; i<jsonArray.length(); i++) {
                FeedItem value = FeedItem.initFromJson(jsonArray.getJSONObject(i));
                // Each feed is parsed as it is read; updateFeedItem does the same for feeds that
                // arrive outside a page.
                value.parseFeedData();
                items.add(value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return items;
    }

    @Override
    public void clearItems() {
        // Raw and derived lists are cleared together so displayItems never shows feeds that items
        // no longer holds.
        items.clear();
        seenKeys.clear();
        displayItems.clear();
    }

    @Override
    public void addItems(List<FeedItem> datasets) {
        // items keeps every raw feed in order; only the new batch goes through addGalleryItems,
        // which then re-lays out the rows already shown together with it.
        items.addAll(datasets);
        addGalleryItems(datasets);
    }

    /**
     * Recomputes the grid from all of items. Clearing displayItems drops any loading footer. The
     * header comes back only when addGalleryItems' tip conditions hold while lastFeedId is 0.
     */
    private void rebuildItems(){
        seenKeys.clear();
        displayItems.clear();
        addGalleryItems(items);
    }

    @Override
    public int getCount() {
        return displayItems.size();
    }

    @Override
    public Object getItem(int position) {
        return displayItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover the three values returned by getItemViewType.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = 0;
        RoleGroup group = displayItems.get(position);
        // Footer (-1) maps to 0 and header (-2) to 2; every other group is a photo row (1).
        if(group.type == -1){
            viewType = 0;
        }else if(group.type == -2){
            viewType = 2;
        }else{
            viewType = 1;
        }
        return viewType;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final View itemView;
        final RoleGroup data = displayItems.get(position);
        int type = getItemViewType(position);
        if (type == 0) {
            if (convertView == null) {
                // The footer layout is static, so its holder keeps no views and nothing is bound.
                convertView = LayoutInflater.from(activity).inflate(R.layout.loading_foot, null);
                FooterHolder footerHolder = new FooterHolder(convertView);
                convertView.setTag(footerHolder);
            }
            itemView = convertView;
            if (itemView != null && itemView.getTag() instanceof FooterHolder) {
                FooterHolder footerHolder = (FooterHolder)itemView.getTag();
            }
        } else if(type == 2){
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.fragment_gallery_game_pic_header, null);
                HeaderHolder cardHolder = new HeaderHolder(convertView);
                convertView.setTag(cardHolder);
            }
            itemView = convertView;
            if (itemView != null && itemView.getTag() instanceof HeaderHolder) {
                HeaderHolder cardHolder = (HeaderHolder)itemView.getTag();
                // The listener is attached on each bind so it captures the current row's desc.
                cardHolder.closeImage.setOnClickListener(new SafeClickListener() {
                    @Override
                    protected void onSafeClick(View view) {
                        // Dismissal stores a flag and the dismissed tip text, which
                        // addGalleryItems compares against before showing a header again.
                        UserConfigManager.getInstance().putBoolean("has_deleted_dynamic_head",true);
                        UserConfigManager.getInstance().putString("headTips",data.desc);
                        removeDeletedHeader();
                    }
                });
                cardHolder.tipsText.setText(data.desc);
            }
        } else {
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_gallery, null);
                GalleryRowHolder rowHolder = new GalleryRowHolder(convertView, photoClickListener);
                convertView.setTag(rowHolder);
                // Row height is set once, at inflation, to imageSize; recycled row views keep it.
                final LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, imageSize);
                final View layout = convertView.findViewById(R.id.item_layout);
                layout.setLayoutParams(param);
            }

            itemView = convertView;
            if (itemView != null && itemView.getTag() instanceof GalleryRowHolder) {
                final GalleryRowHolder holder = (GalleryRowHolder) itemView.getTag();
                holder.bindItem(data);
            }
        }
        return itemView;
    }

    /**
     * Drops header rows from displayItems and redraws; items is untouched, so no feed is lost.
     */
    private void removeDeletedHeader(){
        if(displayItems != null){
            for(int i = 0; i < displayItems.size(); ++i){
                if(displayItems.get(i).type == -2){

                    displayItems.remove(i);
                }

            }
            notifyDataSetChanged();
        }

    }

    private void addGalleryItems(List<FeedItem> datasets) {
        // The header is considered only while lastFeedId is 0, for a non-empty batch and a
        // non-empty tip. It is added before the batch's photos, so it sits above them.
        if(lastFeedId == 0 && datasets != null && !datasets.isEmpty() && !TextUtils.isEmpty(headTip)){
            // After a dismissal, the header returns only when the tip text differs from the stored
            // one; the new text is stored at once.
            if(UserConfigManager.getInstance().getBoolean("has_deleted_dynamic_head", false)){
                if(!headTip.equals(UserConfigManager.getInstance().getString("headTips"))){
                    UserConfigManager.getInstance().putString("headTips",headTip);
                    addHeaderTip();
                }
            }else{
                addHeaderTip();
            }
        }
        if(datasets != null){
            for(int index = 0; index < datasets.size(); ++index){
                FeedItem feedItem = datasets.get(index);
                // Only feeds with f_type 2 become grid entries; other feeds stay in items, which
                // openAlbum hands on, but are not shown.
                if(feedItem.f_type != 2){
                    continue;
                }
                RoleGroup holder = new RoleGroup();
                //时间暂用这个字段，作为title
                holder.title = TimeUtils.formatTimestamp(feedItem.f_time / 1000L, "yyyy年MM月");
                holder.type = 0;
                PhotoForm form = (PhotoForm) PhotoForm.getForm(feedItem);
                // One RoleItem per non-empty thumbnail. type keeps the index i even when earlier
                // thumbnails were skipped, so openAlbum passes the photo's position within its
                // feed.
                for(int i = 0; i < form.thumbnail.size(); ++i){
                    String seedUrl = form.thumbnail.get(i);
                    if(!TextUtils.isEmpty(seedUrl)){
                        RoleItem roleItem = new RoleItem();
                        //把宽度 和 高度放到图片上
                        roleItem.count = form.width;
                        roleItem.status = form.height;

                        roleItem.id = feedItem.f_feedId;
                        roleItem.type = i;
                        roleItem.name = seedUrl;
                        // When original is shorter than thumbnail, icon keeps RoleItem's default
                        // for that photo.
                        if(i < form.original.size()){
                            roleItem.icon = form.original.get(i);
                        }
                        if(form.text != null){
                            roleItem.desc = form.text.toString();
                        }
                        holder.roles.add(roleItem);

                    }
                }
                // A group is added per feed even with no photos; an empty group yields zero rows
                // in mergeAndLayoutRows and so vanishes.
                displayItems.add(holder);
            }
        }
        // The whole displayItems list is re-merged and re-split, not just the new batch.
        mergeAndLayoutRows(displayItems);

    }

    private void addHeaderTip(){
        RoleGroup headerHolder = new RoleGroup();
        headerHolder.type = -2;
        headerHolder.desc = headTip;
        // A fixed title unlike any month title, so the merge pass starts a new group at the header
        // instead of folding it into a month.
        headerHolder.title = "1911-11-11";
        displayItems.add(headerHolder);
    }

    /**
     * Rebuilds the list in place in two passes: first fold each run of groups sharing a title into
     * one group, then cut each group into rows of at most three photos.
     */
    private void mergeAndLayoutRows(List<RoleGroup> displayItems) {
        if (displayItems != null) {
            if(!displayItems.isEmpty()){
                // Placeholder target; it is replaced by the first group that has a non-null title.
                RoleGroup mergeItem = new RoleGroup();
                //合并相同月份的照片
                String lastTitle = "";
                for(Iterator<RoleGroup> iterator = displayItems.iterator();iterator.hasNext();){
                    RoleGroup roleGroup =  iterator.next();
                    // A group whose title matches the previous kept group's, or is null, has its
                    // photos appended there and is removed. Only adjacent groups merge. Rows from
                    // earlier pages share their month title, so a month shown as rows of 3+1 that
                    // gains 2 photos merges to 6 and splits into 3+3.
                    if(roleGroup.title != null && !roleGroup.title.equals(lastTitle)){
                        lastTitle = roleGroup.title;
                        mergeItem = roleGroup;
                    } else {
                        // rows without a new title are folded into the current group
                        mergeItem.roles.addAll(roleGroup.roles);
                        iterator.remove();
                    }
                }
            }


            List<RoleGroup> finalDisplayItems = new ArrayList<>();
            if(!displayItems.isEmpty()){
                for(int groupIndex = 0; groupIndex < displayItems.size(); ++groupIndex){
                    // Header and footer pass through unchanged and keep their place.
                    if(displayItems.get(groupIndex).type == -2||displayItems.get(groupIndex).type == -1){
                        finalDisplayItems.add(displayItems.get(groupIndex));
                        continue;
                    }
                    // A remainder adds one partial row, e.g. 7 photos give 7 / 3 + 1 = 3 rows of
                    // 3, 3 and 1.
                    boolean hasDung = (displayItems.get(groupIndex).roles.size() % 3 != 0);
                    RoleGroup oldGroup = displayItems.get(groupIndex);
                    RoleGroup newGroup;
                    int count = oldGroup.roles.size() / 3 + (hasDung ? 1 : 0);
                    for(int idx = 0; idx < count; ++idx){
                        newGroup = new RoleGroup();
                        newGroup.type = oldGroup.type;
                        newGroup.title = oldGroup.title;
                        if(idx == 0){
                            // count 2 marks a month's first row; bindItem shows the month label
                            // only for it.
                            newGroup.count = 2;
                        } else {
                            newGroup.count = 0;
                        }
                        newGroup.desc = oldGroup.desc;
                        for(int index = 0; index < 3; ++index){
                            if(idx * 3 + index < oldGroup.roles.size()){
                                newGroup.roles.add(oldGroup.roles.get(idx * 3 + index));
                            }
                        }
                        finalDisplayItems.add(newGroup);
                    }
                }
            }
            // Refilled rather than replaced because the parameter is the adapter's own list, which
            // getCount and getView read.
            displayItems.clear();
            displayItems.addAll(finalDisplayItems);
        }
    }

    public void updateFeedItem(final FeedItem feedItem, final int commentIndex) {
        if (feedItem == null) {
            return;
        }

        // With no items the top id stays 0, so any positive id counts as new.
        long topFeedId =0;
        if(items.size() > 0)
            topFeedId = items.get(0).f_feedId;

        // A feed with an id above the first item's is inserted at the head on the UI thread and
        // the grid rebuilt.
        if (feedItem.f_feedId > topFeedId) {
            //更新到顶部
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        feedItem.parseFeedData();
                        items.add(0, feedItem);
                        rebuildItems();
                        notifyDataSetChanged();
                    }
                });
            }
        }

        // For a feed already held with the same id, the update is parsed with commentIndex and
        // copied into the stored item via setAlter. The grid is then rebuilt on the UI thread, and
        // only the first match is handled.
        for (int i = 0; i < items.size(); i++) {
            final FeedItem item = items.get(i);
            if (feedItem.f_feedId == item.f_feedId) {
                feedItem.parseFeedData(commentIndex);
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            item.setAlter(feedItem, commentIndex);
                            rebuildItems();
                            notifyDataSetChanged();
                        }
                    });
                }
                return;
            }
        }
    }

    /**
     * 删除条目
     */
    public void removeFeedItem(final Long pos) {
        // pos is compared with f_feedId; a non-positive value is ignored.
        if(pos <= 0){
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).f_feedId == pos) {
                if (activity != null) {
                    // The index is captured now; the removal runs later on the UI thread.
                    final int index = i;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            items.remove(index);
                            rebuildItems();
                            notifyDataSetChanged();
                        }
                    });
                }
                return;
            }
        }
    }

    public void openAlbum(Context context, RoleItem item){
        if(item == null){
            return;
        }
        // The album screen receives the whole raw items list through DataHolder. feedId and index
        // then locate the tapped photo within it.
        GalleryFragment.DataHolder.setData(items);
        Intent intent = new Intent();
        intent.putExtra("feedId", item.id);
        intent.putExtra("index", item.type);
        AlbumDetailActivity.start(activity, intent);
    }

    /**
     * Shared by the three image views of every row; bindItem tags each image with its RoleItem.
     */
    private View.OnClickListener photoClickListener = new SafeClickListener() {
        @Override
        protected void onSafeClick(View v) {
            // Only image views that bindItem tagged with a RoleItem respond; other views are
            // ignored.
            if (!(v.getTag() instanceof RoleItem)) {
                return;
            }

            // The click is reported after the album is opened.
            RoleItem item = (RoleItem) v.getTag();
            openAlbum(activity, item);
            EventReporter.reportIfNotEmpty("590", "23126");
        }
    };

    /**
     * The footer layout has nothing to bind, so the holder only marks a view as a footer for
     * getView's tag check.
     */
    static class FooterHolder {
        FooterHolder(View view) {

        }
    }

    /**
     * Holds the views of one grid row: a month label and three photo slots, each with a GIF badge
     * and an always-hidden description.
     */
    static class GalleryRowHolder {
        TextView timeText;
        ImageView image1;
        TextView desc1;
        ImageView gifTag1;
        ImageView image2;
        TextView desc2;
        ImageView gifTag2;
        ImageView image3;
        TextView desc3;
        ImageView gifTag3;

        RelativeLayout itemLayout1,itemLayout2,itemLayout3;

        /**
         * Listeners are attached once here; a null view leaves every field null.
         */
        GalleryRowHolder(View view, View.OnClickListener listener) {
            if (view != null) {
                timeText = view.findViewById(R.id.image_time);
                image1 = view.findViewById(R.id.image_one);
                desc1 = view.findViewById(R.id.text_desc1);
                image2 = view.findViewById(R.id.image_two);
                desc2 = view.findViewById(R.id.text_desc2);
                image3 = view.findViewById(R.id.image_three);
                desc3 = view.findViewById(R.id.text_desc3);
                image2.setOnClickListener(listener);
                image1.setOnClickListener(listener);
                image3.setOnClickListener(listener);
                gifTag1 = view.findViewById(R.id.gif_tag1);
                gifTag2 = view.findViewById(R.id.gif_tag2);
                gifTag3 = view.findViewById(R.id.gif_tag3);

                itemLayout1 = view.findViewById(R.id.item_layout1);
                itemLayout2 = view.findViewById(R.id.item_layout2);
                itemLayout3 = view.findViewById(R.id.item_layout3);




            }
        }

        /**
         * Fills the slots from a RoleGroup of one to three photos; any other object is ignored.
         */
        public void bindItem(Object object) {
            if (object instanceof RoleGroup) {
                final RoleGroup data = (RoleGroup) object;
                if(!TextUtils.isEmpty(data.title)){
                    timeText.setText(data.title);
                    // The label shows only on a month's first row (count 2); later rows of that
                    // month hide it.
                    if(data.count == 2){
                        timeText.setVisibility(View.VISIBLE);
                    } else {
                        timeText.setVisibility(View.GONE);
                    }
                } else {
                    timeText.setVisibility(View.GONE);
                }
                // Each branch loads thumbnails by the RoleItem's name URL and tags each image so
                // photoClickListener can find its RoleItem.
                if(data.roles.size() == 3){
                    MyImageLoader.getLoader(GameConfig.getInstance().getContext(), MyImageLoader.Type.NORMAL).displayImage(data.roles.get(0).name, image1, ImageOptions.emptyOptions);
                    image1.setTag(data.roles.get(0));
                    image2.setTag(data.roles.get(1));
                    image3.setTag(data.roles.get(2));
                    MyImageLoader.getLoader(GameConfig.getInstance().getContext(), MyImageLoader.Type.NORMAL).displayImage(data.roles.get(1).name, image2, ImageOptions.emptyOptions);
                    MyImageLoader.getLoader(GameConfig.getInstance().getContext(), MyImageLoader.Type.NORMAL).displayImage(data.roles.get(2).name, image3, ImageOptions.emptyOptions);

                    // The GIF badge depends on the original URL (icon) ending in .gif, in any
                    // case, not on the thumbnail.
                    if(!TextUtils.isEmpty(data.roles.get(0).icon) && data.roles.get(0).icon.toLowerCase().endsWith(".gif")){
                        gifTag1.setVisibility(View.VISIBLE);
                    } else {
                        gifTag1.setVisibility(View.GONE);
                    }

                    if(!TextUtils.isEmpty(data.roles.get(1).icon) && data.roles.get(1).icon.toLowerCase().endsWith(".gif")){
                        gifTag2.setVisibility(View.VISIBLE);
                    } else {
                        gifTag2.setVisibility(View.GONE);
                    }

                    if(!TextUtils.isEmpty(data.roles.get(2).icon) && data.roles.get(2).icon.toLowerCase().endsWith(".gif")){
                        gifTag3.setVisibility(View.VISIBLE);
                    } else {
                        gifTag3.setVisibility(View.GONE);
                    }
                    itemLayout1.setVisibility(View.VISIBLE);
                    itemLayout2.setVisibility(View.VISIBLE);
                    itemLayout3.setVisibility(View.VISIBLE);
                } else if(data.roles.size() == 2){
                    MyImageLoader.getLoader(GameConfig.getInstance().getContext(), MyImageLoader.Type.NORMAL).displayImage(data.roles.get(0).name, image1, ImageOptions.emptyOptions);

                    MyImageLoader.getLoader(GameConfig.getInstance().getContext(), MyImageLoader.Type.NORMAL).displayImage(data.roles.get(1).name, image2, ImageOptions.emptyOptions);


                    if(!TextUtils.isEmpty(data.roles.get(0).icon) && data.roles.get(0).icon.toLowerCase().endsWith(".gif")){
                        gifTag1.setVisibility(View.VISIBLE);
                    } else {
                        gifTag1.setVisibility(View.GONE);
                    }

                    if(!TextUtils.isEmpty(data.roles.get(1).icon) && data.roles.get(1).icon.toLowerCase().endsWith(".gif")){
                        gifTag2.setVisibility(View.VISIBLE);
                    } else {
                        gifTag2.setVisibility(View.GONE);
                    }
                    image1.setTag(data.roles.get(0));
                    image2.setTag(data.roles.get(1));
                    itemLayout1.setVisibility(View.VISIBLE);
                    itemLayout2.setVisibility(View.VISIBLE);
                    // INVISIBLE rather than GONE keeps an empty slot's width, so a partial row's
                    // photos stay in the same columns as full rows.
                    itemLayout3.setVisibility(View.INVISIBLE);
                } else if(data.roles.size() == 1){
                    MyImageLoader.getLoader(GameConfig.getInstance().getContext(), MyImageLoader.Type.NORMAL).displayImage(data.roles.get(0).name, image1, ImageOptions.emptyOptions);

                    if(!TextUtils.isEmpty(data.roles.get(0).icon) && data.roles.get(0).icon.toLowerCase().endsWith(".gif")){
                        gifTag1.setVisibility(View.VISIBLE);
                    } else {
                        gifTag1.setVisibility(View.GONE);
                    }
                    image1.setTag(data.roles.get(0));
                    itemLayout1.setVisibility(View.VISIBLE);
                    itemLayout2.setVisibility(View.INVISIBLE);
                    itemLayout3.setVisibility(View.INVISIBLE);
                }

                // Descriptions stay hidden in this grid whatever the feed text is.
                desc1.setVisibility(View.GONE);
                desc2.setVisibility(View.GONE);
                desc3.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Holds the tip text and close button of the header row; getView attaches the close action on
     * each bind.
     */
    static class HeaderHolder {

        ImageView closeImage;
        TextView tipsText;

        HeaderHolder(View headerView) {
            closeImage = headerView.findViewById(R.id.desc_close_image);
            tipsText = headerView.findViewById(R.id.pic_tips_text);
        }


    }
}
