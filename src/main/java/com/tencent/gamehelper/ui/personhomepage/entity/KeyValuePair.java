/*
 * Plain holder pairing a string key with a string value.
 */
package com.tencent.gamehelper.ui.personhomepage.entity;

public class KeyValuePair {
    public String key;
    public String value;
}
