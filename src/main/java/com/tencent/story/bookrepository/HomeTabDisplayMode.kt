package com.tencent.story.bookrepository

/**
 * 沉浸式，书籍卡片列表式
 */
enum class HomeTabDisplayMode {
    IMMERSION,
    LIST
}
