/*
 * Wire enum of the game modes a cfm proxy message may carry, each bound to its wire number through
 * getValue. The numbers run from 1 to 21 with no gap and none is 0. A new mode needs the next free
 * number, and existing numbers must not change, because they are what gets encoded.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.ProtoEnum;

public enum game_mode implements ProtoEnum {
    GAME_MODE_TOWER_DEFENSE_1_GUARD_CENTER(1),
    GAME_MODE_TOWER_DEFENSE_2_BLACK_SEA_CASTLE(2),
    GAME_MODE_JUMBO_CITY(3),
    GAME_MODE_ZOMBIE_FLUSH(4),
    GAME_MODE_BIOCHEMISTRY_TERMINATOR(5),
    GAME_MODE_SAVIOR(6),
    GAME_MODE_TOWER_DEFENSE_3_OUTER_SPACE_POSTS(7),
    GAME_MODE_BIOCHEMISTRY_PARASITIC(8),
    GAME_MODE_BIOCHEMISTRY_COMBAT(9),
    GAME_MODE_HIDE_AND_SEEK(10),
    GAME_MODE_WORD_BOSS_1_ICE_AND_FIRE_LIZARD(11),
    GAME_MODE_WORD_BOSS_2_THREE_HEAD_DRAGON(12),
    GAME_MODE_BIO_LEADER(13),
    GAME_MODE_LOULAN_GUMU(14),
    GAME_MODE_TIAOTIAOLE(15),
    GAME_MODE_SUPER_BIO(16),
    GAME_MODE_BIO_ESCAPE(17),
    GAME_MODE_WAR_MONSTER(18),
    GAME_MODE_JINGSU_TIAOTIAOLE(19),
    GAME_MODE_CHIJI_DAZUOZHAN(20),
    GAME_MODE_ISLAND_ESCAPE(21);

    private final int value;

    private game_mode(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
