/*
 * SkinHandler subtype that adds an image resource setter and refresh.
 */
package com.tencent.bible.skin.interfaces.handler;

public abstract class ImageViewHandler extends SkinHandler {

    public abstract void setImageResource(int id);

    public abstract void refresh();

}
