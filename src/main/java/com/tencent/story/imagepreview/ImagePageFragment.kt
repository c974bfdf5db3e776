/*
 * Shows one image page of a preview pager: a PhotoView with an optional progress bar that hides
 * once loading of this fragment's URL completes, fails or is cancelled. The factory create fills
 * the configuration fields, and onSaveInstanceState and onCreate carry them across recreation
 * under string keys. onViewCreated applies them to the inflated views before loadImage starts the
 * load. A click on the image can finish the host activity.
 */
package com.tencent.story.imagepreview

import android.graphics.Bitmap
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar

import com.tencent.gamehelper.view.photoview.ImgUri
import com.tencent.gamehelper.view.photoview.PhotoView
import com.tencent.story.R

class ImagePageFragment : Fragment() {

    /**
     * Bound in onViewCreated; reading it any earlier throws, as with any lateinit property.
     */
    private lateinit var photoView: PhotoView
    private var imageUrl: String? = null
    /**
     * Passed to ImgUri as a decimal string, so position 3 becomes "3".
     */
    private var position: Int = 0
    private lateinit var progressBar: ProgressBar
    /**
     * Only sets the progress bar's initial visibility in onViewCreated. A later call to setLoading
     * does not change a bar that is already shown.
     */
    private var loading = false
    private var fitImage = true
    private var closeOnClick = true
    private var scaleType = ImageView.ScaleType.FIT_CENTER

    fun setImageUrl(imageUrl: String?) {
        this.imageUrl = imageUrl
    }

    fun getImageUrl(): String? {
        return imageUrl
    }

    fun setPosition(position: Int) {
        this.position = position
    }

    fun setFitImage(fitImage: Boolean) {
        this.fitImage = fitImage
    }

    fun setCloseOnClick(closeOnClick: Boolean) {
        this.closeOnClick = closeOnClick
    }

    fun setScaleType(scaleType: ImageView.ScaleType) {
        this.scaleType = scaleType
    }

    fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null bundle means first creation, so the values set by create stay in place. Each key
        // below falls back to the same default as its field's initializer.
        if (savedInstanceState != null) {
            imageUrl = savedInstanceState.getString("imageUrl")
            position = savedInstanceState.getInt("position", 0)
            fitImage = savedInstanceState.getBoolean("fitImage", true)
            closeOnClick = savedInstanceState.getBoolean("closeOnClick", true)
            // valueOf throws IllegalArgumentException if the stored name matches no ScaleType
            // constant. Names written by onSaveInstanceState come from scaleType.name and so
            // always match.
            scaleType = ImageView.ScaleType.valueOf(
                savedInstanceState.getString("scaleType", ImageView.ScaleType.FIT_CENTER.name))
            loading = savedInstanceState.getBoolean("loading", false)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("imageUrl", imageUrl)
        outState.putInt("position", position)
        outState.putBoolean("fitImage", fitImage)
        outState.putBoolean("closeOnClick", closeOnClick)
        outState.putString("scaleType", scaleType.name)
        outState.putBoolean("loading", loading)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.view_pager_item_image_preview_image, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        photoView = view.findViewById(R.id.photo_view)
        photoView.setScaleType(scaleType)
        if (fitImage) {
            photoView.enableFit()
        } else {
            photoView.disableFit()
        }
        if (closeOnClick) {
            photoView.setOnClickListener {
                // activity is null once the fragment is detached, and the safe call then skips
                // finish.
                activity?.finish()
            }
        }
        progressBar = view.findViewById(R.id.progress_bar)
        if (loading) {
            progressBar.visibility = View.VISIBLE
        } else {
            progressBar.visibility = View.GONE
        }
        // Runs last because the load listener writes to progressBar, which must already be bound.
        loadImage()
    }

    private fun loadImage() {
        val imgUri = ImgUri(position.toString(), imageUrl)
        imgUri.imageLoadListener = object : ImgUri.EmptyImageLoadListener() {
            override fun onLoadingComplete(s: String?, view: View?, bitmap: Bitmap?) {
                // The callback's string must equal the current URL, so a callback for a different
                // URL leaves the bar alone. If imageUrl is null nothing matches and the bar stays
                // as it was.
                if (s != null && s == getImageUrl()) {
                    progressBar.visibility = View.GONE
                }
            }

            override fun onLoadingFailed(s: String?, view: View?) {
                if (s != null && s == getImageUrl()) {
                    progressBar.visibility = View.GONE
                }
            }

            override fun onLoadingCancelled(s: String?, view: View?) {
                if (s != null && s == getImageUrl()) {
                    progressBar.visibility = View.GONE
                }
            }
        }
        photoView.loadImage(imgUri)
    }

    companion object ImagePageFactory {
        /**
         * Lets Java callers drop trailing arguments from the right. For example, create(0, url)
         * fits the image, closes on click, uses FIT_CENTER and hides the progress bar.
         */
        @JvmOverloads
        fun create(position: Int,
                   imageUrl: String?,
                   fitImage: Boolean = true,
                   closeOnClick: Boolean = true,
                   scaleType: ImageView.ScaleType = ImageView.ScaleType.FIT_CENTER,
                   loading: Boolean = false): ImagePageFragment {
            val imagePageFragment = ImagePageFragment()
            imagePageFragment.setImageUrl(imageUrl)
            imagePageFragment.setPosition(position)
            imagePageFragment.setFitImage(fitImage)
            imagePageFragment.setCloseOnClick(closeOnClick)
            imagePageFragment.setScaleType(scaleType)
            imagePageFragment.setLoading(loading)
            return imagePageFragment
        }
    }

}
