/*
 * Bottom action bar of a home page. getLayoutId names the layout, and initViews fills the
 * inherited button fields from it and registers this view as the click listener for all five
 * buttons, so the handler inherited from BaseHomeBottomView receives their clicks.
 */
package com.tencent.gamehelper.ui.personhomepage.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.gamehelper.R;

public class HomeBottomView extends BaseHomeBottomView {
    public HomeBottomView(Context context) {
        super(context);
    }

    public HomeBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * tipView is bound to the share button and blacklistView to del_blacklist_btn. Each lookup
     * needs the layout already inflated into this view, since a missing id would leave a null
     * field and fail on setOnClickListener.
     */
    @Override
    public void initViews() {
        bottomContainer = findViewById(R.id.home_bottom_layout);

        addGameFriendView = findViewById(R.id.add_game_friend_btn);
        addGameFriendView.setOnClickListener(this);

        sendMsgView = findViewById(R.id.send_msg_btn);
        sendMsgView.setOnClickListener(this);

        addFriendView = findViewById(R.id.add_friend_btn);
        addFriendView.setOnClickListener(this);

        blacklistView = findViewById(R.id.del_blacklist_btn);
        blacklistView.setOnClickListener(this);

        tipView = findViewById(R.id.share_app_btn);
        tipView.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_bottom_layout;
    }
}
