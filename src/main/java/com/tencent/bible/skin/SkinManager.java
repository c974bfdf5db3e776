package com.tencent.bible.skin;

public class SkinManager {
}
