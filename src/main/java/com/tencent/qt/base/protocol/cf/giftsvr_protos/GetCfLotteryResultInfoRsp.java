/*
 * Holds a reply with a REQUIRED status code, an optional error byte string, a repeated list of
 * LotteryResultInfo entries, an optional OffSet and an optional unsigned flag. The list is handled
 * in three places. The Builder setter rejects null elements, the constructor stores it through
 * immutableCopyOf, and the Builder copy constructor takes a copyOf. The OffSet field has the same
 * type as lottery_result_offset in GetCfLotteryResultInfoReq, so a value read here can be set on a
 * later request.
 */
package com.tencent.qt.base.protocol.cf.giftsvr_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class GetCfLotteryResultInfoRsp extends Message {
  @ProtoField(tag = 1, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
  public final Integer result;

  @ProtoField(tag = 2, type = Message.Datatype.BYTES)
  public final ByteString err_msg;

  /**
   * This is a repeated field of embedded LotteryResultInfo messages, kept in list order.
   */
  @ProtoField(tag = 3, label = Message.Label.REPEATED, messageType = LotteryResultInfo.class)
  public final List<LotteryResultInfo> result_info;

  @ProtoField(tag = 4)
  public final OffSet result_next_offset;

  @ProtoField(tag = 5, type = Message.Datatype.UINT32)
  public final Integer is_over;

  private GetCfLotteryResultInfoRsp(Builder builder) {
    this(builder.result, builder.err_msg, builder.result_info, builder.result_next_offset, builder.is_over);
    setBuilder(builder);
  }

  public GetCfLotteryResultInfoRsp(Integer result, ByteString err_msg, List<LotteryResultInfo> result_info, OffSet result_next_offset, Integer is_over) {
    this.result = result;
    this.err_msg = err_msg;
    // The base-class helper stores the list in a form that cannot be changed through this message.
    this.result_info = immutableCopyOf(result_info);
    this.result_next_offset = result_next_offset;
    this.is_over = is_over;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetCfLotteryResultInfoRsp)) return false;
    GetCfLotteryResultInfoRsp o = (GetCfLotteryResultInfoRsp) other;
    return equals(result, o.result)
        && equals(err_msg, o.err_msg)
        && equals(result_info, o.result_info)
        && equals(result_next_offset, o.result_next_offset)
        && equals(is_over, o.is_over);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = this.result != null ? this.result.hashCode() : 0;
      result = result * 37 + (err_msg != null ? err_msg.hashCode() : 0);
      // A null list contributes 1 here, unlike the 0 used for null scalars. So an instance with
      // every field null hashes to ((0*37+0)*37+1)*37*37 = 1369.
      result = result * 37 + (result_info != null ? result_info.hashCode() : 1);
      result = result * 37 + (result_next_offset != null ? result_next_offset.hashCode() : 0);
      result = result * 37 + (is_over != null ? is_over.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<GetCfLotteryResultInfoRsp> {

    public Integer result;

    public ByteString err_msg;

    public List<LotteryResultInfo> result_info;

    public OffSet result_next_offset;

    public Integer is_over;

    public Builder() {
    }

    public Builder(GetCfLotteryResultInfoRsp message) {
      super(message);
      if (message == null) return;
      this.result = message.result;
      this.err_msg = message.err_msg;
      // copyOf gives the builder its own list, so later edits on the builder do not reach the
      // source message.
      this.result_info = GetCfLotteryResultInfoRsp.copyOf(message.result_info);
      this.result_next_offset = message.result_next_offset;
      this.is_over = message.is_over;
    }

    public Builder result(Integer result) {
      this.result = result;
      return this;
    }

    public Builder err_msg(ByteString err_msg) {
      this.err_msg = err_msg;
      return this;
    }

    public Builder result_info(List<LotteryResultInfo> result_info) {
      // checkForNulls rejects a list containing null elements when it is set, rather than later at
      // build or encode time.
      this.result_info = checkForNulls(result_info);
      return this;
    }

    public Builder result_next_offset(OffSet result_next_offset) {
      this.result_next_offset = result_next_offset;
      return this;
    }

    public Builder is_over(Integer is_over) {
      this.is_over = is_over;
      return this;
    }

    @Override
    public GetCfLotteryResultInfoRsp build() {
      // Only result is checked. An empty or null result_info, offset or is_over still builds.
      checkRequiredFields();
      return new GetCfLotteryResultInfoRsp(this);
    }
  }

  public static final Integer DEFAULT_RESULT = 0;
  public static final ByteString DEFAULT_ERR_MSG = ByteString.EMPTY;
  /**
   * This empty-list default is for readers of an absent repeated field.
   */
  public static final List<LotteryResultInfo> DEFAULT_RESULT_INFO = Collections.emptyList();
  public static final Integer DEFAULT_IS_OVER = 0;
}
