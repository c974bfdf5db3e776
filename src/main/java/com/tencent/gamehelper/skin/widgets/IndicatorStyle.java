/*
 * Setters that CirclePageIndicatorSkin calls on any view implementing this interface, to push
 * resolved skin values for circle indicators into it.
 */
package com.tencent.gamehelper.skin.widgets;

public interface IndicatorStyle {
	void setPageColor(int pageColor);
	void setCentered(boolean centered);
	void setFillColor(int fillColor);
	void setSnap(boolean snap);
	void setOrientation(int orientation);
	void setStrokeColor(int strokeColor);
	void setIndicatorMargin(float margin);
	void setRadius(float radius);
	void setStrokeWidth(float strokeWidth);
}
