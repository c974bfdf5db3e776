/*
 * Contract for loading skin resources, registering observers and filters, and applying a skin; the
 * add and load methods return SkinManager so calls can be chained.
 */
package com.tencent.bible.skin.interfaces;

import android.app.Activity;
import android.content.res.Resources;

public interface SkinManager {
    public SkinManager getInstance();

    public Resources getResources();

    public SkinManager addObserver(Skinnable skinnable);

    public SkinManager addFilter(SkinFilter filter);

    public SkinManager loadSkin(String resourcePath, SkinCallback callback, SkinType skinType);

    public void applySkin(Activity ctx, String resPath);

    public Resources loadResources(Activity context, String resourcePath, SkinType skinType);
}
