/*
 * Decrypts byte arrays with AES in CBC mode without padding, using a key and IV both taken from
 * the UTF-8 bytes of a string seed. init must run before decrypt, because decrypt reads the two
 * specs that init sets.
 */
package com.tencent.story.sdk.crypto

import android.text.TextUtils
import com.tencent.common.log.TLog
import java.io.UnsupportedEncodingException
import java.security.spec.AlgorithmParameterSpec
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * AES CBC
 */
class AesCipher() {
    companion object {
        private val TAG = AesCipher::class.java.simpleName
    }

    /**
     * Stays null until init runs with a non-empty seed; the whole UTF-8 byte array is the key, so
     * its length must be 16, 24 or 32 bytes for cipher.init to accept it.
     */
    private var keySpec: SecretKeySpec? = null
    private var ivSpec: AlgorithmParameterSpec? = null

    fun init(keySeed: String) {
        deriveKeys(keySeed)
    }

    fun decrypt(bytes: ByteArray): ByteArray {
        // NoPadding means the input length must be a multiple of 16 bytes or doFinal throws, and
        // the output keeps any padding bytes.
        val cipher = Cipher.getInstance("AES/CBC/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec)
        return cipher.doFinal(bytes)
    }

    private fun deriveKeys(key: String) {
        if (!TextUtils.isEmpty(key)) {
            try {
                // A seed shorter than 16 UTF-8 bytes makes copyOfRange throw, and the catch below
                // only handles UnsupportedEncodingException.
                @Suppress("CharsetObjectCanBeUsed") val keyArr = key.toByteArray(charset("UTF-8"))
                // the IV is the first 16 bytes of the key
                ivSpec = IvParameterSpec(keyArr.copyOfRange(0, 16))
                keySpec = SecretKeySpec(keyArr, "AES")
            } catch (e: UnsupportedEncodingException) {
                TLog.e(TAG, e)
            }

        }
    }
}
