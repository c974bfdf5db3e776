/*
 * Holds a reply message with a required signed result and a repeated list of NearUserInfo entries;
 * each entry has an optional uuid string, a Location, a picture URL and a nickname. A caller fills
 * a Builder and calls build(), which checks required fields before the private constructor
 * forwards the builder's values to the public one. The public constructor passes the list through
 * immutableCopyOf. equals compares only the declared fields, and hashCode folds them once and
 * caches the result in the inherited hashCode field.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class QueryNearFriendsRes extends Message {

  /**
   * Neither constructor applies these defaults, so a field that was never set stays null and a
   * reader substitutes the default itself.
   */
  public static final Integer DEFAULT_RESULT = 0;
  public static final List<NearUserInfo> DEFAULT_NEAR_FRIENDS_LIST = Collections.emptyList();

  /**
   * INT32 on the wire, so a negative result takes a ten-byte varint; REQUIRED makes build() fail
   * when result is null.
   */
  @ProtoField(tag = 1, type = Datatype.INT32, label = Label.REQUIRED)
  public final Integer result;

  @ProtoField(tag = 2, label = Label.REPEATED, messageType = NearUserInfo.class)
  public final List<NearUserInfo> near_friends_list;

  public QueryNearFriendsRes(Integer result, List<NearUserInfo> near_friends_list) {
    this.result = result;
    this.near_friends_list = immutableCopyOf(near_friends_list);
  }

  private QueryNearFriendsRes(Builder builder) {
    this(builder.result, builder.near_friends_list);
    // setBuilder runs only after this() has assigned every declared field, letting the base class
    // take what the builder holds beyond them.
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof QueryNearFriendsRes)) return false;
    QueryNearFriendsRes other = (QueryNearFriendsRes) o;
    // Only the two declared fields are compared; the cached hashCode plays no part in equality.
    return equals(result, other.result)
        && equals(near_friends_list, other.near_friends_list);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // Zero means "not yet computed", so a message whose real hash is 0 recomputes it on every
    // call; the fields are final, so the cached value never goes stale.
    if (result == 0) {
      result = this.result != null ? this.result.hashCode() : 0;
      // A null list adds 1, the same value an empty list gives under List.hashCode, so both hash
      // alike; result 0 with no friends gives 0*37+1 = 1.
      result = result * 37 + (near_friends_list != null ? near_friends_list.hashCode() : 1);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<QueryNearFriendsRes> {

    public Integer result;
    public List<NearUserInfo> near_friends_list;

    public Builder() {
    }

    /**
     * Seeding from an existing message lets a caller change one field and build a new message; the
     * source's final fields are not altered.
     */
    public Builder(QueryNearFriendsRes message) {
      super(message);
      if (message == null) return;
      this.result = message.result;
      this.near_friends_list = copyOf(message.near_friends_list);
    }

    public Builder result(Integer result) {
      this.result = result;
      return this;
    }

    public Builder near_friends_list(List<NearUserInfo> near_friends_list) {
      // The list passes through checkForNulls when it is set, not later in build().
      this.near_friends_list = checkForNulls(near_friends_list);
      return this;
    }

    @Override
    public QueryNearFriendsRes build() {
      // Only result is REQUIRED, so a builder with no near_friends_list still builds.
      checkRequiredFields();
      return new QueryNearFriendsRes(this);
    }
  }

  /**
   * Every field is optional and this Builder's build() skips checkRequiredFields, so an empty
   * builder yields an entry with all four fields null.
   */
  public static final class NearUserInfo extends Message {

    public static final String DEFAULT_UUID = "";
    public static final String DEFAULT_USER_PIC_URL = "";
    public static final String DEFAULT_NICK = "";

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String uuid;

    /**
     * Tag 2 has no scalar type, so it is encoded as an embedded Location message.
     */
    @ProtoField(tag = 2)
    public final Location user_location;

    @ProtoField(tag = 3, type = Datatype.STRING)
    public final String user_pic_url;

    @ProtoField(tag = 4, type = Datatype.STRING)
    public final String nick;

    public NearUserInfo(String uuid, Location user_location, String user_pic_url, String nick) {
      this.uuid = uuid;
      this.user_location = user_location;
      this.user_pic_url = user_pic_url;
      this.nick = nick;
    }

    private NearUserInfo(Builder builder) {
      this(builder.uuid, builder.user_location, builder.user_pic_url, builder.nick);
      setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) return true;
      if (!(o instanceof NearUserInfo)) return false;
      NearUserInfo other = (NearUserInfo) o;
      return equals(uuid, other.uuid)
          && equals(user_location, other.user_location)
          && equals(user_pic_url, other.user_pic_url)
          && equals(nick, other.nick);
    }

    @Override
    public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        // Fields fold in order, and each earlier value is multiplied by 37 once per later field,
        // so swapping the uuid and nick values changes the hash.
        result = uuid != null ? uuid.hashCode() : 0;
        result = result * 37 + (user_location != null ? user_location.hashCode() : 0);
        result = result * 37 + (user_pic_url != null ? user_pic_url.hashCode() : 0);
        result = result * 37 + (nick != null ? nick.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    public static final class Builder extends Message.Builder<NearUserInfo> {

      public String uuid;
      public Location user_location;
      public String user_pic_url;
      public String nick;

      public Builder() {
      }

      public Builder(NearUserInfo message) {
        super(message);
        if (message == null) return;
        this.uuid = message.uuid;
        this.user_location = message.user_location;
        this.user_pic_url = message.user_pic_url;
        this.nick = message.nick;
      }

      public Builder uuid(String uuid) {
        this.uuid = uuid;
        return this;
      }

      public Builder user_location(Location user_location) {
        this.user_location = user_location;
        return this;
      }

      public Builder user_pic_url(String user_pic_url) {
        this.user_pic_url = user_pic_url;
        return this;
      }

      public Builder nick(String nick) {
        this.nick = nick;
        return this;
      }

      @Override
      public NearUserInfo build() {
        return new NearUserInfo(this);
      }
    }
  }

}
