/*
 * Immutable Wire protobuf message with seven optional fields: the byte strings uin, nickname, url
 * and uuid, the uint32 values funsnum and urltimestamp, and a repeated list of Feeds. No field is
 * marked REQUIRED, so its Builder's build() skips checkRequiredFields and any combination of set
 * and unset fields produces a message. Unset fields stay null. To change one field, seed a Builder
 * from an existing instance, set that field and rebuild.
 */
package com.tencent.qt.base.protocol.member.herotime.follow;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class UserFeedsInfo extends Message {

  /**
   * The constructor does not use these values, so a field that is never set stays null on the
   * instance rather than taking the empty ByteString or 0 declared here.
   */
  public static final ByteString DEFAULT_UIN = ByteString.EMPTY;
  public static final ByteString DEFAULT_NICKNAME = ByteString.EMPTY;
  public static final Integer DEFAULT_FUNSNUM = 0;
  public static final ByteString DEFAULT_URL = ByteString.EMPTY;
  public static final List<Feeds> DEFAULT_FEEDS_LIST = Collections.emptyList();
  public static final Integer DEFAULT_URLTIMESTAMP = 0;
  public static final ByteString DEFAULT_UUID = ByteString.EMPTY;

  @ProtoField(tag = 1, type = Datatype.BYTES)
  public final ByteString uin;

  @ProtoField(tag = 2, type = Datatype.BYTES)
  public final ByteString nickname;

  /**
   * funsnum, like urltimestamp, is a uint32 held in a signed Integer. A wire value of 3000000000
   * reads back as -1294967296.
   */
  @ProtoField(tag = 3, type = Datatype.UINT32)
  public final Integer funsnum;

  @ProtoField(tag = 4, type = Datatype.BYTES)
  public final ByteString url;

  @ProtoField(tag = 5, label = Label.REPEATED, messageType = Feeds.class)
  public final List<Feeds> feeds_list;

  @ProtoField(tag = 6, type = Datatype.UINT32)
  public final Integer urltimestamp;

  @ProtoField(tag = 7, type = Datatype.BYTES)
  public final ByteString uuid;

  /**
   * Arguments follow tag order 1 to 7. Only feeds_list goes through immutableCopyOf; the others
   * are stored by reference, and ByteString and Integer are immutable types.
   */
  public UserFeedsInfo(ByteString uin, ByteString nickname, Integer funsnum, ByteString url, List<Feeds> feeds_list, Integer urltimestamp, ByteString uuid) {
    this.uin = uin;
    this.nickname = nickname;
    this.funsnum = funsnum;
    this.url = url;
    this.feeds_list = immutableCopyOf(feeds_list);
    this.urltimestamp = urltimestamp;
    this.uuid = uuid;
  }

  private UserFeedsInfo(UserFeedsInfo.Builder builder) {
    this(builder.uin, builder.nickname, builder.funsnum, builder.url, builder.feeds_list, builder.urltimestamp, builder.uuid);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserFeedsInfo)) return false;
    UserFeedsInfo o = (UserFeedsInfo) other;
    return equals(uin, o.uin)
        && equals(nickname, o.nickname)
        && equals(funsnum, o.funsnum)
        && equals(url, o.url)
        && equals(feeds_list, o.feeds_list)
        && equals(urltimestamp, o.urltimestamp)
        && equals(uuid, o.uuid);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // Fields fold in tag order with multiplier 37. Reordering these lines changes every hash
      // value, though equality is unaffected.
      result = uin != null ? uin.hashCode() : 0;
      result = result * 37 + (nickname != null ? nickname.hashCode() : 0);
      result = result * 37 + (funsnum != null ? funsnum.hashCode() : 0);
      result = result * 37 + (url != null ? url.hashCode() : 0);
      // The null list contributes 1, the same as an empty list's hash, while each null scalar
      // contributes 0.
      result = result * 37 + (feeds_list != null ? feeds_list.hashCode() : 1);
      result = result * 37 + (urltimestamp != null ? urltimestamp.hashCode() : 0);
      result = result * 37 + (uuid != null ? uuid.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<UserFeedsInfo> {

    public ByteString uin;
    public ByteString nickname;
    public Integer funsnum;
    public ByteString url;
    public List<Feeds> feeds_list;
    public Integer urltimestamp;
    public ByteString uuid;

    public Builder() {
    }

    /**
     * Passing null leaves every builder field null, the same starting state as the no-argument
     * constructor.
     */
    public Builder(UserFeedsInfo message) {
      super(message);
      if (message == null) return;
      this.uin = message.uin;
      this.nickname = message.nickname;
      this.funsnum = message.funsnum;
      this.url = message.url;
      // The list goes through copyOf instead of being assigned directly like the other fields, so
      // edits made through the builder are kept apart from the source message's list.
      this.feeds_list = copyOf(message.feeds_list);
      this.urltimestamp = message.urltimestamp;
      this.uuid = message.uuid;
    }

    public UserFeedsInfo.Builder uin(ByteString uin) {
      this.uin = uin;
      return this;
    }

    public UserFeedsInfo.Builder nickname(ByteString nickname) {
      this.nickname = nickname;
      return this;
    }

    public UserFeedsInfo.Builder funsnum(Integer funsnum) {
      this.funsnum = funsnum;
      return this;
    }

    public UserFeedsInfo.Builder url(ByteString url) {
      this.url = url;
      return this;
    }

    public UserFeedsInfo.Builder feeds_list(List<Feeds> feeds_list) {
      this.feeds_list = checkForNulls(feeds_list);
      return this;
    }

    public UserFeedsInfo.Builder urltimestamp(Integer urltimestamp) {
      this.urltimestamp = urltimestamp;
      return this;
    }

    public UserFeedsInfo.Builder uuid(ByteString uuid) {
      this.uuid = uuid;
      return this;
    }

    /**
     * No checkRequiredFields call is made here, because none of this message's fields is required.
     */
    @Override
    public UserFeedsInfo build() {
      return new UserFeedsInfo(this);
    }
  }
}
