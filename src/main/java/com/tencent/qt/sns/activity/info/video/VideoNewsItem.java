/*
 * A RelativeLayout tile that shows one video in a two-column grid. The constructor inflates
 * video_news_item into itself, works out the tile size from the screen width, then caches the
 * child views and sizes the thumbnail. initSizes must run before initViews, because initViews
 * reads itemWidth and itemHeight. bindItem resets the thumbnail, mask and bar to defaults, then
 * fills the thumbnail, view count, date and title from a HeroVideo.Item.
 */
package com.tencent.qt.sns.activity.info.video;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qt.alg.util.DisplayUtils;
import com.tencent.qt.base.common.DateUtils2;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.activity.info.ex.framework.ImageUtils;
import com.tencent.qt.sns.activity.user.hero.HeroVideo;

public class VideoNewsItem extends RelativeLayout {
    /**
     * Holds the child views so each is looked up once, in initViews.
     */
    private static class VideoNewsViewHolder {
        ImageView iconView;
        TextView titleView;
        TextView nameView;
        TextView viewsView;
        TextView durationView;
        TextView stateView;
        ImageView maskView;
        RelativeLayout barLayout;
        TextView gameModeView;
    }

    /**
     * item宽度
     */
    private float itemWidth;
    /**
     * item高度
     */
    private float itemHeight;

    private Context context;

    private VideoNewsViewHolder viewHolder;

    public VideoNewsItem(Context context) {
        super(context);
        this.context = context;
        // Passing this as the root adds the inflated layout as this tile's children.
        LayoutInflater.from(context).inflate(R.layout.video_news_item, this);
        initSizes();
        initViews();
    }

    private void initViews() {
        viewHolder = new VideoNewsViewHolder();
        viewHolder.iconView = (ImageView) findViewById(R.id.news_icon_iv); // 视频图标
        viewHolder.durationView = (TextView) findViewById(R.id.tv_duration); // 视频时长
        viewHolder.titleView = (TextView) findViewById(R.id.tv_title);
        viewHolder.nameView = (TextView) findViewById(R.id.tv_name);
        viewHolder.viewsView = (TextView) findViewById(R.id.tv_news_views); // 视频阅读数
        viewHolder.stateView = (TextView) findViewById(R.id.tv_video_state); // 视频状态
        viewHolder.maskView = (ImageView) findViewById(R.id.iv_video_mask);
        viewHolder.barLayout = (RelativeLayout) findViewById(R.id.rl_bar);
        viewHolder.gameModeView = (TextView) findViewById(R.id.tv_game_mode); // 游戏模式
        
        // The cast assumes the thumbnail's parent in the layout is a RelativeLayout; the size is
        // then set to the values from initSizes.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.iconView.getLayoutParams();
        layoutParams.height = (int) itemHeight;
        layoutParams.width = (int) itemWidth;
        int dp_9 = DisplayUtils.dp2px(context, 9f);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The explicit width replaces FILL_PARENT: one column plus the 9dp gap between columns.
        params.width = (int) itemWidth + dp_9;
        this.setGravity(Gravity.CENTER);
        this.setLayoutParams(params);
    }

    /**
     * 估计布局大小
     */
    private void initSizes() {
        // The screen width minus 13dp margins on both sides and a 9dp gap is split into two
        // columns. For a 1080px screen where these come out as 39px and 27px, the width is (1080 -
        // 78 - 27) / 2 = 487.5.
        int dp_13 = DisplayUtils.dp2px(context, 13f);
        int dp_9 = DisplayUtils.dp2px(context, 9f);
        itemWidth = (DisplayUtils.getScreenWidth(context) - dp_13 * 2 - dp_9) / 2f;
        // Uses a 340:220 aspect ratio truncated to whole pixels, so 487.5 * 220 / 340 = 315.44
        // gives 315.
        itemHeight = (int) (itemWidth * 220f / 340f);
    }

    public void bindItem(HeroVideo.Item item) {
        // Defaults are set before any check, so a null item leaves a blank tile with the
        // placeholder image.
        viewHolder.barLayout.setVisibility(View.GONE);
        viewHolder.maskView.setImageResource(R.drawable.video_play_big);
        viewHolder.iconView.setImageResource(R.drawable.image_default_icon);
        if (item != null) {
            // An empty URL keeps the default icon instead of starting a load.
            if (!TextUtils.isEmpty(item.getUrl())) {
                ImageUtils.loadIcon(item.getUrl(), viewHolder.iconView);
            }

            appendIconText(viewHolder.viewsView,
                    ImageUtils.formatCount(item.video_views),
                    R.drawable.info_read_num_icon);
            // stateView shows the game time as month and day ("MM-dd").
            viewHolder.stateView.setText(DateUtils2.formatTime(item.game_time, "MM-dd"));
            // Items without a title show a fixed placeholder title instead.
            viewHolder.titleView.setText(TextUtils.isEmpty(item.title) ? "未命名视频" : item.title);
        }
    }

    /**
     * Clears the text, then appends a 13x11dp drawable, a space and s. Any exception is printed,
     * which can leave the text partly set.
     */
    public void appendIconText(TextView textView, String s, int iconRId) {
        try {
            textView.setText(null);
            CharSequence temp = "<video>";
            SpannableString ss = new SpannableString(temp);
            Drawable dr = context.getResources().getDrawable(iconRId);
            dr.setBounds(0, 0, DisplayUtils.dp2px(context, 13f), DisplayUtils.dp2px(context, 11f));
            ImageSpan imgSpan = new ImageSpan(dr, DynamicDrawableSpan.ALIGN_BASELINE);
            // The span covers all seven characters of the placeholder, so the drawable is drawn in
            // place of that text.
            ss.setSpan(imgSpan, 0, temp.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            textView.append(ss);
            textView.append(" ");
            textView.append(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
