/*
 * Maps image URLs to cache files: the directory comes from DirManager, names come from the MD5
 * file-name generator, and existence is checked on the joined path.
 */
package com.tencent.story.image

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator
import com.tencent.common.util.DirManager
import java.io.File

class ImageCache {
    companion object {

        private val md5Generator = Md5FileNameGenerator()
        fun getImageCacheDirectory():String{
            return DirManager.imageCacheDirectory()
        }
        fun getCacheFileName(url:String):String{
            return md5Generator.generate(url)
        }

        fun fileExists(path:String):Boolean{
            return File(path).exists()
        }

    }
}
