/*
 * Checks book resource files against a signed manifest of MD5 hashes and decrypts encrypted files
 * with AES. checkFile and verifyBytes both call verifyManifest first, which verifies the manifest
 * signature and loads its path|md5 lines into fileHashes. The map and lastSig are cached, so a
 * later call with the same sig skips re-reading the file. decrypt re-keys the shared AesCipher
 * only when the seed changes, so one instance carries mutable state across calls.
 */
package com.tencent.story.sdk.crypto

import com.tencent.bible.utils.FileUtils
import com.tencent.common.log.TLog
import com.tencent.common.util.CryptoUtils
import com.tencent.story.sdk.download.BookFileUtils
import java.io.ByteArrayInputStream
import java.io.File
import java.net.URI
import java.util.HashMap

class ResourceLoader() {

    companion object {

        fun getEmptyStream(): ByteArrayInputStream {
            // The stream holds the one byte of the character 0, so it is not zero-length.
            return ByteArrayInputStream("0".toByteArray())
        }

        /**
         * 判断文件是否需要解密
         */
        fun isEncrypted(basePath: URI, path: URI, encrypts: ArrayList<String>): Boolean {
            // Matches when basePath's path joined with a listed entry equals path's path exactly,
            // e.g. base /books/7/ plus a/b.js matches /books/7/a/b.js.
            return encrypts.any {
                basePath.path + it == path.path
            }
        }

        fun isEncryptedFile(bookId: Long
                            , path: URI
                            , encrypts: ArrayList<String>): Boolean {
            // replace removes every occurrence of the book directory string, not just a prefix;
            // what remains must equal a listed entry exactly.
            val packageFilePath = path.path.replace(BookFileUtils.getBookDir(bookId), "")
            return encrypts.any { it == packageFilePath }
        }

        private val TAG = ResourceLoader::class.java.simpleName

        private fun hexMd5(bytes: ByteArray): String {
            return CryptoUtils.toHex(CryptoUtils.md5(bytes))
        }
    }


    private val verifier = SignatureVerifier()
    private val cipher = AesCipher()
    private var lastKeySeed = ""
    private val fileHashes = HashMap<String, String>() //相对bookid的路径 --> fileMd5
    private var lastSig = ""


    /**
     * 验证签名，签名未变且已加载时不重新验证
     */
    private fun verifyManifest(info: ResourceInfo) : Boolean {
        var ret = true
        // A cache hit needs both a non-empty map and an unchanged sig, so a manifest with no valid
        // lines is re-verified on every call.
        if (fileHashes.isNotEmpty() && lastSig == info.sig) {
            return true
        }

        // lastSig is set and the map cleared before verifying, so a failed check leaves the map
        // empty and the next call with the same sig verifies again.
        lastSig = info.sig
        fileHashes.clear()

        val manifestFilePath = BookFileUtils.getBookDir(info.bookId) + info.md5FileName
        ret = verifier.verify(manifestFilePath, info.sig)
        if (ret) {
            val manifestFile = File(manifestFilePath)
            if (manifestFile.exists()) {
                manifestFile.readLines().forEach {
                    // A line such as dir/a.js|abc123 maps dir/a.js to abc123; lines without | are
                    // skipped, and fields after the second are ignored.
                    val arr = it.split("|")
                    if (arr.size > 1) {
                        val key = arr[0]
                        val md5 = arr[1]
                        fileHashes[key] = md5 //此处key为相对bookid的目录
                    }
                }
            }
        } else {
            TLog.i(TAG, "signature verify fail. sig[${info.sig}],bookId[${info.bookId}]")
        }
        return ret
    }

    /**
     * 验证文件完整性
     */
    fun checkFile(path: URI, info: ResourceInfo) : Boolean {
        if (!verifyManifest(info)) { return false }

        val relativePath = path.path.replace(BookFileUtils.getBookDir(info.bookId), "") //相对bookid的路径
        // A listed file must match its hash exactly, case included, and a null MD5 counts as a
        // mismatch. An unlisted file passes unless its extension, compared case-insensitively, is
        // .js or .html.
        return if (fileHashes.containsKey(relativePath)) {
            val md5 = FileUtils.getFileMd5(path.path)
            md5 != null && md5 == fileHashes[relativePath]
        } else {
            // 清单中缺少的js和html文件视为验证失败
            if (relativePath.lowercase().endsWith(".js") || relativePath.lowercase().endsWith(".html")) {
                TLog.w(TAG, "this file should be verified!!>path:$path")
                false
            } else {
                true
            }
        }
    }


    /**
     * 验证字节内容的完整性
     */
    fun verifyBytes(path: String, bytes: ByteArray, info: ResourceInfo) : Boolean {
        // path is looked up as given, so it must already be relative to the book directory; an
        // unlisted path fails because the lookup returns null.
        return if (!verifyManifest(info)) { false } else {
            val md5 = hexMd5(bytes)
            md5 != null && md5 == fileHashes[path]
        }
    }

    /**
     * 解密文件
     */
    fun decrypt(keySeed: String, bytes: ByteArray) : ByteArrayInputStream? {
        // Re-initialises only when the seed changes, so repeated decrypts with one book's seed
        // reuse the derived key and IV.
        if (lastKeySeed != keySeed) {
            cipher.init(keySeed)
            lastKeySeed = keySeed
        }
        var ret: ByteArrayInputStream? = null
        // Any failure, such as a bad key length or input not a multiple of 16 bytes, is logged and
        // yields null instead of throwing.
        try {
            ret = ByteArrayInputStream(cipher.decrypt(bytes))
        } catch (e: Exception) {
            TLog.w(TAG, "decrypt fail. ${e.javaClass.simpleName}: ${e.message}")
        }
        return ret
    }
}
