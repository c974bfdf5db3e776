/*
 * Binds each home-page list position to one of two role-card views, chosen by the fragment's tab
 * type for that position. Type 38 gets an XWRoleCardView filled from the fragment's home-page
 * state and the selected role key. Every other type gets an XWNoRoleCardView that shows a hint
 * message and, for type 33 only, keeps a bind-role button. A reused view is recreated when the
 * adapter type stored on it under R.id.homepage_convertview differs from this adapter's type, and
 * that keyed tag is rewritten after each bind.
 */
package com.tencent.gamehelper.ui.personhomepage.xw;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.common.util.ScreenUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.ui.personhomepage.HomePageBaseFragment;
import com.tencent.gamehelper.ui.personhomepage.entity.HomePageState;
import com.tencent.gamehelper.ui.personhomepage.entity.PageItem;
import com.tencent.gamehelper.ui.personhomepage.view.BaseHomePageView;
import com.tencent.gamehelper.ui.rolecard.BaseRoleCardView;
import com.tencent.gamehelper.ui.rolecard.RoleCardCallback;

import java.util.ArrayList;

/**
 * Description: 角色卡adapter
 */

public class XwRoleCardAdapter extends BaseHomePageView {

    public  XwRoleCardAdapter(Context context, Activity activity, int type) {
        super(context, activity, type);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        // The tab type picks both the view class and the binding. It is separate from the
        // adapter's own type, which only drives the reuse check.
        int tabType = fragment.getTabPosition(position);
        // 复用的view类型与当前类型不一致时需要重新创建
        Object viewType = convertView != null ? convertView.getTag(R.id.homepage_convertview) : null;
        // A view with no keyed tag (not an Integer) counts as compatible and is reused as is.
        boolean needCreate = viewType instanceof Integer && ((Integer) viewType).intValue() != type;

        // Creation and binding are separate switches, so a reused view skips construction but is
        // still rebound on every call.
        if (convertView == null || needCreate) {
            switch (tabType) {
                case 38:
                    // 创建角色卡片
                    convertView = new XWRoleCardView(context, fragment.getRoleCount());
                    break;
                case 33:
                    convertView =  new XWNoRoleCardView(context, type);
                    break;
                default:
                    convertView =  new XWNoRoleCardView(context, type);
                    break;
            }
        }

        switch (tabType) {
            case 38:
                bindRoleCard(position, convertView);
                break;
            case 33:
                bindNoRoleCard(position, convertView, "你还没有绑定角色信息，快去绑定查看吧！", true);
                break;
            default:
                bindNoRoleCard(position, convertView, "加载失败，请下拉刷新重试~", false);
                break;
        }
        // Stored after binding so the next reuse check can compare it against this adapter's type.
        convertView.setTag(R.id.homepage_convertview, type);
        return convertView;
    }

    /**
     * Fills a role card for the home-page owner; the card counts as the viewer's own when owner
     * and viewer ids are equal. The selected role key comes from the fragment and the role model
     * from cardCallback.
     */
    private void bindRoleCard(int position, View convertView) {
        XWRoleCardView cardView = ((XWRoleCardView) convertView);

        HomePageState homePageState = fragment.getHomePageInfo();
        boolean isSelf = homePageState.ownerId == homePageState.viewerId;
        cardView.setSelfCard(isSelf);
        cardView.setAppContactId(homePageState.ownerId);
        cardView.setHomePageFragment(fragment);
        cardView.setExtraData(cardCallback);
        cardView.setInteractive(showCard);
        cardView.setCallback((RoleCardCallback) cardCallback);
        String key = fragment.getSelectedRoleKey();
        cardView.setRoleModel(cardCallback.getRoleModel());
        cardView.setRoleData(key, type, 0, position, new ArrayList<>());
        // Clears the plain tag that bindNoRoleCard sets to "no_role"; the keyed adapter-type tag
        // is not affected.
        convertView.setTag(null);
    }

    /**
     * 没有角色卡时布局
     * @param position
     * @param convertView
     * @param defaultMsg 默认展示文案
     * @param needBindBtn 是否需要展示绑定角色按钮
     */
    private void bindNoRoleCard(int position, View convertView, String defaultMsg, boolean needBindBtn) {

        Context context = this.context;
        PageItem pageItem = (PageItem) fragment.getTabItem(position);

        BaseRoleCardView roleCardView = (BaseRoleCardView) convertView;
        HomePageBaseFragment fragment = this.fragment;
        roleCardView.setTag("no_role");
        roleCardView.setHomePageFragment(fragment);
        // The no-role card is sized to the space left below the header when fully scrolled, e.g. a
        // 1920 px screen with a max scroll of 600 px gives 1320 px.
        int viewMeasureHeight = ScreenUtil.getScreenHeight(context);
        int scroll = fragment.getMaxScroll();
        int fragmentHeight = viewMeasureHeight - scroll;
        roleCardView.setNoRoleFragmentHeight(fragmentHeight);

        HomePageState homePageState = fragment.getHomePageInfo();
        boolean isSelf = homePageState.ownerId == homePageState.viewerId;
        roleCardView.setSelfCard(isSelf);
        roleCardView.setRoleData("", type, 1, position, new ArrayList<>());

        TextView message = (TextView) convertView.findViewById(R.id.no_role_msg);
        if (message != null) {
            // A non-empty hint from the tab's PageItem overrides the caller's default text.
            String hint = !TextUtils.isEmpty(pageItem.hint) ? pageItem.hint : defaultMsg;
            message.setText(hint);
        }
        // 如果有绑定角色按钮，则控制是否显示
        View bindRoleBtn = convertView.findViewById(R.id.bind_role_btn);
        // This method only hides the button; when needBindBtn is true it leaves the current
        // visibility unchanged.
        if (bindRoleBtn != null && !needBindBtn) {
            bindRoleBtn.setVisibility(View.GONE);
        }
    }
}
