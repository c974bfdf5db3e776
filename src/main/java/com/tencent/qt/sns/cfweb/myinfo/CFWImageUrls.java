/*
 * Builds image URLs for maps and game modes by putting the decimal id into a fixed format string,
 * so a mapId of 12 gives a map path ending in 12.png.
 */
package com.tencent.qt.sns.cfweb.myinfo;

public class CFWImageUrls {
    
    public static String getMapImageUrl(int mapId) {
        return String.format(CFW_MAP_IMAGE_URL_FORMAT, String.valueOf(mapId));
    }

    public static String getModeImageUrl(int modeType) {
        return String.format(CFW_MODE_IMAGE_URL_FORMAT, String.valueOf(modeType));
    }
    
    private static final String CFW_MAP_IMAGE_URL_FORMAT = "http://img.example/images/cfw_map/%s.png";
    private static final String CFW_MODE_IMAGE_URL_FORMAT = "http://img.example/images/cfw_mode/%s.png";
}
