/*
 * Encrypts and decrypts byte arrays with TEA under a 16-byte key. encrypt pads the data and XORs
 * each 8-byte block with the previous cipher block before encipher. It then XORs the enciphered
 * block with the previous block's input. decrypt undoes the same chain with decipher, then checks
 * and strips the padding. toKey, readInt and writeInt turn bytes into big-endian ints and back.
 */
package com.tencent.common.util;

import java.security.SecureRandom;

/**
 * TEA block cipher (16 rounds) in the chained mode the app's servers use: the plain text gets a
 * header of 3 to 10 random bytes and a tail of 7 zero bytes, and each 8-byte block is chained to
 * the previous one. The key is 16 bytes; a shorter key is padded with zeros.
 */
public class CipherUtil {

    private static final int DELTA = 0x9E3779B9;
    private static final SecureRandom RANDOM = new SecureRandom();

    private static int[] toKey(byte[] key) {
        byte[] k = new byte[16];
        // Keys longer than 16 bytes are cut to their first 16.
        System.arraycopy(key, 0, k, 0, Math.min(16, key.length));
        int[] result = new int[4];
        for (int i = 0; i < 4; i++) {
            result[i] = readInt(k, i * 4);
        }
        return result;
    }

    private static int readInt(byte[] b, int off) {
        return (b[off] & 0xff) << 24 | (b[off + 1] & 0xff) << 16 | (b[off + 2] & 0xff) << 8 | (b[off + 3] & 0xff);
    }

    private static void writeInt(byte[] b, int off, int v) {
        b[off] = (byte) (v >>> 24);
        b[off + 1] = (byte) (v >>> 16);
        b[off + 2] = (byte) (v >>> 8);
        b[off + 3] = (byte) v;
    }

    private static void encipher(byte[] block, int[] k) {
        int y = readInt(block, 0);
        int z = readInt(block, 4);
        int sum = 0;
        for (int i = 0; i < 16; i++) {
            sum += DELTA;
            y += ((z << 4) + k[0]) ^ (z + sum) ^ ((z >>> 5) + k[1]);
            z += ((y << 4) + k[2]) ^ (y + sum) ^ ((y >>> 5) + k[3]);
        }
        writeInt(block, 0, y);
        writeInt(block, 4, z);
    }

    private static void decipher(byte[] block, int[] k) {
        int y = readInt(block, 0);
        int z = readInt(block, 4);
        // Starts at the sum encipher reaches after its 16 rounds (DELTA times 16, wrapping) and
        // runs the rounds backwards.
        int sum = DELTA << 4;
        for (int i = 0; i < 16; i++) {
            z -= ((y << 4) + k[2]) ^ (y + sum) ^ ((y >>> 5) + k[3]);
            y -= ((z << 4) + k[0]) ^ (z + sum) ^ ((z >>> 5) + k[1]);
            sum -= DELTA;
        }
        writeInt(block, 0, y);
        writeInt(block, 4, z);
    }

    public static byte[] encrypt(byte[] data, byte[] key) {
        if (data == null || key == null) {
            return null;
        }
        int[] k = toKey(key);
        // Picks pad 0..7 so that the data, the header (pad + 3) and the 7-byte tail together fill
        // whole 8-byte blocks. For example, 5 data bytes give (5 + 10) % 8 = 7, so pad is 1 and
        // the total is 16 bytes.
        int pad = (data.length + 10) % 8;
        if (pad != 0) {
            pad = 8 - pad;
        }
        byte[] plain = new byte[data.length + pad + 10];
        byte[] random = new byte[pad + 3];
        RANDOM.nextBytes(random);
        // The low three bits of the first byte carry pad so decrypt can find where the data
        // starts; the rest of the header is random.
        plain[0] = (byte) ((random[0] & 0xf8) | pad);
        System.arraycopy(random, 1, plain, 1, pad + 2);
        System.arraycopy(data, 0, plain, pad + 3, data.length);

        byte[] out = new byte[plain.length];
        byte[] prevIn = new byte[8];
        byte[] prevOut = new byte[8];
        byte[] block = new byte[8];
        for (int off = 0; off < plain.length; off += 8) {
            byte[] input = new byte[8];
            for (int j = 0; j < 8; j++) {
                input[j] = (byte) (plain[off + j] ^ prevOut[j]);
            }
            System.arraycopy(input, 0, block, 0, 8);
            encipher(block, k);
            for (int j = 0; j < 8; j++) {
                // Each cipher block is E(plain XOR previous cipher block) XOR the previous block's
                // input; for the first block both are zeros.
                out[off + j] = (byte) (block[j] ^ prevIn[j]);
            }
            prevIn = input;
            System.arraycopy(out, off, prevOut, 0, 8);
        }
        return out;
    }

    /**
     * @return the plain text, or null when the data is not valid cipher text for the key
     */
    public static byte[] decrypt(byte[] data, byte[] key) {
        if (data == null || key == null || data.length < 16 || data.length % 8 != 0) {
            return null;
        }
        int[] k = toKey(key);
        byte[] plain = new byte[data.length];
        byte[] prevIn = new byte[8];
        byte[] prevOut = new byte[8];
        for (int off = 0; off < data.length; off += 8) {
            byte[] block = new byte[8];
            for (int j = 0; j < 8; j++) {
                block[j] = (byte) (data[off + j] ^ prevIn[j]);
            }
            decipher(block, k);
            for (int j = 0; j < 8; j++) {
                plain[off + j] = (byte) (block[j] ^ prevOut[j]);
            }
            prevIn = block;
            System.arraycopy(data, off, prevOut, 0, 8);
        }
        // Data starts after pad + 3 header bytes and ends before the 7-byte tail; a tail that is
        // not all zeros, as a wrong key usually gives, makes the result null.
        int pad = plain[0] & 7;
        int start = pad + 3;
        int end = plain.length - 7;
        if (start > end) {
            return null;
        }
        for (int i = end; i < plain.length; i++) {
            if (plain[i] != 0) {
                return null;
            }
        }
        byte[] result = new byte[end - start];
        System.arraycopy(plain, start, result, 0, result.length);
        return result;
    }
}
