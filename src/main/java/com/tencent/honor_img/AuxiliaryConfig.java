/*
 * Keeps eight feature switches both in static fields and in a multi-process preferences file.
 * loadAuxiliary copies each stored key into its field, using false for any key never written.
 * saveConfig writes all eight fields back to the file. setAuxiliaryFlag writes one key and then
 * reloads every field, so callers see the new value through the statics at once. getAuxiliaryFlag
 * reads the file directly and ignores the cached fields.
 */
package com.tencent.honor_img;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.common.log.TLog;

/**
 * Process-wide cache of eight feature switches, mirrored in the preferences file
 * "auxiliary_config_file". The static fields are only as fresh as the last loadAuxiliary or
 * setAuxiliaryFlag call in this process.
 */
public class AuxiliaryConfig {
    /**
     * Each field starts false and holds the stored value only after loadAuxiliary has run; the
     * pairing of fields to keys is fixed in loadAuxiliary and saveConfig.
     */
    public static boolean gamePlayerInfo = false;
    public static boolean rejectPhone = false;
    public static boolean rejectNotify = false;
    public static boolean accessibilityService = false;
    public static boolean geekPicCapSwitch = false;
    public static boolean againstSkill = false;
    public static boolean playTogether = false;
    public static boolean honorImageSaveSwitch = false;

    // Mode 4 is Context.MODE_MULTI_PROCESS
    public static void loadAuxiliary(Context context, String account) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("auxiliary_config_file", 4);
        honorImageSaveSwitch = sharedPreferences.getBoolean("honor_image_save_switch", false);
        gamePlayerInfo = sharedPreferences.getBoolean("game_player_info", false);
        rejectPhone = sharedPreferences.getBoolean("reject_phone", false);
        rejectNotify = sharedPreferences.getBoolean("reject_notify", false);
        accessibilityService = sharedPreferences.getBoolean("accessibility_service", false);
        geekPicCapSwitch = sharedPreferences.getBoolean("geek_pic_cap_switch", false);
        againstSkill = sharedPreferences.getBoolean("against_skill", false);
        playTogether = sharedPreferences.getBoolean("play_together", false);
        // The account argument is used only in this log line; every account reads the same
        // preference keys.
        TLog.d("AuxiliaryConfig", "loadAuxiliary account=" + account + String.format("honor_cap = %b; game_player_info = %b; shield_phone = %b;shield_notify = %b; shield_sms = %b; geek_pic = %b;against_skill = %b;play_together = %b", new Object[]{Boolean.valueOf(honorImageSaveSwitch), Boolean.valueOf(gamePlayerInfo), Boolean.valueOf(rejectPhone), Boolean.valueOf(rejectNotify), Boolean.valueOf(accessibilityService), Boolean.valueOf(geekPicCapSwitch), Boolean.valueOf(againstSkill), Boolean.valueOf(playTogether)}));
    }

    /**
     * Writes any key, listed or not, and commit finishes the write before the reload, so
     * loadAuxiliary sees the new value; the reload logs with an empty account.
     */
    public static void setAuxiliaryFlag(Context context, String key, boolean value) {
        SharedPreferences.Editor edit = context.getSharedPreferences("auxiliary_config_file", 4).edit();
        edit.putBoolean(key, value);
        edit.commit();
        loadAuxiliary(context, "");
    }

    /**
     * A null context yields defaultValue, and so does a key never stored: getAuxiliaryFlag(ctx,
     * "play_together", true) returns true until play_together has been written.
     */
    public static boolean getAuxiliaryFlag(Context context, String key, boolean defaultValue) {
        return context != null ? context.getSharedPreferences("auxiliary_config_file", 4).getBoolean(key, defaultValue) : defaultValue;
    }

    /**
     * Persists the current static values, so a field changed in memory reaches the file, and other
     * processes, only after this call; commit blocks until the write completes.
     */
    public static void saveConfig(Context context, String account) {
        TLog.i("AuxiliaryConfig", "start saveAuxiliary account=" + account + String.format("%b;%b;%b;%b;%b;%b;%b", new Object[]{Boolean.valueOf(honorImageSaveSwitch), Boolean.valueOf(gamePlayerInfo), Boolean.valueOf(rejectPhone), Boolean.valueOf(rejectNotify), Boolean.valueOf(accessibilityService), Boolean.valueOf(geekPicCapSwitch), Boolean.valueOf(againstSkill)}));
        SharedPreferences.Editor edit = context.getSharedPreferences("auxiliary_config_file", 4).edit();
        edit.putBoolean("honor_image_save_switch", honorImageSaveSwitch);
        edit.putBoolean("game_player_info", gamePlayerInfo);
        edit.putBoolean("reject_phone", rejectPhone);
        edit.putBoolean("reject_notify", rejectNotify);
        edit.putBoolean("accessibility_service", accessibilityService);
        edit.putBoolean("geek_pic_cap_switch", geekPicCapSwitch);
        edit.putBoolean("against_skill", againstSkill);
        edit.putBoolean("play_together", playTogether);
        edit.commit();
        TLog.d("AuxiliaryConfig", "end saveAuxiliary account=" + account + String.format("%b;%b;%b;%b;%b;%b", new Object[]{Boolean.valueOf(honorImageSaveSwitch), Boolean.valueOf(gamePlayerInfo), Boolean.valueOf(rejectPhone), Boolean.valueOf(rejectNotify), Boolean.valueOf(accessibilityService), Boolean.valueOf(geekPicCapSwitch)}));
    }
}
