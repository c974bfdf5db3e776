/*
 * A list of hero score items, empty by default, plus honorPercent.
 */
package com.tencent.gamehelper.ui.smoba.model;

import java.util.ArrayList;
import java.util.List;

public class HeroScoreGrade {
    public List<HeroScoreItem> items = new ArrayList<>();
    public float honorPercent;
}
