/*
 * Wire enum of the detail pages a match can link to, numbered 0 to 10 without a gap.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.ProtoEnum;

/**
 * Which detail page a match opens; 0, the unset value, opens none.
 */
public enum jmp_mode_type implements ProtoEnum {
    JMP_MODE_NO_JMP(0),
    JMP_MODE_TEAM_PVP(1),
    JMP_MODE_TEAM_PVP_NOGUN(2),
    JMP_MODE_PERSON_PVP(3),
    JMP_MODE_PERSON_PVP_NOGUN(4),
    JMP_MODE_BIO_MODE(5),
    JMP_MODE_CHANLLAGE(6),
    JMP_MODE_BIO_LEADER(7),
    JMP_MODE_HIDE_AND_SEEK(8),
    JMP_MODE_WORD_BOSS(9),
    JMP_MODE_ESCAPE(10);

    private final int value;

    private jmp_mode_type(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
