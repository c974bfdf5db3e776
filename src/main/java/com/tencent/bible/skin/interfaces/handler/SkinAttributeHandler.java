package com.tencent.bible.skin.interfaces.handler;

public class SkinAttributeHandler {
}
