/*
 * Tab page indicator that keeps one TabViewSkin per tab TextView, pairing a text skin with a
 * text-size skin for the whole indicator. After each data-set change the tabs under the first
 * child are scanned again. Tabs that remain keep their skins, new tabs get skins built from the
 * current style attribute, and skins for removed tabs are dropped by replacing the map.
 */
package com.tencent.gamehelper.skin.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.bible.skin.interfaces.SkinFilter;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.skin.widgets.indicator.TabPageIndicatorSkin;
import com.tencent.gamehelper.view.pagerindicator.TabPageIndicator;

import java.util.HashMap;

public class GHTabPageIndicator extends TabPageIndicator implements SkinFilter {
	/**
	 * Keyed by tab view identity and rebuilt on each refreshSkins, so it holds only the current
	 * tabs.
	 */
	private HashMap<TextView, TabViewSkin> skinHolders = new HashMap<>();
	/**
	 * Style attribute used for new tab skins; setStyleAttr changes it, but tabs that already have
	 * a skin keep the one they were given.
	 */
	private int styleRes = R.attr.vpiTabPageIndicatorStyle;
	
	public GHTabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		refreshSkins();
	}
	
	@Override
	public void setStyleAttr(int styleAttr) {
		super.setStyleAttr(styleAttr);
		styleRes = styleAttr;
	}
	
	public void refreshSkins() {
		if (getChildCount() > 0) {
			HashMap<TextView, TabViewSkin> newSkinHolders = new HashMap<>();
			// The first child is taken to be the ViewGroup holding the tabs; children that are not
			// TextViews are skipped.
			ViewGroup parent = (ViewGroup) getChildAt(0);
			int childCount = parent.getChildCount();
			for (int i = 0; i < childCount; i++) {
				View child = parent.getChildAt(i);
				if (child instanceof TextView) {
					bindSkin((TextView) child, newSkinHolders);
				}
			}
			skinHolders = newSkinHolders;
		}
	}
	
	private void bindSkin(TextView v, HashMap<TextView, TabViewSkin> skinHashMap) {
		// The lookup uses the previous map while the new one is being filled, so an existing tab
		// keeps its skin and attributes are read only the first time a tab is seen.
		TabViewSkin tabSkin = skinHolders.get(v);
		if (tabSkin == null) {
			tabSkin = new TabViewSkin(this, v);
			tabSkin.applyAttributes(null, styleRes);
		}
		skinHashMap.put(v, tabSkin);
		// Runs on every refresh, for reused and new skins alike.
		tabSkin.applySkin();
	}
	
	/**
	 * Holds two handlers that receive the same style attribute and are reset together.
	 */
	private static class TabViewSkin {
		TextViewSkin textSkin;
		TabPageIndicatorSkin tabSkin;
		
		public TabViewSkin(GHTabPageIndicator indicator, TextView v) {
			textSkin = new TextViewSkin(v);
			tabSkin = new TabPageIndicatorSkin(indicator);
		}
		
		public void applyAttributes(AttributeSet attrs, int themeAttr) {
			textSkin.applyAttributes(attrs, themeAttr);
			tabSkin.applyAttributes(attrs, themeAttr);
		}
		
		public void applySkin() {
			textSkin.reset();
			tabSkin.reset();
		}
	}
}
