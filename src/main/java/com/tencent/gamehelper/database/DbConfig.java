/*
 * Describes one database: its file name, version, sdcard flag, optional suffix key and upgrade
 * listeners. Only the nested Builder can create one, and Builder.build is where the final name is
 * worked out.
 */
package com.tencent.gamehelper.database;

import android.text.TextUtils;

import com.tencent.bible.db.DatabaseCallbacks;
import com.tencent.common.util.Md5Utils;

public class DbConfig {

    /**
     * This already includes the sdcard prefix and hashed suffix added by Builder.build, so it is
     * the full database name.
     */
    private String name;
    private DatabaseCallbacks.DatabaseUpdateListener upgradeListener;
    private DatabaseCallbacks.TableUpdateListener tableUpgradeListener;
    /**
     * The raw suffix key is kept. Only its MD5 appears in the name.
     */
    private String suffixKey;

    /**
     * This only records the choice. The "sdcard_" name prefix is what tells the databases apart.
     */
    private boolean onSdcard;
    private int version;

    private DbConfig() {
    }

    public String getName() {
        return name;
    }

    public boolean isOnSdcard() {
        return onSdcard;
    }

    public String getSuffixKey() {
        return suffixKey;
    }

    public int getVersion() {
        return version;
    }

    public DatabaseCallbacks.DatabaseUpdateListener getUpgradeListener() {
        return upgradeListener;
    }

    /**
     * The setters stay public so that EntityManagerFactory can fill in a default upgrade listener
     * after build.
     */
    public void setVersion(int version) {
        this.version = version;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSuffixKey(String suffixKey) {
        this.suffixKey = suffixKey;
    }

    public void setOnSdcard(boolean onSdcard) {
        this.onSdcard = onSdcard;
    }

    public void setUpgradeListener(DatabaseCallbacks.DatabaseUpdateListener upgradeListener) {
        this.upgradeListener = upgradeListener;
    }

    public void setTableUpgradeListener(DatabaseCallbacks.TableUpdateListener tableUpgradeListener) {
        this.tableUpgradeListener = tableUpgradeListener;
    }

    public static final class Builder {

        private String name;
        private boolean onSdcard;
        private String suffixKey;
        private DatabaseCallbacks.DatabaseUpdateListener upgradeListener;
        private DatabaseCallbacks.TableUpdateListener tableUpgradeListener;

        /**
         * The builder has no setter for this, so every built config has version 1 unless
         * setVersion is called on it later.
         */
        private int version = 1;

        public Builder withName(String name) {
            this.name = name;
            return this;
        }

        public Builder withSuffixKey(String suffixKey) {
            this.suffixKey = suffixKey;
            return this;
        }

        public Builder withOnSdcard(boolean onSdcard) {
            this.onSdcard = onSdcard;
            return this;
        }

        /**
         * Builds the name in three steps. An empty name becomes "gamehelper_db", onSdcard adds
         * "sdcard_" in front, and a non-empty suffixKey adds "_" plus its MD5 hex. For example,
         * name "12345" with onSdcard true and suffixKey "k" gives "sdcard_12345_" followed by the
         * MD5 of "k".
         */
        public DbConfig build() {
            if (TextUtils.isEmpty(this.name)) {
                this.name = "gamehelper_db";
            }

            if (this.onSdcard) {
                this.name = "sdcard_" + this.name;
            }

            if (!TextUtils.isEmpty(suffixKey)) {
                this.name = this.name + "_" + Md5Utils.toMd5(suffixKey);
            }

            DbConfig config = new DbConfig();
            config.setName(this.name);
            // The builder has no methods to set these listeners, so both are null here.
            // EntityManagerFactory supplies its defaults in their place.
            config.setUpgradeListener(this.upgradeListener);
            config.setTableUpgradeListener(this.tableUpgradeListener);
            config.setSuffixKey(this.suffixKey);
            config.setVersion(this.version);
            config.setOnSdcard(onSdcard);
            return config;
        }

    }

}
