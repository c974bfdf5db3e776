/*
 * Immutable Wire protobuf message describing one video entry: byte-string identifiers and names,
 * unsigned counters and times, two repeated lists and five nested tag and title messages. A
 * Builder gathers values field by field, build checks that the four REQUIRED fields (vid, url,
 * video_time, share_time) are set, and the private constructor copies them into final fields,
 * turning both lists into immutable copies and keeping the builder's unknown fields through
 * setBuilder. equals compares every field in constructor order, and hashCode folds them with
 * multiplier 37 into a value cached after the first call.
 */
package com.tencent.qt.base.protocol.member.herotime;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class VideoInfo
  extends Message
{
  /**
   * The DEFAULT_ constants are the fallbacks for absent fields (zero, ByteString.EMPTY or an empty
   * list): a field never set stays null on the message, so a reader picks the matching constant
   * itself.
   */
  public static final Integer DEFAULT_ACCOUT_ID;
  public static final Integer DEFAULT_AREA_ID;
  public static final ByteString DEFAULT_BATTLE_ID;
  public static final ByteString DEFAULT_GAME_MODE;
  public static final ByteString DEFAULT_GAME_NAME;
  public static final Integer DEFAULT_GAME_TIME;
  public static final Integer DEFAULT_GAME_ICON;
  public static final Integer DEFAULT_GAME_ID;
  public static final Integer DEFAULT_PRAISE_NUM;
  public static final Integer DEFAULT_RELATED_VIDEOS;
  public static final Integer DEFAULT_SHARE_TIME;
  public static final Integer DEFAULT_SUBMIT_FLAG;
  public static final ByteString DEFAULT_SOURCE_NAME;
  public static final Integer DEFAULT_UIN;
  public static final ByteString DEFAULT_URL;
  public static final List<Integer> DEFAULT_USER_LIST;
  public static final ByteString DEFAULT_UUID;
  public static final ByteString DEFAULT_VID;
  /**
   * These two defaults are assigned inline while the rest are assigned in the static block below;
   * both run at class initialization, and each final constant may be assigned in only one of the
   * two places.
   */
  public static final Integer DEFAULT_VIDEO_TIME = Integer.valueOf(0);
  public static final Integer DEFAULT_VIDEO_VIEWS = Integer.valueOf(0);
  public static final List<VideoRateInfo> DEFAULT_VID_LIST;
  /**
   * Declaration order does not matter on the wire, where each field is encoded under its tag
   * number, so tags must stay as they are for data already encoded; UINT32 values are held in a
   * signed Integer, so 4294967295 reads back as -1.
   */
  @ProtoField(tag=3, type=Message.Datatype.UINT32)
  public final Integer accout_id;
  @ProtoField(tag=4, type=Message.Datatype.UINT32)
  public final Integer area_id;
  @ProtoField(tag=7, type=Message.Datatype.BYTES)
  public final ByteString battle_id;
  /**
   * The five nested message fields (tags 38, 39, 41, 42 and 45) are optional and null when absent;
   * equals and hashCode defer to the nested types' own implementations.
   */
  @ProtoField(tag=39)
  public final CFTagInfo cf_tag;
  @ProtoField(tag=42)
  public final CustomTagInfo custom_tag;
  @ProtoField(tag=45)
  public final CustomTitleInfo custom_title;
  @ProtoField(tag=8, type=Message.Datatype.BYTES)
  public final ByteString game_mode;
  @ProtoField(tag=6, type=Message.Datatype.BYTES)
  public final ByteString game_name;
  @ProtoField(tag=5, type=Message.Datatype.UINT32)
  public final Integer game_icon;
  @ProtoField(tag=37, type=Message.Datatype.UINT32)
  public final Integer game_id;
  @ProtoField(tag=11, type=Message.Datatype.UINT32)
  public final Integer game_time;
  @ProtoField(tag=38)
  public final LOLTagInfo lol_tag;
  @ProtoField(tag=40, type=Message.Datatype.UINT32)
  public final Integer praise_num;
  @ProtoField(tag=13, type=Message.Datatype.UINT32)
  public final Integer related_videos;
  /**
   * One of the four REQUIRED fields; a Builder without it fails in build.
   */
  @ProtoField(label=Message.Label.REQUIRED, tag=12, type=Message.Datatype.UINT32)
  public final Integer share_time;
  @ProtoField(tag=41)
  public final SPDTagInfo spd_tag;
  @ProtoField(tag=47, type=Message.Datatype.BYTES)
  public final ByteString source_name;
  @ProtoField(tag=2, type=Message.Datatype.UINT32)
  public final Integer uin;
  @ProtoField(label=Message.Label.REQUIRED, tag=9, type=Message.Datatype.BYTES)
  public final ByteString url;
  /**
   * Repeated uint32 list; the constructor stores an immutable copy, so later changes to the list a
   * caller passed in do not reach the message.
   */
  @ProtoField(tag=15, type=Message.Datatype.UINT32, label=Message.Label.REPEATED)
  public final List<Integer> user_list;
  @ProtoField(tag=16, type=Message.Datatype.BYTES)
  public final ByteString uuid;
  /**
   * Required, and the first value in the constructor, equals and hashCode.
   */
  @ProtoField(label=Message.Label.REQUIRED, tag=1, type=Message.Datatype.BYTES)
  public final ByteString vid;
  @ProtoField(tag=14, type=Message.Datatype.UINT32)
  public final Integer video_views;
  @ProtoField(label=Message.Label.REQUIRED, tag=10, type=Message.Datatype.UINT32)
  public final Integer video_time;
  /**
   * Repeated nested entries under tag 44; each VideoRateInfo built through its own Builder already
   * has its four required fields set.
   */
  @ProtoField(label=Message.Label.REPEATED, tag=44, messageType = VideoRateInfo.class)
  public final List<VideoRateInfo> vid_list;
  @ProtoField(tag=46, type=Message.Datatype.UINT32)
  public final Integer submit_flag;
  @ProtoField(tag=43, type=Message.Datatype.BYTES)
  public final ByteString tag_info;
  
  /**
   * Assigns the remaining defaults.
   */
  static
  {
    DEFAULT_UIN = Integer.valueOf(0);
    DEFAULT_ACCOUT_ID = Integer.valueOf(0);
    DEFAULT_AREA_ID = Integer.valueOf(0);
    DEFAULT_GAME_ICON = Integer.valueOf(0);
    DEFAULT_GAME_NAME = ByteString.EMPTY;
    DEFAULT_BATTLE_ID = ByteString.EMPTY;
    DEFAULT_GAME_MODE = ByteString.EMPTY;
    DEFAULT_URL = ByteString.EMPTY;
    DEFAULT_GAME_TIME = Integer.valueOf(0);
    DEFAULT_SHARE_TIME = Integer.valueOf(0);
    DEFAULT_RELATED_VIDEOS = Integer.valueOf(0);
    DEFAULT_USER_LIST = Collections.emptyList();
    DEFAULT_UUID = ByteString.EMPTY;
    DEFAULT_GAME_ID = Integer.valueOf(0);
    DEFAULT_SUBMIT_FLAG = Integer.valueOf(0);
    DEFAULT_VID_LIST = Collections.emptyList();
    DEFAULT_PRAISE_NUM = Integer.valueOf(0);
    DEFAULT_VID = ByteString.EMPTY;
    DEFAULT_SOURCE_NAME = ByteString.EMPTY;
  }
  
  /**
   * The positional parameter order follows the tag numbers only up to custom_title and then
   * departs from them; swapping two arguments of the same type, such as game_time and share_time,
   * still compiles but moves values, and this constructor runs no required-field check, unlike
   * build.
   */
  public VideoInfo(ByteString vid, Integer uin, Integer accout_id, Integer area_id, Integer game_icon, ByteString game_name, ByteString battle_id, ByteString game_mode, ByteString url, Integer video_time, Integer game_time, Integer share_time, Integer related_videos, Integer video_views, List<Integer> user_list, ByteString uuid, Integer game_id, LOLTagInfo lol_tag, CFTagInfo cf_tag, SPDTagInfo spd_tag, CustomTagInfo custom_tag, CustomTitleInfo custom_title, Integer submit_flag, ByteString tag_info, List<VideoRateInfo> vid_list, Integer praise_num, ByteString source_name)
  {
    this.vid = vid;
    this.uin = uin;
    this.accout_id = accout_id;
    this.area_id = area_id;
    this.game_icon = game_icon;
    this.game_name = game_name;
    this.battle_id = battle_id;
    this.game_mode = game_mode;
    this.url = url;
    this.video_time = video_time;
    this.game_time = game_time;
    this.share_time = share_time;
    this.related_videos = related_videos;
    this.video_views = video_views;
    // Both lists go through immutableCopyOf, so the message never shares a mutable list with its
    // caller.
    this.user_list = immutableCopyOf(user_list);
    this.uuid = uuid;
    this.game_id = game_id;
    this.lol_tag = lol_tag;
    this.cf_tag = cf_tag;
    this.spd_tag = spd_tag;
    this.custom_tag = custom_tag;
    this.custom_title = custom_title;
    this.submit_flag = submit_flag;
    this.tag_info = tag_info;
    this.vid_list = immutableCopyOf(vid_list);
    this.praise_num = praise_num;
    this.source_name = source_name;
  }
  
  /**
   * Called only from Builder.build, after checkRequiredFields has passed.
   */
  private VideoInfo(Builder builder)
  {
    // The argument list must mirror the public constructor's parameter order exactly, since
    // matching is purely positional.
    this(builder.vid, builder.uin, builder.accout_id, builder.area_id, builder.game_icon, builder.game_name, builder.battle_id, builder.game_mode, builder.url, builder.video_time, builder.game_time, builder.share_time, builder.related_videos, builder.video_views, builder.user_list, builder.uuid, builder.game_id, builder.lol_tag, builder.cf_tag, builder.spd_tag, builder.custom_tag, builder.custom_title, builder.submit_flag, builder.tag_info, builder.vid_list, builder.praise_num, builder.source_name);
    // Carries the builder's unknown fields into the message so they survive a later re-encode.
    setBuilder(builder);
  }
  
  public boolean equals(Object o)
  {
    if (o == this) {
      return true;
    }
    if (!(o instanceof VideoInfo)) {
      return false;
    }
    VideoInfo info = (VideoInfo)o;
    // Short-circuits at the first field that differs, checking in the same order the constructor
    // takes them.
    return (equals(this.vid, info.vid)) && (equals(this.uin, info.uin)) && (equals(this.accout_id, info.accout_id)) && (equals(this.area_id, info.area_id)) && (equals(this.game_icon, info.game_icon)) && (equals(this.game_name, info.game_name)) && (equals(this.battle_id, info.battle_id)) && (equals(this.game_mode, info.game_mode)) && (equals(this.url, info.url)) && (equals(this.video_time, info.video_time)) && (equals(this.game_time, info.game_time)) && (equals(this.share_time, info.share_time)) && (equals(this.related_videos, info.related_videos)) && (equals(this.video_views, info.video_views)) && (equals(this.user_list, info.user_list)) && (equals(this.uuid, info.uuid)) && (equals(this.game_id, info.game_id)) && (equals(this.lol_tag, info.lol_tag)) && (equals(this.cf_tag, info.cf_tag)) && (equals(this.spd_tag, info.spd_tag)) && (equals(this.custom_tag, info.custom_tag)) && (equals(this.custom_title, info.custom_title)) && (equals(this.submit_flag, info.submit_flag)) && (equals(this.tag_info, info.tag_info)) && (equals(this.vid_list, info.vid_list)) && (equals(this.praise_num, info.praise_num)) && (equals(this.source_name, info.source_name));
  }
  
  public int hashCode()
  {
    // Cached in the inherited hashCode field; 0 means not yet computed, so a message whose hash
    // really comes out as 0 recomputes it on each call but still returns 0.
    int result = this.hashCode;
    if (result == 0)
    {
      // Each field is folded as result*37 + fieldHash with int overflow wrapping; for example vid
      // null, uin 2 and accout_id 3 give 0, then 2, then 2*37+3 = 77 before game fields are added.
      result = this.vid != null ? this.vid.hashCode() : 0;
      result = result * 37 + (this.uin != null ? this.uin.hashCode() : 0);
      result = result * 37 + (this.accout_id != null ? this.accout_id.hashCode() : 0);
      result = result * 37 + (this.area_id != null ? this.area_id.hashCode() : 0);
      result = result * 37 + (this.game_icon != null ? this.game_icon.hashCode() : 0);
      result = result * 37 + (this.game_name != null ? this.game_name.hashCode() : 0);
      result = result * 37 + (this.battle_id != null ? this.battle_id.hashCode() : 0);
      result = result * 37 + (this.game_mode != null ? this.game_mode.hashCode() : 0);
      result = result * 37 + (this.url != null ? this.url.hashCode() : 0);
      result = result * 37 + (this.video_time != null ? this.video_time.hashCode() : 0);
      result = result * 37 + (this.game_time != null ? this.game_time.hashCode() : 0);
      result = result * 37 + (this.share_time != null ? this.share_time.hashCode() : 0);
      result = result * 37 + (this.related_videos != null ? this.related_videos.hashCode() : 0);
      result = result * 37 + (this.video_views != null ? this.video_views.hashCode() : 0);
      // repeated fields hash to 1 when absent
      result = result * 37 + (this.user_list != null ? this.user_list.hashCode() : 1);
      result = result * 37 + (this.uuid != null ? this.uuid.hashCode() : 0);
      result = result * 37 + (this.game_id != null ? this.game_id.hashCode() : 0);
      result = result * 37 + (this.lol_tag != null ? this.lol_tag.hashCode() : 0);
      result = result * 37 + (this.cf_tag != null ? this.cf_tag.hashCode() : 0);
      result = result * 37 + (this.spd_tag != null ? this.spd_tag.hashCode() : 0);
      result = result * 37 + (this.custom_tag != null ? this.custom_tag.hashCode() : 0);
      result = result * 37 + (this.custom_title != null ? this.custom_title.hashCode() : 0);
      result = result * 37 + (this.submit_flag != null ? this.submit_flag.hashCode() : 0);
      result = result * 37 + (this.tag_info != null ? this.tag_info.hashCode() : 0);
      result = result * 37 + (this.vid_list != null ? this.vid_list.hashCode() : 1);
      result = result * 37 + (this.praise_num != null ? this.praise_num.hashCode() : 0);
      result = result * 37 + (this.source_name != null ? this.source_name.hashCode() : 0);
      this.hashCode = result;
    }
    return result;
  }
  
  /**
   * Mutable builder with one public field and one chainable setter per message field; values may
   * be set in any order, nothing is validated until build, and fields left null stay absent from
   * the message.
   */
  public static final class Builder
    extends Message.Builder<VideoInfo>
  {
    public Integer accout_id;
    public Integer area_id;
    public ByteString battle_id;
    public CFTagInfo cf_tag;
    public CustomTagInfo custom_tag;
    public CustomTitleInfo custom_title;
    public ByteString game_mode;
    public ByteString game_name;
    public Integer game_time;
    public Integer game_icon;
    public Integer game_id;
    public LOLTagInfo lol_tag;
    public Integer praise_num;
    public Integer related_videos;
    public Integer share_time;
    public SPDTagInfo spd_tag;
    public ByteString source_name;
    public Integer uin;
    public ByteString url;
    public List<Integer> user_list;
    public ByteString uuid;
    public ByteString vid;
    public Integer video_views;
    public Integer video_time;
    public List<VideoRateInfo> vid_list;
    public Integer submit_flag;
    public ByteString tag_info;
    
    public Builder() {}
    
    /**
     * Starts a builder from an existing message so it can be edited; super(info) carries its
     * unknown fields and a null info leaves every field unset.
     */
    public Builder(VideoInfo info)
    {
      super(info);
      if (info != null)
      {
        this.vid = info.vid;
        this.uin = info.uin;
        this.accout_id = info.accout_id;
        this.area_id = info.area_id;
        this.game_icon = info.game_icon;
        this.game_name = info.game_name;
        this.battle_id = info.battle_id;
        this.game_mode = info.game_mode;
        this.url = info.url;
        this.video_time = info.video_time;
        this.game_time = info.game_time;
        this.share_time = info.share_time;
        this.related_videos = info.related_videos;
        this.video_views = info.video_views;
        // Scalars and nested messages are shared as they are, but each list goes through copyOf,
        // so the builder edits its own list rather than the message's immutable one.
        this.user_list = VideoInfo.copyOf(info.user_list);
        this.uuid = info.uuid;
        this.game_id = info.game_id;
        this.lol_tag = info.lol_tag;
        this.cf_tag = info.cf_tag;
        this.spd_tag = info.spd_tag;
        this.custom_tag = info.custom_tag;
        this.custom_title = info.custom_title;
        this.submit_flag = info.submit_flag;
        this.tag_info = info.tag_info;
        this.vid_list = VideoInfo.copyOf(info.vid_list);
        this.praise_num = info.praise_num;
        this.source_name = info.source_name;
      }
    }
    
    /**
     * checkRequiredFields throws if vid, url, video_time or share_time is null; the optional
     * fields and both lists may remain unset.
     */
    public VideoInfo build()
    {
      checkRequiredFields();
      return new VideoInfo(this);
    }
    
    /**
     * Scalar and message setters store the value as given, including null, which clears the field,
     * and return this for chaining.
     */
    public Builder accout_id(Integer accout_id)
    {
      this.accout_id = accout_id;
      return this;
    }
    
    public Builder area_id(Integer area_id)
    {
      this.area_id = area_id;
      return this;
    }
    
    public Builder battle_id(ByteString battle_id)
    {
      this.battle_id = battle_id;
      return this;
    }
    
    public Builder cf_tag(CFTagInfo cf_tag)
    {
      this.cf_tag = cf_tag;
      return this;
    }
    
    public Builder custom_tag(CustomTagInfo custom_tag)
    {
      this.custom_tag = custom_tag;
      return this;
    }
    
    public Builder custom_title(CustomTitleInfo custom_title)
    {
      this.custom_title = custom_title;
      return this;
    }
    
    public Builder game_mode(ByteString game_mode)
    {
      this.game_mode = game_mode;
      return this;
    }
    
    public Builder game_name(ByteString game_name)
    {
      this.game_name = game_name;
      return this;
    }
    
    public Builder game_icon(Integer game_icon)
    {
      this.game_icon = game_icon;
      return this;
    }
    
    public Builder game_time(Integer game_time)
    {
      this.game_time = game_time;
      return this;
    }
    
    public Builder game_id(Integer game_id)
    {
      this.game_id = game_id;
      return this;
    }
    
    public Builder lol_tag(LOLTagInfo lol_tag)
    {
      this.lol_tag = lol_tag;
      return this;
    }
    
    public Builder submit_flag(Integer submit_flag)
    {
      this.submit_flag = submit_flag;
      return this;
    }
    
    public Builder tag_info(ByteString tag_info)
    {
      this.tag_info = tag_info;
      return this;
    }
    
    public Builder praise_num(Integer praise_num)
    {
      this.praise_num = praise_num;
      return this;
    }
    
    public Builder related_videos(Integer related_videos)
    {
      this.related_videos = related_videos;
      return this;
    }
    
    public Builder share_time(Integer share_time)
    {
      this.share_time = share_time;
      return this;
    }
    
    public Builder source_name(ByteString source_name)
    {
      this.source_name = source_name;
      return this;
    }
    
    public Builder spd_tag(SPDTagInfo spd_tag)
    {
      this.spd_tag = spd_tag;
      return this;
    }
    
    public Builder uin(Integer uin)
    {
      this.uin = uin;
      return this;
    }
    
    /**
     * url is required, so build fails while it is null.
     */
    public Builder url(ByteString url)
    {
      this.url = url;
      return this;
    }
    
    /**
     * Unlike the scalar setters, the two list setters run the list through checkForNulls, which
     * rejects a list holding a null element at the time of the call rather than at build.
     */
    public Builder user_list(List<Integer> user_list)
    {
      this.user_list = checkForNulls(user_list);
      return this;
    }
    
    public Builder uuid(ByteString uuid)
    {
      this.uuid = uuid;
      return this;
    }
    
    public Builder video_views(Integer video_views)
    {
      this.video_views = video_views;
      return this;
    }
    
    /**
     * video_time is required; skipping this setter on a fresh builder makes build throw.
     */
    public Builder video_time(Integer video_time)
    {
      this.video_time = video_time;
      return this;
    }
    
    /**
     * vid is required as well and is checked in build.
     */
    public Builder vid(ByteString vid)
    {
      this.vid = vid;
      return this;
    }
    
    public Builder vid_list(List<VideoRateInfo> vid_list)
    {
      this.vid_list = checkForNulls(vid_list);
      return this;
    }
  }
}
