/*
 * Skin handler for a ContactIndicator. It stores the style attribute, reads the normal and
 * selected text-size ids from the TabPageIndicator styleable, and then runs reset. reset first
 * reskins the TextView at the front of each tab with new text and view handlers built from the
 * stored style. It then passes the resolved sizes to setOffsets.
 */
package com.tencent.gamehelper.skin.widgets.indicator;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.bible.skin.SkinFactory;
import com.tencent.bible.skin.SkinManager;
import com.tencent.bible.skin.interfaces.handler.SkinHandler;
import com.tencent.bible.skin.interfaces.handler.TextViewHandler;
import com.tencent.bible.skin.interfaces.handler.ViewHandler;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.view.ContactIndicator;

/**
 * Specified ContactIndicatorSkin to apply skins
 * */
public class ContactIndicatorSkin extends SkinHandler {

	private ContactIndicator indicator; 
	private int normalTextSizeRes = 0;
	private int selectTextSizeRes = 0;
	/**
	 * Stored so that each reset can build tab handlers from the same style.
	 */
	private int styleRes;
	
	public ContactIndicatorSkin(ContactIndicator indicator) {
		super();
		this.indicator = indicator;
	}

	@Override
	public void applyAttributes(AttributeSet attrs, int defStyleAttr) {
		styleRes = defStyleAttr;
		
		TypedArray a = null;
		try {
			// Ids come from the XML attributes and then the style; only references count, so a
			// literal size gives 0.
			a = indicator.getContext().obtainStyledAttributes(attrs, R.styleable.TabPageIndicator, defStyleAttr, 0);
			normalTextSizeRes = a.getResourceId(R.styleable.TabPageIndicator_normalTextSize, 0);
			selectTextSizeRes = a.getResourceId(R.styleable.TabPageIndicator_selectTextSize, 0);
		} finally {
			if (a != null) {
				a.recycle();
			}
		}
		reset();
	}
	
	private void applyChildSkins() {
        // The indicator's first child holds one ViewGroup per tab, and each tab's first child is
        // cast to TextView; nothing happens when there are no tabs yet.
        if (indicator.getChildCount() > 0 && ((ViewGroup) indicator.getChildAt(0)).getChildCount() > 0) {
            ViewGroup item = (ViewGroup) indicator.getChildAt(0);
            int itemCount = item.getChildCount();

            for (int i = 0; i < itemCount; i++) {
                ViewGroup firstParent = (ViewGroup) item.getChildAt(i);

                // apply textview skin
                if(firstParent.getChildCount() > 0){
                    TextView textView = (TextView) firstParent.getChildAt(0);
                    // Handlers are created anew on each reset, so they carry no state between
                    // runs; a null handler is skipped.
                    TextViewHandler textViewHandler = SkinFactory.createTextViewHandler(textView);
                    if (textViewHandler != null) {
                        textViewHandler.applyAttributes((AttributeSet) null, styleRes);
                        textViewHandler.reset();
                    }

                    ViewHandler viewGroupHandler = SkinFactory.createViewHandler(textView);
                    if (viewGroupHandler != null) {
                        viewGroupHandler.applyAttributes(null, styleRes);
                        viewGroupHandler.reset();
                    }
                }
            }
        }
	}
	
	@Override
	public void reset() {
		// apply every tabs inner skins
		applyChildSkins();
		
		normalTextSizeRes = sanitizeId(normalTextSizeRes);
		selectTextSizeRes = sanitizeId(selectTextSizeRes);
		// setOffsets is called when at least one size is set, with 0 for the missing one. For
		// example, a normal size of 28 px and no selected size gives setOffsets(28, 0). When both
		// ids are 0 the call is skipped.
		if (normalTextSizeRes != 0 || selectTextSizeRes != 0) {
		    int selectSize = 0;
		    if (selectTextSizeRes != 0) {
		        selectSize = SkinManager.getDimensionPixelSize(indicator.getContext(), selectTextSizeRes);
		    }
            int normalSize = 0;
            if (normalTextSizeRes != 0) {
                normalSize = SkinManager.getDimensionPixelSize(indicator.getContext(), normalTextSizeRes);
            }
            indicator.setOffsets(normalSize, selectSize);
		}
	}
}
