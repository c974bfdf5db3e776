/*
 * Builds a vertical layout in code, with a header above one player's card view and the card taking
 * all remaining height. The player is made from the userId and roleId arguments. The card view is
 * bound to the host BattleCardActivity's message center, so the host must be that activity. close
 * finishes the host.
 */
package com.tencent.gamehelper.ui.region.card;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.gamehelper.ui.region.model.PlayerItem;
import com.tencent.gamehelper.ui.region.model.PlayerMapState;
import com.tencent.gamehelper.ui.region.card.view.BaseBattleSingleCardView;
import com.tencent.gamehelper.ui.region.card.view.BaseCardHeaderView;

/**
 * The battle card of one player on a screen of its own: a header (back, invite) above the card.
 * Arguments: "userId", "roleId" and "hideInvite".
 */
public class BaseBattleCardFragment extends Fragment {

    private BaseBattleSingleCardView cardView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without arguments an empty Bundle is used, so userId and roleId become 0 and hideInvite
        // becomes false.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        PlayerItem player = new PlayerItem();
        player.userId = args.getLong("userId");
        player.roleId = args.getLong("roleId");

        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        // The cast throws if any other activity hosts this fragment.
        cardView = BaseBattleSingleCardView.create(getActivity(), ((BattleCardActivity) getActivity()).getRegion(), player);
        cardView.getCardState().visible = args.getBoolean("hideInvite");
        BaseCardHeaderView header = BaseCardHeaderView.create(getActivity(), 0);
        header.setFragment(this);
        root.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Height 0 with weight 1 lets the card fill whatever space the wrap-content header leaves.
        root.addView(cardView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    /**
     * Null until onCreateView has run.
     */
    public PlayerMapState getCardState() {
        return cardView == null ? null : cardView.getCardState();
    }

    public void close() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
