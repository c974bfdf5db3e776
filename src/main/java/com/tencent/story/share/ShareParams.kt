/*
 * Mutable bag of share inputs that callers fill through the setters or the public fields, and
 * ShareStyle2Fragment.newInstance takes one. Each field is independent: nothing here checks
 * combinations or copies objects, so the View, Bitmap and Bundle references stay shared with the
 * caller.
 */
package com.tencent.story.share

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View

class ShareParams {

    /**
     * -1 is the unset default for type, as it is for mode below; every other field starts as null.
     */
    @JvmField var type = -1
    @JvmField var view: View? = null
    @JvmField var title: String? = null
    @JvmField var bitmap: Bitmap? = null
    @JvmField var url: String? = null
    @JvmField var summary: String? = null
    @JvmField var link: String? = null
    @JvmField var imageUrl: String? = null
    @JvmField var mode = -1
    @JvmField var content: String? = null
    @JvmField var subtitle: String? = null
    @JvmField var extras: Bundle? = null


    fun getType() = type

    fun setType(type: Int) {
        this.type = type
    }


    fun setView(view: View?) {
        this.view = view
    }

    fun getView(): View? {
        return this.view
    }

    fun setTitle(title: String?) {
        this.title = title
    }

    fun getTitle(): String? {
        return this.title
    }

    /**
     * Stores the given reference without copying, so the caller and this object hold the same
     * Bitmap instance.
     */
    fun setBitmap(bitmap: Bitmap?) {
        this.bitmap = bitmap
    }

    fun getBitmap(): Bitmap? {
        return bitmap
    }

    fun setUrl(url: String?) {
        this.url = url
    }

    fun getUrl(): String? {
        return this.url
    }

    fun setSummary(summary: String?) {
        this.summary = summary
    }

    fun getSummary(): String? {
        return this.summary
    }

    fun setLink(link: String?) {
        this.link = link
    }

    fun getLink(): String? {
        return this.link
    }

    fun setImageUrl(imageUrl: String?) {
        this.imageUrl = imageUrl
    }

    fun getImageUrl(): String? {
        return this.imageUrl
    }

    fun setMode(mode: Int) {
        this.mode = mode
    }

    fun getMode(): Int {
        return this.mode
    }

    fun setContent(newContent: String?) {
        this.content = newContent
    }

    fun getContent(): String? {
        return this.content
    }

    fun setSubtitle(subtitle: String?) {
        this.subtitle = subtitle
    }

    fun getSubtitle(): String? {
        return this.subtitle
    }

    /**
     * Keeps the caller's Bundle itself, so keys added to it afterwards are visible through
     * getExtras.
     */
    fun setExtras(extras: Bundle?) {
        this.extras = extras
    }

    fun getExtras(): Bundle? {
        return this.extras
    }

    companion object ShareParamsCompanion {
    }
}
