package com.tencent.skin;

/**
 * The theme of a game, as {@link ThemeResolver} maps it.
 */
public final class SkinThemeResolver {

    private SkinThemeResolver() {
    }

    public static int getThemeId(int gameId) {
        return ThemeResolver.getThemeByGameId(gameId);
    }
}
