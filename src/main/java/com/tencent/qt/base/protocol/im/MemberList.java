/*
 * Wire protobuf message wrapping a repeated list of MemberInfo under tag 1, with a builder that
 * collects the list and a build() that has no required fields to check. The constructor stores an
 * immutable copy, so later changes to the caller's list do not reach the message.
 */
package com.tencent.qt.base.protocol.im;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class MemberList extends Message {

  public static final List<MemberInfo> DEFAULT_MEMBER_LIST = Collections.emptyList();

  @ProtoField(tag = 1, label = Message.Label.REPEATED, messageType = MemberInfo.class)
  public final List<MemberInfo> member_list;

  public MemberList(List<MemberInfo> member_list) {
    this.member_list = immutableCopyOf(member_list);
  }

  private MemberList(Builder builder) {
    this(builder.member_list);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof MemberList)) return false;
    MemberList o2 = (MemberList)o;
    return equals(member_list, o2.member_list);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // An empty list hashes to 1 under the List contract, the same as the null fallback here.
      result = member_list != null ? member_list.hashCode() : 1;
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<MemberList> {

    public List<MemberInfo> member_list;

    public Builder() {
    }

    public Builder(MemberList message) {
      super(message);
      if (message == null) return;
      // Gives the builder its own copy so that edits to it leave the message's immutable list
      // untouched.
      this.member_list = copyOf(message.member_list);
    }

    public Builder member_list(List<MemberInfo> member_list) {
      // Fails fast on a list containing a null element instead of letting it reach the message.
      this.member_list = checkForNulls(member_list);
      return this;
    }

    @Override
    public MemberList build() {
      return new MemberList(this);
    }
  }
}
