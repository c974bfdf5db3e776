/*
 * Topic tab indicator whose TopicTabPageIndicatorSkin reads attributes at construction and
 * whenever the tab style changes. The skin is reset after each data-set change, so the tabs that
 * the superclass rebuilds are skinned again.
 */
package com.tencent.gamehelper.skin.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.bible.skin.interfaces.SkinFilter;
import com.tencent.gamehelper.skin.widgets.indicator.TopicTabPageIndicatorSkin;
import com.tencent.gamehelper.ui.momentnew.TopicTabPageIndicator;

public class GHTopicTabPageIndicator extends TopicTabPageIndicator implements SkinFilter{
	private TopicTabPageIndicatorSkin topicSkin = new TopicTabPageIndicatorSkin(this);
	
	public GHTopicTabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		topicSkin.applyAttributes(attrs, 0);
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		initLayout();
	}
	
	@Override
	public void setTabStyle(int styleAttr) {
		// apply attributes styleres
		topicSkin.applyAttributes(null, styleAttr);
		// The skin has already read the new style, with no XML attributes, by the time the
		// superclass applies it.
		super.setTabStyle(styleAttr);
		
	}
	
	public void initLayout() {
		// notifyDataSetChanged may run from the superclass constructor, before topicSkin is assigned.
		if (topicSkin != null) {
			topicSkin.reset();
		}
	}
}
