/*
 * Screen listing CF VIP benefits in a grid; tapping a cell opens a bubble popup below it
 * describing that benefit. It is started by an implicit VIEW intent whose URI carries the mobile
 * zone parameters, which parseContext reads back during initViews. initData binds the grid through
 * ButterKnife, then initExtras fills the adapter from VipItem.getVipItems and wires item clicks to
 * showItemPopup. Only one popup is kept at a time: createPopupWindow dismisses the previous one
 * before building the next and stores the new one in a field.
 */
package com.tencent.qt.sns.activity.user.vip;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.base.ui.InflatedViewHolder;
import com.tencent.base.ui.ListAdapterEx;
import com.tencent.common.util.IntentUriParser;
import com.tencent.qt.alg.util.DisplayUtils;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.activity.collector.UserMobileZoneContextEx;
import com.tencent.qt.sns.base.TitleBarActivity;
import com.tencent.qt.sns.mobile.battle.BattleDisplayUtils;
import com.tencent.qt.sns.utils.ActivityLauncher;
import com.tencent.wegame.common.context.AppContextHolder;
import com.tencent.wegame.common.roundedimageview.RoundedImageView;

/**
 * cf vip展示VIP项目，点击弹出详情气泡
 */
public class CFNotVipActivity extends TitleBarActivity {

    /**
     * Opens the screen by URI rather than by class, so whichever activity is registered for that
     * scheme and authority handles it.
     */
    public static void start(Context context, UserMobileZoneContextEx userMobileZoneContext) {
        String uri = buildSchemeUri(userMobileZoneContext);

        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(uri));
        context.startActivity(intent);
    }

    /**
     * The scheme and authority come from string resources, and BattleDisplayUtils adds the zone
     * context to the same builder.
     */
    protected static String buildSchemeUri(UserMobileZoneContextEx context) {
        final Uri.Builder builder = new Uri.Builder().scheme(AppContextHolder.getContext().getString(R.string.schema_page)).authority(AppContextHolder.getContext().getString(R.string.pc_cf_vip));
        BattleDisplayUtils.appendMobileZoneParams(builder, context);
        return builder.build().toString();
    }


    /**
     * Stays null when parsing fails. It is passed on to the shop page link in the type-2 popup.
     */
    private UserMobileZoneContextEx mobileZoneContext;
    @BindView(R.id.grid_vip_content)
    GridView grid_vip_content;

    private VipItemAdapter adapter = new VipItemAdapter();

    /**
     * Any exception from parsing is printed and swallowed, so the screen still opens without zone
     * data.
     */
    protected void parseContext(Intent intent) {
        try {
            mobileZoneContext = BattleDisplayUtils.parseMobileZoneContextEx(IntentUriParser.parse(intent));
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        parseContext(getIntent());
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
        ButterKnife.bind(this,this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cf_not_vip;
    }

    /**
     * Relies on initData having bound grid_vip_content; if the field were still null, setAdapter
     * would throw.
     */
    @Override
    protected void initExtras() {
        super.initExtras();

        grid_vip_content.setAdapter(adapter);
        adapter.setItems(VipItem.getVipItems());

        grid_vip_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                showItemPopup(view, position);
            }
        });
        initData2();
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();

        // title
        setTitle("CFVIP");

        // 添加按钮
        addTextButton("成长规则",new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                CFVipRuleActivity.start(CFNotVipActivity.this);
            }
        });
    }

    private void initData2() {

    }

    /**
     * 显示气泡
     */
    protected void showItemPopup(final View view, int position) {
        // The item's type picks the popup layout and texts, and its position picks the bubble
        // background.
        PopupWindow window = createPopupWindow(view, position,((VipItem)adapter.getItem(position)).type);

        int[] location = new int[2];
        view.getLocationInWindow(location);

        // y is the bottom edge of the tapped cell in window coordinates. For example, a cell with
        // top 300 and height 120 gives 420, so the popup hangs just below the cell.
        int y = location[1] +view.getHeight();
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                view.setSelected(false);
            }
        });

        // The cell stays selected while the popup shows, and the dismiss listener above clears it.
        view.setSelected(true);

        // With TOP | CENTER_HORIZONTAL, an x offset of 0 centres the popup horizontally, and y is
        // measured from the top.
        window.showAtLocation(grid_vip_content, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, y);
    }

    private PopupWindow popupWindow;

    private void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * 创建气泡
     */
    private PopupWindow createPopupWindow(View view, int position, int type) {
        // Closes any popup still open from an earlier tap, so at most one exists.
        dismissPopup();
        final View contentView;

        // Types 1, 4 and 5 get their own layouts and no text set here, and type 2 gets the shop
        // layout. Every other type, including 3, 6, 7 and 8, uses the generic layout, whose name
        // and description are filled in below.
        switch (type) {
            case 4:
                contentView = getLayoutInflater()
                        .inflate(R.layout.popup_cf_vip_item_grow, null);
                break;
            case 5:
                contentView = getLayoutInflater()
                        .inflate(R.layout.popup_cf_vip_item_previlege, null);
                break;
            case 1:
                contentView = getLayoutInflater()
                        .inflate(R.layout.popup_cf_vip_item_exp, null);
                break;
            case 2:
                contentView = getLayoutInflater()
                        .inflate(R.layout.popup_cf_vip_item_shop, null);
                break;
            default:
                contentView = getLayoutInflater()
                        .inflate(R.layout.popup_cf_vip_item, null);
                break;
        }

        // Each branch writes a name and description into the views of the layout inflated above.
        // Types without a branch keep the layout's own text.
        if (type == 3) {
            ((TextView)contentView.findViewById(R.id.tv_vip_item_name)).setText("弹匣加成：");
            ((TextView)contentView.findViewById(R.id.tv_cf_item_description)).setText("用户成为会员后，所有武器的弹匣数+1。");
        } else if (type == 2) {
            ((TextView)contentView.findViewById(R.id.tv_vip_item_name)).setText("专用商城：");
            ((TextView)contentView.findViewById(R.id.tv_cf_item_description)).setText("可购买仅限会员才可以购买的道具。");
            // Only the shop layout's button is wired. It opens the role web page with an empty
            // string and the zone context parsed from the intent.
            contentView.findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityLauncher.openRoleWebPage(CFNotVipActivity.this,"", mobileZoneContext);
                }
            });
        } else if (type == 7) {
            ((TextView)contentView.findViewById(R.id.tv_vip_item_name)).setText("中途退出：");
            ((TextView)contentView.findViewById(R.id.tv_cf_item_description)).setText("CF会员身份中途退出将不在个人记录的“礼仪”处记录中途退出的次数。");
        } else if (type == 8) {
            ((TextView)contentView.findViewById(R.id.tv_vip_item_name)).setText("奖励加成：");
            ((TextView)contentView.findViewById(R.id.tv_cf_item_description)).setText("根据具体的活动，针对不同等级的会员不同权限，以及额外奖励加成。");
        } else if (type == 6) {
            ((TextView)contentView.findViewById(R.id.tv_vip_item_name)).setText("强制踢人：");
            ((TextView)contentView.findViewById(R.id.tv_cf_item_description)).setText("游戏中可发起将其他玩家踢出的投票。");
        }

        // Position picks the bubble background: 0, 3 and 6 use the left one, 2, 5 and 8 the right
        // one, and 1, 4 and 7 the middle one. For example, position 4 gives 4 % 3 = 1, the middle
        // background.
        if (position % 3 == 0) {
            contentView.setBackgroundResource(R.drawable.bg_cf_vip_pupup_left);
        } else if (position % 3 == 2) {
            contentView.setBackgroundResource(R.drawable.bg_cf_vip_pupup_right);
        } else {
            contentView.setBackgroundResource(R.drawable.bg_cf_vip_popup);
        }

        int dp10 = DisplayUtils.dpToPx(this, 10f);

        // The popup is 10 dp narrower than the grid and as tall as its content.
        PopupWindow popupWindow = new PopupWindow(contentView, grid_vip_content.getWidth() - dp10, WindowManager.LayoutParams.WRAP_CONTENT);
        // A background drawable, together with focusable and outside-touchable, lets a touch
        // outside the popup or the back key dismiss it. That dismissal runs the listener that
        // clears the cell's selection.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();

        // Stored so the next createPopupWindow call can dismiss it.
        this.popupWindow = popupWindow;

        return this.popupWindow;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Fills each cell with the item's title and icon resource; the items come from setItems in
     * initExtras.
     */
    static class VipItemAdapter extends ListAdapterEx<DataViewHolder, VipItem> {

        @Override
        public void bindView(DataViewHolder view, VipItem model, int position) {
            view.tv_vip_description.setText(model.title);
            view.mIconView.setImageResource(model.iconRes);
        }
    }

    /**
     * Holder for one grid cell, inflated from listitem_vip_item.
     * CFNotVipActivity$DataViewHolder_ViewBinding assigns its two fields.
     */
    public static class DataViewHolder extends InflatedViewHolder {
        @BindView(R.id.icon_item)
        RoundedImageView mIconView;
        @BindView(R.id.tv_vip_description)
        TextView tv_vip_description;

        @Override
        public int getLayoutResId() {
            return R.layout.listitem_vip_item;
        }
    }

}
