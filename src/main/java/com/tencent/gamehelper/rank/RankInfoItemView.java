/*
 * Renders one ranking row from a RankItemData, either for the current user or for another entry.
 * The constructor picks the layout from isSelf, so bindData can only fill children that layout
 * already contains; bindData may be called again to rebind the same view. ItemType decides what
 * three stat columns mean: friend rows show chicken count, kd and kills, while global rows reuse
 * those same columns for kd, win rate and per-kill average. Tapping the avatar opens the role home
 * page for the item that was bound last.
 */
package com.tencent.gamehelper.rank;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.common.log.TLog;
import com.tencent.common.util.NumberUtils;
import com.tencent.common.util.SafeClickListener;
import com.tencent.gamehelper.ui.personhomepage.HomePageActivity;
import com.tencent.wegame.common.imageloader.WGImageLoader;
import com.tencent.gamehelper.R;

/**
 * 排名好友或者全球的一行数据的view定义
 */
public class RankInfoItemView extends RelativeLayout {
    private static final String TAG = "rankdev|" + RankInfoItemView.class.getSimpleName();
    /**
     * Fixed at construction. It chooses the inflated layout, and in bindData it blanks the index
     * cell, swaps in the self name string and shows tv_rank.
     */
    private boolean isSelf = false;

    public RankInfoItemView(Context context, boolean isSelf) {
        super(context);
        this.isSelf = isSelf;
        // isSelf must be assigned before this call because inflateLayout reads it. Inflating here
        // is what lets the findViewById calls in bindData find their children.
        inflateLayout();
    }

    // 绑定排名数据
    public void bindData(final RankItemData item, ItemType type) {
        // A null item returns early and leaves the previous binding on screen.
        if (item == null) {
            return;
        }

        TextView tvIndex = (TextView) findViewById(R.id.tv_index);
        if (isSelf) {
            tvIndex.setBackgroundResource(0);
            tvIndex.setText("");
        } else {
            // A rank of 0 means unranked and shows an empty cell. Ranks 1 to 3 show a badge
            // drawable with no text, and any other rank shows as text, so rank 7 gives "7" with no
            // background.
            if (item.rank == 0) {
                tvIndex.setBackgroundResource(0);
                tvIndex.setText("");
            } else if (NumberUtils.toInt(item.rank) == 1) {
                tvIndex.setBackgroundResource(R.drawable.num_1);
                tvIndex.setText("");
            } else if (NumberUtils.toInt(item.rank) == 2) {
                tvIndex.setBackgroundResource(R.drawable.num_2);
                tvIndex.setText("");
            } else if (NumberUtils.toInt(item.rank) == 3) {
                tvIndex.setBackgroundResource(R.drawable.num_3);
                tvIndex.setText("");
            } else {
                tvIndex.setBackgroundResource(0);
                tvIndex.setText(NumberUtils.toText(item.rank));
            }
        }

        ImageView ivHead = (ImageView) findViewById(R.id.iv_head);
        WGImageLoader.displayImage(item.roleIcon, ivHead);
        // The listener captures this call's item, so a tap opens that row's home page. A later
        // bindData replaces the listener.
        ivHead.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                TLog.d(TAG, "OnItemClicked, start PUBGBattleMainActivity, roleid=" + item.roleId + " roleName=" + item.roleName
                        + " picUrl=" + item.roleIcon);
                HomePageActivity.startRoleHomePage(getContext(), item.roleId, item.roleName, item.roleIcon, item.originalRoleId);
            }
        });

        TextView tvRoleName = (TextView) findViewById(R.id.tv_rolename);
        if (isSelf) {
            tvRoleName.setText(R.string.rank_self_name);
        } else {
            tvRoleName.setText(item.roleName);
        }

        ImageView ivFriendQq = (ImageView) findViewById(R.id.iv_friend_qq);
        ImageView ivFriendStm = (ImageView) findViewById(R.id.iv_friend_stm);
        // Both icons are hidden first so a rebound row cannot keep icons from an earlier item. A
        // friendType of 0, or any value other than 1, 2 or 3, leaves both hidden.
        ivFriendQq.setVisibility(GONE);
        ivFriendStm.setVisibility(GONE);
        if (item.friendType == 2) { // qq好友
            ivFriendQq.setVisibility(VISIBLE);
        } else if (item.friendType == 1) { // stm好友
            ivFriendStm.setVisibility(VISIBLE);
        } else if (item.friendType == 3) { // stm和qq都是好友
            ivFriendQq.setVisibility(VISIBLE);
            ivFriendStm.setVisibility(VISIBLE);
        }

        TextView tvRank = (TextView) findViewById(R.id.tv_rank);
        if (isSelf) {
            if (item.rank == 0) {
                tvRank.setVisibility(View.GONE);
            } else {
                tvRank.setVisibility(View.VISIBLE);
                // The rank is passed as an int argument to the rank_self_rank format string. A
                // rank of 0 hides the field above instead of showing a zero.
                tvRank.setText(String.format(getResources().getString(R.string.rank_self_rank), item.rank));
            }
        } else {
            tvRank.setVisibility(GONE);
        }


        TextView tvRate = (TextView) findViewById(R.id.tv_rate);
        // A rating of 0 is treated as absent and shows an empty cell, not "0".
        if (item.rating == 0) {
            tvRate.setText("");
        } else {
            tvRate.setText(NumberUtils.toText(item.rating));
        }

        TextView tvChickenNum = (TextView) findViewById(R.id.tv_chickennum);
        if (ItemType.ITEM_TYPE_FRIEND.equals(type)) {
            tvChickenNum.setText(NumberUtils.toText(item.chickenNum));
        } else {
            // Global rows put kd in the chicken column. For example, kd 123 gives 1.23f, which
            // formats as "1.230" and is cut two places after the point to "1.23". Cutting the
            // string truncates the third decimal rather than rounding it.
            String chickenNum = String.format("%.3f", (float) (item.kd / 100.0f));
            tvChickenNum.setText(chickenNum.substring(0, chickenNum.indexOf(".") + 3));
        }

        TextView tvKd = (TextView) findViewById(R.id.tv_kd);
        if (ItemType.ITEM_TYPE_FRIEND.equals(type)) {
            String kd = String.format("%.3f", (float) (item.kd / 100.0f));
            tvKd.setText(kd.substring(0, kd.indexOf(".") + 3));
        } else {
            // Win rate is stored in hundredths of a percent. For example, 4567 gives 45.67f, which
            // formats as "45.67" and is cut to one decimal, giving "45.6%".
            String winRate = String.format("%.2f", (float) (item.winRate / 100.0f));
            tvKd.setText(winRate.substring(0, winRate.indexOf(".") + 2) + "%");
        }

        TextView tvKills = (TextView) findViewById(R.id.tv_kills);
        if (ItemType.ITEM_TYPE_FRIEND.equals(type)) {
            tvKills.setText(NumberUtils.toText(item.kills));
        } else {
            // perKills is stored in tenths. For example, 35 gives 3.5f, which formats as "3.50"
            // and is cut to "3.5".
            String perKills = String.format("%.2f", (float) (item.perKills / 10.0f));
            tvKills.setText(perKills.substring(0, perKills.indexOf(".") + 2));
        }

        TextView tvTop10Rate = (TextView) findViewById(R.id.tv_top10rate);
        // Zero is shown explicitly as "0.0%" rather than left empty. Other values follow the
        // win-rate path, so 1234 gives "12.3%".
        if (item.top10Rate == 0) {
            tvTop10Rate.setText("0.0%");
        } else {
            String top10Rate = String.format("%.2f", (float) (item.top10Rate / 100.0f));
            tvTop10Rate.setText(top10Rate.substring(0, top10Rate.indexOf(".") + 2) + "%");
        }
    }

    private void inflateLayout() {
        if (isSelf) {
            LayoutInflater.from(getContext()).inflate(R.layout.layout_rank_self_item, this);
        } else {
            LayoutInflater.from(getContext()).inflate(R.layout.layout_rank_item, this);
        }
    }

    /**
     * Because equals is called on the ITEM_TYPE_FRIEND constant, a null type is safe. Null, like
     * ITEM_TYPE_GLOBAL, takes the global formatting branches.
     */
    public static enum ItemType {
        ITEM_TYPE_FRIEND,
        ITEM_TYPE_GLOBAL
    }
}
