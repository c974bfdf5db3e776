/*
 * Horizontal strip of joined-circle icons, with a way to reach RecCircleListActivity. setCircles
 * turns the given circles into CircleItem entries and may append an "add" entry. rebuildIcons then
 * replaces every child of contentLayout with one IconView per entry. A circle icon opens
 * CircleActivity for its circle and reports the click, while the add entry and the separate
 * addButtonView both open the recommended-circle list.
 */
package com.tencent.gamehelper.ui.moment.circle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.bible.utils.DisplayUtils;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.model.Circle;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.ui.circle.CircleActivity;
import com.tencent.gamehelper.view.CircleImageView;
import com.tencent.gamehelper.view.CustomHorizontalScrollview;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

public class RecMyCircleHoriScrollView extends FrameLayout {

    /**
     * Type 0 holds a circle; type 1, or a null circle, is drawn as the add tile.
     */
    public static class CircleItem {
        public int type;
        public Circle circle;

        public CircleItem(int type, Circle circle) {
            this.type = type;
            this.circle = circle;
        }
    }

    private View addButtonView;
    /**
     * Entries as last passed to setCircles, in display order.
     */
    private List<CircleItem> items = new ArrayList<>();
    private String addIconTag = "headicon_add";
    private OnClickListener addClickListener;
    protected CustomHorizontalScrollview scrollView;
    protected LinearLayout contentLayout;

    public class IconView extends LinearLayout {
        private CircleItem item;

        /**
         * Builds its content at once, so the item must be passed in here.
         */
        public IconView(Context context, CircleItem circleItem) {
            super(context);
            item = circleItem;
            init(context);
        }

        public void init(Context context) {
            if (context != null && item != null) {
                // Nothing is built for a null context or item. The row is inflated without a
                // parent and then added with match-parent size and weight 1 inside this
                // LinearLayout.
                LayoutInflater inflater = LayoutInflater.from(context.getApplicationContext());
                View v = inflater.inflate(R.layout.circle_my_scroll_circleicon, null);
                CircleImageView circleImageView = (CircleImageView) v.findViewById(R.id.circle_icon);
                int height = DisplayUtils.dpToPx(context, 48.0f);
                int width = DisplayUtils.dpToPx(context, 48.0f);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                circleImageView.setLayoutParams(params);
                // The add tile shows a fixed drawable and opens the recommended list; no name is
                // set for it.
                if (item.circle == null || item.type == 1) {
                    circleImageView.setImageResource(R.drawable.circle_rec_add_icon);
                    circleImageView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            RecCircleListActivity.open(getContext());
                            EventReporter.reportCustomEvent("23504", "610");
                        }
                    });
                } else {
                    ImageLoader.getInstance().displayImage(item.circle.f_icon, circleImageView);
                    ((TextView) v.findViewById(R.id.circle_name)).setText(item.circle.f_name);
                    // The click reads the circle from the row's tag rather than from item, and
                    // does nothing when the tag is missing or not a Circle.
                    v.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Object objData = v.getTag();
                            if (objData != null && (objData instanceof Circle)) {
                                Circle curCircle = (Circle) objData;
                                if (curCircle != null) {
                                    CircleActivity.open(getContext(), curCircle.f_circleId, 0L, curCircle.f_gameid);
                                    reportCircleClick(curCircle.f_circleId, curCircle.f_name);
                                }
                            }
                        }
                    });
                    v.setTag(item.circle);
                }
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(-1, -1, 1.0f);
                addView(v, params2);
            }
        }

        private void reportCircleClick(long circleId, String circleName) {
            Properties properties = new Properties();
            // Properties holds the id as a Long object together with the name.
            properties.put("cleid", Long.valueOf(circleId));
            properties.put("clename", circleName);
            EventReporter.reportWithExtras("610", "23503", properties);
        }
    }

    public RecMyCircleHoriScrollView(Context context) {
        super(context);
        initView(context);
    }

    public RecMyCircleHoriScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RecMyCircleHoriScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated with no parent and added as the only child of this FrameLayout. All three
        // constructors run this, so scrollView, contentLayout and addButtonView are set before
        // setCircles.
        View page = LayoutInflater.from(context).inflate(R.layout.circle_moment_headicon_horiscroll_view, null);
        scrollView = (CustomHorizontalScrollview) page.findViewById(R.id.my_add_circle_list);
        contentLayout = (LinearLayout) page.findViewById(R.id.tabContent);
        addButtonView = page.findViewById(R.id.iv_add_view);
        addButtonView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                RecCircleListActivity.open(getContext());
            }
        });
        addView(page);
    }

    public void setCircles(List<Circle> mList) {
        // Each non-null circle is inserted at index 0, so the order is reversed: [A, B, C] becomes
        // [C, B, A]. Null circles are dropped.
        items.clear();
        if (mList != null && mList.size() > 0) {
            for (Circle circle : mList) {
                if (circle != null) {
                    CircleItem item = new CircleItem(0, circle);
                    items.add(0, item);
                }
            }
        }
        // With 1 to 3 circles an add tile is appended and the separate button is hidden, so 2
        // circles give 3 tiles. With 0, or with 4 or more, no tile is appended and addButtonView
        // shows instead, so 5 circles give 5 tiles.
        if (items.size() < 4 && items.size() > 0) {
            items.add(new CircleItem(1, null));
            addButtonView.setVisibility(View.GONE);
        } else {
            addButtonView.setVisibility(View.VISIBLE);
        }
        rebuildIcons();
    }

    private void rebuildIcons() {
        // All icons are rebuilt from scratch on every call.
        contentLayout.removeAllViews();
        ArrayList<CircleItem> mTabItemViews = new ArrayList();
        if (items != null && items.size() > 0) {
            mTabItemViews.addAll(items);
        }
        Iterator iterator = mTabItemViews.iterator();
        while (iterator.hasNext()) {
            CircleItem item = (CircleItem) iterator.next();
            if (item != null) {
                IconView icon = new IconView(getContext(), item);
                // The IconView's tag is the CircleItem, while the circle itself sits on the inner
                // row's tag.
                icon.setTag(item);
                if (addClickListener != null) {
                    icon.setOnClickListener(addClickListener);
                }
                // Width 0 with weight 1 makes the icons share the row width equally.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, -1, 1.0f);
                contentLayout.addView(icon, params);
            }
        }
    }
}
