/*
 * Closed set of eight feed content kinds, each an int id with a Chinese label; the private
 * constructor keeps these constants the only instances. FeedTypeToReportType maps a raw feed type
 * number to one of them, and Behavior stores only getTypeId in its iFeedType column.
 */
package com.tencent.gamehelper.statistics.app;

public class FeedsType {

    private int typeId;
    private String typeName;

    public static final FeedsType TEXT_TYPE = new FeedsType(1, "文本");
    public static final FeedsType PHOTO_TYPE = new FeedsType(2, "图文");
    public static final FeedsType VIDEO_TYPE = new FeedsType(3, "视频");
    public static final FeedsType OUTLINK_TYPE = new FeedsType(4, " 外部链接");
    public static final FeedsType OUTVIDEO_TYPE = new FeedsType(5, "外部点开的视频");
    public static final FeedsType BUTTON_TYPE = new FeedsType(6, "按钮");
    public static final FeedsType FORWARD_TYPE = new FeedsType(7, "转发动态");
    public static final FeedsType ARTICLE_TYPE = new FeedsType(8, "长文文章");

    private FeedsType(int typeId, String name) {
        this.typeId = typeId;
        this.typeName = name;
    }

    /**
     * Ids 1 to 8 map to the constant with the same id; any other value, including 0 or a negative
     * number, falls back to TEXT_TYPE, so 9 reports as id 1 rather than failing.
     */
    public static FeedsType FeedTypeToReportType(int feedType) {
        FeedsType ret;
        switch (feedType) {
            case 1:
                ret = TEXT_TYPE;
                break;
            case 2:
                ret = PHOTO_TYPE;
                break;
            case 3:
                ret = VIDEO_TYPE;
                break;
            case 4:
                ret = OUTLINK_TYPE;
                break;
            case 5:
                ret = OUTVIDEO_TYPE;
                break;
            case 6:
                ret = BUTTON_TYPE;
                break;
            case 7:
                ret = FORWARD_TYPE;
                break;
            case 8:
                ret = ARTICLE_TYPE;
                break;
            default:
                ret = TEXT_TYPE;
                break;
        }
        return ret;
    }

    public String getTypeName() {
        return typeName;
    }

    public int getTypeId() {
        return typeId;
    }

    @Override
    public String toString() {
        return "FeedsType{" +
                "typeId=" + typeId +
                ", typeName='" + typeName + '\'' +
                '}';
    }
}
