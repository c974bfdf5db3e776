/*
 * Hides a URL's query by encrypting it with the key from JsEncryptScene.getEncryptKey(null) and
 * carrying the Base64 result in a single _p parameter, and decryptQuery reverses that. Both
 * methods must use the same key and Base64 flag for a round trip. getQueryParam reads one
 * parameter without decrypting it.
 */
package com.tencent.gamehelper.utils;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.tencent.common.util.CipherUtil;
import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.netscene.JsEncryptScene;

public class UrlQueryCipher {
    public static String encryptQuery(String unencryptedUrl) {
        String finalUrl = unencryptedUrl;
        if (!TextUtils.isEmpty(unencryptedUrl)) {
            int start = unencryptedUrl.indexOf("?");
            // A URL with no "?", or one ending in "?", is returned unchanged.
            if (start >= 0 && start + 1 != unencryptedUrl.length()) {
                String unencryptedQuery = unencryptedUrl.substring(start + 1);
                if (!TextUtils.isEmpty(unencryptedQuery)) {
                    byte[] encrypted = CipherUtil.encrypt(unencryptedQuery.getBytes(), JsEncryptScene.getEncryptKey(null).getBytes());
                    String p = JsonUtil.encodeQueryValue(Base64.encodeToString(encrypted, 8));
                    finalUrl = unencryptedUrl.substring(0, start) + "?_p=" + p;
                }
            }
        }
        return finalUrl;
    }

    public static String decryptQuery(String encryptedUrl) {
        String decryptedUrl = encryptedUrl;
        if (!TextUtils.isEmpty(encryptedUrl)) {
            Uri uri = Uri.parse(encryptedUrl);
            String p = uri.getQueryParameter("_p");
            // Only the decrypted query comes back, not the whole URL; a URL without _p returns
            // null rather than the input.
            decryptedUrl = p;
            if (!TextUtils.isEmpty(p)) {
                byte[] decrypted = CipherUtil.decrypt(Base64.decode(p.getBytes(), 8), JsEncryptScene.getEncryptKey(null).getBytes());
                // A failed decryption that returns null makes the result null.
                decryptedUrl = decrypted != null ? new String(decrypted) : null;
            }
        }
        return decryptedUrl;
    }

    public static String getQueryParam(String url, String param) {
        // Null inputs give the empty string, but a parameter missing from the URL gives null.
        if (url == null || param == null) {
            return "";
        }
        Uri uri = Uri.parse(url);
        return uri.getQueryParameter(param);
    }
}
