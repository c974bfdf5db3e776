/*
 * Quality picker overlay for a live video. It shows one row per resolution, tags each row with its
 * resolution and labels it with the first item VideoController.queryItems returns for it. As in
 * the route picker, the live_quality_content children are the only record of the rows, and the
 * shared ConfigVideo.quality names the active one. A row tap calls switchQuality, which hands the
 * resolution to controller.onSourceChanged, and then applyQuality, which restyles the rows and
 * writes the choice back to config.quality. The label from rootView shows the active quality's
 * text.
 */
package com.tencent.gamehelper.video.uicontroller;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.common.util.DensityUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.video.ConfigVideo;
import com.tencent.gamehelper.video.PlayUrlUtils;
import com.tencent.gamehelper.video.vicontroller.VideoController;

import java.util.List;

public class SourceView extends BasicView implements View.OnClickListener {

    /**
     * Shared with the caller. Its quality field picks the highlighted row and is overwritten by
     * applyQuality.
     */
    private ConfigVideo config;
    private VideoController controller;
    private TextView fullQualityText;

    public SourceView(Context context, View rootView, int rightMargin, ConfigVideo config, VideoController controller) {
        super(context);

        this.config = config;
        this.controller = controller;

        LayoutInflater.from(context).inflate(R.layout.live_source_view, this, true);
        findViewById(R.id.container).setOnClickListener(this);
        // Looked up before applyQuality, which sets this label's text.
        fullQualityText = (TextView) rootView.findViewById(R.id.live_full_source);

        populateQualities();
        applyQuality(this.config.quality, false);

        // offset the quality list from the bottom edge
        View container = findViewById(R.id.live_quality_content);
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) container.getLayoutParams();
        // The bottom margin is 10dp plus the rightMargin argument, and no right margin is set
        // here; e.g. rightMargin 40 at density 2 gives 60px.
        p.bottomMargin = DensityUtil.dpToPx(context, 10f) + rightMargin;
        container.setLayoutParams(p);
    }

    @Override
    public void refresh() {
        ConfigVideo cfg = config;
        List<String> quality_list = PlayUrlUtils.getResolutions(cfg);
        // When no resolutions are reported but a current quality exists, that quality is added to
        // the returned list so the picker still shows one row for it.
        if (quality_list.size() <= 0 && !TextUtils.isEmpty(cfg.quality)) {
            quality_list.add(cfg.quality);
        }

        LinearLayout contentView = (LinearLayout) findViewById(R.id.live_quality_content);
        int count_a = contentView.getChildCount();
        int count_b = quality_list.size();
        int min = Math.min(count_a, count_b);
        int max = Math.max(count_a, count_b);
        // Same reuse, append and remove pass as the route picker. For example, 1 row and 3
        // resolutions reuse row 0 and append two rows, while 3 rows and 1 resolution remove the
        // child at index 1 twice. Each label needs queryItems to return a non-empty list whose
        // first element is a String.
        for (int i = 0; i < max; i++) {
            if (i < min) {
                String resolution = quality_list.get(i);
                ViewGroup item = (ViewGroup) contentView.getChildAt(i);
                List<Object> obj_list = controller.queryItems(resolution);
                TextView textView = (TextView) item.getChildAt(0);
                textView.setText((String) obj_list.get(0));
                textView.setTextColor(getResources().getColor(R.color.white));
                item.setOnClickListener(this);
                item.setTag(resolution);
            } else if (i >= count_a && i < max) {
                String resolution = quality_list.get(i);
                List<Object> obj_list = controller.queryItems(resolution);
                View item = LayoutInflater.from(getContext()).inflate(R.layout.live_source_item_view, null);
                TextView textView = (TextView) item.findViewById(R.id.live_quality_text);
                textView.setText((String) obj_list.get(0));
                item.setOnClickListener(this);
                item.setTag(resolution);
                contentView.addView(item);
            } else if (i >= count_b && i < max) {
                // children shift down on removal, so the surplus always sits at count_b
                ViewGroup item = (ViewGroup) contentView.getChildAt(count_b);
                contentView.removeView(item);
            }
        }

        // Restyles against the rebuilt rows. A quality that is absent from the list leaves every
        // row in the normal style and config.quality unchanged.
        applyQuality(config.quality, false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.container) {
            setVisibility(GONE);
            fullQualityText.setSelected(false);
        } else if (id == R.id.live_quality_item) {
            String quality = (String) v.getTag();
            // Picking the current quality neither calls onSourceChanged nor restyles the rows; the
            // picker closes either way.
            if (switchQuality(quality)) {
                applyQuality(quality, true);
            }
            setVisibility(GONE);
        }
    }

    private void populateQualities() {
        ViewGroup contentView = (ViewGroup) findViewById(R.id.live_quality_content);

        // This is config.qualityList itself, so the fallback add below changes the shared config.
        List<String> qualityList = config.qualityList;

        // With f_source 1 and no listed qualities, the current quality becomes the single row; in
        // any other case an empty list gives no rows.
        if (config.f_source == 1
                && qualityList.size() <= 0) {
            qualityList.add(config.quality);
        }

        for (String resolution : qualityList) {
            List<Object> obj_list = controller.queryItems(resolution);
            View item = LayoutInflater.from(getContext()).inflate(R.layout.live_source_item_view, null);
            TextView textView = (TextView) item.findViewById(R.id.live_quality_text);
            textView.setText((String) obj_list.get(0));
            item.setOnClickListener(this);
            item.setTag(resolution);
            contentView.addView(item);
        }
    }

    /**
     * Calls controller.onSourceChanged when a row's tag equals toResolution and toResolution differs
     * from config.quality. Returns false when no row matches or toResolution is already the current
     * quality.
     */
    private boolean switchQuality(String toResolution) {
        LinearLayout contentView = (LinearLayout) findViewById(R.id.live_quality_content);

        int count = contentView.getChildCount();
        boolean switched = false;
        for (int i = 0; i < count; i++) {
            ViewGroup child = (ViewGroup) contentView.getChildAt(i);
            String fromResolution = (String) child.getTag();
            if (TextUtils.equals(fromResolution, toResolution) && !TextUtils.equals(config.quality, toResolution)) {
                controller.onSourceChanged(toResolution);
                switched = true;
                break;
            }
        }
        return switched;
    }

    /**
     * Resets every row to the normal style, then makes the first row whose tag equals resolution
     * bold, larger and selected. It stores resolution in config.quality and shows its queryItems
     * label on fullQualityText; deslect also clears that label's selected state. If no row
     * matches, all rows stay normal and the config and label are untouched.
     */
    private void applyQuality(String resolution, boolean deslect) {
        resetQualityStyles();
        LinearLayout contentView = (LinearLayout) findViewById(R.id.live_quality_content);
        int count = contentView.getChildCount();
        for (int i = 0; i < count; i++) {
            ViewGroup child = (ViewGroup) contentView.getChildAt(i);
            String fromResolution = (String) child.getTag();
            if (TextUtils.equals(fromResolution, resolution)) {
                config.quality = resolution;
                List<Object> obj_list = controller.queryItems(resolution);
                TextView textView = (TextView) child.getChildAt(0);
                textView.setTypeface(null, Typeface.BOLD);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.n_textsize_32px));
                textView.setSelected(true);
                fullQualityText.setText((String) obj_list.get(0));
                if (deslect) {
                    fullQualityText.setSelected(false);
                }
                break;
            }
        }
    }

    /**
     * The normal style set here is what applyQuality overrides for the active row, so the two
     * methods must stay in step.
     */
    private void resetQualityStyles() {
        LinearLayout contentView = (LinearLayout) findViewById(R.id.live_quality_content);
        int count = contentView.getChildCount();
        for (int i = 0; i < count; i++) {
            ViewGroup child = (ViewGroup) contentView.getChildAt(i);
            TextView textView = (TextView) child.getChildAt(0);
            textView.setTypeface(null, Typeface.NORMAL);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.n_textsize_28px));
            textView.setSelected(false);
        }
    }
}
