/*
 * Role card for XW that looks up its views once in the constructor, after which bindData fills
 * them from the role JSON in data. bindRoleInfo sets the head, name, level and guild line, online
 * state, sex icon, equipment, membership icons, server name and the two bottom-bar rows. Taps on
 * several views go through one listener, which either opens a web page through openUrl or calls
 * the fragment. The sex icon reads the contact with the id from setAppContactId, so that id must
 * be set before binding; until then id 0 is looked up.
 */
package com.tencent.gamehelper.ui.personhomepage.xw;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.manager.AppContactManager;
import com.tencent.gamehelper.model.AppContact;
import com.tencent.gamehelper.ui.personhomepage.PrivateInfoActivity;
import com.tencent.gamehelper.ui.personhomepage.entity.HomePageState;
import com.tencent.gamehelper.ui.rolecard.BaseRoleCardView;
import com.tencent.gamehelper.utils.ImageOptions;
import com.tencent.gamehelper.utils.WebViewRoleHelper;
import com.tencent.gamehelper.view.CircleImageView;

import java.text.DecimalFormat;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class XWRoleCardView extends BaseRoleCardView {

    static final String TAG = XWRoleCardView.class.getSimpleName();

    private TextView areaNameView;
    private CircleImageView headView;
    private ImageView sexIcon;
    private TextView roleNameView;
    private TextView levelView;
    private TextView onlineStateView;
    private View bgView;
    private View headerInfo;
    private View assetsButton;
    private View petButton;

    private TextView purpleView;
    private TextView xvipView;
    private XWEquipmentView equipmentView;

    private ViewGroup bottomBar;
    private long appContactId;

    public XWRoleCardView(Context context, int cardType) {
        super(context, cardType, 10020);
        fillDataFromFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_xw_role_card;
    }

    /**
     * Finds the card's views by id and wires clickListener3 to the area name, head, assets and pet
     * views; these views must already be in this card's hierarchy. clickListener3 is a field
     * initializer, so it is already set when the constructor body calls this.
     */
    private void fillDataFromFragment() {
        bgView = findViewById(R.id.iv_bg);
        headerInfo = findViewById(R.id.header_info);
        areaNameView = findViewById(R.id.tv_area_name);
        areaNameView.setOnClickListener(clickListener3);
        headView = findViewById(R.id.iv_role_head);
        headView.setOnClickListener(clickListener3);
        sexIcon = findViewById(R.id.iv_sex);
        roleNameView = findViewById(R.id.tv_role_name);
        levelView = findViewById(R.id.tv_level_and_area);
        onlineStateView = findViewById(R.id.tv_online_state);
        assetsButton = findViewById(R.id.btn_assets);
        petButton = findViewById(R.id.btn_pet);
        assetsButton.setOnClickListener(clickListener3);
        petButton.setOnClickListener(clickListener3);
        purpleView = findViewById(R.id.tv_purple);
        xvipView = findViewById(R.id.tv_xvip);
        equipmentView = findViewById(R.id.xw_equipment_view);
        bottomBar = findViewById(R.id.ll_bottom_bar_container);
    }

    @Override
    protected void bindData() {
        JSONObject dataJson = data;
        if (dataJson != null) {//设置背景和信息
            // Another user's card is pulled up by the status-bar height. getDimension gives
            // pixels, so e.g. 72.0 becomes a top margin of -72 on both the header and the
            // background.
            if (!selfCard) {
                //设置负的margin
                int topMargin = -(int) getContext().getResources().getDimension(R.dimen.base_status_bar_height);
                setTopMargin(headerInfo, topMargin);
                setTopMargin(bgView, topMargin);
            }
            bindRoleInfo(dataJson);
        }
    }

    private void bindRoleInfo(JSONObject data) {
        if (data != null) {
            String roleName = data.optString("roleName", "");
            String roleUrl = data.optString("roleIcon", "");
            String level = data.optString("level", "");
            String guild = data.optString("guild", "暂无舞团");
            // Sex comes from the locally known contact for appContactId, not from the role data.
            // No contact means sex 0 and a hidden icon.
            AppContact contact = AppContactManager.getInstance().getAppContact(appContactId);
            int sex = 0;
            if (contact == null) {
                sex = 0;
            } else {
                sex = contact.f_sex;
            }

            //设置在线状态
            boolean gameOnline = data.has("gameOnline");
            int online = 0;
            if (gameOnline) {
                online = data.optInt("gameOnline", 0);
            }
            setOnlineState(onlineStateView, gameOnline, online);

            //角色信息
            ImageLoader.getInstance().displayImage(roleUrl, headView, ImageOptions.avatarOptions);
            roleNameView.setText(roleName);
            // Example: level "35" with no guild key gives "Lv.35 | " followed by the default guild
            // text.
            levelView.setText(String.format(Locale.getDefault(), "Lv.%s | %s", level, guild));


            if (sex == 1) {
                sexIcon.setVisibility(View.VISIBLE);
                sexIcon.setImageResource(R.drawable.contact_male);
            } else if (sex == 2) {
                sexIcon.setVisibility(View.VISIBLE);
                sexIcon.setImageResource(R.drawable.contact_female);
            } else {
                // INVISIBLE rather than GONE keeps the icon's space in the layout.
                sexIcon.setVisibility(View.INVISIBLE);
            }

            //装备
            equipmentView.setEquipment(data);

            //等级
            int xvip = data.optInt("xvip_level");
            int purple = data.optInt("purple");
            if (xvip > 0) {
                xvipView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.xw_xvip, 0, 0);
            } else {
                xvipView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.xw_unxvip, 0, 0);
            }
            if (purple > 0) {
                purpleView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.xw_purple_dimond, 0, 0);
            } else {
                purpleView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.xw_un_purple_dimond, 0, 0);
            }

            //底部卡片
            bindBottomBar(data);

            //区服
            String area = data.optString("areaName");
            areaNameView.setText(area);
        }
    }

    private void bindBottomBar(JSONObject data) {
        if (data != null) {
            //舞团
            View view = bottomBar.getChildAt(0);
            ImageView iconView = view.findViewById(R.id.iv_left_icon);
            TextView text1View = view.findViewById(R.id.tv_text1);
            TextView text2View = view.findViewById(R.id.tv_text2);
            ImageView moreView = view.findViewById(R.id.iv_more);

            iconView.setImageResource(R.drawable.xw_ic_dance_tearm);
            moreView.setVisibility(View.GONE);

            String guild = data.optString("guild", "暂无舞团");
            String position = "无";
            JSONObject danceData = data.optJSONObject("dance");
            long num = 0;
            if (danceData != null) {
                position = danceData.optString("position", "无");
                // An empty position string falls back to the same default as a missing one.
                if (TextUtils.isEmpty(position)) {
                    position = "无";
                }
                num = danceData.optLong("contribute", 0);
            }
            text1View.setText(guild);
            // Example: contribute 25000 with no position gives a contribution of 2.5W and the
            // default position text.
            text2View.setText(String.format(Locale.getDefault(), "贡献%s|%s", formatCount(num), position));

            //情侣
            view = bottomBar.getChildAt(1);
            iconView = view.findViewById(R.id.iv_left_icon);
            text1View = view.findViewById(R.id.tv_text1);
            text2View = view.findViewById(R.id.tv_text2);
            moreView = view.findViewById(R.id.iv_more);

            iconView.setImageResource(R.drawable.xw_ic_lovers);

            String title = null;
            String jumpUrl = null;
            long love = 0;
            JSONObject loveData = data.optJSONObject("partner");
            if (loveData != null) {
                title = loveData.optString("name", "暂无情侣");
                love = loveData.optLong("num", 0);
                jumpUrl = loveData.optString("jumpUrl", "");
            }
            // An empty or missing partner name shows the default text, and a missing partner
            // object leaves the value at 0.
            text1View.setText(TextUtils.isEmpty(title) ? "暂无情侣" : title);
            text2View.setText(String.format(Locale.getDefault(), "心动值%s", formatCount(love)));

            final String finalJumpUrl = jumpUrl;
            if (!TextUtils.isEmpty(finalJumpUrl)) {
                moreView.setVisibility(View.VISIBLE);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openUrl(finalJumpUrl);
                    }
                });
            } else {
                moreView.setVisibility(View.GONE);
                // setOnClickListener marks the view clickable even when passed null, so
                // clickability is turned off afterwards and the row does not respond to taps.
                view.setOnClickListener(null);
                view.setClickable(false);
            }
        }
    }

    /**
     * Static helper: hasState false hides the view. State 1 shows the online text with its icon, 2
     * shows the in-game text with no icon, and any other value shows the offline text with its
     * icon.
     */
    static void setOnlineState(TextView tv, boolean hasState, int state) {
        if (!hasState) {
            tv.setVisibility(View.GONE);
            return;
        }
        switch (state) {
            case 1:
                tv.setVisibility(View.VISIBLE);
                tv.setText(R.string.game_online);
                tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.smoba_online, 0, 0, 0);
                break;
            case 2:
                tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tv.setVisibility(View.VISIBLE);
                tv.setText(R.string.game_ongame);
                break;
            default:
                tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.smoba_offline, 0, 0, 0);
                tv.setVisibility(View.VISIBLE);
                tv.setText(R.string.game_offline);
                break;
        }
    }

    private View.OnClickListener clickListener3 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            JSONObject data = XWRoleCardView.this.data;
            // Taps are ignored until data has been set.
            if (data == null) return;
            if (v == assetsButton) {
                // Assets open only on one's own card, and other cards get a toast instead; pet
                // opens for anyone. URLs are read with optString, so a missing key passes an empty
                // string.
                if (selfCard) {
                    openUrl(data.optString("money_url"));
                } else {
                    Toast.makeText(getContext(), "无法查看他人背包", Toast.LENGTH_SHORT).show();
                }
            } else if (v == petButton) {
                openUrl(data.optString("pet_url"));
            } else if (v == areaNameView) {
                homePageFragment.onPanelAnchored();
            } else if (v == headView && selfCard) {
                Intent intent = new Intent(context, PrivateInfoActivity.class);
                context.startActivity(intent);
            }
        }

    };

    private void openUrl(String url) {
        final HomePageState state = homePageFragment.getHomePageInfo();
        try {
            JSONObject obj = new JSONObject();
            // The whole role JSON is sent under the key data. One's own page uses the variant that
            // takes gameId, other pages the data-only variant. A JSONException from put is printed
            // and nothing is sent.
            obj.put("data", data);
            if (state.ownerId == state.viewerId) {
                WebViewRoleHelper.sendBuiltGameRoleMessage(gameId, obj, url);
            } else {
                WebViewRoleHelper.sendRoleMessageFromData(obj, url);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The XW card has no extra view.
     */
    @Override
    protected void updateExtraView() {
    }

    @Override
    public void bindClickListener() {

    }

    static String formatCount(long num) {
        // Values under 10000 are returned as is. Larger ones are divided by 10000 and shown with
        // one decimal plus W, e.g. 25000 gives 2.5W and 123456 gives 12.3W. DecimalFormat uses the
        // default locale, so the separator may be a comma.
        if (num < 10000) {
            return String.valueOf(num);
        } else {
            DecimalFormat decimalFormat = new DecimalFormat(".0");
            String p = decimalFormat.format(num / 10000f);
            return String.format("%sW", p);
        }
    }

    private static void setTopMargin(View view, int margin) {
        // The cast requires the view's layout params to be MarginLayoutParams, which means a
        // parent layout that supports margins.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.topMargin = margin;
        view.setLayoutParams(params);
    }

    public void setAppContactId(long id) {
        // Read by bindRoleInfo for the contact lookup, so it must be set before data is bound.
        appContactId = id;
    }
}
