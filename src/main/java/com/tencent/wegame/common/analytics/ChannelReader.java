/*
 * Finds the app's channel name from bundled assets. It takes the CHANNEL entry of channel.ini and
 * swaps in that key's non-empty value from channel_mapping.ini when there is one; if nothing
 * usable is found, it returns "default". Either file may be absent or malformed: errors are
 * printed and reading continues.
 */
package com.tencent.wegame.common.analytics;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

@Deprecated
public class ChannelReader {
    /**
     * 从assets的channel.ini读取渠道，并按channel_mapping.ini映射。
     */
    public static String readChannel(Context context) {
        String channel = null;
        AssetManager asset = context.getAssets();
        InputStream in = null;
        try {
            in = asset.open("channel.ini");
            Properties properties = new Properties();
            properties.load(in);
            channel = properties.getProperty("CHANNEL");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closed here because the same variable is reused for the mapping file below.
            closeQuietly(in);
        }

        InputStreamReader reader = null;
        try {
            in = asset.open("channel_mapping.ini");
            // The mapping file is decoded as UTF-8, while channel.ini above is loaded from raw
            // bytes, which Properties reads as ISO 8859-1.
            reader = new InputStreamReader(in, "UTF-8");
            Properties properties = new Properties();
            properties.load(reader);
            String newChannel = null;
            if (channel != null) {
                newChannel = properties.getProperty(channel);
            }
            // An empty mapped value keeps the original: CHANNEL=a with a blank a= line in the
            // mapping still returns a.
            if (!TextUtils.isEmpty(newChannel)) {
                channel = newChannel;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(reader);
        }

        // Reached with null when channel.ini is missing or lacks CHANNEL, and with "" when that
        // entry is blank.
        if (TextUtils.isEmpty(channel)) {
            channel = "default";
        }

        return channel;
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
