/*
 * Base row holder that inflates its own layout when constructed, without attaching it to the
 * parent, and binds annotated fields with ButterKnife. An adapter then takes the root view once
 * through takeView.
 */
package com.tencent.base.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.gamehelper.config2.GameConfig;

import butterknife.ButterKnife;

public abstract class InflatedViewHolder {

	private View view;

	public InflatedViewHolder() {
		this(null, null);
	}

	public InflatedViewHolder(ViewGroup parent) {
		this(null, parent);
	}

	public InflatedViewHolder(Context ctx, ViewGroup parent) {
		int layout = getLayoutResId();
		if (layout != 0) {
			if (ctx == null) {
				// When no context is given, the app-wide context from GameConfig supplies the
				// inflater.
				view = ((LayoutInflater) GameConfig.getInstance().getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layout, parent, false);
			} else {
				view = ((LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layout, parent, false);
			}
		}

		ButterKnife.bind(this, view);
	}

	public abstract int getLayoutResId();

	public View takeView() {
		View v = view;
		// Clearing the field means a second call returns null.
		view = null;
		return v;
	}
}
