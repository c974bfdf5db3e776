package stubserver;

import java.security.SecureRandom;

/**
 * The TEA scheme the app's scene bodies and long-connection frames use: 16 rounds, 16-byte key,
 * plain text framed by a 3..10 byte random head (low 3 bits of byte 0 = pad) and 7 zero bytes,
 * blocks chained on both the previous input and output.
 */
final class Tea {
    static final byte[] KEY = "YOUR_TEA_KEY_16B".getBytes();
    private static final int DELTA = 0x9E3779B9;
    private static final SecureRandom RANDOM = new SecureRandom();

    private Tea() {
    }

    private static int[] key(byte[] key) {
        byte[] k = new byte[16];
        System.arraycopy(key, 0, k, 0, Math.min(16, key.length));
        return new int[]{get(k, 0), get(k, 4), get(k, 8), get(k, 12)};
    }

    private static int get(byte[] b, int o) {
        return (b[o] & 0xff) << 24 | (b[o + 1] & 0xff) << 16 | (b[o + 2] & 0xff) << 8 | (b[o + 3] & 0xff);
    }

    private static void put(byte[] b, int o, int v) {
        for (int i = 0; i < 4; i++) {
            b[o + i] = (byte) (v >>> (24 - 8 * i));
        }
    }

    private static void block(byte[] b, int[] k, boolean enc) {
        int y = get(b, 0), z = get(b, 4), sum = enc ? 0 : DELTA << 4;
        for (int i = 0; i < 16; i++) {
            if (enc) {
                sum += DELTA;
                y += ((z << 4) + k[0]) ^ (z + sum) ^ ((z >>> 5) + k[1]);
                z += ((y << 4) + k[2]) ^ (y + sum) ^ ((y >>> 5) + k[3]);
            } else {
                z -= ((y << 4) + k[2]) ^ (y + sum) ^ ((y >>> 5) + k[3]);
                y -= ((z << 4) + k[0]) ^ (z + sum) ^ ((z >>> 5) + k[1]);
                sum -= DELTA;
            }
        }
        put(b, 0, y);
        put(b, 4, z);
    }

    static byte[] encrypt(byte[] data) {
        return encrypt(data, KEY);
    }

    /** With another key: the web pages' JS bridge (JsEncryptScene, CreateOrderScene) uses its own. */
    static byte[] encrypt(byte[] data, byte[] key) {
        int[] k = key(key);
        int pad = (8 - (data.length + 10) % 8) % 8;
        byte[] plain = new byte[data.length + pad + 10];
        RANDOM.nextBytes(plain);
        plain[0] = (byte) ((plain[0] & 0xf8) | pad);
        System.arraycopy(data, 0, plain, pad + 3, data.length);
        for (int i = plain.length - 7; i < plain.length; i++) {
            plain[i] = 0;
        }
        byte[] out = new byte[plain.length];
        byte[] prevIn = new byte[8];
        byte[] prevOut = new byte[8];
        for (int off = 0; off < plain.length; off += 8) {
            byte[] in = new byte[8];
            for (int j = 0; j < 8; j++) {
                in[j] = (byte) (plain[off + j] ^ prevOut[j]);
            }
            byte[] b = in.clone();
            block(b, k, true);
            for (int j = 0; j < 8; j++) {
                out[off + j] = (byte) (b[j] ^ prevIn[j]);
            }
            prevIn = in;
            System.arraycopy(out, off, prevOut, 0, 8);
        }
        return out;
    }

    /** @return the plain text, or null when data is not cipher text for the key */
    static byte[] decrypt(byte[] data) {
        return decrypt(data, KEY);
    }

    static byte[] decrypt(byte[] data, byte[] key) {
        if (data == null || data.length < 16 || data.length % 8 != 0) {
            return null;
        }
        int[] k = key(key);
        byte[] plain = new byte[data.length];
        byte[] prevIn = new byte[8];
        for (int off = 0; off < data.length; off += 8) {
            byte[] b = new byte[8];
            for (int j = 0; j < 8; j++) {
                b[j] = (byte) (data[off + j] ^ prevIn[j]);
            }
            block(b, k, false);
            for (int j = 0; j < 8; j++) {
                plain[off + j] = (byte) (b[j] ^ (off == 0 ? 0 : data[off - 8 + j]));
            }
            prevIn = b;
        }
        int start = (plain[0] & 7) + 3, end = plain.length - 7;
        for (int i = end; i < plain.length; i++) {
            if (plain[i] != 0 || start > end) {
                return null;
            }
        }
        byte[] r = new byte[end - start];
        System.arraycopy(plain, start, r, 0, r.length);
        return r;
    }
}
