/*
 * Inflates the "my" tab layout without attaching it to the container. It calls loadContent, and so
 * initViews, before the view is returned. initViews is empty here, so the fragment only shows the
 * layout.
 */
package com.tencent.gamehelper.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.gamehelper.R;

/**
 * 我的
 */
public class MyFragment extends BaseContentFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_layout, container, false);
        loadContent();
        return view;
    }

    protected void loadContent() {
        initViews();
    }

    @Override
    public void initViews() {
    }
}
