/*
 * Draws the header row of one role's season overview card: role name, server name, a season image,
 * an online-state icon and an optional "more" icon. It passes taps on the name area to an
 * OverviewClickListener. Each constructor inflates the layout and wires the tap handler once.
 * bind() fills the views and stores the role and area ids that the handler reads later. A tap
 * therefore reports the ids from the most recent bind(), and does nothing until setClickListener()
 * has supplied a listener.
 */
package com.tencent.gamehelper.personcenter.battle.pg.seasonoverview;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.personcenter.battle.common.seasonoverview.OverviewClickListener;
import com.tencent.gamehelper.personcenter.battle.common.seasonoverview.SeasonOverviewData;

public class SeasonOverviewHeadView extends FrameLayout {

    private ViewGroup nameContainer;

    private TextView nameText;
    private TextView serverText;
    private ImageView onlineIcon;
    private ImageView moreIcon;
    private ImageView seasonIcon;

    /**
     * Set by bind() and read only when the name area is tapped. areaId stays 0 until a bind() with
     * non-null data.
     */
    private long roleId;
    private long areaId;

    private DisplayImageOptions imageOptions;
    private OverviewClickListener clickListener;

    public SeasonOverviewHeadView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public SeasonOverviewHeadView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SeasonOverviewHeadView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflates with this view as the parent, so the findViewById calls below search the
        // inflated children.
        View.inflate(getContext(), R.layout.view_season_overview_head, this);

        nameContainer = (ViewGroup) findViewById(R.id.ll_role_name_container);
        nameText = (TextView) findViewById(R.id.tv_role_name);
        serverText = (TextView) findViewById(R.id.tv_server_name);
        onlineIcon = (ImageView) findViewById(R.id.iv_online_state);
        moreIcon = (ImageView) findViewById(R.id.iv_role_more);
        seasonIcon = (ImageView) findViewById(R.id.iv_season);

        buildImageOptions();

        nameContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener and ids are read at tap time, not when the handler is attached, so
                // setClickListener() may be called before or after bind().
                if (clickListener != null) {
                    clickListener.onStatClick(nameContainer, roleId, areaId);
                }
            }
        });
    }

    public void bind(long roleId, SeasonOverviewData data, String roleName, int gameOnlineState, boolean showMoreIcon) {
        this.roleId = roleId;
        nameText.setText(roleName);
        // With null data the server text, season image and areaId keep whatever an earlier bind()
        // set, while the name and online icon are still updated.
        if (data != null) {
            serverText.setText(data.roleArea);
            ImageLoader.getInstance().displayImage(data.season, seasonIcon, imageOptions);
            areaId = data.roleAreaId;
        }
        setOnlineState(onlineIcon, gameOnlineState);
        // GONE, not INVISIBLE, so the hidden icon takes no space in the row.
        if (showMoreIcon) {
            moreIcon.setVisibility(View.VISIBLE);
        } else {
            moreIcon.setVisibility(View.GONE);
        }
    }

    public void setClickListener(OverviewClickListener listener) {
        clickListener = listener;
    }

    /**
     * Lets the image loader cache season images in memory and on disk. inDensity marks decoded
     * bitmaps as xhdpi-density for BitmapFactory.
     */
    private void buildImageOptions() {
        BitmapFactory.Options ops = new BitmapFactory.Options();
        ops.inDensity = DisplayMetrics.DENSITY_XHIGH;
        imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .decodingOptions(ops)
                .build();
    }

    /**
     * Maps the state code to a drawable: 1 and 2 get separate online icons, and any other value,
     * including 0 or a negative number, shows the offline icon.
     */
    static void setOnlineState(ImageView onlineIcon, int gameOnlineState) {
        switch (gameOnlineState) {
            case 1:
                onlineIcon.setImageResource(R.drawable.smoba_online);
                break;
            case 2:
                onlineIcon.setImageResource(R.drawable.role_social_online);
                break;
            default:
                onlineIcon.setImageResource(R.drawable.smoba_offline);
                break;
        }
    }

}
