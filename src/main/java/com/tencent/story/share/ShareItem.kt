/*
 * Mutable holder for one share option: a type code, an icon resource, a title and an optional
 * click callback.
 */
package com.tencent.story.share

import android.view.View

class ShareItem(@JvmField var type: Int = 0,
                @JvmField var iconRes: Int = 0,
                @JvmField var title: String? = null,
                @JvmField var onClick: ((View) -> Unit)? = null) {


    fun getType(): Int = type

    fun setType(type: Int) {
        this.type = type
    }

    fun getIconRes(): Int = iconRes

    fun setIconRes(resId: Int) {
        this.iconRes = resId
    }

    fun getTitle(): String? = title

    fun setTitle(title: String?) {
        this.title = title
    }

    fun getOnClick(): ((View) -> Unit)? = onClick

    fun setOnClick(onClick: ((View) -> Unit)?) {
        this.onClick = onClick
    }

}
