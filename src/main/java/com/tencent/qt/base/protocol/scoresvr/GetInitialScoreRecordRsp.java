/*
 * Holds the score service's reply to the initial-score query: a required result code, plus an
 * optional error message, initial score and login-day count. It is built like the request, through
 * a Builder. That Builder's build() checks only that result is set, then hands the values and any
 * unknown fields to the private constructor. Equality and the cached hash cover all four fields.
 * Optional fields that are absent stay null rather than taking the DEFAULT_ values.
 */
package com.tencent.qt.base.protocol.scoresvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class GetInitialScoreRecordRsp extends Message {

  public static final Integer DEFAULT_RESULT = 0;
  public static final ByteString DEFAULT_ERR_MSG = ByteString.EMPTY;
  public static final Integer DEFAULT_INITIAL_SCORE = 0;
  public static final Integer DEFAULT_LOGIN_DAY_NUM = 0;

  /**
   * result is the only REQUIRED field, so a reply carrying just a result code, with err_msg,
   * initial_score and login_day_num all null, still builds and compares normally.
   */
  @ProtoField(tag = 1, type = UINT32, label = REQUIRED)
  public final Integer result;

  /**
   * 错误消息，非必填
   */
  @ProtoField(tag = 2, type = BYTES)
  public final ByteString err_msg;

  /**
   * 用户的基础积分
   */
  @ProtoField(tag = 3, type = UINT32)
  public final Integer initial_score;

  /**
   * 登陆的天数
   */
  @ProtoField(tag = 4, type = UINT32)
  public final Integer login_day_num;

  public GetInitialScoreRecordRsp(Integer result, ByteString err_msg, Integer initial_score, Integer login_day_num) {
    this.result = result;
    this.err_msg = err_msg;
    this.initial_score = initial_score;
    this.login_day_num = login_day_num;
  }

  /**
   * Reached only through build(), so an instance made this way has passed the required-field
   * check; the public constructor performs no such check.
   */
  private GetInitialScoreRecordRsp(Builder builder) {
    this(builder.result, builder.err_msg, builder.initial_score, builder.login_day_num);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetInitialScoreRecordRsp)) return false;
    GetInitialScoreRecordRsp o = (GetInitialScoreRecordRsp) other;
    return equals(result, o.result)
        && equals(err_msg, o.err_msg)
        && equals(initial_score, o.initial_score)
        && equals(login_day_num, o.login_day_num);
  }

  @Override
  public int hashCode() {
    // The local variable result shadows the field result, which is why the field is read as
    // this.result below; the cached value lives in the inherited hashCode field.
    int result = hashCode;
    if (result == 0) {
      // For example, a reply with result 0 and every other field null hashes to 0. That value
      // cannot be told apart from not computed, so it is recalculated on every call.
      result = this.result != null ? this.result.hashCode() : 0;
      result = result * 37 + (err_msg != null ? err_msg.hashCode() : 0);
      result = result * 37 + (initial_score != null ? initial_score.hashCode() : 0);
      result = result * 37 + (login_day_num != null ? login_day_num.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<GetInitialScoreRecordRsp> {

    public Integer result;
    public ByteString err_msg;
    public Integer initial_score;
    public Integer login_day_num;

    public Builder() {
    }

    /**
     * Copies field references only; ByteString is immutable, so sharing err_msg does not let the
     * builder alter the source message.
     */
    public Builder(GetInitialScoreRecordRsp message) {
      super(message);
      if (message == null) return;
      this.result = message.result;
      this.err_msg = message.err_msg;
      this.initial_score = message.initial_score;
      this.login_day_num = message.login_day_num;
    }

    public Builder result(Integer result) {
      this.result = result;
      return this;
    }

    /**
     * 错误消息，非必填
     */
    public Builder err_msg(ByteString err_msg) {
      this.err_msg = err_msg;
      return this;
    }

    /**
     * 用户的基础积分
     */
    public Builder initial_score(Integer initial_score) {
      this.initial_score = initial_score;
      return this;
    }

    /**
     * 登陆的天数
     */
    public Builder login_day_num(Integer login_day_num) {
      this.login_day_num = login_day_num;
      return this;
    }

    @Override
    public GetInitialScoreRecordRsp build() {
      // Only a null result makes this throw; err_msg, initial_score and login_day_num may all be
      // missing.
      checkRequiredFields();
      return new GetInitialScoreRecordRsp(this);
    }
  }
}
