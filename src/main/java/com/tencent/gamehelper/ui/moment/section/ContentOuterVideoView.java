/*
 * Shows a feed item's text and a grid of video cover thumbnails, and opens a player when any cover
 * is tapped. bind must run before bindData, because it stores the activity as context and gets the
 * image loader, and both are used when bindData reaches layoutImages and createItemLayout.
 * bindData clears mLayout and fills or hides the text. It then hands the cover list to
 * layoutImages, which sizes mLayout for the cover count and builds the tiles through a chain of
 * layoutN methods. Each of these calls the one with one fewer tile and then adds its own. The tile
 * arrays and itemWidth/itemHeight are shared state that layoutImages sets before the chain reads
 * them.
 */
package com.tencent.gamehelper.ui.moment.section;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.bible.skin.SkinManager;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.imagesave.MyImageLoader;
import com.tencent.gamehelper.model.FeedItem;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.ui.moment.ContextWrapper;
import com.tencent.gamehelper.ui.moment.model.ImageFeedContent;
import com.tencent.gamehelper.ui.moment.msgcenter.MsgDispatcher;
import com.tencent.gamehelper.ui.moment.msgcenter.MsgId;
import com.tencent.gamehelper.ui.moment.msgcenter.MsgListener;
import com.tencent.gamehelper.ui.moment.msgcenter.SubscriptionRegistry;
import com.tencent.gamehelper.video.SimplePlayerActivity;

import java.util.List;

@Deprecated
public class ContentOuterVideoView extends ContentBaseView<FeedItem>
        implements View.OnClickListener, MsgListener {
    
    /**
     * The activity given to bind; createItemLayout builds every tile view with it, so it must be
     * set before bindData.
     */
    private Context context;
    /**
     * Item from the latest bindData call; onClick reads its content and ids, so a tap always
     * refers to the most recently bound item.
     */
    private FeedItem feedItem;
    private SubscriptionRegistry msgCenter3;

    /**
     * One tile per cover, indexed like the URL list; both arrays are replaced on every
     * layoutImages call.
     */
    private RelativeLayout[] videoLayouts;
    private RelativeLayout.LayoutParams[] videoLayoutParams;
    private int minSize;    // 图片显示框限制的最小宽度
    private int maxSize;    // 图片显示框限制的最大尺寸
    private int itemWidth;      // 图片子布局的宽度
    /**
     * Tile height, always set together with itemWidth either as the minSize square or by fitSize.
     */
    private int itemHeight;
    /**
     * Gap in pixels between neighbouring tiles, applied as a left or top margin and counted once
     * per gap in the container size.
     */
    private int spacing;
    @BindView(R.id.feed_content_layout)
    RelativeLayout mLayout;
    @BindView(R.id.feed_content_text)
    TextView mTextView;
    /**
     * Obtained in bind; layoutImages uses it to load each cover URL into its tile.
     */
    private MyImageLoader imageLoader;

    @Override
    public void bind(Activity act, MsgDispatcher msgCenter, ContextWrapper contextWrapper) {
        super.bind(act, msgCenter, contextWrapper);
        this.context = act;
        imageLoader = MyImageLoader.getInstance(act, MyImageLoader.Type.FREQUENT);

        setMsgCenter(msgCenter);
        this.contextWrapper = contextWrapper;
    }

    @Override
    protected void setMsgCenter(MsgDispatcher msgCenter) {
        this.msgCenter = msgCenter;
        // The registry wraps the dispatcher and subscribes this view to MSG_TEST; onMessage
        // ignores every message it gets.
        msgCenter3 = new SubscriptionRegistry(this.msgCenter);
        msgCenter3.subscribe(MsgId.MSG_TEST, this);
    }

    @Override
    public void bindData(FeedItem feedItem) {
        this.feedItem = feedItem;
        mLayout.removeAllViews();
        ImageFeedContent contentForm = (ImageFeedContent) feedItem.contentForm;
        if (contentForm.text == null || TextUtils.isEmpty(contentForm.text)) {
            // Null or empty text hides the view with GONE, so it takes no space.
            mTextView.setVisibility(View.GONE);
        } else {
            mTextView.setVisibility(View.VISIBLE);
            // The shown text is contentForm.text passed through contentHelper.prependTag along
            // with the item's f_corner value.
            mTextView.setText(contentHelper.prependTag(feedItem.f_corner, contentForm.text));
        }
        // With an empty URL list no tiles are added, and mLayout keeps whatever layout params it
        // had before.
        if (contentForm.thumbUrls.size() > 0) {
            layoutImages(contentForm.thumbUrls.size(), contentForm.width, contentForm.height, contentForm.thumbUrls);
        }
    }

    @Override
    public void onMessage(MsgId msgId, Object attachParam) {
    }

    @Override
    public void onClick(View v) {
        ImageFeedContent contentForm = (ImageFeedContent) feedItem.contentForm;
        int i = v.getId() - 10000;
        SimplePlayerActivity.start(activity, 0, 0, 0, contentForm.content);
        // 事件上报
        EventReporter.reportBookEvent23404(contextWrapper.reportScene, feedItem.getTopicId(), feedItem.bookId);
    }

    /**
     * @param videoCount 视频个数
     * @param videoWidth 视频的原始宽度
     * @param videoHeight 视频的原始高度
     * @param videoUrls 视频封面图url地址集合
     */
    private void layoutImages(int videoCount, int videoWidth, int videoHeight, List<String> videoUrls) {
        // Both arrays are sized to the cover count; the switch below fills slots 0 to videoCount-1
        // for counts one through nine.
        videoLayouts = new RelativeLayout[videoCount];
        videoLayoutParams = new RelativeLayout.LayoutParams[videoCount];

        // 没调用fitSize方法之前， 使用最小值来初始化item布局的最小宽高
        itemWidth = minSize;
        // Tiles start as squares, so every grid except the single tile uses equal width and
        // height.
        itemHeight = itemWidth;
        // 初始化Layout尺寸， 默认显示数据之前， 使用RelativeLayout来决定布局的宽度， 并设置到mLayout上
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(mLayout.getLayoutParams());
        rl.addRule(RelativeLayout.BELOW, R.id.feed_content_text);

        switch (videoCount) {
            case 1:
                // Only the single-cover case uses the source dimensions; fitSize must run before
                // layoutOne, because layoutOne reads itemWidth/itemHeight.
                fitSize(videoWidth, videoHeight);
                layoutOne();
                rl.width = itemWidth;
                rl.height = itemHeight;
                mLayout.setLayoutParams(rl);
                break;
            case 2:
                layoutTwo(spacing);
                // For example, with itemWidth 200 and spacing 10, two tiles need 200*2+10 = 410
                // pixels of width.
                rl.width = itemWidth * 2 + spacing;
                rl.height = itemHeight;
                mLayout.setLayoutParams(rl);
                break;
            case 3:
                layoutThree(spacing);
                rl.width = itemWidth * 3 + spacing * 2;
                rl.height = itemHeight;
                mLayout.setLayoutParams(rl);
                break;
            case 4:
                layoutFour(spacing);
                // Four covers form a 2x2 grid, so both sides hold two tiles and one gap.
                rl.width = itemWidth * 2 + spacing;
                rl.height = itemHeight * 2 + spacing;
                mLayout.setLayoutParams(rl);
                break;
            case 5:
                layoutFive(spacing);
                // Five covers fill a row of three and a row of two, so the width is that of three
                // tiles.
                rl.width = itemWidth * 3 + spacing * 2;
                rl.height = itemHeight * 2 + spacing;
                mLayout.setLayoutParams(rl);
                break;
            case 6:
                layoutSix(spacing);
                rl.width = itemWidth * 3 + spacing * 2;
                rl.height = itemHeight * 2 + spacing;
                mLayout.setLayoutParams(rl);
                break;
            case 7:
                layoutSeven(spacing);
                // Seven to nine covers need three rows; for example, itemHeight 200 and spacing 10
                // give 3*200+2*10 = 620.
                rl.width = itemWidth * 3 + spacing * 2;
                rl.height = itemHeight * 3 + spacing * 2;
                mLayout.setLayoutParams(rl);
                break;
            case 8:
                layoutEight(spacing);
                rl.width = itemWidth * 3 + spacing * 2;
                rl.height = itemHeight * 3 + spacing * 2;
                mLayout.setLayoutParams(rl);
                break;
            case 9:
                layoutNine(spacing);
                rl.width = itemWidth * 3 + spacing * 2;
                rl.height = itemHeight * 3 + spacing * 2;
                mLayout.setLayoutParams(rl);
                break;
        }

        // Each tile gets the shared click listener, and its image view is found by the
        // feed_video_image id that createItemLayout assigns.
        for (int i = 0; i < videoCount; i++) {
            videoLayouts[i].setOnClickListener(this);
            ImageView imageView = videoLayouts[i].findViewById(R.id.feed_video_image);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Covers are cropped to fill the tile, and URL i goes to tile i.
            imageLoader.displayImage(videoUrls.get(i), imageView, MyImageLoader.DEFAULT_OPTIONS);
        }
    }

    /**
     * 根据图片尺寸优化image布局的时候显示比例
     * 
     * @param videoWidth 图片宽度
     * @param videoHeight 图片高度
     */
    private void fitSize(int videoWidth, int videoHeight) {
        // The upper bound is applied to whichever side is longer, so maxWidth also caps the height
        // of tall videos.
        int maxWidth = maxSize;
        int minWidth = minSize;
        // item设置初始布尺寸
        itemWidth = videoWidth;
        itemHeight = videoHeight;

        // For example, with maxSize 600 and minSize 200, a 1200x300 video is wider, so the tile
        // becomes 600 wide and 600/1200*300 = 150 high; 150 is not below 100, so it stays 600x150.
        if (videoWidth > videoHeight) {           // 视频宽度大于高度
            if (videoWidth > maxWidth) {              // 视频宽度超过了最大宽度
                itemWidth = maxWidth;
                itemHeight = (int) (maxWidth * 1f / videoWidth * videoHeight);  // maxWidth / videoWidth的比例系数乘以高度就能得到整体等比例伸缩后的高度
                // The short side is not allowed below half of minSize, so very wide covers still
                // have some height.
                if (itemHeight < minWidth / 2) {
                    itemHeight = minWidth / 2;
                }
            }
        } else {
            // Square or taller videos are scaled by height; for example, 300x1200 with maxSize 600
            // gives a tile 150 wide and 600 high.
            if (videoHeight > maxWidth) {
                itemHeight = maxWidth;
                itemWidth = (int) (maxWidth * 1f / videoHeight * videoWidth);
                if (itemWidth < minWidth / 2) {
                    itemWidth = minWidth / 2;
                }
            }
        }
        // Only when both sides fall below minSize does the tile become a minSize square; for
        // example, 100x80 becomes 200x200.
        if (itemWidth < minWidth && itemHeight < minWidth) {    //视频高度宽度都小于最小宽度
            itemWidth = minWidth;
            itemHeight = minWidth;
        }
    }

    private void layoutOne() {
        // layout 1张图的布局

        videoLayouts[0] = createItemLayout();
        // Tile ids are 10000 plus the tile index; later layoutN methods anchor their RIGHT_OF and
        // BELOW rules to these ids, so they must differ within mLayout.
        videoLayouts[0].setId(10000);                    // id自增

        videoLayoutParams[0] = new RelativeLayout.LayoutParams(itemWidth, itemHeight);  // 布局参数
        videoLayouts[0].setLayoutParams(videoLayoutParams[0]);      // 布局属性

        // The first tile has no rules, so it sits at the top left of mLayout.
        mLayout.addView(videoLayouts[0], videoLayoutParams[0]);
    }

    /**
     * Builds tile 0 through layoutOne, then places tile 1 to its right with one gap.
     */
    private void layoutTwo(int spacing) {
        // layout 2张图的布局

        layoutOne();
        videoLayouts[1] = createItemLayout();
        videoLayouts[1].setId(10001);

        videoLayoutParams[1] = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
        videoLayoutParams[1].leftMargin = spacing;    // 左边距spacing距离
        videoLayoutParams[1].addRule(RelativeLayout.RIGHT_OF, videoLayouts[0].getId());
        videoLayouts[1].setLayoutParams(videoLayoutParams[1]);

        mLayout.addView(videoLayouts[1], videoLayoutParams[1]);
    }

    private void layoutThree(int spacing) {
        // layout 3张图的布局

        layoutTwo(spacing);
        videoLayouts[2] = createItemLayout();
        videoLayouts[2].setId(10002);

        videoLayoutParams[2] = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
        videoLayoutParams[2].leftMargin = spacing;
        videoLayoutParams[2].addRule(RelativeLayout.RIGHT_OF, videoLayouts[1].getId());
        videoLayouts[2].setLayoutParams(videoLayoutParams[2]);

        mLayout.addView(videoLayouts[2], videoLayoutParams[2]);
    }

    /**
     * Reuses layoutTwo for the top row, then starts a second row below tile 0, with tile 3 to the
     * right of tile 2.
     */
    private void layoutFour(int spacing) {
        // layout 4张图的布局

        layoutTwo(spacing);
        videoLayouts[2] = createItemLayout();
        videoLayouts[2].setId(10002);
        videoLayoutParams[2] = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
        videoLayoutParams[2].topMargin = spacing; // 上边距spacing高度
        videoLayoutParams[2].addRule(RelativeLayout.BELOW, videoLayouts[0].getId());
        videoLayouts[2].setLayoutParams(videoLayoutParams[2]);
        mLayout.addView(videoLayouts[2], videoLayoutParams[2]);

        videoLayouts[3] = createItemLayout();
        videoLayouts[3].setId(10003);
        videoLayoutParams[3] = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
        videoLayoutParams[3].topMargin = spacing; // 上边距spacing高度
        videoLayoutParams[3].leftMargin = spacing;
        videoLayoutParams[3].addRule(RelativeLayout.BELOW, videoLayouts[0].getId());
        videoLayoutParams[3].addRule(RelativeLayout.RIGHT_OF, videoLayouts[2].getId());
        videoLayouts[3].setLayoutParams(videoLayoutParams[3]);
        mLayout.addView(videoLayouts[3], videoLayoutParams[3]);
    }

    /**
     * Builds a top row of three, then a second row of two below tile 0.
     */
    private void layoutFive(int spacing) {
        // layout 5张图的布局

        layoutThree(spacing);
        videoLayouts[3] = createItemLayout();
        videoLayouts[3].setId(10003);

        videoLayoutParams[3] = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
        videoLayoutParams[3].topMargin = spacing;
        videoLayoutParams[3].addRule(RelativeLayout.BELOW, videoLayouts[0].getId());
        videoLayouts[3].setLayoutParams(videoLayoutParams[3]);

        mLayout.addView(videoLayouts[3], videoLayoutParams[3]);

        videoLayouts[4] = createItemLayout();
        videoLayouts[4].setId(10004);

        videoLayoutParams[4] = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
        videoLayoutParams[4].topMargin = spacing;
        videoLayoutParams[4].leftMargin = spacing;
        videoLayoutParams[4].addRule(RelativeLayout.BELOW, videoLayouts[0].getId());
        videoLayoutParams[4].addRule(RelativeLayout.RIGHT_OF, videoLayouts[3].getId());
        videoLayouts[4].setLayoutParams(videoLayoutParams[4]);
        mLayout.addView(videoLayouts[4], videoLayoutParams[4]);
    }

    private void layoutSix(int spacing) {
        // layout 6张图的布局

        layoutFive(spacing);
        videoLayouts[5] = createItemLayout();
        videoLayouts[5].setId(10005);

        videoLayoutParams[5] = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
        videoLayoutParams[5].topMargin = spacing;
        videoLayoutParams[5].leftMargin = spacing;
        videoLayoutParams[5].addRule(RelativeLayout.BELOW, videoLayouts[0].getId());
        videoLayoutParams[5].addRule(RelativeLayout.RIGHT_OF, videoLayouts[4].getId());
        videoLayouts[5].setLayoutParams(videoLayoutParams[5]);

        mLayout.addView(videoLayouts[5], videoLayoutParams[5]);
    }

    /**
     * Starts a third row below tile 3; tile 3 already sits below tile 0, so the rows stack.
     */
    private void layoutSeven(int spacing) {
        // layout 7张图的布局

        layoutSix(spacing);
        videoLayouts[6] = createItemLayout();
        videoLayouts[6].setId(10006);

        videoLayoutParams[6] = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
        videoLayoutParams[6].topMargin = spacing;
        videoLayoutParams[6].addRule(RelativeLayout.BELOW, videoLayouts[3].getId());
        videoLayouts[6].setLayoutParams(videoLayoutParams[6]);

        mLayout.addView(videoLayouts[6], videoLayoutParams[6]);
    }

    private void layoutEight(int spacing) {
        // layout 8张图的布局

        layoutSeven(spacing);
        videoLayouts[7] = createItemLayout();
        videoLayouts[7].setId(10007);
        videoLayoutParams[7] = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
        videoLayoutParams[7].topMargin = spacing;
        videoLayoutParams[7].leftMargin = spacing;
        videoLayoutParams[7].addRule(RelativeLayout.BELOW, videoLayouts[3].getId());
        videoLayoutParams[7].addRule(RelativeLayout.RIGHT_OF, videoLayouts[6].getId());
        videoLayouts[7].setLayoutParams(videoLayoutParams[7]);

        mLayout.addView(videoLayouts[7], videoLayoutParams[7]);
    }

    private void layoutNine(int spacing) {
        // layout 9张图的布局

        layoutEight(spacing);
        videoLayouts[8] = createItemLayout();
        videoLayouts[8].setId(10008);

        videoLayoutParams[8] = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
        videoLayoutParams[8].topMargin = spacing;
        videoLayoutParams[8].leftMargin = spacing;
        videoLayoutParams[8].addRule(RelativeLayout.BELOW, videoLayouts[3].getId());
        videoLayoutParams[8].addRule(RelativeLayout.RIGHT_OF, videoLayouts[7].getId());
        videoLayouts[8].setLayoutParams(videoLayoutParams[8]);

        mLayout.addView(videoLayouts[8], videoLayoutParams[8]);
    }

    /**
     * 主要是创建一个布局， 包含以下：
     * - 一个ImageView
     * - 一个View（黑色区域） ：顾名思义，就是用来改变图片图像亮度
     * - 一个播放按钮ImageView
     */
    private RelativeLayout createItemLayout() {
        // The children are added in drawing order: the cover image, then a full-size overlay in
        // the black_20 color that darkens it, then the play icon centered on top.
        RelativeLayout relativeLayout = new RelativeLayout(context);

        ImageView imageView = new ImageView(context);
        // The image view must carry this id, because layoutImages finds it by this id to load the
        // cover.
        imageView.setId(R.id.feed_video_image);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        relativeLayout.addView(imageView);

        View view = new View(context);
        view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        view.setBackgroundColor(ContextCompat.getColor(context, R.color.black_20));
        relativeLayout.addView(view);

        ImageView play = new ImageView(context);
        play.setId(R.id.feed_video_tag);
        play.setImageDrawable(SkinManager.getDrawable(context, R.drawable.skin_video_screen_play));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        play.setLayoutParams(layoutParams);
        relativeLayout.addView(play);
        return relativeLayout;
    }

    protected ContentOuterVideoView() {
        // Passes null to the ContentBaseView constructor.
        super(null);
    }
}
