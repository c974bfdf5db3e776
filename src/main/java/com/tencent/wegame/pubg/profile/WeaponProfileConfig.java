package com.tencent.wegame.pubg.profile;

/**
 * Names of the data (json on the data server) and of the screen layouts (layout engine xml in
 * the app assets, folder "profile/") of the profile screens; games with their own look override
 * the layout names.
 */
public class WeaponProfileConfig {

    protected static final Object LOCK = new Object();

    private static volatile WeaponProfileConfig instance;

    private String dataPath = "";
    private String dataName = "";

    public static WeaponProfileConfig getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    WeaponProfileConfig config = new WeaponProfileConfig();
                    config.init(ProfileDataManager.getInstance().getDataPath(), ProfileDataManager.getInstance().getDataName());
                    instance = config;
                }
            }
        }
        return instance;
    }

    public void init(String dataPath, String dataName) {
        this.dataPath = dataPath;
        this.dataName = dataName;
    }

    /**
     * Url of the data of one kind of item, e.g. "weapon".
     */
    public String getJsonName(String type) {
        return dataPath + dataName + "/" + type + ".json";
    }

    public String getWeaponJsonName() {
        return getJsonName("weapon");
    }

    public String getAccessoriesJsonName() {
        return getJsonName("accessories");
    }

    public String getArmorJsonName() {
        return getJsonName("armor");
    }

    public String getDecorationJsonName() {
        return getJsonName("decoration");
    }

    public String getPropsJsonName() {
        return getJsonName("props");
    }

    public String getRecommendUrl() {
        return dataPath + dataName + "/recommend.json";
    }

    public String getImageUrlPrefix() {
        return dataPath + dataName + "/image/";
    }

    public String getWeaponHeadBarName() {
        return "weapon_header_bar.xml";
    }

    public String getAccessoriesHeadBarName() {
        return "accessories_header_bar.xml";
    }

    public String getArmorHeadBarName() {
        return "armor_header_bar.xml";
    }

    public String getDecorationHeadBarName() {
        return "decoration_header_bar.xml";
    }

    public String getPropsHeadBarName() {
        return "props_header_bar.xml";
    }

    public String getHeaderBarLayoutFile() {
        return "weapon_header_bar_v2.xml";
    }

    public String getCompareLayoutFile() {
        return "weapon_compare_v2.xml";
    }

    public String getCompareItemLayoutFile() {
        return "weapon_compare_item_v2.xml";
    }

    public String getCompareHeaderLayoutFile() {
        return "weapon_compare_header_common.xml";
    }

    public String getCompareHeaderBarLayoutFile() {
        return "weapon_compare_header_bar_v2.xml";
    }

    /**
     * Without ".xml".
     */
    public String getDetailLayoutName() {
        return "weapon_detail_v2";
    }

    /**
     * Image of a checkbox: 1 checked, 2 disabled, otherwise unchecked.
     */
    public String getCheckboxImageName(int type) {
        return type == 1 ? "cb_pic_checked" : type == 2 ? "cb_pic_disable" : "cb_pic_unchecked";
    }

    /**
     * Asset path of the compare screen layout.
     */
    public String getLayoutPath() {
        return "profile/" + getCompareLayoutFile();
    }

    public String getUrlA() {
        return getWeaponJsonName();
    }

    public String getUrlB() {
        return getWeaponJsonName();
    }

    public String getCompareUrl() {
        return dataPath + "compare_report.php";
    }

    public String getVoteUrl() {
        return dataPath + "weapon_vote.php";
    }

    /**
     * Query parameters appended to every vote request.
     */
    public String getSuffix() {
        return "&data=" + dataName;
    }
}
