/*
 * Inflates a season title layout into itself and keeps references to its icon, its name text and
 * its three info texts. The shown code sets no content on these views and exposes no method that
 * does.
 */
package com.tencent.gamehelper.personcenter.battle.pg.seasonoverview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.gamehelper.R;

import java.util.ArrayList;

public class SeasonTitleView extends FrameLayout {


    private ImageView titleIcon;
    private TextView titleName;
    private ArrayList<TextView> infoViews;

    /**
     * There is no single-argument constructor, so the view is created with an AttributeSet, as
     * layout inflation does.
     */
    public SeasonTitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public SeasonTitleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // Attaches the inflated layout to this view, so findViewById searches its children.
        View.inflate(context, R.layout.view_season_title_view, this);

        titleName = (TextView) findViewById(R.id.title_name);
        titleIcon = (ImageView) findViewById(R.id.title_icon);

        // The list order matches title_info0 to title_info2, the same order CardHolder uses for
        // its info texts.
        infoViews = new ArrayList<>();
        infoViews.add((TextView) findViewById(R.id.title_info0));
        infoViews.add((TextView) findViewById(R.id.title_info1));
        infoViews.add((TextView) findViewById(R.id.title_info2));


    }






}
