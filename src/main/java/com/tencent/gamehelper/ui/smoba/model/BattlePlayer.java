/*
 * Plain public fields for one player's battle entry: ids, hero and grade data, kill, death and
 * assist counts, multi-kill, max and percentage counters, per-minute rates, plus the equipment
 * list and hero score grade; there is no logic, and BattlePlayerEntry pairs one with TeamStats for
 * a list row.
 */
package com.tencent.gamehelper.ui.smoba.model;

import java.util.List;

/**
 * One player of a Honor of Kings battle, as parsed from /play/getplaydetail.
 */
public class BattlePlayer {
    public int isSelf;
    public int isFriend;
    public long roleId;
    public long userId;
    public String vopenid;
    public int vest;
    public int jumpType;
    public int winMvp;
    public int loseMvp;
    public int hero1GhostLevel;
    public String gradeLevel;
    public int disGradeLevelId;
    public String heroSkillIcon;
    public int killCnt;
    public int deadCnt;
    public int assistCnt;
    public float gradeGame;
    public String heroIcon;
    public int heroId;
    public String heroName;
    public String roleName;
    public int color;
    public int godLikeCnt;
    public int godLikeCntCopy;
    public int hero1RampageCnt;
    public int hero1UltraKillCnt;
    public int hero1TripleKillCnt;
    public int maxKill;
    public int maxHurt;
    public int maxAssist;
    public int maxTower;
    public int maxBeHurt;
    public int isThrowEgg;
    public double totalHurtPercent;
    public double totalHurtHeroCntPercent;
    public double totalBeHurtedCntPercent;
    public int totalHurtHeroCntPerMin;
    public int totalOutputPerMin;
    public int totalBeHurtedCntPerMin;
    public List<EquipmentItem> equipments;
    public HeroScoreGrade heroScoreGrade;
}
