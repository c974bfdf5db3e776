package com.tencent.game.pluginmanager;

/**
 * State of the game process; created once in that process by MainApplication.
 */
public class GameContext {
}
