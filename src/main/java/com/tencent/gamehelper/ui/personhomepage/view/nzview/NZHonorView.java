/*
 * Shows two honor cards on a player's home page: a storage card with the player's tool count, and
 * an achievements card with achieved and total counts. onViewCreated wires both cards from the
 * shared card layout and titles the storage card by whether the viewer owns the page. It registers
 * this view as the click listener of both cards and fills the counts from the fragment's RoleModel
 * through updateCounts. A click reparses the role card JSON and sends a WebViewRoleHelper message
 * with the key toolUrl or achUrl, choosing the call by the same owner check.
 */
package com.tencent.gamehelper.ui.personhomepage.view.nzview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.model.RoleModel;
import com.tencent.gamehelper.ui.personhomepage.entity.HomePageState;
import com.tencent.gamehelper.ui.personhomepage.view.BaseHonorView;
import com.tencent.gamehelper.utils.ViewCacheUtil;
import com.tencent.gamehelper.utils.WebViewRoleHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class NZHonorView extends BaseHonorView implements View.OnClickListener {

    /**
     * Count views and arrows are kept as fields so updateCounts can fill them after the views are
     * created.
     */
    private TextView totalCardNum;
    private TextView myCardNum;
    private TextView achCount;
    private TextView achTotal;
    /**
     * Arrow on each card, made visible only when that card has data to show.
     */
    private View arrow;
    private View arrow2;

    public NZHonorView(Context context, int index, ViewGroup parentView) {
        super(context, index, parentView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.nizhan_honor_layout;
    }

    @Override
    public void onViewCreated(View rootView) {
        // Both cards contain the same child ids, so each lookup is scoped to its own card root.
        View leftPropCard = ViewCacheUtil.findCachedView(rootView, R.id.left_prop_card);
        View rightPropCard = ViewCacheUtil.findCachedView(rootView, R.id.right_prop_card);

        View headIcon = ViewCacheUtil.findCachedView(leftPropCard, R.id.card_head_icon);
        headIcon.setBackgroundResource(R.drawable.nz_storage);
        TextView typeName = (TextView) ViewCacheUtil.findCachedView(leftPropCard, R.id.card_name);
        arrow = ViewCacheUtil.findCachedView(leftPropCard, R.id.arrow);

        HomePageState homePageState = fragment.getHomePageInfo();
        // Equal owner and viewer ids mean the viewer is on their own page; the same check later
        // picks the message call in onClick.
        if(homePageState.ownerId == homePageState.viewerId) {
            typeName.setText("我的仓库");
        }else{
            typeName.setText("Ta的仓库");
        }
        myCardNum = (TextView) ViewCacheUtil.findCachedView(leftPropCard, R.id.my_card_num);
        // The storage card shows a single count, so the slash and the total view are hidden.
        View line = ViewCacheUtil.findCachedView(leftPropCard, R.id.slash);
        line.setVisibility(View.GONE);
        totalCardNum = (TextView)ViewCacheUtil.findCachedView(leftPropCard, R.id.total_card_num);
        totalCardNum.setVisibility(View.GONE);
        leftPropCard.setOnClickListener(this);
        leftPropCard.setFocusable(false);

        headIcon = ViewCacheUtil.findCachedView(rightPropCard, R.id.card_head_icon);
        headIcon.setBackgroundResource(R.drawable.nz_honor);
        typeName = (TextView) ViewCacheUtil.findCachedView(rightPropCard, R.id.card_name);
        typeName.setText("成就总览");
        achCount = (TextView)ViewCacheUtil.findCachedView(rightPropCard, R.id.my_card_num);
        achTotal = (TextView)ViewCacheUtil.findCachedView(rightPropCard, R.id.total_card_num);
        arrow2 = ViewCacheUtil.findCachedView(rightPropCard, R.id.arrow);
        rightPropCard.setFocusable(false);
        rightPropCard.setOnClickListener(this);

        RoleModel roleModel = fragment.getRoleModel();
        if(roleModel != null) {
            updateCounts(roleModel);
        }
    }

    /**
     * Empty fields degrade rather than blank the card. With no tool count, the storage arrow goes
     * INVISIBLE, which keeps its layout space, and the old text stays. If either achievement field
     * is empty, both achievement views show ? and the arrow is hidden, overriding any value
     * written just above.
     */
    private void updateCounts(RoleModel roleModel) {
        if(!TextUtils.isEmpty(roleModel.toolCount) && myCardNum != null) {
            arrow.setVisibility(View.VISIBLE);
            myCardNum.setText(roleModel.toolCount);
        }else {
            arrow.setVisibility(View.INVISIBLE);
        }

        if(!TextUtils.isEmpty(roleModel.achCnt) && achCount != null) {
            achCount.setText(roleModel.achCnt);
        }
        if(!TextUtils.isEmpty(roleModel.achTotal) && achTotal != null) {
            achTotal.setText(roleModel.achTotal);
        }

        if(TextUtils.isEmpty(roleModel.achCnt) || TextUtils.isEmpty(roleModel.achTotal)) {
            if(arrow2 != null) {
                arrow2.setVisibility(View.INVISIBLE);
            }
            if(achCount != null) {
                achCount.setText("?");
            }
            if(achTotal != null) {
                achTotal.setText("?");
            }
        }else{
            if(arrow2 != null) {
                arrow2.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.left_prop_card) {
            RoleModel roleModel = fragment.getRoleModel();
            if(roleModel != null) {
                String roleCardJson = roleModel.roleCardJSon;
                try {
                    JSONObject jsonObject = new JSONObject(roleCardJson);

                    HomePageState homePageState = fragment.getHomePageInfo();
                    if(homePageState.ownerId == homePageState.viewerId) {
                        WebViewRoleHelper.sendGameRoleMessageWithKey(honorType, jsonObject, "toolUrl");
                    }else {
                        WebViewRoleHelper.sendRoleMessageWithKey(jsonObject, "", "toolUrl");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }else if(id == R.id.right_prop_card) {
            RoleModel roleModel = fragment.getRoleModel();
            if(roleModel != null) {
                String roleCardJson = roleModel.roleCardJSon;
                try {
                    JSONObject jsonObject = new JSONObject(roleCardJson);

                    HomePageState homePageState = fragment.getHomePageInfo();
                    if(homePageState.ownerId == homePageState.viewerId) {
                        WebViewRoleHelper.sendGameRoleMessageWithKey(honorType, jsonObject, "achUrl");
                    }else {
                        WebViewRoleHelper.sendRoleMessageWithKey(jsonObject, "", "achUrl");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }
}
