/*
 * Encrypts the form-encoded request body and reverses that on the reply. buildRequestDatas takes
 * the plain form bytes from the parent class through buildOriginBody and encrypts them with
 * CipherUtil, using the key from getTeaKey. transformResponseDatas decrypts the raw reply with the
 * same key, then gunzips it when the reply carries the GH-gzip header. Any failure on the reply
 * side returns null and is reported through BeaconHelper and StatUtil, with a shortened copy of
 * the raw reply.
 */
package com.tencent.gamehelper.netscene.base;

import com.tencent.base.stat.BeaconHelper;
import com.tencent.bible.utils.GZipUtils;
import com.tencent.common.log.TLog;
import com.tencent.common.util.CipherUtil;
import com.tencent.common.util.StatUtil;

import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

/**
 * Encrypted请求抽象类.
 */
public abstract class EncryptedRequest extends FormRequest<byte[]> {

	@Override
	public byte[] buildRequestDatas() {
		byte[] bodys = buildOriginBody();
		if (bodys != null) {
			try {
				// If encryption throws, the error is printed and the method falls through to
				// return null, the same result as an empty body.
				return CipherUtil.encrypt(bodys, getTeaKey("").getBytes());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Subclasses can override this to supply other plaintext; the default is the form body, which
	 * is null when no parameters were gathered.
	 */
	protected byte[] buildOriginBody() {
		return super.buildRequestDatas();
	}

	public static String getTeaKey(String cmd) {
		return "YOUR_TEA_KEY_16B";
	}

	@Override
	protected byte[] transformResponseDatas(Map<String, String> headers, byte[] rawData) {
		byte[] data = null;
		try {
			data = CipherUtil.decrypt(rawData, getTeaKey("").getBytes());
			if (headers != null && data != null) {
				boolean needGZip = false;
				for (Iterator<Map.Entry<String, String>> it = headers.entrySet().iterator(); it.hasNext();) {
					// Only the header name is checked, ignoring case; its value is ignored, so any
					// GH-gzip header makes the already decrypted bytes be decompressed.
					if (GH_ZIP_HEADER.equalsIgnoreCase(it.next().getKey())) {
						needGZip = true;
						break;
					}
				}
				if (needGZip) {
					data = GZipUtils.decompress(data);
				}
			}
		} catch (Throwable e) {
			TLog.e("ProtocolRequest", "decrypt and gzip fail", e);
			data = null;
            reportDecryptFailed(headers, rawData, e);
		}
		return data;
	}

	private void reportDecryptFailed(Map<String, String> headers, byte[] rawData, Throwable e) {
        BeaconHelper.onUserAction_Fail("decrypt_fail", "107");
        try {
            Properties properties = StatUtil.newProperties();
            String content = new String(rawData);
            // Keeps at most the first 2000 characters, so a 5000-character body is cut to 2000 and
            // a 300-character one is sent whole.
            properties.setProperty("content", content.substring(0, content.length() > 2000 ? 2000 : content.length()));
            properties.put("throwable", "" + e);
            properties.put("sceneCmd", "" + getCmd());
            if (headers != null) {
                properties.put("headers", mapToString(headers));
            }
            StatUtil.report("decrypt_fail", properties);
        } catch (Throwable throwable) {
            TLog.e("ProtocolRequest", "", throwable);
        }
    }

    private static String mapToString(Map<String, String> map) {
        if (map == null)
            return "null";

        // max is the last index, so the closing bracket follows the final entry instead of a
        // separator; for example a=1 and b=2 give [a=1, b=2].
        int max = map.size() - 1;
        if (max == -1)
            return "[]";

        StringBuilder b = new StringBuilder();
        b.append('[');
        int i = 0;
        for (Map.Entry<String, String> entry : map.entrySet()) {
            b.append(entry.getKey()).append("=").append(entry.getValue());
            if (i == max)
                return b.append(']').toString();
            b.append(", ");
            i++;
        }

        return b.toString();
    }
}
