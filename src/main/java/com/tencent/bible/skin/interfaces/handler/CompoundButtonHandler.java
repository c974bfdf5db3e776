/*
 * SkinHandler subtype that adds a setter taking a button resource id.
 */
package com.tencent.bible.skin.interfaces.handler;

public abstract class CompoundButtonHandler extends SkinHandler {
    public abstract void setButtonResource(int id);
}
