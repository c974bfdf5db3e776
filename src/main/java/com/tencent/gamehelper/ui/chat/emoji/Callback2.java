/*
 * Callback interface through which a chosen Emoji is handed to a listener.
 */
package com.tencent.gamehelper.ui.chat.emoji;

public interface Callback2 {
	public void onEmoji(Emoji smile);
}
