/*
 * One named score line with a float base and a letter.
 */
package com.tencent.gamehelper.ui.smoba.model;

public class HeroScoreItem {
    public String name;
    public float base;
    public String letter;
}
