/*
 * Carries the reply to the new-score and level-upgrade query: a required result code, an optional
 * error message, and two optional nested messages, a NewScoreRecord and a NewLevelRecord. The
 * Builder setters just store references. build() demands only result before the private
 * constructor copies everything across. equals and hashCode delegate to the nested messages' own
 * equals and hashCode. As a result, two replies are equal only when both records compare equal
 * under those methods.
 */
package com.tencent.qt.base.protocol.scoresvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class GetNewScoreAndLevelUpgradeInfoRsp extends Message {

  public static final Integer DEFAULT_RESULT = 0;
  public static final ByteString DEFAULT_ERR_MSG = ByteString.EMPTY;

  /**
   * The only REQUIRED field; both nested records are optional and stay null when never set, so
   * readers must null-check them before use.
   */
  @ProtoField(tag = 1, type = UINT32, label = REQUIRED)
  public final Integer result;

  /**
   * 错误消息，非必填
   */
  @ProtoField(tag = 2, type = BYTES)
  public final ByteString err_msg;

  /**
   * 新的积分记录
   */
  @ProtoField(tag = 3)
  public final NewScoreRecord new_score_record;

  /**
   * 新的晋级消息
   */
  @ProtoField(tag = 4)
  public final NewLevelRecord new_level_record;

  public GetNewScoreAndLevelUpgradeInfoRsp(Integer result, ByteString err_msg, NewScoreRecord new_score_record, NewLevelRecord new_level_record) {
    this.result = result;
    this.err_msg = err_msg;
    this.new_score_record = new_score_record;
    this.new_level_record = new_level_record;
  }

  /**
   * setBuilder keeps unknown fields gathered by the builder; the four known fields are passed to
   * the public constructor unchanged.
   */
  private GetNewScoreAndLevelUpgradeInfoRsp(Builder builder) {
    this(builder.result, builder.err_msg, builder.new_score_record, builder.new_level_record);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetNewScoreAndLevelUpgradeInfoRsp)) return false;
    GetNewScoreAndLevelUpgradeInfoRsp o = (GetNewScoreAndLevelUpgradeInfoRsp) other;
    return equals(result, o.result)
        && equals(err_msg, o.err_msg)
        && equals(new_score_record, o.new_score_record)
        && equals(new_level_record, o.new_level_record);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // Here this.result is the response field, while the bare result is the local accumulator
      // that shadows it.
      result = this.result != null ? this.result.hashCode() : 0;
      result = result * 37 + (err_msg != null ? err_msg.hashCode() : 0);
      // A nested record contributes its own hashCode, and a null record contributes 0, so one
      // reply with neither record set hashes purely from result and err_msg.
      result = result * 37 + (new_score_record != null ? new_score_record.hashCode() : 0);
      result = result * 37 + (new_level_record != null ? new_level_record.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<GetNewScoreAndLevelUpgradeInfoRsp> {

    public Integer result;
    public ByteString err_msg;
    public NewScoreRecord new_score_record;
    public NewLevelRecord new_level_record;

    public Builder() {
    }

    /**
     * The nested records are shared by reference, not deep-copied, so the builder and the source
     * message point to the same record objects.
     */
    public Builder(GetNewScoreAndLevelUpgradeInfoRsp message) {
      super(message);
      if (message == null) return;
      this.result = message.result;
      this.err_msg = message.err_msg;
      this.new_score_record = message.new_score_record;
      this.new_level_record = message.new_level_record;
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
     * 新的积分记录
     */
    public Builder new_score_record(NewScoreRecord new_score_record) {
      this.new_score_record = new_score_record;
      return this;
    }

    /**
     * 新的晋级消息
     */
    public Builder new_level_record(NewLevelRecord new_level_record) {
      this.new_level_record = new_level_record;
      return this;
    }

    @Override
    public GetNewScoreAndLevelUpgradeInfoRsp build() {
      // Throws only when result is null; a reply lacking both records still builds.
      checkRequiredFields();
      return new GetNewScoreAndLevelUpgradeInfoRsp(this);
    }
  }
}
