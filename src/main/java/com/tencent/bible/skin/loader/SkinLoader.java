package com.tencent.bible.skin.loader;

public class SkinLoader {
}
