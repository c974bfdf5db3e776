/*
 * Clip-collection reply. It echoes the requester's UserKey and the land id, both required. It may
 * also add the new clip count, an award indicator, an award card, the number of clips obtained and
 * a ChestKey naming a chest award. The nested CardInfo and ChestKey are null when absent. build
 * checks only user_key and land_id, and the public constructor checks nothing at all. Equality and
 * the cached hash run over all seven fields and delegate to the nested messages' own equals and
 * hashCode.
 */
package com.tencent.qt.base.protocol.cf.personplay;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

// 领草报回包
public final class CollectLandClipRsp extends Message {

    /**
     * Not used in this class; absent numeric fields stay null rather than zero.
     */
    public static final Integer DEFAULT_LAND_ID = 0;
    public static final Integer DEFAULT_NEW_CLIP_NUM = 0;
    /**
     * if_has_award is a uint32 held in an Integer, not a boolean; this class gives its values no
     * meaning.
     */
    public static final Integer DEFAULT_IF_HAS_AWARD = 0;
    public static final Integer DEFAULT_GET_CLIP_NUM = 0;

    // 请求者的key
    @ProtoField(tag = 1, label = REQUIRED)
    public final UserKey user_key;

    // 领草块位置
    @ProtoField(tag = 2, type = UINT32, label = REQUIRED)
    public final Integer land_id;

    // 本次领草后的草报值
    @ProtoField(tag = 3, type = UINT32)
    public final Integer new_clip_num;

    // 是否可以拿奖励
    @ProtoField(tag = 4, type = UINT32)
    public final Integer if_has_award;

    // 领草奖励
    @ProtoField(tag = 5)
    public final CardInfo award_card_info;

    // 获得的草包
    @ProtoField(tag = 6, type = UINT32)
    public final Integer get_clip_num;

    // 宝箱奖励
    @ProtoField(tag = 7)
    public final ChestKey award_chest_key;

    /**
     * Argument order matters: Integer parameters sit in positions two, three, four and six, so
     * swapping any of them compiles without error.
     */
    public CollectLandClipRsp(UserKey user_key, Integer land_id, Integer new_clip_num, Integer if_has_award, CardInfo award_card_info, Integer get_clip_num, ChestKey award_chest_key) {
        this.user_key = user_key;
        this.land_id = land_id;
        this.new_clip_num = new_clip_num;
        this.if_has_award = if_has_award;
        this.award_card_info = award_card_info;
        this.get_clip_num = get_clip_num;
        this.award_chest_key = award_chest_key;
    }

    private CollectLandClipRsp(Builder builder) {
        this(builder.user_key, builder.land_id, builder.new_clip_num, builder.if_has_award, builder.award_card_info, builder.get_clip_num, builder.award_chest_key);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof CollectLandClipRsp)) return false;
        CollectLandClipRsp o2 = (CollectLandClipRsp) o;
        // A difference inside a nested CardInfo or ChestKey makes this comparison false too, since
        // each is compared with its own equals; for ChestKey that means comparing both of its
        // keys.
        return equals(user_key, o2.user_key)
                && equals(land_id, o2.land_id)
                && equals(new_clip_num, o2.new_clip_num)
                && equals(if_has_award, o2.if_has_award)
                && equals(award_card_info, o2.award_card_info)
                && equals(get_clip_num, o2.get_clip_num)
                && equals(award_chest_key, o2.award_chest_key);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = user_key != null ? user_key.hashCode() : 0;
            result = result * 37 + (land_id != null ? land_id.hashCode() : 0);
            result = result * 37 + (new_clip_num != null ? new_clip_num.hashCode() : 0);
            result = result * 37 + (if_has_award != null ? if_has_award.hashCode() : 0);
            result = result * 37 + (award_card_info != null ? award_card_info.hashCode() : 0);
            result = result * 37 + (get_clip_num != null ? get_clip_num.hashCode() : 0);
            // The last term adds ChestKey's own hash, for example 3589 for list key "a" with no
            // sub key, or 0 when no chest is attached.
            result = result * 37 + (award_chest_key != null ? award_chest_key.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<CollectLandClipRsp> {

        public UserKey user_key;
        public Integer land_id;
        public Integer new_clip_num;
        public Integer if_has_award;
        public CardInfo award_card_info;
        public Integer get_clip_num;
        public ChestKey award_chest_key;

        public Builder() {
        }

        public Builder(CollectLandClipRsp message) {
            super(message);
            // A null message gives an empty builder with all seven fields null.
            if (message == null) return;
            this.user_key = message.user_key;
            this.land_id = message.land_id;
            this.new_clip_num = message.new_clip_num;
            this.if_has_award = message.if_has_award;
            this.award_card_info = message.award_card_info;
            this.get_clip_num = message.get_clip_num;
            this.award_chest_key = message.award_chest_key;
        }

        // 请求者的key
        public Builder user_key(UserKey user_key) {
            this.user_key = user_key;
            return this;
        }

        // 领草块位置
        public Builder land_id(Integer land_id) {
            this.land_id = land_id;
            return this;
        }

        // 本次领草后的草报值
        public Builder new_clip_num(Integer new_clip_num) {
            this.new_clip_num = new_clip_num;
            return this;
        }

        // 是否可以拿奖励
        public Builder if_has_award(Integer if_has_award) {
            this.if_has_award = if_has_award;
            return this;
        }

        // 领草奖励
        public Builder award_card_info(CardInfo award_card_info) {
            this.award_card_info = award_card_info;
            return this;
        }

        // 获得的草包
        public Builder get_clip_num(Integer get_clip_num) {
            this.get_clip_num = get_clip_num;
            return this;
        }

        // 宝箱奖励
        public Builder award_chest_key(ChestKey award_chest_key) {
            this.award_chest_key = award_chest_key;
            return this;
        }

        @Override
        public CollectLandClipRsp build() {
            // Throws only when user_key or land_id is null; every award field may be absent.
            checkRequiredFields();
            return new CollectLandClipRsp(this);
        }
    }

}
