/*
 * Represents the reply to a community friend-list request as an immutable Wire protobuf message
 * carrying a result code, a repeated list of uuid strings, several REQUIRED status numbers and two
 * byte fields. The constructor freezes the list into an immutable copy, so later edits to the
 * caller's list do not reach the message. Builder(message) takes a mutable copy of that list
 * instead, letting one reply be changed into another. build() rejects unset REQUIRED fields, and
 * equals and hashCode cover all seven fields.
 */
package com.tencent.qt.base.protocol.member;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REPEATED;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class GetCommunityFriendListRsp extends Message {

  public static final Integer DEFAULT_RESULT = 0;
  /**
   * An empty list is the default for the repeated field; repeated fields carry no REQUIRED label,
   * so an empty uuid_list passes build().
   */
  public static final List<String> DEFAULT_UUID_LIST = Collections.emptyList();
  public static final Integer DEFAULT_OPERSTATE = 0;
  public static final Integer DEFAULT_ENDINDEX = 0;
  public static final Integer DEFAULT_FINISHFLAG = 0;
  public static final ByteString DEFAULT_FAILED_MSG = ByteString.EMPTY;
  public static final ByteString DEFAULT_RELMDVALUE = ByteString.EMPTY;

  @ProtoField(label = REQUIRED, tag = 1, type = UINT32)
  public final Integer result;

  /**
   * Repeated strings keep their order, and list equality in equals is order-sensitive, so the same
   * uuids in another order make a different message.
   */
  @ProtoField(label = REPEATED, tag = 2, type = STRING)
  public final List<String> uuid_list;

  @ProtoField(label = REQUIRED, tag = 3, type = UINT32)
  public final Integer operstate;

  @ProtoField(label = REQUIRED, tag = 4, type = UINT32)
  public final Integer endindex;

  @ProtoField(label = REQUIRED, tag = 5, type = UINT32)
  public final Integer finishflag;

  /**
   * The only optional field here; build() accepts a null failed_msg, while every other non-list
   * field must be set.
   */
  @ProtoField(tag = 6, type = BYTES)
  public final ByteString failed_msg;

  @ProtoField(label = REQUIRED, tag = 7, type = BYTES)
  public final ByteString relmdvalue;

  public GetCommunityFriendListRsp(Integer result, List<String> uuid_list, Integer operstate, Integer endindex, Integer finishflag, ByteString failed_msg, ByteString relmdvalue) {
    this.result = result;
    // immutableCopyOf snapshots the list into one that cannot be modified, so the message stays
    // unchanged even if the caller keeps mutating its own list.
    this.uuid_list = immutableCopyOf(uuid_list);
    this.operstate = operstate;
    this.endindex = endindex;
    this.finishflag = finishflag;
    this.failed_msg = failed_msg;
    this.relmdvalue = relmdvalue;
  }

  private GetCommunityFriendListRsp(Builder builder) {
    this(builder.result, builder.uuid_list, builder.operstate, builder.endindex, builder.finishflag, builder.failed_msg, builder.relmdvalue);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetCommunityFriendListRsp)) return false;
    GetCommunityFriendListRsp o = (GetCommunityFriendListRsp) other;
    return equals(result, o.result)
        && equals(uuid_list, o.uuid_list)
        && equals(operstate, o.operstate)
        && equals(endindex, o.endindex)
        && equals(finishflag, o.finishflag)
        && equals(failed_msg, o.failed_msg)
        && equals(relmdvalue, o.relmdvalue);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // this.result names the message field because the local variable result shadows it inside
      // this method.
      result = this.result != null ? this.result.hashCode() : 0;
      // A null list would add 1 rather than 0; otherwise the list's own content hash is used,
      // which depends on element order.
      result = result * 37 + (uuid_list != null ? uuid_list.hashCode() : 1);
      result = result * 37 + (operstate != null ? operstate.hashCode() : 0);
      result = result * 37 + (endindex != null ? endindex.hashCode() : 0);
      result = result * 37 + (finishflag != null ? finishflag.hashCode() : 0);
      result = result * 37 + (failed_msg != null ? failed_msg.hashCode() : 0);
      result = result * 37 + (relmdvalue != null ? relmdvalue.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<GetCommunityFriendListRsp> {

    public Integer result;
    public List<String> uuid_list;
    public Integer operstate;
    public Integer endindex;
    public Integer finishflag;
    public ByteString failed_msg;
    public ByteString relmdvalue;

    public Builder() {
    }

    public Builder(GetCommunityFriendListRsp message) {
      super(message);
      if (message == null) return;
      this.result = message.result;
      // copyOf gives the builder its own list, so adding to it later does not touch the immutable
      // list held by the source message.
      this.uuid_list = copyOf(message.uuid_list);
      this.operstate = message.operstate;
      this.endindex = message.endindex;
      this.finishflag = message.finishflag;
      this.failed_msg = message.failed_msg;
      this.relmdvalue = message.relmdvalue;
    }

    public Builder result(Integer result) {
      this.result = result;
      return this;
    }

    public Builder uuid_list(List<String> uuid_list) {
      // checkForNulls throws when the list holds a null element, keeping null entries out before
      // they reach the message.
      this.uuid_list = checkForNulls(uuid_list);
      return this;
    }

    public Builder operstate(Integer operstate) {
      this.operstate = operstate;
      return this;
    }

    public Builder endindex(Integer endindex) {
      this.endindex = endindex;
      return this;
    }

    public Builder finishflag(Integer finishflag) {
      this.finishflag = finishflag;
      return this;
    }

    public Builder failed_msg(ByteString failed_msg) {
      this.failed_msg = failed_msg;
      return this;
    }

    public Builder relmdvalue(ByteString relmdvalue) {
      this.relmdvalue = relmdvalue;
      return this;
    }

    @Override
    public GetCommunityFriendListRsp build() {
      // Throws if result, operstate, endindex, finishflag or relmdvalue is null; uuid_list and
      // failed_msg may be left unset.
      checkRequiredFields();
      return new GetCommunityFriendListRsp(this);
    }
  }

}
