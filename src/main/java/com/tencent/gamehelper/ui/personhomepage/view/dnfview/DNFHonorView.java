/*
 * Shows a DNF role's equipment and title on two cards of the honor layout, tints each text by its
 * quality name, and opens a role web page when either card is tapped. onViewCreated binds both
 * cards through bindPropCard, keeps their number text views and fills them from the host
 * fragment's RoleModel. A tap reads a URL from the role's extraData "data" object under equipUrl
 * or titleUrl. That URL is passed with the parsed role card to WebViewRoleHelper, and which
 * message is sent depends on whether the viewer owns the page.
 */
package com.tencent.gamehelper.ui.personhomepage.view.dnfview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.model.RoleModel;
import com.tencent.gamehelper.ui.personhomepage.entity.HomePageState;
import com.tencent.gamehelper.ui.personhomepage.view.BaseHonorView;
import com.tencent.gamehelper.utils.ViewCacheUtil;
import com.tencent.gamehelper.utils.WebViewRoleHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DNFHonorView extends BaseHonorView implements View.OnClickListener {

    private TextView equipmentView;
    private TextView titleView;
    /**
     * Maps a quality name to a hex color; filled once in the constructor, after the base view is
     * set up.
     */
    private Map<String, String> qualityColors = new HashMap<>();

    public DNFHonorView(Context context, int honorType, ViewGroup parent) {
        super(context, honorType, parent);
        initQualityColors();
    }

    private void initQualityColors() {
        qualityColors.put("普通", "#cbcaca");
        qualityColors.put("高级", "#68d5ed");
        qualityColors.put("稀有", "#b46aff");
        qualityColors.put("神器", "#ff00ff");
        qualityColors.put("勇者", "#ff6666");
        qualityColors.put("传说", "#ff7800");
        qualityColors.put("史诗", "#ffb500");
    }

    @Override
    public int getLayoutId() {
        return R.layout.dnf_honor_layout;
    }

    @Override
    public void onViewCreated(View rootView) {
        View equipmentCard = ViewCacheUtil.findCachedView(rootView, R.id.left_top_prop_card);
        View titleCard = ViewCacheUtil.findCachedView(rootView, R.id.right_top_prop_card);

        // bindPropCard returns the card's my_card_num view, which these casts assume is a
        // TextView.
        equipmentView = (TextView) bindPropCard(equipmentCard, R.drawable.dnf_material_icon, "装备");
        titleView = (TextView) bindPropCard(titleCard, R.drawable.dnf_title_icon, "称号");

        RoleModel roleModel = fragment.getRoleModel();
        if (roleModel != null) {
            bindQualityText(roleModel);
        }
    }

    /**
     * Sets the card's icon and caption, shows its arrow and routes its clicks to onClick, which
     * tells the two cards apart by their view ids.
     */
    private View bindPropCard(View view, int iconId, String title) {
        View headIcon = ViewCacheUtil.findCachedView(view, R.id.card_head_icon);
        headIcon.setBackgroundResource(iconId);
        TextView cardName = (TextView) ViewCacheUtil.findCachedView(view, R.id.card_name);
        View arrowView = ViewCacheUtil.findCachedView(view, R.id.arrow);
        arrowView.setVisibility(View.VISIBLE);
        cardName.setText(title);
        view.setOnClickListener(this);
        return ViewCacheUtil.findCachedView(view, R.id.my_card_num);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_top_prop_card) {
            openUrl("equipUrl");
        } else if (id == R.id.right_top_prop_card) {
            openUrl("titleUrl");
        }
    }

    /**
     * Both the role card and extraData must parse as JSON, or the error is printed and nothing
     * opens; a missing "data" object or key still sends an empty URL.
     */
    private void openUrl(String key) {
        RoleModel roleModel = this.fragment.getRoleModel();
        if (roleModel != null) {
            String extraData = roleModel.extraData;
            String roleCardJSon = roleModel.roleCardJSon;
            try {
                JSONObject rolecardObject = new JSONObject(roleCardJSon);
                JSONObject dataObject = new JSONObject(extraData).optJSONObject("data");
                String url = "";
                if (dataObject != null) {
                    url = dataObject.optString(key);
                }
                HomePageState pageInfo = this.fragment.getHomePageInfo();
                // The built-role message is used on the user's own page; any other page sends the
                // role from data.
                if (pageInfo.ownerId == pageInfo.viewerId) { //自己
                    WebViewRoleHelper.sendBuiltGameRoleMessage(honorType, rolecardObject, url);
                } else {
                    WebViewRoleHelper.sendRoleMessageFromData(rolecardObject, url);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The equipment text joins the enhance value and the name, so "+12" with "Sword" reads
     * "+12Sword"; an empty name leaves the view untouched. A quality not in the map falls back to
     * the orange color resource.
     */
    private void bindQualityText(RoleModel roleModel) {
        if (equipmentView != null && !TextUtils.isEmpty(roleModel.equipment)) {
            equipmentView.setText(roleModel.equipmentEnhance + roleModel.equipment);
            String color = qualityColors.get(roleModel.equipQuality);
            if (!TextUtils.isEmpty(color)) {
                equipmentView.setTextColor(Color.parseColor(color));
            } else {
                equipmentView.setTextColor(GameConfig.getInstance()
                        .getContext().getResources().getColor(R.color.orange));
            }
        }
        if (titleView != null && !TextUtils.isEmpty(roleModel.title)) {
            titleView.setText(roleModel.title);
            String color = qualityColors.get(roleModel.titleQuality);
            if (!TextUtils.isEmpty(color)) {
                titleView.setTextColor(Color.parseColor(color));
            } else {
                titleView.setTextColor(GameConfig.getInstance()
                        .getContext().getResources().getColor(R.color.orange));
            }
        }
    }
}
