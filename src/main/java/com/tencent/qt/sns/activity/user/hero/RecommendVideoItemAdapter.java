/*
 * Turns a list of HeroVideo.Item entries into recommended-video rows and routes taps to the video
 * player or to a user's video list. ListAdapterEx calls bindView with each row's holder and item,
 * and bindView casts both and hands them to bindItem. getItem and getVideoItem read the same
 * backing list, cast to HeroVideo.Item. bindItem picks one of two row modes by useOrgUrl, applies
 * the showTitle, showTime and hideGameInfo switches, and forces a row height when itemHeight is
 * positive. Click handlers act only while getHostActivity returns an activity, which requires
 * fragment to be set.
 */
package com.tencent.qt.sns.activity.user.hero;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.base.ui.InflatedViewHolder;
import com.tencent.base.ui.ListAdapterEx;
import com.tencent.common.util.StatUtil;
import com.tencent.component.base.CFFragment;
import com.tencent.qt.base.common.DateUtils2;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.account.CfAccountHelper;
import com.tencent.qt.sns.activity.info.ex.framework.ImageUtils;
import com.tencent.qt.sns.activity.user.hero.proxy.User;
import com.tencent.qt.sns.zone.GameRole;
import com.tencent.wegame.common.roundedimageview.RoundedImageView;

public class RecommendVideoItemAdapter extends ListAdapterEx {
    /**
     * Source of the host activity for the click handlers; while it is null, taps on rows do
     * nothing.
     */
    private CFFragment fragment;
    /**
     * Sent along with the tapped video's vid when HeroVideoActivity is opened.
     */
    private String heroUuid;
    /**
     * Supplies the uin, uuid and area that are opened when any row's avatar is tapped, whichever
     * item was tapped.
     */
    private GameRole gameRole;
    private boolean showTime;
    private boolean showTitle;
    private boolean hideGameInfo;
    /**
     * When true, rows show only the original-size cover from getOrgUrl and hide the status, time,
     * game name and avatar.
     */
    private boolean useOrgUrl;

    @Override
    public void bindView(InflatedViewHolder viewHolder, Object itemData, int position) {
        // The casts assume the adapter holds only HeroVideo.Item values and creates DataViewHolder
        // rows; any other type throws ClassCastException.
        bindItem((DataViewHolder) viewHolder, (HeroVideo.Item) itemData, position);
    }

    @Override
    public Object getItem(int position) {
        return getVideoItem(position);
    }

    public Activity getHostActivity() {
        return fragment == null ? null : fragment.getActivity();
    }

    /**
     * Row height for both top and imageView; zero or less leaves the layout's own heights in
     * place.
     */
    private int itemHeight;

    public HeroVideo.Item getVideoItem(int position) {
        return (HeroVideo.Item) super.getItem(position);
    }

    public void bindItem(DataViewHolder viewHolder, final HeroVideo.Item item, int position) {
        // A null item returns early, so a recycled row keeps whatever it showed last.
        if (item == null) {
            return;
        }
        if (showTitle) {
            viewHolder.tv_title.setText(item.title);
            viewHolder.tv_title.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_title.setVisibility(View.GONE);
        }
        if (!useOrgUrl) {
            // An empty URL skips loading, so a recycled row can keep the previous cover image.
            if (!TextUtils.isEmpty(item.getUrl())) {
                ImageUtils.loadIcon(item.getUrl(), viewHolder.imageView);
            }
            viewHolder.ll_status.setVisibility(View.VISIBLE);
            viewHolder.list_textView1.setText(ImageUtils.formatCount(item.video_views));
            // With showTime true only the text is set; the visibility stays as the layout or an
            // earlier bind left it.
            if (showTime) {
                viewHolder.tv_time_desc.setText(DateUtils2.formatTime(item.game_time, "MM-dd"));
            } else {
                viewHolder.tv_time_desc.setVisibility(View.GONE);
            }
            User userInfo = item.userInfo;
            // Without userInfo the avatar keeps whatever image it already had.
            if (userInfo != null){
                loadUserHead(viewHolder, item, userInfo);
            }
            viewHolder.tv_game_name.setText(item.game_name);
            viewHolder.imageViewLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getHostActivity() != null) {
                        StatUtil.reportEvent("火线_查看个人资料");
                        long accountUin = CfAccountHelper.getInstance().getAccountUin();
                        if (accountUin == item.uin) {
                        }
                        UserHeroVideoActivity.start(getHostActivity(), gameRole.getUin(), gameRole.getUuid(), gameRole.getAreaId());
                    }
                }
            });
            // Visibility is reset on every bind in both directions, so recycled rows always follow
            // the current flag.
            if (hideGameInfo) {
                viewHolder.tv_game_name.setVisibility(View.GONE);
                viewHolder.imageViewLeft.setVisibility(View.GONE);
            }else {
                viewHolder.tv_game_name.setVisibility(View.VISIBLE);
                viewHolder.imageViewLeft.setVisibility(View.VISIBLE);
            }
        } else {
            // Original-cover mode: only the image and, if enabled, the title remain visible.
            if (!TextUtils.isEmpty(item.getOrgUrl())) {
                ImageUtils.loadIcon(item.getOrgUrl(), viewHolder.imageView);
            }
            viewHolder.tv_game_name.setVisibility(View.GONE);
            viewHolder.imageViewLeft.setVisibility(View.GONE);
            viewHolder.tv_time_desc.setVisibility(View.GONE);
            viewHolder.ll_status.setVisibility(View.GONE);
        }


        // Registered in both modes, so tapping the cover always opens the player for this item's
        // vid.
        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getHostActivity() != null) {
                    HeroVideoActivity.start(getHostActivity(), item.vid, heroUuid);
                }
            }
        });

        // These casts require top to sit in a LinearLayout and imageView in a RelativeLayout. Both
        // heights are only changed when itemHeight is set and top's height differs from it.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.top.getLayoutParams();
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) viewHolder.imageView.getLayoutParams();
        // Example: itemHeight 300 and top at 200 sets both heights to 300; a later bind that finds
        // top already at 300 skips the writes.
        if (itemHeight > 0 && layoutParams.height != itemHeight) {
            layoutParams.height = itemHeight;
            layoutParams1.height = itemHeight;
        }

        // Tagging the cover with its item lets code holding only the view recover the item.
        viewHolder.imageView.setTag(item);
    }

    private void loadUserHead(DataViewHolder viewHolder, HeroVideo.Item item, User user) {
        try {
            // Clearing the image first keeps a recycled avatar from showing the previous user
            // while the new head loads; any exception from loading is caught so binding continues.
            viewHolder.imageViewLeft.setImageDrawable(null);
            ImageUtils.loadIcon(user.getHeadUrl(), viewHolder.imageViewLeft);
        } catch (Exception e) {

        }
    }

    /**
     * Row holder whose fields are filled by its generated ViewBinding from the layout that
     * getLayoutResId names.
     */
    public static class DataViewHolder extends InflatedViewHolder {
        @BindView(R.id.imageViewLeft)
        RoundedImageView imageViewLeft;
        @BindView(R.id.tv_game_name)
        TextView tv_game_name;
        @BindView(R.id.ll_status)
        LinearLayout ll_status;
        @BindView(R.id.list_textView1)
        TextView list_textView1;
        @BindView(R.id.imageView)
        ImageView imageView;
        @BindView(R.id.tv_time_desc)
        protected TextView tv_time_desc;
        @BindView(R.id.tv_title)
        protected TextView tv_title;
        @BindView(R.id.top)
        RelativeLayout top;

        @Override
        public int getLayoutResId() {
            return R.layout.listitem_hero_video_recommend_item;
        }
    }
}
