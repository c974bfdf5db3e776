/*
 * Draws the title row of the recent-battle list, with a badge showing the role's current win or
 * loss streak. onViewCreated finds the badge and hides it when the fragment reports no role data;
 * otherwise it reads the streak from the role model's extraData JSON. The fragment must be set
 * before onViewCreated is called, as CFMHomePageItemView does on every bind.
 */
package com.tencent.gamehelper.ui.personhomepage.view.cfmview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.model.RoleModel;
import com.tencent.gamehelper.ui.personhomepage.view.BaseBattleTitleView;
import com.tencent.gamehelper.utils.ViewCacheUtil;

import org.json.JSONObject;

public class CFMBattleTitleView extends BaseBattleTitleView {
    private TextView winFailStreak;

    public CFMBattleTitleView(Context context,int type,ViewGroup viewGroup) {
        super(context,type,viewGroup);
    }

    @Override
    public int getLayoutId() {
        return R.layout.cfm_recent_game_title_layout;
    }

    @Override
    public void onViewCreated(View view) {
        this.winFailStreak = (TextView) ViewCacheUtil.findCachedView(view,R.id.cfm_win_fail_streak);

        // With role data present but a null role model, neither branch touches the badge, so it
        // keeps its earlier visibility.
        boolean isLook = this.fragment.hasRoleData();
        if (!isLook) {
            this.winFailStreak.setVisibility(View.GONE);
        }

        RoleModel roleModel = this.fragment.getRoleModel();
        if (roleModel != null && isLook) {
            showStreak(roleModel.extraData);
        }
    }

    /**
     * Expects JSON shaped like {"data":{"straightWin":n,"straightLose":m}}, where missing keys
     * read as 0. A win streak takes precedence: with straightWin 3 and straightLose 2, only "3"
     * plus the win suffix and the win background appear. Null or malformed input, or a missing
     * "data" object, throws and is caught here, leaving the badge unchanged.
     */
    private void showStreak(String extra) {
        if (this.winFailStreak != null) {
            try {
                JSONObject jsonRoot = new JSONObject(extra);
                JSONObject record = jsonRoot.getJSONObject("data");
                int straightWin = record.optInt("straightWin");
                int straightLose = record.optInt("straightLose");
                if (straightWin > 0) {
                    this.winFailStreak.setText(straightWin + "\u8FDE\u80DC");
                    this.winFailStreak.setVisibility(View.VISIBLE);
                    this.winFailStreak.setBackgroundResource(R.drawable.cfm_battle_straight_win_bg);
                } else if (straightLose > 0) {
                    this.winFailStreak.setText(straightLose + "\u8FDE\u8D25");
                    this.winFailStreak.setVisibility(View.VISIBLE);
                    this.winFailStreak.setBackgroundResource(R.drawable.cfm_battle_straight_lose_bg);
                }else {
                    this.winFailStreak.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
