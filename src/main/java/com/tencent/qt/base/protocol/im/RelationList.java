/*
 * Wire protobuf message wrapping a repeated list of RelationInfo entries under tag 1, built
 * through its Builder with no required fields. The constructor freezes an immutable copy of the
 * list, and equals and hashCode depend only on that list.
 */
package com.tencent.qt.base.protocol.im;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class RelationList extends Message {

  public static final List<RelationInfo> DEFAULT_RELATION_LIST = Collections.emptyList();

  @ProtoField(tag = 1, label = Message.Label.REPEATED, messageType = RelationInfo.class)
  public final List<RelationInfo> relation_list;

  public RelationList(List<RelationInfo> relation_list) {
    this.relation_list = immutableCopyOf(relation_list);
  }

  private RelationList(Builder builder) {
    this(builder.relation_list);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof RelationList)) return false;
    RelationList o2 = (RelationList)o;
    return equals(relation_list, o2.relation_list);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // An empty list hashes to 1, the same as the null fallback, so an empty RelationList caches
      // 1.
      result = relation_list != null ? relation_list.hashCode() : 1;
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<RelationList> {

    public List<RelationInfo> relation_list;

    public Builder() {
    }

    public Builder(RelationList message) {
      super(message);
      if (message == null) return;
      // Gives the builder its own copy so that adding entries does not affect the source message.
      this.relation_list = copyOf(message.relation_list);
    }

    public Builder relation_list(List<RelationInfo> relation_list) {
      // Fails fast on a list containing a null element.
      this.relation_list = checkForNulls(relation_list);
      return this;
    }

    @Override
    public RelationList build() {
      // There are no required fields, so no check runs before constructing.
      return new RelationList(this);
    }
  }
}
