/*
 * Official-chat fragment variant for nearby match messages: it makes the inherited action view
 * visible so that it opens RegionMapActivity with argument 4, sets a fixed title, and hides the
 * message input by returning false from shouldShowInput.
 */
package com.tencent.gamehelper.ui.chat;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.tencent.gamehelper.ui.region.RegionMapActivity;

public class NearBattleSessionChatFragment extends OfficialChatFragment implements View.OnClickListener {

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        actionView.setVisibility(View.VISIBLE);
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegionMapActivity.start(getActivity(), 4);
            }
        });
        titleNicknameView.setText("附近开黑消息");
    }

    @Override
    protected boolean shouldShowInput() {
        return false;
    }

}
