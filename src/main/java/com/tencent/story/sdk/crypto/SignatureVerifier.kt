/*
 * Verifies a file against a Base64 RSA signature. It computes the file's MD5 hex string and checks
 * the signature over that string's UTF-8 bytes using SHA1withRSA and a fixed embedded public key.
 * The key is parsed once, when the instance is created.
 */
package com.tencent.story.sdk.crypto

import android.text.TextUtils
import android.util.Base64
import com.tencent.bible.utils.FileUtils
import java.nio.charset.Charset
import java.security.KeyFactory
import java.security.PublicKey
import java.security.Signature
import java.security.spec.X509EncodedKeySpec

/**
 * SHA1WithRSA
 */
class SignatureVerifier {
    private lateinit var publicKey: PublicKey

    init {
        loadPublicKey()
    }

    private fun loadPublicKey() {
        // The text is a Base64 X.509 public key encoding; DEFAULT mode ignores the embedded line
        // breaks.
        val publicKeyBytes = Base64.decode(
            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCwJUSXGeBw3oJNtSD8+FyrWpEE\r" +
            "nwyRuUirj6HcE0o4rtG8lQhhiKXtb5PfoOYm5j9NNISLk7mYS/LDTIn7MT93qtaf\r" +
            "kgymzHSF6GZ5RZYrk+V1JT2Fpe5enZ6RqvCgQLFjieHd5mJvAHKSVYMvOMsw3BRW\r" +
            "7GS9+e+8ZYNBCC05zwIDAQAB\r", android.util.Base64.DEFAULT
        )
        val publicKeySpecx509 = X509EncodedKeySpec(publicKeyBytes)
        // The BC provider is requested by name, so construction throws if that provider is not
        // installed.
        val keyFactory = KeyFactory.getInstance("RSA", "BC");
        val publicKeyTmp = keyFactory.generatePublic(publicKeySpecx509)
        this.publicKey = publicKeyTmp
    }

    fun verify(filePath: String, sign: String) : Boolean {
        var verified = false
        val md5: String? = FileUtils.getFileMd5(filePath)
        // A null or empty MD5 returns false without checking the signature.
        if (!TextUtils.isEmpty(md5)) {
            val signatureObj = Signature.getInstance("SHA1WithRSA")
            signatureObj.initVerify(this.publicKey)
            // The signed data is the hex MD5 text rather than the file bytes, so the signer must
            // have signed the same hex string in the same letter case.
            signatureObj.update(md5?.toByteArray(Charset.forName("UTF-8")))
            // Malformed Base64 in sign makes decode throw, and this method does not catch it.
            verified = signatureObj.verify(Base64.decode(sign, android.util.Base64.DEFAULT))
        }

        return verified
    }
}
