/*
 * Serializable holder for optional background colour, background picture and decoration picture
 * strings.
 */
package com.tencent.story.rolepraise

import java.io.Serializable

data class BgInfo(
    var bgColor: String? = null,
    var bgPic: String? = null,
    var decorPic: String? = null
) : Serializable
