/*
 * Defines the survival-mode ranking criteria. Each one carries a display label, a protocol value
 * and an extractor that turns an EscapeModeFriendRankInfo into score text.
 */
package com.tencent.qt.sns.mobile.battle;

import android.support.annotation.NonNull;

import com.squareup.wire.ProtoEnum;
import com.squareup.wire.Wire;
import com.tencent.protocol.cfm_game_proxy_protos.EscapeModeFriendRankInfo;

import java.util.Locale;

public enum MobileSurvivalRankMode implements ProtoEnum {
    MSRM_SEASON("赛季分", 1, new ScoreExtractor() {
        @Override
        @NonNull
        public String extract(EscapeModeFriendRankInfo rankInfo) {
            // Wire.get replaces a missing season_score with 0, giving "0".
            return String.valueOf(Wire.get(rankInfo.season_score, 0));
        }
    }),
    MSRM_KD("KD值", 2, new ScoreExtractor() {
        @Override
        @NonNull
        public String extract(EscapeModeFriendRankInfo rankInfo) {
            // k_d is stored multiplied by 100, so 253 is shown as "2.53". The default locale
            // decides the decimal separator, which may be a comma.
            return String.format(Locale.getDefault(), "%.2f", Wire.get(rankInfo.k_d, 0) / 100f);
        }
    }),
    MSRM_LIVE("胜利场次", 3, new ScoreExtractor() {
        @Override
        @NonNull
        public String extract(EscapeModeFriendRankInfo rankInfo) {
            return String.valueOf(Wire.get(rankInfo.win_num, 0));
        }
    });

    /**
     * getName returns this label, while the enum's own name() still returns the constant
     * identifier such as MSRM_KD.
     */
    private final String name;
    private final int value;
    private final ScoreExtractor scoreExtractor;

    /**
     * Delegates to the extractor given to this constant, so the text format depends on which mode
     * is selected.
     */
    @NonNull
    public String extractScoreText(EscapeModeFriendRankInfo rankInfo) {
        return scoreExtractor.extract(rankInfo);
    }

    public interface ScoreExtractor {

        @NonNull
        String extract(EscapeModeFriendRankInfo rankInfo);
    }

    MobileSurvivalRankMode(String name, int value, ScoreExtractor scoreExtractor) {
        this.name = name;
        this.value = value;
        this.scoreExtractor = scoreExtractor;
    }

    public String getName() {
        return name;
    }

    /**
     * Implements ProtoEnum, which lets Wire map this constant to and from its numeric value.
     */
    @Override
    public int getValue() {
        return value;
    }
}
