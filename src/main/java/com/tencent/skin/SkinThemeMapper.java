package com.tencent.skin;

/**
 * The theme of a game, as {@link ThemeResolver} maps it.
 */
public final class SkinThemeMapper {

    private SkinThemeMapper() {
    }

    public static int getThemeForGame(int gameId) {
        return ThemeResolver.getThemeByGameId(gameId);
    }
}
