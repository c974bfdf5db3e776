/*
 * Binds the row shown when recent battles are hidden: on the viewer's own page, with state and
 * selected role known, it shows a setting entry that opens MatchSettingActivity. In every other
 * case the entry is hidden. The role is read from the fragment at bind time and its fields fill
 * the screen's extras.
 */
package com.tencent.gamehelper.ui.personhomepage.view.smobaview;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.model.RoleModel;
import com.tencent.gamehelper.ui.personhomepage.MatchSettingActivity;
import com.tencent.gamehelper.ui.personhomepage.entity.HomePageState;
import com.tencent.gamehelper.ui.personhomepage.view.BaseBattleHiddenView;

/**
 * Row shown instead of the recent battles when they are hidden; on the user's own page it
 * leads to the setting that shows them again.
 */
public class SmobaBattleHiddenViewV2 extends BaseBattleHiddenView {

    public SmobaBattleHiddenViewV2(Context context, int gameId, ViewGroup parent) {
        super(context, gameId, parent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.smoba_battle_hidden_view_v2;
    }

    @Override
    public void onViewBound(int position, View rootView) {
        View setting = findViewById(R.id.battle_hidden_setting);
        HomePageState state = fragment == null ? null : fragment.getHomePageInfo();
        // final so the click listener can use it; the values sent are those of the role selected
        // at bind time, even if the selection changes before the tap.
        final RoleModel role = fragment == null ? null : fragment.getRoleModel();
        // Hidden when the fragment, its state or a selected role is missing, or when the page
        // belongs to someone else.
        if (state == null || role == null || state.ownerId != state.viewerId) {
            setting.setVisibility(GONE);
            return;
        }
        // Set visible again on each bind, since an earlier bind may have hidden it.
        setting.setVisibility(VISIBLE);
        setting.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MatchSettingActivity.class);
                intent.putExtra("IS_MATCH_HIDDEN", role.isMatchHidden);
                intent.putExtra("ROLE_ID", role.f_roleId);
                // Always false here, since the entry is shown only on the viewer's own page.
                intent.putExtra("FROM_OTHERS", false);
                intent.putExtra("OPEN_TIPS", role.openTips);
                intent.putExtra("CLOSE_TIPS", role.closeTips);
                getContext().startActivity(intent);
            }
        });
    }
}
