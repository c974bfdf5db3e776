/*
 * Fills a list where each row summarises one friend's hero videos. A row shows a header (avatar
 * and name), the total count, the last update date, and a two-column grid of at most two video
 * covers. bindView drives each row. It fills the header through bindUserHeader and gives a capped
 * slice of the items to a grid adapter, which is kept on the holder and drawn by GridVideoAdapter.
 * Clicking the header opens that user's video page, and clicking a cover opens the video player.
 * The context passed in is used for those launches and for dp conversion.
 */
package com.tencent.qt.sns.activity.user.hero;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.base.ui.InflatedViewHolder;
import com.tencent.base.ui.ListAdapterEx;
import com.tencent.qt.alg.util.CollectionUtils;
import com.tencent.qt.alg.util.DisplayUtils;
import com.tencent.qt.base.common.DateUtils2;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.activity.info.ex.framework.ImageUtils;
import com.tencent.qt.sns.activity.user.hero.proxy.User;
import com.tencent.qt.sns.zone.GameRole;
import com.tencent.wegame.common.context.AppContextHolder;

import java.util.Date;
import java.util.List;

/**
 * Row adapter keyed by HeroVideo. The context field is shared with the inner grid adapter and the
 * click listeners. The gameRole field is stored but never read here.
 */
public class FriendHeroVideoAdapter extends ListAdapterEx<FriendHeroVideoAdapter.DataViewHolder, HeroVideo> {
    private Context context;
    private GameRole gameRole;

    public FriendHeroVideoAdapter(Context cxt, GameRole gameRole) {
        this.context = cxt;
        this.gameRole = gameRole;
    }

    public void setGameRole(GameRole gameRole) {
        this.gameRole = gameRole;
    }

    @Override
    public void bindView(DataViewHolder holder, final HeroVideo video, int pos) {
        // Rows with no video data are left untouched. With a recycled holder, this means the
        // previous row's content stays visible.
        if (video == null || CollectionUtils.isEmpty(video.items)) {
            return;
        }

        // The header's fallback name and its click target both come from the first item.
        final HeroVideo.Item first = video.items.get(0);
        this.bindUserHeader(holder, first, video.user, video);

        holder.totalTv.setText(Html.fromHtml("共计<font color=\"#ea5d31\">" + video.total
                + "</font>部"));

        // The grid adapter is created once per holder and reused whenever the row is recycled;
        // only its items change.
        if (holder.gridAdapter == null) {
            holder.gridAdapter = new GridVideoAdapter();
        }

        int sizeTrue = video.items.size();
        // Caps the grid at two covers. For example, 5 items gives realSize 2, and 1 item gives
        // realSize 1.
        int realSize = sizeTrue < 2 ? sizeTrue : 2;
        // subList is a view backed by video.items starting at index 0, so grid position n maps to
        // video.items index n.
        List<HeroVideo.Item> list = video.items.subList(0, realSize);
        holder.gridAdapter.setItems(list);
        holder.gv_videos.setAdapter(holder.gridAdapter);
        holder.gv_videos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Uses the clicked grid position to pick the vid from the full items list; the
                // mapping is exact because the slice starts at 0.
                HeroVideoActivity.start(context, video.items.get(position).vid, "好友视频");
            }
        });
        if (list.size() > 0) {
            // game_time is already in milliseconds (fromVideoInfo multiplies the seconds by 1000),
            // so Date takes it directly.
            Date date = new Date(list.get(0).game_time);
            holder.timeTv.setText("最近更新："
                    + DateUtils2.formatTime(date.getTime(), "yyyy-MM-dd"));
        }

    }

    /**
     * Non-static inner adapter, so each cell can read the outer context for dp conversion and
     * drawable loading.
     */
    class GridVideoAdapter extends ListAdapterEx<VideoViewHolder, HeroVideo.Item>{

        @Override
        public void bindView(VideoViewHolder holder, HeroVideo.Item video, int pos) {
            if(video == null) {
                return;
            }
            // Cells are reshaped for this grid: the padding is removed, the info bar is hidden,
            // and the large play icon is shown instead.
            holder.root.setPadding(0, 0, 0, 0);
            holder.rlBar.setVisibility(View.GONE);
            holder.ivMask.setImageResource(R.drawable.video_play_big);
            ((RelativeLayout.LayoutParams)holder.iconView.getLayoutParams()).height= DisplayUtils.dp2px(FriendHeroVideoAdapter.this.context, 95);
            // Shows the placeholder first, so a recycled cell never keeps the previous cover while
            // the new one loads.
            holder.iconView.setImageResource(R.drawable.image_default_icon);
            if (!TextUtils.isEmpty(video.getUrl())) { // 加载封面图
                ImageUtils.loadIcon(video.getUrl(), holder.iconView);
            }
            // Read count shown as an inline icon followed by the formatted number; see
            // appendIconText.
            appendIconText(holder.tvNewsViews, ImageUtils.formatCount(video.video_views), R.drawable.info_read_num_icon);
            // Recording date as month-day, taken from game_time in milliseconds.
            holder.tvVideoState.setText(DateUtils2.formatTime(video.game_time, "MM-dd"));
            holder.tvTitle.setText(TextUtils.isEmpty(video.title)?"未命名视频":video.title);
            // The final cover height is itemHeight, the width-derived value in the field below, on
            // the same LayoutParams object.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)holder.iconView.getLayoutParams();
            if (params.height != itemHeight) {
                params.height = itemHeight;
            }
        }

        // 两列平分屏宽，按 340:220 的宽高比计算封面高度
        private int itemHeight = (int) ((DisplayUtils.getScreenWidth(AppContextHolder.getContext())
                - DisplayUtils.dp2px(AppContextHolder.getContext(), 35)) / 2.0F * 220.0F / 340.0F);

    }

    /**
     * Without a user, the header shows the default icon and "Unknown", and its click listener is
     * cleared, so a recycled row can't open the previous user's page. With a user, the name falls
     * back to the item's game name when empty. Clicking then opens the user's video page using
     * video.userUin and the first item's uuid.
     */
    void bindUserHeader(DataViewHolder holder, final HeroVideo.Item item, final User user,
            final HeroVideo video) {
        if (user == null) {
            ImageUtils.loadIcon("", holder.headIv);
            holder.nameTv.setText("Unknown");
            holder.topRl.setOnClickListener(null);
        } else {
            ImageUtils.loadIcon(user.getHeadUrl(), holder.headIv);
            holder.nameTv.setText(TextUtils.isEmpty(user.name) ? item.game_name : user.name);
            holder.topRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserHeroVideoActivity.start(context, video.userUin, item.uuid, 0);
                }
            });
        }
    }

    /**
     * Rebuilds the text as an icon, a space, then name. The placeholder text "<video>" is fully
     * covered by an ImageSpan whose drawable is 13x11 dp, so only the icon shows. Any exception is
     * printed and swallowed, which can leave the TextView empty or half-filled.
     */
    void appendIconText(TextView tv, String name, int resId) {
        try {
            // Clearing first is required because the rest only appends; without it the icons and
            // counts would pile up on recycled cells.
            tv.setText(null);
            SpannableString span = new SpannableString("<video>");
            Drawable drawable = context.getResources().getDrawable(
                    resId);
            drawable.setBounds(0, 0, DisplayUtils.dp2px(context, 13), DisplayUtils
                    .dp2px(context, 11));
            ImageSpan imgSpan = new ImageSpan(drawable,
                    ImageSpan.ALIGN_BASELINE);
            span.setSpan(imgSpan, 0, "<video>".length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tv.append(span);
            tv.append(" ");
            tv.append(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holder for one friend row; ButterKnife fills the view fields through the generated binding.
     */
    public static class DataViewHolder extends InflatedViewHolder {

        @BindView(R.id.rl_top)
        protected RelativeLayout topRl;

        @BindView(R.id.iv_head)
        protected ImageView headIv;

        @BindView(R.id.tv_game_name)
        protected TextView nameTv;

        @BindView(R.id.tv_time_desc)
        protected TextView timeTv;

        @BindView(R.id.tv_total)
        protected TextView totalTv;

        @BindView(R.id.horizontal_list)
        protected GridView gv_videos;

        /**
         * Per-holder cache of the grid adapter, created lazily in bindView.
         */
        GridVideoAdapter gridAdapter = null;

         @Override
        public int getLayoutResId() {
            return R.layout.listitem_friend_video;
        }
    }

    /**
     * Holder for one video cell in the grid. It shares its layout with other video lists, which is
     * why bindView hides or restyles some parts.
     */
    public static class VideoViewHolder extends InflatedViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;

        @BindView(R.id.tv_name)
        TextView tvName;

        @BindView(R.id.tv_news_views)
        TextView tvNewsViews; // 阅读数

        @BindView(R.id.tv_duration)
        TextView tvDuration; // 视频时长

        @BindView(R.id.tv_video_state)
        TextView tvVideoState; // 录制时间

        @BindView(R.id.news_icon_iv)
        ImageView iconView;

        @BindView(R.id.iv_video_mask)
        ImageView ivMask; // 播放按钮

        @BindView(R.id.rl_video_mask)
        RelativeLayout videoMask;

        @BindView(R.id.rl_bar)
        RelativeLayout rlBar; // 信息栏

        @BindView(R.id.root)
        RelativeLayout root;

        @Override
        public int getLayoutResId() {
            return R.layout.video_news_item;
        }
    }

}
