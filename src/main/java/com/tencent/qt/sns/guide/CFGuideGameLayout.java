/*
 * Shows one selectable game tile: it inflates the item layout, shows the game's picture and
 * description, and flips between selected and unselected looks on click. When a GameSelectListener
 * is set, canToggle is asked before each flip and onSelectionChanged is told after it, which lets
 * the owning screen cap selections. Without a listener every click simply flips. The selected flag
 * lives here and changes only through setSelectedState.
 */
package com.tencent.qt.sns.guide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.gamehelper.R;
import com.tencent.wegame.common.imageloader.WGImageLoader;

public class CFGuideGameLayout extends LinearLayout {

    @BindView(R.id.guide_select_game_cf_bg)
    CfGuideGameBgView guideSelectGameCfBg;
    @BindView(R.id.cf_guide_select_game_add_icon_view)
    TextView cfGuideSelectGameAddIconView;
    @BindView(R.id.guide_select_game_cf_icon)
    ImageView guideSelectGameCfIcon;
    @BindView(R.id.guide_select_game_cf)
    RelativeLayout guideSelectGameCf;

    private CfGameInfo gameInfo;
    private boolean selected = false;

    private GameSelectListener listener;

    public void setListener(GameSelectListener listener) {
        this.listener = listener;
    }

    public CFGuideGameLayout(Context context) {
        super(context);
        initView(context);
    }

    public CFGuideGameLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CFGuideGameLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates into this view before ButterKnife.bind, because the bound fields come from the
     * inflated children.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(
                R.layout.activity_guide_game_item_layout, this);
        ButterKnife.bind(this);

        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The listener is given the state the tile would move to. If it refuses, the
                    // flag and the look stay as they were and no onSelectionChanged is sent.
                    if (listener.canToggle(!selected)) {
                        setSelectedState(!selected);
                        // Sent after the flip, so the listener's count of selected tiles already
                        // includes this change.
                        listener.onSelectionChanged(CFGuideGameLayout.this);
                    }
                } else {
                    setSelectedState(!selected);
                }
            }
        });
    }

    /**
     * Picks a fallback icon by game id: 10011, 20003 or 20007, with any other id keeping the first
     * icon. That icon is passed to WGImageLoader together with picUrl. A null info skips every
     * view update but still sets the stored gameInfo to null.
     */
    public void bindGameInfo(CfGameInfo cfGameInfo) {
        if (cfGameInfo != null) {
            int defaultImage = R.drawable.cf_guide_select_game_cf_icon;
            if (cfGameInfo.gameId == 10011) {
                defaultImage = R.drawable.cf_guide_select_game_cf_icon;
            } else if (cfGameInfo.gameId == 20003) {
                defaultImage = R.drawable.cf_guide_select_game_cfm_icon;
            } else if (cfGameInfo.gameId == 20007) {
                defaultImage = R.drawable.cf_guide_select_game_cfw_icon;
            }
            WGImageLoader.displayImage(cfGameInfo.picUrl, guideSelectGameCfIcon, defaultImage);

            cfGuideSelectGameAddIconView.setText(cfGameInfo.desc);
        }

        this.gameInfo = cfGameInfo;
    }

    /**
     * Sets the text color and the trailing drawable. The drawable's bounds are set by hand because
     * setCompoundDrawables, unlike its WithIntrinsicBounds variant, draws with whatever bounds it
     * is given. Passing the current state still reruns animateWidth.
     */
    public void setSelectedState(boolean selected) {
        if (selected) {
            cfGuideSelectGameAddIconView.setTextColor(getResources().getColor(
                    R.color.c1));
            Drawable cfIconSelectDrawable = getResources().getDrawable(
                    R.drawable.cf_guide_select_game_add_icon_select);
            cfIconSelectDrawable.setBounds(0, 0, cfIconSelectDrawable.getMinimumWidth(),
                    cfIconSelectDrawable.getMinimumHeight());
            cfGuideSelectGameAddIconView.setCompoundDrawables(null, null, cfIconSelectDrawable, null);
        } else {
            cfGuideSelectGameAddIconView.setTextColor(getResources().getColor(
                    R.color.c4));
            Drawable cfIconSelectDrawable = getResources().getDrawable(
                    R.drawable.cf_guide_select_game_add_icon);
            cfIconSelectDrawable.setBounds(0, 0, cfIconSelectDrawable.getMinimumWidth(),
                    cfIconSelectDrawable.getMinimumHeight());
            cfGuideSelectGameAddIconView.setCompoundDrawables(null, null, cfIconSelectDrawable, null);
        }

        guideSelectGameCfBg.animateWidth(selected);
        // The flag is stored only after the visuals are updated, so isSelectedState reports the
        // new value once this returns.
        this.selected = selected;
    }

    public boolean isSelectedState() {
        return selected;
    }

    /**
     * canToggle gets the state being requested and can veto it; onSelectionChanged receives the
     * tile after its state has changed.
     */
    public static interface GameSelectListener {
        public boolean canToggle(boolean selected);

        public void onSelectionChanged(CFGuideGameLayout layout);
    }
}
