/*
 * Renders the header above the recent-battle list, whose only dynamic part is a badge showing the
 * current win or loss streak. onViewCreated looks up the badge and hides it when the page belongs
 * to someone other than the viewer. Only on the viewer's own page does it pass the role card JSON
 * from the fragment's RoleModel to showStreak. showStreak then picks the badge's colour,
 * background, text and padding from the two streak counts.
 */
package com.tencent.gamehelper.ui.personhomepage.view.nzview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.common.util.DensityUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.model.RoleModel;
import com.tencent.gamehelper.ui.personhomepage.view.BaseBattleTitleView;
import com.tencent.gamehelper.utils.ViewCacheUtil;

import org.json.JSONObject;

public class NZBattleTitleView extends BaseBattleTitleView {
    /**
     * Badge for the streak count. It stays null until onViewCreated runs, which is why showStreak
     * checks it before touching it.
     */
    private TextView streakView;

    public NZBattleTitleView(Context context, int index, ViewGroup parentView) {
        super(context, index, parentView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.nz_recent_game_title_layout;
    }

    @Override
    public void onViewCreated(View rootView) {
        streakView = (TextView) ViewCacheUtil.findCachedView(rootView, R.id.nz_win_fail_streak);
        // isSameId on the page info decides whether this is the viewer's own page. Other players
        // never see the streak, and no JSON is parsed for them.
        boolean isSelfPage = fragment.getHomePageInfo().isSameId();
        if(!isSelfPage) {
            streakView.setVisibility(View.GONE);
        }

        RoleModel roleModel = fragment.getRoleModel();
        if(roleModel != null && isSelfPage) {
            showStreak(roleModel.roleCardJSon);
        }
    }

    /**
     * Reads data.straightWin and data.straightLose from the role card JSON. A positive win count
     * is checked first, so if both are positive only the win streak is drawn. optInt yields 0 for
     * a missing key, so a card with neither count hides the badge. Any parse failure, including a
     * missing data object, is logged and leaves the badge as it was.
     */
    private void showStreak(String roleCardJson) {
        if(streakView == null) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(roleCardJson);
            JSONObject data = jsonObject.getJSONObject("data");
            int straightWin = data.optInt("straightWin");
            int straightLose = data.optInt("straightLose");
            // right padding shrinks as the streak number gets more digits
            int topPadding = DensityUtil.dpToPx(getContext(), 16.0F);
            int paddingRightFor10_100 = DensityUtil.dpToPx(getContext(), 8.0F);
            int paddingRightFor100 = DensityUtil.dpToPx(getContext(), 3.0F);
            // Padding example: a streak of 7 gets 8dp right padding, 42 gets 3dp and 150 gets
            // none; the top padding is 16dp in all three cases.
            if(straightWin > 0) {
                streakView.setTextColor(Color.parseColor("#f95a08"));
                streakView.setText(straightWin + "");
                if(straightWin < 10) {
                    streakView.setPadding(0, topPadding, paddingRightFor10_100, 0);
                }else if(straightWin < 100){
                    streakView.setPadding(0, topPadding, paddingRightFor100, 0);
                }else{
                    streakView.setPadding(0, topPadding, 0, 0);
                }
                streakView.setVisibility(View.VISIBLE);
                streakView.setBackgroundResource(R.drawable.nz_win_streak);
            }else if(straightLose > 0) {
                streakView.setTextColor(Color.parseColor("#353329"));
                streakView.setText(straightLose + "");
                if(straightLose < 10) {
                    streakView.setPadding(0, topPadding, paddingRightFor10_100, 0);
                }else if(straightLose < 100){
                    streakView.setPadding(0, topPadding, paddingRightFor100, 0);
                }else{
                    streakView.setPadding(0, topPadding, 0, 0);
                }
                streakView.setVisibility(View.VISIBLE);
                streakView.setBackgroundResource(R.drawable.nz_fail_streak);
            }else{
                streakView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
