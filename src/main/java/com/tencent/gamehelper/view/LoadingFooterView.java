/*
 * A list footer that inflates a loading layout into itself. It toggles the footer container,
 * progress indicator and text together to show or hide the loading state.
 */
package com.tencent.gamehelper.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.gamehelper.R;

@SuppressLint("InflateParams")
public class LoadingFooterView extends FrameLayout {

	private View footerView;
	/* 加载提示文本 */
	private TextView footerText;
	
	public LoadingFooterView(Context context) {
		super(context);
		LayoutInflater mInflater = LayoutInflater.from(context);
		View footer = mInflater.inflate(R.layout.loading_foot, null);
		addView(footer);
		initViews();
	}
	
	private void initViews() {
		footerText = (TextView) findViewById(R.id.footer_search_text);
		footerView = (View) findViewById(R.id.listview_footer_view);
	}

	public void setFooterVisibility(int visibility) {
		footerView.setVisibility(visibility);
		// The progress indicator and text get the same visibility as their container, so they are
		// set explicitly as well.
		findViewById(R.id.footer_search_progress).setVisibility(visibility);
		findViewById(R.id.footer_search_text).setVisibility(visibility);
	}
}
