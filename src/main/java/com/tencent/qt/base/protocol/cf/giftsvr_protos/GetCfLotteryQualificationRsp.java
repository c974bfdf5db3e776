/*
 * Holds one reply with a REQUIRED unsigned status code, an optional error byte string and four
 * optional unsigned counters, using Wire's Message and Builder classes. Callers fill the nested
 * Builder through its chained setters and call build(), which checks the required field and then
 * goes through the private constructor. That constructor copies every value via the public
 * all-fields constructor and then hands the builder to the base class. The finished instance is
 * immutable, and equals and hashCode both cover all six fields in declaration order.
 */
package com.tencent.qt.base.protocol.cf.giftsvr_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetCfLotteryQualificationRsp extends Message {
  /**
   * This is the only REQUIRED field. UINT32 is read into a signed Integer, so wire values above
   * 2147483647 show up in Java as negative numbers.
   */
  @ProtoField(tag = 1, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
  public final Integer result;

  @ProtoField(tag = 2, type = Message.Datatype.BYTES)
  public final ByteString err_msg;

  @ProtoField(tag = 3, type = Message.Datatype.UINT32)
  public final Integer invite_num;

  @ProtoField(tag = 4, type = Message.Datatype.UINT32)
  public final Integer lottery_num;

  @ProtoField(tag = 5, type = Message.Datatype.UINT32)
  public final Integer max_invite_lottery_num;

  @ProtoField(tag = 6, type = Message.Datatype.UINT32)
  public final Integer lottery_chance;

  /**
   * Fields are copied first. setBuilder then lets the Wire base class take over state the builder
   * holds beyond these six fields, such as unknown fields.
   */
  private GetCfLotteryQualificationRsp(Builder builder) {
    this(builder.result, builder.err_msg, builder.invite_num, builder.lottery_num, builder.max_invite_lottery_num, builder.lottery_chance);
    setBuilder(builder);
  }

  /**
   * This direct path skips the builder and its required-field check, so a null result is accepted
   * here without complaint.
   */
  public GetCfLotteryQualificationRsp(Integer result, ByteString err_msg, Integer invite_num, Integer lottery_num, Integer max_invite_lottery_num, Integer lottery_chance) {
    this.result = result;
    this.err_msg = err_msg;
    this.invite_num = invite_num;
    this.lottery_num = lottery_num;
    this.max_invite_lottery_num = max_invite_lottery_num;
    this.lottery_chance = lottery_chance;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetCfLotteryQualificationRsp)) return false;
    GetCfLotteryQualificationRsp o = (GetCfLotteryQualificationRsp) other;
    // Each field pair is compared through the null-safe base-class helper. Two messages are equal
    // only when all six match, and two nulls count as a match.
    return equals(result, o.result)
        && equals(err_msg, o.err_msg)
        && equals(invite_num, o.invite_num)
        && equals(lottery_num, o.lottery_num)
        && equals(max_invite_lottery_num, o.max_invite_lottery_num)
        && equals(lottery_chance, o.lottery_chance);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the value, with 0 meaning not yet computed, so a message
    // whose real hash is 0 recomputes it on every call. Example: result=1 with all else null gives
    // 1*37^5 = 69343957.
    int result = hashCode;
    if (result == 0) {
      result = this.result != null ? this.result.hashCode() : 0;
      result = result * 37 + (err_msg != null ? err_msg.hashCode() : 0);
      result = result * 37 + (invite_num != null ? invite_num.hashCode() : 0);
      result = result * 37 + (lottery_num != null ? lottery_num.hashCode() : 0);
      result = result * 37 + (max_invite_lottery_num != null ? max_invite_lottery_num.hashCode() : 0);
      result = result * 37 + (lottery_chance != null ? lottery_chance.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<GetCfLotteryQualificationRsp> {

    public Integer result;

    public ByteString err_msg;

    public Integer invite_num;

    public Integer lottery_num;

    public Integer max_invite_lottery_num;

    public Integer lottery_chance;

    public Builder() {
    }

    /**
     * Use this to edit a copy of an existing message. A null message returns early and leaves
     * every field null, the same as the no-argument constructor.
     */
    public Builder(GetCfLotteryQualificationRsp message) {
      super(message);
      if (message == null) return;
      this.result = message.result;
      this.err_msg = message.err_msg;
      this.invite_num = message.invite_num;
      this.lottery_num = message.lottery_num;
      this.max_invite_lottery_num = message.max_invite_lottery_num;
      this.lottery_chance = message.lottery_chance;
    }

    public Builder result(Integer result) {
      this.result = result;
      return this;
    }

    public Builder err_msg(ByteString err_msg) {
      this.err_msg = err_msg;
      return this;
    }

    public Builder invite_num(Integer invite_num) {
      this.invite_num = invite_num;
      return this;
    }

    public Builder lottery_num(Integer lottery_num) {
      this.lottery_num = lottery_num;
      return this;
    }

    public Builder max_invite_lottery_num(Integer max_invite_lottery_num) {
      this.max_invite_lottery_num = max_invite_lottery_num;
      return this;
    }

    public Builder lottery_chance(Integer lottery_chance) {
      this.lottery_chance = lottery_chance;
      return this;
    }

    @Override
    public GetCfLotteryQualificationRsp build() {
      // This fails while result is still null, so set it before building. The four counters and
      // err_msg may stay null.
      checkRequiredFields();
      return new GetCfLotteryQualificationRsp(this);
    }
  }

  /**
   * These are fallback values for readers of absent fields. Nothing here copies them into a
   * message, so an unset field stays null rather than becoming 0 or empty.
   */
  public static final Integer DEFAULT_RESULT = 0;
  public static final ByteString DEFAULT_ERR_MSG = ByteString.EMPTY;
  public static final Integer DEFAULT_INVITE_NUM = 0;
  public static final Integer DEFAULT_LOTTERY_NUM = 0;
  public static final Integer DEFAULT_MAX_INVITE_LOTTERY_NUM = 0;
  public static final Integer DEFAULT_LOTTERY_CHANCE = 0;
}
