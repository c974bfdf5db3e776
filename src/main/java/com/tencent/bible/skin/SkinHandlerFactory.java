/*
 * Forwards to SkinFactory under overloaded names. Java picks the overload by the argument's
 * declared type at compile time, so a TextView held in a View variable gets the plain view
 * handler.
 */
package com.tencent.bible.skin;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.tencent.bible.skin.interfaces.handler.CompoundButtonHandler;
import com.tencent.bible.skin.interfaces.handler.SkinAttributeHandler;
import com.tencent.bible.skin.interfaces.handler.SkinHandler;
import com.tencent.bible.skin.interfaces.handler.TextViewHandler;
import com.tencent.bible.skin.interfaces.handler.ViewHandler;

/**
 * Other names of the handler makers of {@link SkinFactory}; the handler kind follows the
 * argument's type.
 */
public class SkinHandlerFactory {

    public static ViewHandler create(View view) {
        return SkinFactory.createViewHandler(view);
    }

    public static TextViewHandler create(TextView view) {
        return SkinFactory.createTextViewHandler(view);
    }

    /**
     * A CompoundButton is also a TextView, so this more specific overload wins for check boxes and
     * switches; its handler comes straight from the resolver.
     */
    public static CompoundButtonHandler create(CompoundButton button) {
        return SkinFactory.resolver().forCompoundButton(button);
    }

    public static SkinHandler createSkinHandler(View view) {
        return SkinFactory.createSkinHandler(view);
    }

    /**
     * Gives the same handler as createSkinHandler, typed as SkinAttributeHandler.
     */
    public static SkinAttributeHandler getHandler(View view) {
        return new SkinAttributeHandler(view);
    }
}
