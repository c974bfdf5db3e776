/*
 * Wraps Universal Image Loader for ImageViews. Each display variant clones the shared default
 * options, adjusts them and goes through displayInternal. displayInternal adds a 200 ms fade only
 * when the view's requested URI changes, starts the load on the shared ImageLoaderHolder, and
 * records the URI in the view's tag. The callback variants adapt the library listener to
 * ImageLoadCallback, turning a failure into a string. loadImage3 and getCachedBitmap work by
 * target size without a view.
 */
package com.tencent.story.image2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.assist.ImageScaleType
import com.nostra13.universalimageloader.core.assist.ImageSize
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener
import com.nostra13.universalimageloader.utils.MemoryCacheUtils

/**
 * The builder is a single shared instance. Callers in this file build it and clone the result
 * before changing anything, so their changes do not leak into it.
 */
private val defaultOptions = DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisc(true).cacheInMemory(true).considerExifParams(false)
    .imageScaleType(ImageScaleType.IN_SAMPLE_INT).showImageOnLoading(ColorDrawable(android.graphics.Color.LTGRAY)).showImageForEmptyUri(ColorDrawable(android.graphics.Color.LTGRAY))
    .showImageOnFail(ColorDrawable(android.graphics.Color.LTGRAY))

fun getDefaultOptions() = defaultOptions

/**
 * Concatenates the failure type and the cause message with no separator. A null reason yields
 * "null", because the template prints the null type and the message defaults to empty.
 */
private fun FailReason?.describeFailure(): String {
    return this.let {
        val message = it?.cause?.message ?: ""
        "${it?.type}$message"
    }
}

/**
 * This is the last URI passed to displayInternal for this view, set whether or not that load
 * finished or succeeded.
 */
fun ImageView.getLoadedUri(): String? = getTag(ImageTags.TAG_KEY) as String?

/**
 * 加载图像
 *
 * @param uri 图像地址
 */
@JvmOverloads
fun ImageView.display(uri: String?, crossFade: Boolean = true) {
    // With crossFade false the options are null, so the loader's configured defaults apply and
    // displayInternal adds no fade.
    displayInternal(context, uri, this, if (crossFade) DisplayImageOptions.Builder().cloneFrom(getDefaultOptions().build()) else null, crossFade)
}

@JvmName("displayOn")
fun display(view: ImageView, uri: String?) {
    view.display(uri)
}

/**
 * Loads with the default options, drawn as a circle unless circle is false.
 */
fun ImageView.loadImage(uri: String?, circle: Boolean = true) {
    val options = DisplayImageOptions.Builder().cloneFrom(getDefaultOptions().build())
    if (circle) {
        options.displayer(CircleBitmapDisplayer())
    }
    // Circle images never get the fade-in displayer.
    displayInternal(context, uri, this, options, false)
}

fun ImageView.displayWithCallback(uri: String?, callback: ImageLoadCallback?) {
    // Options are null here, so the library defaults apply and the fade flag has no effect.
    displayInternal(context, uri, this, null, true, object : ImageLoadingListener {
        override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
            callback?.onLoadingComplete(imageUri, view, loadedImage)
        }

        override fun onLoadingStarted(imageUri: String?, view: View?) {
            callback?.onLoadingStarted(imageUri, view)
        }

        override fun onLoadingCancelled(imageUri: String?, view: View?) {
            callback?.onLoadingCancelled(imageUri, view)
        }

        override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FailReason?) {
            callback?.onLoadingFailed(imageUri, view, failReason.describeFailure())
        }
    })
}

/**
 * 加载图像
 *
 * @param uri                 图像地址
 * @param placeResId          默认的图像
 * @param cacheInMemory       是否需要缓存
 * @param enableDisplayFadeIn 是否需要显示刷新打动效果
 *
 * placeResId - 0         : 使用透明背景
 * placeResId - -1        : 使用默认的占位图像
 * placeResId - -2        : 不显示背景图像
 */
fun ImageView.displayWithPlaceholder(uri: String?, placeResId: Int, cacheInMemory: Boolean = true, enableDisplayFadeIn: Boolean = true) {
    val options = DisplayImageOptions.Builder().cloneFrom(getDefaultOptions().build())

    // -1 keeps the default light-gray placeholders, -2 clears them, 0 uses a transparent drawable,
    // and any other value is taken as a drawable resource id.
    when (placeResId) {
        -1 // keep default
        -> {
        }

        -2 // null
        -> options.showImageOnLoading(null).showImageForEmptyUri(null).showImageOnFail(null)

        0 -> {
            val drawable = ColorDrawable(0x00000000)
            options.showImageOnLoading(drawable)
                .showImageForEmptyUri(drawable)
                .showImageOnFail(drawable)
        }

        else // value
        -> options.showImageOnLoading(placeResId).showImageForEmptyUri(placeResId).showImageOnFail(placeResId)
    }

    // This overrides the default in-memory caching for this load only.
    options.cacheInMemory(cacheInMemory)

    displayInternal(context, uri, this, options, enableDisplayFadeIn)
}

private fun displayInternal(context: Context, uri: String?, view: ImageView, options: DisplayImageOptions.Builder? = null, enableDisplayFadeIn: Boolean = true, listener: ImageLoadingListener? = null) {
    val setUri = view.getTag(ImageTags.TAG_KEY)
    val aware = ImageViewAware(view, false)

    // Redisplaying the URI already recorded on the view, for instance when rebinding the same
    // item, shows it without the fade. A null URI on a fresh view still counts as a change.
    if (setUri == null || setUri != uri) {
        if (enableDisplayFadeIn && options != null) {
            options.displayer(FadeInBitmapDisplayer(200))
        }
    }

    ImageLoaderHolder.obtain(context).displayImage(uri, aware, options?.build(), listener)

    // The tag is written after the load is started, regardless of its outcome.
    view.setTag(ImageTags.TAG_KEY, uri)
}

/**
 * No view is involved: the bitmap is decoded toward targetImageSize with the default options and
 * delivered only through callback. The trailing null is the progress listener.
 */
fun loadImage3(context: Context, uri: String, targetImageSize: TargetSize, callback: ImageLoadCallback?) {
    ImageLoaderHolder.obtain(context).loadImage(uri, ImageSize(targetImageSize.width, targetImageSize.height), getDefaultOptions().build(),
            object : ImageLoadingListener {
                override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
                    callback?.onLoadingComplete(imageUri, view, loadedImage)
                }

                override fun onLoadingStarted(imageUri: String?, view: View?) {
                    callback?.onLoadingStarted(imageUri, view)
                }

                override fun onLoadingCancelled(imageUri: String?, view: View?) {
                    callback?.onLoadingCancelled(imageUri, view)
                }

                override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FailReason?) {
                    callback?.onLoadingFailed(imageUri, view, failReason.describeFailure())
                }
            }, null
    )
}

fun getCachedBitmap(context: Context, uri: String?, imageViewSize: TargetSize): Bitmap? {
    // The memory-cache key combines the URI and size, so this finds a bitmap only if it was cached
    // for the same size. Otherwise it returns null.
    return ImageLoaderHolder.obtain(context).memoryCache[MemoryCacheUtils.generateKey(uri, ImageSize(imageViewSize.width, imageViewSize.height))]
}
