/*
 * Shows a CF VIP member's expiry date, days to the next level, level progress and a grid of three
 * perks. start() checks the VipInfo, parks it in a static field and launches the activity.
 * initViews() takes that info over, or finishes at once if there is none. initData() binds the
 * views with ButterKnife, and the view fields stay null until it runs. So initViews() and
 * initExtras() assume initData() has already run. The grid's adapter reads the activity's vipInfo
 * to tailor the experience perk's label to the member's level.
 */
package com.tencent.qt.sns.activity.user.vip;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.base.ui.InflatedViewHolder;
import com.tencent.base.ui.ListAdapterEx;
import com.tencent.common.util.StatUtil;
import com.tencent.qt.base.common.DateUtils2;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.activity.user.VipInfo;
import com.tencent.qt.sns.base.TitleBarActivity;
import com.tencent.wegame.common.roundedimageview.RoundedImageView;

public class CFVipActivity extends TitleBarActivity {
    // Handed over from start() to the new activity instance
    private static VipInfo pendingVipInfo = null;

    @BindView(R.id.grid_vip_content)
    GridView grid_vip_content;

    @BindView(R.id.tv_vip_more_intro)
    TextView tv_vip_more_intro;
    @BindView(R.id.tv_update_day)
    TextView tv_update_day;
    @BindView(R.id.tv_expire_time)
    TextView tv_expire_time;
    @BindView(R.id.exp_progressBar)
    ProgressBar exp_progressBar;
    @BindView(R.id.icon_previous)
    ImageView icon_previous;
    @BindView(R.id.icon_next)
    ImageView icon_next;
    @BindView(R.id.tv_battle_progress)
    TextView tv_battle_progress;

    private VipItemAdapter adapter = new VipItemAdapter();
    private VipInfo vipInfo;

    /**
     * Fills the header views from vipInfo, which must be non-null with a non-null expireDate.
     */
    private void updateViews() {
        tv_update_day.setText("升级所需天数：" + vipInfo.days);
        String expireText = DateUtils2.formatTime(vipInfo.expireDate.getTime(), "yyyy年MM月dd日");
        tv_expire_time.setText("到期时间：" + expireText);

        // Computed in float so the ratio is not truncated to zero before scaling. For example,
        // lastLevelPoint 100, nextLevelPoint 300 and point 150 gives 100*50/200 = 25.
        int progressValue = (int)(100.0F * (vipInfo.point - vipInfo.lastLevelPoint) / (vipInfo.nextLevelPoint - vipInfo.lastLevelPoint));
        exp_progressBar.setProgress(progressValue);

        // Level 6 is handled as the top level. The bar is forced full, both icons show level 6,
        // and the text shows the raw point total instead of a fraction.
        if (vipInfo.level == 6) {
            exp_progressBar.setProgress(100);
            icon_next.setImageResource(VipItem.getLevelIcon(6));
            icon_previous.setImageResource(VipItem.getLevelIcon(6));
            tv_battle_progress.setText(vipInfo.point + "");
        } else {
            // getLevelIcon falls back to a default image for any level outside 1..6. So level 0,
            // for instance, gets default icons here instead of an exception.
            icon_next.setImageResource(VipItem.getLevelIcon(vipInfo.level + 1));
            icon_previous.setImageResource(VipItem.getLevelIcon(vipInfo.level));
            int currentExp = vipInfo.point - vipInfo.lastLevelPoint;
            int nextExp = vipInfo.nextLevelPoint - vipInfo.lastLevelPoint;
            // Same differences as the percentage above. With the earlier numbers this reads
            // "50/200".
            tv_battle_progress.setText(currentExp + "/" + nextExp);
        }
    }
    /**
     * Null or non-VIP info returns silently, so no screen opens.
     */
    public static void start(Context context, VipInfo vipInfo) {
        if (vipInfo == null || !vipInfo.isVip) {
            return;
        }

        // The static field stays set after the new activity reads it. It holds only within the
        // same process.
        pendingVipInfo = vipInfo;
        context.startActivity(new Intent(context, CFVipActivity.class));
    }

    @Override
    public void initViews() {
        super.initViews();

        vipInfo = pendingVipInfo;
        // With no pending info the screen closes, so updateViews() is never reached with a null
        // vipInfo.
        if (vipInfo == null) {
            finish();
        } else {
            updateViews();
            StatUtil.report("VIP查看次数");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void initData() {
        super.initData();
        ButterKnife.bind(this, this);
    }

    @Override
    protected int getLayoutId() {

        return R.layout.activity_cf_vip;
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        setTitle("CF会员");
        // Adds a text button to the title bar that opens the growth-rules screen.
        addTextButton("成长规则", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CFVipRuleActivity.start(CFVipActivity.this);
            }
        });
    }

    @Override
    protected void initExtras() {
        super.initExtras();

        grid_vip_content.setAdapter(adapter);
        // Uses the three-item compact list. Its order fixes which grid position is the shop entry.
        adapter.setItems(VipItem.getCompactVipItems());
        grid_vip_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VipItem vipItem = (VipItem) adapter.getItem(position);
                if (vipItem.type == VipItem.TYPE_SHOP) {
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    class VipItemAdapter extends ListAdapterEx<DataViewHolder, VipItem> {

        @Override
        public void bindView(DataViewHolder holder, VipItem item, int position) {
            // Falls back to level 1 when no info is loaded. Levels 1–2 get +25%, 3–4 get +30%, and
            // 5 and above get +35%. For example, level 4 turns the experience title into "增加经验\n
            // +30%".
            int level = vipInfo == null ? 1 : vipInfo.level;
            String title = item.title;
            if (item.type == VipItem.TYPE_ADD_EXP) {
                if (level < 3) {
                    title = title + "+25%";
                } else if (level < 5) {
                    title = title + "+30%";
                } else {
                    title = title + "+35%";
                }
            }
            holder.tv_vip_description.setText(title);
            holder.mIconView.setImageResource(item.iconRes);
        }

        // Only the shop entry is clickable
        @Override
        public boolean isEnabled(int position) {
            // Position 1 is the shop item in the order returned by VipItem.getCompactVipItems().
            return position == 1;
        }
    }

    /**
     * Grid cell holder. Its layout comes from getLayoutResId(), and its two view fields are filled
     * by the generated ViewBinding class.
     */
    public static class DataViewHolder extends InflatedViewHolder {

        @BindView(R.id.tv_vip_description)
        TextView tv_vip_description;

        @BindView(R.id.icon_item)
        RoundedImageView mIconView;

        @Override
        public int getLayoutResId() {
            return R.layout.listitem_vip_item;
        }

    }

}
