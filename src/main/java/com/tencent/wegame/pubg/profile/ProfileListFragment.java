/*
 * Shows each loaded item as a row holding a 48dp picture and a text with its name and description,
 * stacked in a vertical layout inside a ScrollView. onCreateView builds the container and starts
 * loading from the "json_name" argument, and onItemsLoaded rebuilds every row each time it runs.
 */
package com.tencent.wegame.pubg.profile;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.common.util.DensityUtil;
import com.tencent.wegame.common.imageloader.WGImageLoader;

import java.util.List;
import java.util.Map;

/**
 * Plain list tab of the profile screen (props): each item with its picture, name and
 * description. Argument "json_name" is the data url.
 */
public class ProfileListFragment extends ProfileBaseFragment {

    private LinearLayout content;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(getActivity());
        content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(content);
        // Without arguments, loadItems receives null.
        loadItems(getArguments() == null ? null : getArguments().getString("json_name"));
        return scrollView;
    }

    @Override
    protected void onItemsLoaded(List<Map<String, Object>> items) {
        // Removes the rows of an earlier load so that a new load replaces them.
        content.removeAllViews();
        // The dp sizes are converted once and shared by every row.
        int padding = DensityUtil.dp2px(getActivity(), 10);
        int size = DensityUtil.dp2px(getActivity(), 48);
        for (Map<String, Object> item : items) {
            LinearLayout row = new LinearLayout(getActivity());
            row.setPadding(padding, padding, padding, padding);
            ImageView picture = new ImageView(getActivity());
            row.addView(picture, new LinearLayout.LayoutParams(size, size));
            // The picture url is the image prefix followed by the item's "Picture_Name".
            WGImageLoader.displayImage(profileNames.getImageUrlPrefix() + getStringValue(item, "Picture_Name"), picture, getPlaceholderResId());
            TextView text = new TextView(getActivity());
            text.setPadding(padding, 0, 0, 0);
            // Name and description share one TextView, on two lines.
            text.setText(getStringValue(item, "Name") + "\n" + getStringValue(item, "Description"));
            row.addView(text);
            content.addView(row);
        }
    }
}
