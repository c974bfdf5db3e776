/*
 * Builds a lobby suggestion panel from one FeedDetailInfo. The constructor inflates the layout and
 * wires up four parts: the top-feeds controller, a horizontal two-row label grid, a two-column
 * topic grid and a chat group card. bindSuggest first calls the listener, then shows or hides the
 * label and topic sections depending on whether data is present, rebuilds the label spacing from
 * the new labels, binds the chat card and refreshes the top feeds. In both grids, an item's type
 * chooses its layout and its span: type 1 fills a whole row or column. Detaching from the window
 * releases the chat card.
 */
package com.tencent.gamehelper.ui.moment2.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.bible.utils.DisplayUtils;
import com.tencent.common.util.SafeClickListener;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.imagesave.ImageLoadHelper;
import com.tencent.gamehelper.jump.Jumper;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.GameManager;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.ui.controller.TopFeedsControllerView;
import com.tencent.gamehelper.ui.moment.TopicMomentActivity;
import com.tencent.gamehelper.ui.moment.model.TopicItem;
import com.tencent.gamehelper.ui.momentnew.activity.MomentAllTypeLabActivity;
import com.tencent.gamehelper.ui.moment2.CommentViewHolder;
import com.tencent.gamehelper.ui.moment2.feedinfo.FeedDetailInfo;
import com.tencent.gamehelper.ui.moment2.feedinfo.LabelItem;
import com.tencent.gamehelper.ui.moment2.feedinfo.TopicInfo;
import com.tencent.gamehelper.utils.ImageOptions;

import java.util.ArrayList;
import java.util.List;

public class LobbySuggestView extends LinearLayout {

    private RecyclerView topicList;
    private RecyclerView labelList;
    private LabelAdapter labelAdapter;
    private TopicAdapter topicAdapter;
    private Activity activity;
    private TopFeedsControllerView topFeedsView;
    private FeedDetailInfo suggestData;
    private GroupCardView chatGroupView;
    private RecyclerView.ItemDecoration itemDecoration;

    public interface OnPrepareListener{
        void onPrepare();
    }

    /**
     * After the first bind, every later bind removes the previous decoration before adding a new
     * one, so the label list carries at most one LabelSpacingDecoration.
     */
    boolean decorationAdded = false;

    public LobbySuggestView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater.from(context).inflate(R.layout.lobby_suggest_view, this, true);
        initTopFeeds();
        initLabelList(context);
        initTopicList(context);
        initChatGroup();
    }

    /**
     * feedDetailInfo must be non-null, since its fields are read at once; the listener runs before
     * any view is updated.
     */
    public void bindSuggest(FeedDetailInfo feedDetailInfo, OnPrepareListener listener){
        this.suggestData = feedDetailInfo;
        if(listener != null){
            listener.onPrepare();
        }
        if(suggestData.labels != null && suggestData.labels.size() != 0){
            labelList.setVisibility(VISIBLE);
            if(!decorationAdded){
                // The decoration copies the label list when it is built, so it has to be rebuilt
                // whenever the labels change or its offsets would follow stale types.
                itemDecoration = new LabelSpacingDecoration(getContext(), suggestData.labels);
                labelList.addItemDecoration(itemDecoration);
                decorationAdded = true;
            }else{
                if(itemDecoration != null){
                    labelList.removeItemDecoration(itemDecoration);
                }
                itemDecoration = new LabelSpacingDecoration(getContext(), suggestData.labels);
                labelList.addItemDecoration(itemDecoration);
            }

            labelAdapter.setItems(suggestData.labels);
            labelAdapter.notifyDataSetChanged();
        }else{
            labelList.setVisibility(GONE);
        }


        // The topic section is shown only when a topic exists and its title is non-empty;
        // otherwise the title row and the list are both hidden.
        if(suggestData.topic != null && !TextUtils.isEmpty(suggestData.topic.title)){

            ViewGroup topicTitle = (ViewGroup) findViewById(R.id.topic_title);
            topicTitle.setVisibility(VISIBLE);
            topicList.setVisibility(VISIBLE);

            TextView title = (TextView) topicTitle.findViewById(R.id.title);
            title.setText(suggestData.topic.title);

            ImageView icon = (ImageView) findViewById(R.id.title_icon);
            ImageLoader.getInstance().displayImage(suggestData.topic.titleIcon, icon, ImageOptions.DEFAULT);

            topicAdapter.setData(suggestData.topic);
            topicAdapter.notifyDataSetChanged();
        }else{
            findViewById(R.id.topic_title).setVisibility(GONE);
            findViewById(R.id.lobby_topic).setVisibility(GONE);
            topicList.setVisibility(GONE);
        }
        chatGroupView.bindData(suggestData.chat);

        topFeedsView.refresh();
    }


    public void setActivity(Activity activity){
        this.activity = activity;
    }

    private void initTopFeeds(){
        topFeedsView = (TopFeedsControllerView) findViewById(R.id.top_feeds_controller);
        // Loading happens once, during construction; bindSuggest only calls refresh afterwards.
        topFeedsView.loadByType(1);
    }

    private void initLabelList(final Context context){
        labelList = (RecyclerView) findViewById(R.id.lobby_label);
        labelAdapter = new LabelAdapter();
        labelList.setAdapter(labelAdapter);
        // A horizontal GridLayoutManager with two spans gives two rows that scroll sideways, and a
        // type 1 label takes both rows, which is one full column. For example, the types [1, 2, 2]
        // produce a video column followed by a column holding two stacked labels.
        GridLayoutManager labelLayoutManager = new GridLayoutManager(context, 2, LinearLayoutManager.HORIZONTAL, false);
        labelLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (labelAdapter.getItemViewType(position)){
                    case 1:
                        return 2;
                    default:
                        return 1;
                }
            }
        });
        labelList.setLayoutManager(labelLayoutManager);
    }

    private void initTopicList(final Context context){
        topicList = (RecyclerView) findViewById(R.id.lobby_topic);
        topicAdapter = new TopicAdapter(context);
        topicList.setAdapter(topicAdapter);
        // This grid is vertical with two columns; a type 1 item spans the full width, as a header
        // row.
        GridLayoutManager topicLayoutManager = new GridLayoutManager(context, 2);
        topicList.addItemDecoration(new SectionSpacingDecoration(context));

        topicLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (topicAdapter.getItemViewType(position)){
                    case 1:
                        return 2;
                    default:
                        return 1;
                }
            }
        });

        topicList.setLayoutManager(topicLayoutManager);
    }

    private void initChatGroup(){
        chatGroupView = new GroupCardView();
        chatGroupView.bindView(findViewById(R.id.lobby_chat_group));
    }

    /**
     * Assumes position 0 is a full-width header and that later positions fill a two-column grid.
     * Top offset: 0 for position 0, 16dp for positions 1 and 2 (the first row), and 10dp below
     * that. Odd positions sit in the left column and get 8dp on the right; even positions above 0
     * get 8dp on the left. For example, position 3 gets a top of 10dp and a right of 8dp.
     */
    public static class SectionSpacingDecoration extends RecyclerView.ItemDecoration{

        private int sectionSpacing;
        private int rowSpacing;
        private int columnSpacing;

        public SectionSpacingDecoration(Context context){
            sectionSpacing = DisplayUtils.dp2px(context, 16);
            rowSpacing = DisplayUtils.dp2px(context, 10);
            columnSpacing = DisplayUtils.dp2px(context, 8);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // The adapter position can be NO_POSITION (-1) for a view that is being removed; the
            // position < 1 test gives it a top offset of 0.
            int position = ((RecyclerView.LayoutParams)view.getLayoutParams()).getViewAdapterPosition();

            if(position < 1){
                outRect.top = 0;
            }else if(position >= 1 && position <= 2){
                outRect.top = sectionSpacing;
            }else{
                outRect.top = rowSpacing;
            }

            if(position == 0){
                outRect.left = 0;
                outRect.right = 0;
            }else if((position + 1) % 2 == 0){
                outRect.left = 0;
                outRect.right = columnSpacing;
            }else if(position % 2 == 0){
                outRect.left = columnSpacing;
                outRect.right = 0;
            }

            outRect.bottom = 0;
        }
    }

    /**
     * RecyclerView clears outRect before calling getItemOffsets, so any side left unset here stays
     * 0. When a video label exists, it fills column 0, and the later even positions land in the
     * bottom row and get a 3dp top gap. Without one, odd positions are the bottom row and get that
     * gap, and positions 0 and 1 (the first column) get a 16dp left edge.
     */
    public static class LabelSpacingDecoration extends RecyclerView.ItemDecoration{

        private List<LabelItem> labels = new ArrayList<>();
        private int rowSpacing;
        private int edgeSpacing;

        public LabelSpacingDecoration(Context context, List<LabelItem> labels){
            rowSpacing = DisplayUtils.dp2px(context, 3);
            edgeSpacing = DisplayUtils.dp2px(context, 16);
            this.labels.addAll(labels);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            int position = ((RecyclerView.LayoutParams)view.getLayoutParams()).getViewAdapterPosition();

            // bindSuggest only builds this decoration from a non-empty list; the empty branch uses
            // the same rule as the video case.
            if(!labels.isEmpty()){
                if(hasVideoLabel(labels)){ //包含视频标签的情况
                    if(position < 1){
                        outRect.top = 0;
                    }else if(position % 2 == 0){
                        outRect.top = rowSpacing;
                    }
                    outRect.bottom = 0;
                }else{
                    if(position == 0){
                        outRect.top = 0;
                    }else if(position % 2 == 1){
                        outRect.top = rowSpacing;
                    }

                    if(position == 0 || position == 1){
                        outRect.left = edgeSpacing;
                    }
                    outRect.bottom = 0;
                }
            }else{
                if(position < 1){
                    outRect.top = 0;
                }else if(position % 2 == 0){
                    outRect.top = rowSpacing;
                }
                outRect.bottom = 0;
            }

        }
    }

    /**
     * setItems stores the caller's list without copying it. getItemViewType dereferences items,
     * which is only reached while getItemCount is above 0, that is, once items is non-null.
     */
    private class LabelAdapter extends RecyclerView.Adapter {

        private List<LabelItem> items;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItemHolder((CommentViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        public void setItems(List<LabelItem> items){
            this.items = items;
        }

        public CommentViewHolder createItemHolder(ViewGroup parent, int viewType) {

            // View type 1 uses the video label layout; every other type uses the plain label
            // layout.
            View labelItem = viewType == 1 ? LayoutInflater.from(getContext()).inflate(R.layout.lobby_label_video, parent, false)
                    : LayoutInflater.from(getContext()).inflate(R.layout.lobby_label_item, parent, false);
            return new CommentViewHolder(labelItem);
        }

        public void bindItemHolder(CommentViewHolder vh, int position) {

            final LabelItem item = items.get(position);
            int type = getItemViewType(position);

            View contentView = vh.contentView;

            // Video labels load their icon through Glide, only when the URL is non-empty, and also
            // load the loading GIF resource; other labels go through Universal Image Loader with
            // the default options.
            if(type == 1){

                ImageView icon = (ImageView) contentView.findViewById(R.id.icon);
                if(!TextUtils.isEmpty(item.icon)){
                    Glide.with(getContext()).load(item.icon).into(icon);
                }
                // 加载gif动画
                ImageView loadingGif = (ImageView) contentView.findViewById(R.id.loading_gif);
                Glide.with(getContext()).load(Integer.valueOf(R.drawable.cf_video_loading_gif)).into(loadingGif);


                TextView name = (TextView) contentView.findViewById(R.id.name);
                name.setText(item.name);
            }else{

                ImageView icon = (ImageView) contentView.findViewById(R.id.icon);
                ImageLoader.getInstance().displayImage(item.icon, icon, ImageOptions.DEFAULT);

                TextView name = (TextView) contentView.findViewById(R.id.name);
                name.setText(item.name);
            }

            contentView.setOnClickListener(new SafeClickListener() {
                @Override
                protected void onSafeClick(View v) {
                    // The jump happens only when there is current game info; the event is reported
                    // either way.
                    GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
                    if(gameItem != null){
                        Jumper.jumpWithGame(getContext(), gameItem, item.holder);
                    }
                    EventReporter.reportIfNotEmpty("600","23434");
                }
            });
        }

        @Override
        public int getItemViewType(int position) {
            return items.get(position).type;
        }

        @Override
        public int getItemCount() {
            return items!= null ? items.size() : 0;
        }
    }

    /**
     * The class is static, so it cannot use the outer view's getContext and keeps the Context it
     * was given instead.
     */
    private static class TopicAdapter extends RecyclerView.Adapter{

        private Context context;
        private TopicInfo data;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItemHolder((CommentViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        public TopicAdapter(Context context){
            this.context = context;
        }

        private Context getContext(){return context;}

        public void setData(TopicInfo data){
            this.data = data;
        }

        public CommentViewHolder createItemHolder(ViewGroup parent, int viewType) {

            View itemView = viewType == 1 ? LayoutInflater.from(getContext()).inflate(R.layout.lobby_topic_title, parent, false)
                    : LayoutInflater.from(getContext()).inflate(R.layout.lobby_topic_item, parent, false);

            return new CommentViewHolder(itemView);
        }

        public void bindItemHolder(CommentViewHolder vh, int position) {

            final View itemView = vh.contentView;

            // data and data.items are non-null here, because getItemCount returns 0 otherwise and
            // nothing is bound.
            final LabelItem item = data.items.get(position);

            if(getItemViewType(position) == 1){

                ImageView icon = (ImageView) itemView.findViewById(R.id.icon);
                // Only the placeholder drawable depends on isCFIP; the icon URL is the same in
                // both branches.
                if(GameManager.getInstance().isCFIP()){
                    ImageLoadHelper.loadImage(item.icon, icon, R.drawable.default_topic_bg_cf);
                }else{
                    ImageLoadHelper.loadImage(item.icon, icon, R.drawable.default_topic_bg_common);
                }

                TextView name = (TextView) itemView.findViewById(R.id.name);
                name.setText(item.name);

                TextView desc = (TextView) itemView.findViewById(R.id.desc);
                desc.setText(item.desc);
            }else{

                ImageView icon = (ImageView) itemView.findViewById(R.id.icon);
                ImageLoader.getInstance().displayImage(item.icon, icon, ImageOptions.DEFAULT);

                TextView name = (TextView) itemView.findViewById(R.id.name);
                name.setText(item.name);
            }

            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 3 opens the screen listing all labels for the current game; every other
                    // type opens a topic screen built from the item's name and id.
                    if(item.type != 3){

                        TopicItem topicItem = new TopicItem();
                        topicItem.name = item.name;
                        topicItem.id = item.id;
                        TopicMomentActivity.start(getContext(), topicItem);

                    }else{
                        MomentAllTypeLabActivity.start(getContext(), AccountMgr.getInstance().getCurrentGameId());
                    }
                    EventReporter.reportIfNotEmpty("600","23435");

                }
            });
        }

        @Override
        public int getItemViewType(int position) {
            // Falls back to 2 when there is no data, although getItemCount is 0 in that case.
            return data != null && data.items != null ? data.items.get(position).type : 2;
        }

        @Override
        public int getItemCount() {
            return data != null && data.items != null ? data.items.size() : 0;
        }
    }

    /**
     * Returns true as soon as any label has type 1; a null or empty list gives false. For example,
     * the types [2, 1] return true at index 1.
     */
    public static boolean hasVideoLabel(List<LabelItem> labels){
        if(labels != null && !labels.isEmpty()){
            for(int i = 0; i < labels.size(); i++){
                if(labels.get(i).type == 1){
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        chatGroupView.release();
    }
}
