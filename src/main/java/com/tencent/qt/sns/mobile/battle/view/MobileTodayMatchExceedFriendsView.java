/*
 * A white row that shows how many friends the user beat today, with the number highlighted in
 * color. Tapping the title opens the friends match-rank screen, passing the zone context given at
 * construction. init inflates, binds, wires the click and shows a count of 0 until setExceedCount
 * replaces it.
 */
package com.tencent.qt.sns.mobile.battle.view;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.qt.sns.R;
import com.tencent.qt.sns.activity.collector.UserMobileZoneContextEx;
import com.tencent.qt.sns.mobile.battle.activity.MobileBattleFriendsMacthRankActivity;

public class MobileTodayMatchExceedFriendsView extends LinearLayout {

    @BindView(R.id.title_view)
    View title_view;
    @BindView(R.id.tv_title)
    TextView tv_title;

    /**
     * This is set only by the Activity constructor. A view built from XML keeps it null, and that
     * null is what the click handler passes on.
     */
    private UserMobileZoneContextEx userZoneContext;

    public MobileTodayMatchExceedFriendsView(Activity activity, UserMobileZoneContextEx userZoneContext) {
        super(activity);
        this.userZoneContext = userZoneContext;
        init();
    }

    public MobileTodayMatchExceedFriendsView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    private void init() {
        // The colored number relies on Html.fromHtml applying the font tag, so the text is built
        // as HTML rather than plain text.
        setBackgroundColor(getResources().getColor(R.color.white));
        inflate(getContext(), R.layout.mobile_today_match_exceed_friends_view, this);

        ButterKnife.bind(this, this);

        title_view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                MobileBattleFriendsMacthRankActivity.start(getContext(), userZoneContext);
            }
        });

        // Starts at 0, so the row never shows an empty title before data arrives.
        tv_title.setText(Html.fromHtml(String.format("今日表现: 超越<font color=\"#ea643a\"> %d </font>个好友", 0)));
    }


    /**
     * With a count of 3, the title reads the same phrase with " 3 " in the highlight color, the
     * spaces inside the font tag padding the number.
     */
    public void setExceedCount(int count) {
        tv_title.setText(Html.fromHtml(String.format("今日表现: 超越<font color=\"#ea643a\"> %d </font>个好友", count)));
    }
}
