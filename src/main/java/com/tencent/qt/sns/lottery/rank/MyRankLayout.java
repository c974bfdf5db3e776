/*
 * Shows the current user's own ranking card: name, rank, lottery and coupon counts, a head image
 * and a footer text. Every constructor inflates the layout into this view and binds its child
 * views before onInitComplete runs. bindUserRank fills the text fields from a rank entry and an
 * optional zone context, and the zone context also becomes the target of the head image's click.
 * setHeadIcon, setBottomRankDesc, showContent and hideContent are independent setters.
 */
package com.tencent.qt.sns.lottery.rank;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.gamehelper.R;
import com.tencent.qt.sns.account.CfAccountHelper;
import com.tencent.qt.sns.activity.collector.UserMobileZoneContextEx;
import com.tencent.qt.sns.activity.guest.GuestHomeHelper;
import com.tencent.wegame.common.imageloader.WGImageLoader;

public class MyRankLayout extends LinearLayout {


    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.tv_user_rank)
    TextView tv_user_rank;
    @BindView(R.id.tv_lottory_desc)
    TextView tv_lottory_desc;
    @BindView(R.id.tv_bottom_rank_desc)
    TextView tv_bottom_rank_desc;
    @BindView(R.id.rl_content)
    RelativeLayout rl_content;
    @BindView(R.id.head_icon)
    ImageView head_icon;
    /**
     * The last entry passed to bindUserRank, kept even when it is null.
     */
    private RankEntry userRank;
    /**
     * Kept for the head image click handler, which opens a page from this context.
     */
    private Context context;

    public MyRankLayout(Context context) {
        super(context);
        this.context = context;
        initLayout(context, null);
    }

    public MyRankLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initLayout(context, attrs);
    }

    public MyRankLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        this.context = context;
        initLayout(context, attrs);
    }

    /**
     * Inflation must come before binding, because the bound ids live in the inflated layout. attrs
     * is not read here.
     */
    private void initLayout(Context context, AttributeSet attrs) {
        inflate(context, R.layout.layout_lottery_my_rank, this);
        bindViews();
        this.onInitComplete();
    }

    public void setBottomRankDesc(String content) {
        tv_bottom_rank_desc.setText(content);
    }

    /**
     * When userRank is null, a default entry with zero counts and the account's uuid supplies the
     * texts, while the field stays null. A rank shows only when an entry was given and both rank
     * and lotteryCount are at least 1; for example, rank 5 with lotteryCount 0 still shows the
     * no-rank text. The zone context's name overrides the entry's name, and an empty name with no
     * context leaves the previous text.
     */
    public void bindUserRank(RankEntry userRank, UserMobileZoneContextEx userZoneContext) {
        this.userRank = userRank;
        tv_user_name.requestLayout();
        if (this.userRank == null) {
            userRank = new RankEntry();
            userRank.rank = 0;
            userRank.userName = null;
            userRank.lotteryCount = 0;
            userRank.couponCount = 0;
            userRank.uuid = CfAccountHelper.getInstance().getCfAccountUuid();
        }
        if (this.userRank != null && userRank.rank >= 1 && userRank.lotteryCount >= 1) {
            tv_user_rank.setText(String.format("（排名:%d）", userRank.rank));
        } else {
            tv_user_rank.setText("（排名：您还没有排名）");
        }
        if (!TextUtils.isEmpty(userRank.userName)){
            tv_user_name.setText(userRank.userName);
        }
        if (userZoneContext != null){
            tv_user_name.setText(userZoneContext.userName);
        }
        head_icon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures userZoneContext, so the page it opens uses the context
                // from the latest bindUserRank call.
                GuestHomeHelper.openGuestHomePage(context, userZoneContext, 10011);
            }
        });
        // Counts come from the default entry when none was given, so a null entry shows zero draws
        // and zero coupons.
        tv_lottory_desc.setText(Html.fromHtml(String.format("本周抽奖：<font color=\"#c2792b\">%d</font>次  剩余兑换券：<font color=\"#c2792b\">%d</font>张", userRank.lotteryCount, userRank.couponCount)));
    }

    public void setHeadIcon(String headImageUrl) {
        // An empty or null URL falls back to the default icon, and the loader uses the same
        // drawable as its placeholder.
        if (!TextUtils.isEmpty(headImageUrl)) {
            WGImageLoader.displayImage(headImageUrl, head_icon, R.drawable.image_default_icon_black);
        } else {
            head_icon.setImageResource(R.drawable.image_default_icon_black);
        }
    }

    public void showContent() {
        rl_content.setVisibility(VISIBLE);
    }

    public void hideContent() {
        rl_content.setVisibility(GONE);
    }

    /** 子类可以重写此方法对视图对象进行初始化 */
    void onInitComplete() {
    }

    /**
     * Binds the fields against this view itself, because the layout was inflated into it.
     */
    private void bindViews() {
        ButterKnife.bind(this, this);
    }
}
