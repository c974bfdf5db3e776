/*
 * Declares an empty holder class whose only member is a bodiless companion object.
 */
package com.tencent.story.userguide

/**
 * 新用户引导
 */
class UserGuideHolder {

    companion object
}
