/*
 * A TextView whose typeface comes from a font file in the app assets, named by the fontName XML
 * attribute or by setFontName. Each constructor passes its attribute set to applyAttributes, which
 * reads the attribute into setFontName; the static setFont does the asset load for any TextView.
 */
package com.tencent.base.font;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import com.tencent.gamehelper.R;

public class FontTextView extends AppCompatTextView {

    /**
     * Built from code with no attributes, so no font is applied until setFontName is called.
     */
    public FontTextView(Context context) {
        super(context);
        applyAttributes(null);
    }

    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    public FontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray values = getContext().obtainStyledAttributes(attrs, R.styleable.FontTextView);
            setFontName(values.getString(R.styleable.FontTextView_fontName));
            // The TypedArray must be recycled once read and not used afterwards.
            values.recycle();
        }
    }

    /**
     * 设置字体
     *
     * @param fontName 参数为assets下的font路径
     */
    public void setFontName(String fontName) {
        // A null or empty name leaves the current typeface unchanged.
        if (TextUtils.isEmpty(fontName)) {
            return;
        }
        setFont(this, fontName);
    }

    public static void setFont(@NonNull TextView tv, @NonNull String fontName) {
        try {
            tv.setTypeface(Typeface.createFromAsset(tv.getContext().getAssets(), fontName));
        } catch (Exception e) {
            Log.e("FontTextView", "setFont error:" + e.getMessage());
        }
    }
}
