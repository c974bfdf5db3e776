/*
 * Gets network time with one SNTP request over UDP and stores the corrected wall time next to the
 * elapsedRealtime tick read when the answer arrived. Both getters return 0 until a request
 * succeeds, and a failed request leaves the last good values in place. Keeping the tick lets a
 * caller move the time forward with elapsed realtime instead of the device clock.
 */
package com.tencent.common.util;

import android.os.SystemClock;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Simple SNTP client (RFC 4330): asks a time server once and keeps the answer together with the
 * elapsed-realtime tick it belongs to.
 */
public class NtpClient {

    private static final int NTP_PORT = 123;
    /**
     * These are the seconds from the NTP epoch (1900) to the Java epoch (1970): 70 years plus 17
     * leap days, so (25550 + 17) * 86400 = 2208988800.
     */
    private static final long OFFSET_1900_TO_1970 = ((365L * 70L) + 17L) * 24L * 60L * 60L;

    private long ntpTime;
    private long ntpTicks;

    /**
     * @return whether the server answered in time
     */
    public boolean requestTime(String host, int timeout) {
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(timeout);
            InetAddress address = InetAddress.getByName(host);
            byte[] buffer = new byte[48];
            buffer[0] = 3 | (3 << 3); // mode client, version 3
            long requestTime = System.currentTimeMillis();
            long requestTicks = SystemClock.elapsedRealtime();
            writeTime(buffer, 40, requestTime);
            socket.send(new DatagramPacket(buffer, buffer.length, address, NTP_PORT));
            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);
            long responseTicks = SystemClock.elapsedRealtime();
            // The arrival time is derived from the request time plus the elapsed ticks, so a
            // change of the device clock during the round trip does not enter the result.
            long responseTime = requestTime + (responseTicks - requestTicks);
            long originate = readTime(buffer, 24);
            long receive = readTime(buffer, 32);
            long transmit = readTime(buffer, 40);
            // This is the SNTP clock offset, the mean of the two one-way differences; for example
            // (150 + 50) / 2 gives 100 ms to add to the arrival time.
            long offset = ((receive - originate) + (transmit - responseTime)) / 2;
            ntpTime = responseTime + offset;
            ntpTicks = responseTicks;
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public long getNtpTime() {
        return ntpTime;
    }

    public long getNtpTicks() {
        return ntpTicks;
    }

    private static long read32(byte[] b, int off) {
        return ((b[off] & 0xffL) << 24) | ((b[off + 1] & 0xffL) << 16) | ((b[off + 2] & 0xffL) << 8) | (b[off + 3] & 0xffL);
    }

    private static long readTime(byte[] b, int off) {
        long seconds = read32(b, off);
        long fraction = read32(b, off + 4);
        // The 32-bit binary fraction is turned into milliseconds, so a fraction of 0x80000000
        // gives 500 ms; the masks in read32 keep seconds above 2^31 positive.
        return (seconds - OFFSET_1900_TO_1970) * 1000 + (fraction * 1000L) / 0x100000000L;
    }

    private static void writeTime(byte[] b, int off, long millis) {
        long seconds = millis / 1000 + OFFSET_1900_TO_1970;
        long fraction = (millis % 1000) * 0x100000000L / 1000;
        for (int i = 0; i < 4; i++) {
            b[off + i] = (byte) (seconds >> (24 - 8 * i));
            b[off + 4 + i] = (byte) (fraction >> (24 - 8 * i));
        }
    }
}
