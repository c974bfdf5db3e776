/*
 * Route picker overlay for a live video. It lists one row per URL extension from
 * PlayUrlUtils.getExtensions, tags each row with its extension and labels it with the fixed prefix
 * plus its 1-based position. The rows live only as children of live_route_content, and every
 * method finds them there again, so the child order is the route numbering. A row tap goes through
 * switchRoute, which asks the VideoController to play the new extension, and then applyRoute,
 * which recolours the rows and writes the choice back into the shared ConfigVideo.route. The label
 * taken from rootView shows the chosen route's number.
 */
package com.tencent.gamehelper.video.uicontroller;

import android.content.Context;
import android.text.TextUtils;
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

public class RouteView extends BasicView implements View.OnClickListener {

    /**
     * Shared with the caller. Its route field picks the highlighted row and is overwritten by
     * applyRoute.
     */
    private ConfigVideo config;
    private VideoController controller;
    /**
     * Label that sits outside this view, found in rootView. It shows the active route number and
     * is deselected when the picker is dismissed from the backdrop.
     */
    private TextView fullRouteText;

    public RouteView(Context context, View rootView, int parentWidth, int bottomMargin, ConfigVideo config, VideoController controller) {
        super(context);

        this.config = config;
        this.controller = controller;
        LayoutInflater.from(context).inflate(R.layout.live_route_view, this, true);
        findViewById(R.id.container).setOnClickListener(this);
        // Must be looked up before applyRoute below, which writes into this label.
        fullRouteText = (TextView) rootView.findViewById(R.id.live_full_route);

        // The rows must exist before applyRoute can find and highlight the row that matches
        // config.route.
        populateRoutes();
        applyRoute(this.config.route, false);

        // offset the route list from the bottom and right edges
        View container = findViewById(R.id.live_route_content);
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) container.getLayoutParams();
        p.bottomMargin = DensityUtil.dpToPx(context, 10f) + bottomMargin;
        // The right margin is the parent width less 10dp, e.g. a 720px parent at density 2 gives
        // 700px.
        p.rightMargin = parentWidth - DensityUtil.dpToPx(context, 10f);
        container.setLayoutParams(p);
    }

    @Override
    public void refresh() {
        // Brings the rows in line with the current extension list. The first min rows are
        // relabelled and retagged, extra extensions get new rows and surplus rows are removed.
        // With 3 rows and 5 extensions, rows 0-2 are reused and two rows are appended; with 4 rows
        // and 2 extensions, the child at index 2 is removed twice.
        List<String> url_ext_list = PlayUrlUtils.getExtensions(config);
        LinearLayout contentView = (LinearLayout) findViewById(R.id.live_route_content);
        int count_a = contentView.getChildCount();
        int count_b = url_ext_list.size();
        int min = Math.min(count_a, count_b);
        int max = Math.max(count_a, count_b);
        for (int i = 0; i < max; i++) {
            if (i < min) {
                String ext = url_ext_list.get(i);
                ViewGroup item = (ViewGroup) contentView.getChildAt(i);
                TextView textView = (TextView) item.getChildAt(0);
                textView.setText("线路" + (i + 1));
                textView.setTextColor(getResources().getColor(R.color.white));
                item.setOnClickListener(this);
                item.setTag(ext);
            } else if (i >= count_a && i < max) {
                String ext = url_ext_list.get(i);
                View item = LayoutInflater.from(getContext()).inflate(R.layout.live_route_item_view, null);
                TextView textView = (TextView) item.findViewById(R.id.live_route_text);
                textView.setText("线路" + (i + 1));
                item.setOnClickListener(this);
                item.setTag(ext);
                contentView.addView(item);
            } else if (i >= count_b && i < max) {
                // children shift down on removal, so the surplus always sits at count_b
                ViewGroup item = (ViewGroup) contentView.getChildAt(count_b);
                contentView.removeView(item);
            }
        }

        // Rehighlights config.route against the rebuilt rows. If its extension is gone, no row is
        // highlighted and config.route keeps its old value.
        applyRoute(config.route, false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Tapping the backdrop closes the picker without changing the route.
        if (id == R.id.container) {
            setVisibility(GONE);
            fullRouteText.setSelected(false);
        } else if (id == R.id.live_route_item) {
            String urlExt = (String) v.getTag();
            // applyRoute runs only after a successful switch, so tapping the current route just
            // closes the picker.
            if (switchRoute(urlExt)) {
                applyRoute(urlExt, true);
            }
            setVisibility(GONE);
        }
    }

    /**
     * Builds the initial rows only when f_source is 1; otherwise the list stays empty until
     * refresh adds rows.
     */
    private void populateRoutes() {
        ViewGroup contentView = (ViewGroup) findViewById(R.id.live_route_content);

        if (config.f_source == 1) {
            List<String> url_ext_list = PlayUrlUtils.getExtensions(config);

            for (int i = 0; i < url_ext_list.size(); i++) {
                String ext = url_ext_list.get(i);
                View item = LayoutInflater.from(getContext()).inflate(R.layout.live_route_item_view, null);
                TextView textView = (TextView) item.findViewById(R.id.live_route_text);
                textView.setText("线路" + (i + 1));
                item.setOnClickListener(this);
                item.setTag(ext);
                contentView.addView(item);
            }
        }
    }

    /**
     * Calls controller.play when a row's tag equals urlExt and urlExt differs from config.route.
     * Returns false when no row matches or urlExt is already the current route.
     */
    private boolean switchRoute(String urlExt) {
        LinearLayout contentView = (LinearLayout) findViewById(R.id.live_route_content);

        int count = contentView.getChildCount();
        boolean switched = false;
        for (int i = 0; i < count; i++) {
            ViewGroup child = (ViewGroup) contentView.getChildAt(i);
            String currentExt = (String) child.getTag();
            if (TextUtils.equals(currentExt, urlExt) && !TextUtils.equals(config.route, urlExt)) {
                controller.play(urlExt);
                switched = true;
                break;
            }
        }
        return switched;
    }

    /**
     * Highlights the first row whose tag equals urlExt, stores urlExt in config.route and shows
     * that row's number on fullRouteText; deslect also clears the label's selected state. If no
     * row matches, every row ends up white and both config.route and the label are left unchanged.
     */
    private void applyRoute(String urlExt, boolean deslect) {
        resetRouteColors();
        LinearLayout contentView = (LinearLayout) findViewById(R.id.live_route_content);
        int count = contentView.getChildCount();
        for (int i = 0; i < count; i++) {
            ViewGroup child = (ViewGroup) contentView.getChildAt(i);
            String currentExt = (String) child.getTag();
            if (TextUtils.equals(currentExt, urlExt)) {
                config.route = urlExt;
                TextView textView = (TextView) child.getChildAt(0);
                textView.setTextColor(getResources().getColor(R.color.live_text_orange));
                fullRouteText.setText("线路" + (i + 1));
                if (deslect) {
                    fullRouteText.setSelected(false);
                }

                break;
            }
        }
    }

    private void resetRouteColors() {
        LinearLayout contentView = (LinearLayout) findViewById(R.id.live_route_content);
        int count = contentView.getChildCount();
        for (int i = 0; i < count; i++) {
            ViewGroup child = (ViewGroup) contentView.getChildAt(i);
            TextView textView = (TextView) child.getChildAt(0);
            textView.setTextColor(getResources().getColor(R.color.white));
        }
    }
}
