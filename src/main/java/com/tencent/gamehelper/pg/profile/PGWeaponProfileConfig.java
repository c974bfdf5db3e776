package com.tencent.gamehelper.pg.profile;

import com.tencent.wegame.pubg.profile.ProfileDataManager;
import com.tencent.wegame.pubg.profile.WeaponProfileConfig;

/**
 * Lazily created singleton holding this game's weapon profile config. It is initialised once with
 * ProfileDataManager's data path and name. Its other methods map comparison, header and detail
 * views to this game's layout names, and checkbox states to image names.
 */
public class PGWeaponProfileConfig extends WeaponProfileConfig {
    private static volatile WeaponProfileConfig instance;

    public static WeaponProfileConfig getInstance() {
        // Double-checked locking on the inherited LOCK. The config is published only after init
        // returns, and the field is volatile, so no thread sees a half-initialised instance. If
        // init throws, instance stays null and the next call tries again.
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    WeaponProfileConfig config = new PGWeaponProfileConfig();
                    config.init(ProfileDataManager.getInstance().getDataPath(), ProfileDataManager.getInstance().getDataName());
                    instance = config;
                }
            }
        }
        return instance;
    }

    @Override
    public String getCompareItemLayoutFile() {
        return "weapon_compare_item_v2_pg.xml";
    }

    @Override
    public String getCompareHeaderLayoutFile() {
        return "weapon_compare_header_common.xml";
    }

    @Override
    public String getCompareHeaderBarLayoutFile() {
        return "weapon_compare_header_bar_v2_pg.xml";
    }

    @Override
    public String getCheckboxImageName(int type) {
        String ret = "cb_pic_unchecked_pg";
        // Type 1 maps to checked and type 2 to disabled; every other value, including 0 and
        // negative numbers, maps to unchecked.
        switch (type) {
            case 2:
                ret = "cb_pic_disable_pg";
                break;
            case 1:
                ret = "cb_pic_checked_pg";
                break;
            default:
                ret = "cb_pic_unchecked_pg";
        }
        return ret;
    }

    @Override
    public String getDetailLayoutName() {
        return "weapon_detail_v2_pg";
    }

    @Override
    public String getCompareLayoutFile() {
        return "weapon_compare_v2_pg.xml";
    }

    @Override
    public String getHeaderBarLayoutFile() {
        return "weapon_header_bar_v2_pg.xml";
    }
}
