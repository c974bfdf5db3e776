package com.tencent.bible.skin.interfaces.handler;

/**
 * Adds background setting by resource id and a refresh hook to SkinHandler.
 */
public abstract class ViewHandler extends SkinHandler {
    public abstract void setBackgroundResource(int id);

    public abstract void refresh();

}
