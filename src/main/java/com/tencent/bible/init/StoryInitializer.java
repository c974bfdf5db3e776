package com.tencent.bible.init;

public class StoryInitializer {
}
