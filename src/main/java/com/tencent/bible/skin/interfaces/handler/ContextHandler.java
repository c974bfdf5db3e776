/*
 * SkinHandler subtype that declares no members of its own.
 */
package com.tencent.bible.skin.interfaces.handler;

public abstract class ContextHandler extends SkinHandler {

}
