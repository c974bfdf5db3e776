package com.tencent.gamehelper.skin;

import com.tencent.bible.skin.interfaces.Skinnable;

/**
 * 默认的皮肤变更Listener，未覆盖任何回调。
 */
public class DefaultSkinListener implements Skinnable {
}
