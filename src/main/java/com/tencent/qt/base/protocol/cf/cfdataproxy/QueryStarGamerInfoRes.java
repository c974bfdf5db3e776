/*
 * Holds a reply message with a required unsigned result and a repeated list of StarGamerInfo
 * entries. Each entry is an all-optional record of picture URL, team name, city name, rank, member
 * list text, team info text, and a lng and lat pair of doubles. The outer and inner types follow
 * one pattern: a Builder gathers values, build() checks required fields only for the outer
 * message, and the private constructor forwards to the public one before calling setBuilder.
 * equals and hashCode cover exactly the declared fields, and the hash is cached after its first
 * computation.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class QueryStarGamerInfoRes extends Message {

  public static final Integer DEFAULT_RESULT = 0;
  public static final List<StarGamerInfo> DEFAULT_CF_STAR_GAMER_INFO_LIST = Collections.emptyList();

  /**
   * Unlike the SINT32 and INT32 results in the other reply messages, this one is UINT32, so wire
   * values above 2147483647 read back as negative Java integers.
   */
  @ProtoField(tag = 1, type = Datatype.UINT32, label = Label.REQUIRED)
  public final Integer result;

  @ProtoField(tag = 2, label = Label.REPEATED, messageType = StarGamerInfo.class)
  public final List<StarGamerInfo> cf_star_gamer_info_list;

  public QueryStarGamerInfoRes(Integer result, List<StarGamerInfo> cf_star_gamer_info_list) {
    this.result = result;
    this.cf_star_gamer_info_list = immutableCopyOf(cf_star_gamer_info_list);
  }

  private QueryStarGamerInfoRes(Builder builder) {
    this(builder.result, builder.cf_star_gamer_info_list);
    // setBuilder comes after this() has assigned the fields, so the base class sees a complete
    // message.
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof QueryStarGamerInfoRes)) return false;
    QueryStarGamerInfoRes other = (QueryStarGamerInfoRes) o;
    return equals(result, other.result)
        && equals(cf_star_gamer_info_list, other.cf_star_gamer_info_list);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = this.result != null ? this.result.hashCode() : 0;
      // A null list adds 1, equal to an empty list's List.hashCode, so result 0 with no entries
      // hashes to 0*37+1 = 1.
      result = result * 37 + (cf_star_gamer_info_list != null ? cf_star_gamer_info_list.hashCode() : 1);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<QueryStarGamerInfoRes> {

    public Integer result;
    public List<StarGamerInfo> cf_star_gamer_info_list;

    public Builder() {
    }

    /**
     * Seeds the builder from an existing reply so one field can change before building a new one;
     * the source keeps its final fields, and a null message leaves the builder empty.
     */
    public Builder(QueryStarGamerInfoRes message) {
      super(message);
      if (message == null) return;
      this.result = message.result;
      this.cf_star_gamer_info_list = copyOf(message.cf_star_gamer_info_list);
    }

    public Builder result(Integer result) {
      this.result = result;
      return this;
    }

    public Builder cf_star_gamer_info_list(List<StarGamerInfo> cf_star_gamer_info_list) {
      // The list passes through checkForNulls when it is set, not later in build().
      this.cf_star_gamer_info_list = checkForNulls(cf_star_gamer_info_list);
      return this;
    }

    @Override
    public QueryStarGamerInfoRes build() {
      // Only result is checked, so cf_star_gamer_info_list may stay null and the reply still
      // builds.
      checkRequiredFields();
      return new QueryStarGamerInfoRes(this);
    }
  }

  /**
   * None of the eight fields is REQUIRED, and this Builder's build() skips checkRequiredFields, so
   * an empty builder yields an entry with every field null.
   */
  public static final class StarGamerInfo extends Message {

    public static final String DEFAULT_PIC_URL = "";
    public static final String DEFAULT_TEAM_NAME = "";
    public static final String DEFAULT_CITY_NAME = "";
    public static final Integer DEFAULT_RANK = 0;
    public static final String DEFAULT_MEMBER_LIST = "";
    public static final String DEFAULT_TEAM_INFO = "";
    /**
     * The constructor never applies these zero defaults, so an unset lng or lat is null, not 0.0.
     */
    public static final Double DEFAULT_LNG = 0D;
    public static final Double DEFAULT_LAT = 0D;

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String pic_url;

    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String team_name;

    @ProtoField(tag = 3, type = Datatype.STRING)
    public final String city_name;

    /**
     * rank is UINT32, so a rank above 2147483647 appears negative in this Integer.
     */
    @ProtoField(tag = 4, type = Datatype.UINT32)
    public final Integer rank;

    @ProtoField(tag = 5, type = Datatype.STRING)
    public final String member_list;

    @ProtoField(tag = 6, type = Datatype.STRING)
    public final String team_info;

    /**
     * DOUBLE is a fixed 64-bit field on the wire, so each coordinate takes eight bytes plus its
     * tag whatever its value.
     */
    @ProtoField(tag = 7, type = Datatype.DOUBLE)
    public final Double lng;

    @ProtoField(tag = 8, type = Datatype.DOUBLE)
    public final Double lat;

    public StarGamerInfo(String pic_url, String team_name, String city_name, Integer rank, String member_list, String team_info, Double lng, Double lat) {
      this.pic_url = pic_url;
      this.team_name = team_name;
      this.city_name = city_name;
      this.rank = rank;
      this.member_list = member_list;
      this.team_info = team_info;
      this.lng = lng;
      this.lat = lat;
    }

    private StarGamerInfo(Builder builder) {
      this(builder.pic_url, builder.team_name, builder.city_name, builder.rank, builder.member_list, builder.team_info, builder.lng, builder.lat);
      setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) return true;
      if (!(o instanceof StarGamerInfo)) return false;
      StarGamerInfo other = (StarGamerInfo) o;
      // lng and lat compare through Double.equals, so NaN matches NaN while 0.0 and -0.0 count as
      // different.
      return equals(pic_url, other.pic_url)
          && equals(team_name, other.team_name)
          && equals(city_name, other.city_name)
          && equals(rank, other.rank)
          && equals(member_list, other.member_list)
          && equals(team_info, other.team_info)
          && equals(lng, other.lng)
          && equals(lat, other.lat);
    }

    @Override
    public int hashCode() {
      int result = hashCode;
      // An entry with all eight fields null folds to 0, which reads as uncomputed, so its hash is
      // recomputed on every call.
      if (result == 0) {
        result = pic_url != null ? pic_url.hashCode() : 0;
        result = result * 37 + (team_name != null ? team_name.hashCode() : 0);
        result = result * 37 + (city_name != null ? city_name.hashCode() : 0);
        result = result * 37 + (rank != null ? rank.hashCode() : 0);
        result = result * 37 + (member_list != null ? member_list.hashCode() : 0);
        result = result * 37 + (team_info != null ? team_info.hashCode() : 0);
        // Double.hashCode xors the two halves of the bit pattern: 0.0 gives 0 and -0.0 gives
        // -2147483648, which agrees with equals treating them as different.
        result = result * 37 + (lng != null ? lng.hashCode() : 0);
        result = result * 37 + (lat != null ? lat.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    public static final class Builder extends Message.Builder<StarGamerInfo> {

      public String pic_url;
      public String team_name;
      public String city_name;
      public Integer rank;
      public String member_list;
      public String team_info;
      public Double lng;
      public Double lat;

      public Builder() {
      }

      public Builder(StarGamerInfo message) {
        super(message);
        if (message == null) return;
        this.pic_url = message.pic_url;
        this.team_name = message.team_name;
        this.city_name = message.city_name;
        this.rank = message.rank;
        this.member_list = message.member_list;
        this.team_info = message.team_info;
        this.lng = message.lng;
        this.lat = message.lat;
      }

      public Builder pic_url(String pic_url) {
        this.pic_url = pic_url;
        return this;
      }

      public Builder team_name(String team_name) {
        this.team_name = team_name;
        return this;
      }

      public Builder city_name(String city_name) {
        this.city_name = city_name;
        return this;
      }

      public Builder rank(Integer rank) {
        this.rank = rank;
        return this;
      }

      public Builder member_list(String member_list) {
        this.member_list = member_list;
        return this;
      }

      public Builder team_info(String team_info) {
        this.team_info = team_info;
        return this;
      }

      public Builder lng(Double lng) {
        this.lng = lng;
        return this;
      }

      public Builder lat(Double lat) {
        this.lat = lat;
        return this;
      }

      @Override
      public StarGamerInfo build() {
        // With no required fields to check, build() constructs the entry directly from the
        // builder.
        return new StarGamerInfo(this);
      }
    }
  }

}
