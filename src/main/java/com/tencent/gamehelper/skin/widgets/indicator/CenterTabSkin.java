/*
 * Skin handler for a CenterTabPageIndicator. It reads resource ids for text size, text color, the
 * bottom divider, background shift and background color from the TabPageIndicator styleable, then
 * pushes the resolved values into the indicator. applyAttributes records the ids and calls reset,
 * and reset can be called again later to reapply the same ids. An id of zero means the attribute
 * was absent, and its setter is skipped. reset ends by giving each tab under the layout with id
 * tab_indicator_layout_id a new view handler built from the stored style attribute.
 */
package com.tencent.gamehelper.skin.widgets.indicator;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.bible.skin.SkinFactory;
import com.tencent.bible.skin.SkinManager;
import com.tencent.bible.skin.interfaces.handler.SkinHandler;
import com.tencent.bible.skin.interfaces.handler.ViewHandler;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.view.pagerindicator.CenterTabPageIndicator;

public class CenterTabSkin extends SkinHandler {

	private CenterTabPageIndicator indicator;
	/**
	 * Each id field stays 0 when the attribute is missing from both the XML attributes and the
	 * style; reset treats 0 as nothing to apply.
	 */
	private int normalTextSizeRes = 0;
	private int selectTextSizeRes = 0;
	private int normalTextColorRes = 0;
	private int selectTextColorRes = 0;
	private int btmDividerRes = 0;
	private int btmDividerColorRes = 0;
	private int btmDividerShiftRes = 0;
	private int bgImgShiftRes = 0;
	private int bgColorRes = 0;
	/**
	 * Kept so that applyChildSkins can build each tab's view handler from the same style as the
	 * indicator.
	 */
	private int styleRes;
	private AttributeSet attributes;
	
	public CenterTabSkin(CenterTabPageIndicator indicator) {
		super();
		this.indicator = indicator;
	}

	@Override
	public void applyAttributes(AttributeSet attrs, int defStyleAttr) {
		attributes = attrs;
		styleRes = defStyleAttr;
		TypedArray a = null; 
		try {
			// Values come from the XML attributes first, then the default style attribute.
			// getResourceId keeps only resource references, so a literal value in XML yields 0.
			a = indicator.getContext().obtainStyledAttributes(attrs, R.styleable.TabPageIndicator, defStyleAttr, 0);
			normalTextSizeRes = a.getResourceId(R.styleable.TabPageIndicator_normalTextSize, 0);
			selectTextSizeRes = a.getResourceId(R.styleable.TabPageIndicator_selectTextSize, 0);
			normalTextColorRes = a.getResourceId(R.styleable.TabPageIndicator_normalTextColor, 0);
			selectTextColorRes = a.getResourceId(R.styleable.TabPageIndicator_selectTextColor, 0);
			btmDividerRes = a.getResourceId(R.styleable.TabPageIndicator_btmDivider, 0);
			btmDividerColorRes = a.getResourceId(R.styleable.TabPageIndicator_btmDividerColor, 0);
			btmDividerShiftRes = a.getResourceId(R.styleable.TabPageIndicator_btmDividerShift, 0);
			bgImgShiftRes = a.getResourceId(R.styleable.TabPageIndicator_bgImgShift, 0);
			bgColorRes = a.getResourceId(R.styleable.TabPageIndicator_bgColor, 0);
		}finally {
			// The TypedArray is recycled even if a lookup throws; a is null only if
			// obtainStyledAttributes itself threw.
			if (a != null) {
				a.recycle();
			}
		}
		reset();
	}
	
	/**
	 * Colors the first child of the first tab container, reached through the indicator's first
	 * child and then that group's first child, cast to RelativeLayout. Nothing happens while
	 * either group has no children.
	 */
	private void applyDividerColor(int color) {
		// apply divider color
        if(indicator.getChildCount() > 0 && ((ViewGroup) indicator.getChildAt(0)).getChildCount() > 0){
            RelativeLayout fristParent = (RelativeLayout)((ViewGroup) indicator.getChildAt(0)).getChildAt(0);
            if (fristParent.getChildCount() > 0) {
                fristParent.getChildAt(0).setBackgroundColor(color);
            }
        }
	}
	
	private void applyChildSkins() {
        // The tab row is found by id. A new ViewHandler is built for every tab on each reset, with
        // no XML attributes, so only the stored style attribute supplies values.
        LinearLayout mSelected = (LinearLayout) indicator.findViewById(R.id.tab_indicator_layout_id);
        // apply every child skin
        int childs = mSelected.getChildCount();
        if (mSelected.getChildCount() > 0) {
            for (int i = 0; i < childs; i++) {
                ViewHandler viewHandler = SkinFactory.createViewHandler(mSelected.getChildAt(i));
                viewHandler.applyAttributes(null, styleRes);
                viewHandler.reset();
            }
        }
	}
	
	@Override
	public void reset() {
		// Each id passes through sanitizeId before its zero check, and the result is stored back,
		// so later resets start from the sanitized value.
		normalTextSizeRes = sanitizeId(normalTextSizeRes);
		selectTextSizeRes = sanitizeId(selectTextSizeRes);
		normalTextColorRes = sanitizeId(normalTextColorRes);
		selectTextColorRes = sanitizeId(selectTextColorRes);
		btmDividerRes = sanitizeId(btmDividerRes);
		btmDividerColorRes = sanitizeId(btmDividerColorRes);
		btmDividerShiftRes = sanitizeId(btmDividerShiftRes);
		bgImgShiftRes = sanitizeId(bgImgShiftRes);
		bgColorRes = sanitizeId(bgColorRes);
		
		if (normalTextSizeRes != 0) {
			indicator.setNormalTextSize(SkinManager.getDimension(indicator.getContext(), normalTextSizeRes));
		}
		if (selectTextSizeRes != 0) {
			indicator.setSelectTextSize(SkinManager.getDimension(indicator.getContext(), selectTextSizeRes));
		}
		
		if (normalTextColorRes != 0) {
			indicator.setNormalTextColor(SkinManager.getColor(indicator.getContext(), normalTextColorRes));
		}
		if (selectTextColorRes != 0) {
			indicator.setSelectTextColor(SkinManager.getColor(indicator.getContext(), selectTextColorRes));
		}
		
		if (btmDividerRes != 0) {
			// Divider height and both shifts use pixel sizes, while the text sizes above use
			// getDimension and keep their fractional part.
			indicator.setBtmDividerHeight(SkinManager.getDimensionPixelSize(indicator.getContext(), btmDividerRes));
		}
		if (btmDividerColorRes != 0) {
			// The color is set on the indicator and also directly on the existing divider view, so
			// a divider that is already laid out changes color as well.
			int skinColor = SkinManager.getColor(indicator.getContext(), btmDividerColorRes);
			indicator.setBtmDividerColor(skinColor);
			applyDividerColor(skinColor);
		}
		
		if (btmDividerShiftRes != 0) {
			indicator.setBtmDividerShift(SkinManager.getDimensionPixelSize(indicator.getContext(), btmDividerShiftRes));
		}
		if (bgImgShiftRes != 0) {
			indicator.setBgImgShift(SkinManager.getDimensionPixelSize(indicator.getContext(), bgImgShiftRes));
		}
		if (bgColorRes != 0) {
			indicator.setBgColor(SkinManager.getColor(indicator.getContext(), bgColorRes));
		}
		
		// apply child tab skins
		applyChildSkins();
	}
	
}
