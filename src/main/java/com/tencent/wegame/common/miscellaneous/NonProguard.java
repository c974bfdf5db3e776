package com.tencent.wegame.common.miscellaneous;

/**
 * Marks a class whose names must survive obfuscation (read by reflection or JSON).
 */
public interface NonProguard {
}
