/*
 * Protobuf message, built on the Wire runtime, that bundles a user's account-name info with three
 * lists of UserGameProfile entries and a list of uint32 area ids. The Builder collects the lists
 * through setters that screen them with checkForNulls. build then checks the single required
 * field, and the private constructor passes everything to the public one, which routes each list
 * through immutableCopyOf. equals and hashCode cover the nested message and all four lists, and
 * the hash is cached once nonzero.
 */
package com.tencent.qt.base.protocol.account;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class UserAllGameProfile extends Message
{
  /**
   * These are shared empty lists used as defaults for the repeated fields; Collections.emptyList
   * is immutable, so nothing can be added to them.
   */
  public static final List<UserGameProfile> DEFAULT_CF_GAME_PROFILE_LIST = Collections.emptyList();

  public static final List<UserGameProfile> DEFAULT_MOBILE_CF_GAME_PROFILE_LIST = Collections.emptyList();

  public static final List<Integer> DEFAULT_CF_GAME_PRIVACY_AREAID_LIST = Collections.emptyList();

  public static final List<UserGameProfile> DEFAULT_WEB_CF_GAME_PROFILE_LIST = Collections.emptyList();

  /**
   * This is the only REQUIRED field. build fails while it is null, whereas empty or unset repeated
   * lists are allowed.
   */
  @ProtoField(tag=1, label=Message.Label.REQUIRED)
  public final AccountNameInfo accountname_info;

  @ProtoField(tag=2, label=Message.Label.REPEATED, messageType = UserGameProfile.class)
  public final List<UserGameProfile> cf_game_profile_list;

  @ProtoField(tag=3, label=Message.Label.REPEATED, messageType = UserGameProfile.class)
  public final List<UserGameProfile> mobile_cf_game_profile_list;

  /**
   * Area ids are uint32 values held in Integer, so ids above Integer.MAX_VALUE read back negative.
   */
  @ProtoField(tag=4, type=Message.Datatype.UINT32, label=Message.Label.REPEATED)
  public final List<Integer> cf_game_privacy_areaid_list;

  @ProtoField(tag=5, label=Message.Label.REPEATED, messageType = UserGameProfile.class)
  public final List<UserGameProfile> web_cf_game_profile_list;

  public UserAllGameProfile(AccountNameInfo accountname_info, List<UserGameProfile> cf_game_profile_list, List<UserGameProfile> mobile_cf_game_profile_list, List<Integer> cf_game_privacy_areaid_list, List<UserGameProfile> web_cf_game_profile_list)
  {
    this.accountname_info = accountname_info;
    this.cf_game_profile_list = immutableCopyOf(cf_game_profile_list);
    this.mobile_cf_game_profile_list = immutableCopyOf(mobile_cf_game_profile_list);
    this.cf_game_privacy_areaid_list = immutableCopyOf(cf_game_privacy_areaid_list);
    this.web_cf_game_profile_list = immutableCopyOf(web_cf_game_profile_list);
  }

  private UserAllGameProfile(Builder builder)
  {
    this(builder.accountname_info, builder.cf_game_profile_list, builder.mobile_cf_game_profile_list, builder.cf_game_privacy_areaid_list, builder.web_cf_game_profile_list);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other)
  {
    if (other == this)
      return true;
    if (!(other instanceof UserAllGameProfile))
      return false;
    UserAllGameProfile profile = (UserAllGameProfile)other;
    // List fields compare with List.equals, so equal messages need the same elements in the same
    // order; a reordered area id list makes them unequal.
    return (equals(this.accountname_info, profile.accountname_info)) && (equals(this.cf_game_profile_list, profile.cf_game_profile_list)) && (equals(this.mobile_cf_game_profile_list, profile.mobile_cf_game_profile_list)) && (equals(this.cf_game_privacy_areaid_list, profile.cf_game_privacy_areaid_list)) && (equals(this.web_cf_game_profile_list, profile.web_cf_game_profile_list));
  }

  @Override
  public int hashCode()
  {
    int hash = this.hashCode;
    if (hash == 0)
    {
      // absent lists hash as 1, an absent message as 0
      hash = (this.accountname_info != null ? this.accountname_info.hashCode() : 0);
      // With accountname_info null and all four lists empty, each list adds 1 because an empty
      // List hashes to 1, giving 0, then 1, 38, 1407 and 52060. A null list therefore hashes the
      // same as an empty one.
      hash = hash * 37 + (this.cf_game_profile_list != null ? this.cf_game_profile_list.hashCode() : 1);
      hash = hash * 37 + (this.mobile_cf_game_profile_list != null ? this.mobile_cf_game_profile_list.hashCode() : 1);
      hash = hash * 37 + (this.cf_game_privacy_areaid_list != null ? this.cf_game_privacy_areaid_list.hashCode() : 1);
      hash = hash * 37 + (this.web_cf_game_profile_list != null ? this.web_cf_game_profile_list.hashCode() : 1);
      this.hashCode = hash;
    }
    return hash;
  }

  public static final class Builder extends Message.Builder<UserAllGameProfile>
  {
    public AccountNameInfo accountname_info;
    public List<UserGameProfile> cf_game_profile_list;
    public List<UserGameProfile> mobile_cf_game_profile_list;
    public List<Integer> cf_game_privacy_areaid_list;
    public List<UserGameProfile> web_cf_game_profile_list;

    public Builder()
    {
    }

    public Builder(UserAllGameProfile profile)
    {
      super(profile);
      // A null source yields an empty builder whose lists are all null.
      if (profile == null)
        return;
      this.accountname_info = profile.accountname_info;
      // Lists come through copyOf here rather than being assigned directly, unlike
      // accountname_info, which keeps the same nested message reference.
      this.cf_game_profile_list = UserAllGameProfile.copyOf(profile.cf_game_profile_list);
      this.mobile_cf_game_profile_list = UserAllGameProfile.copyOf(profile.mobile_cf_game_profile_list);
      this.cf_game_privacy_areaid_list = UserAllGameProfile.copyOf(profile.cf_game_privacy_areaid_list);
      this.web_cf_game_profile_list = UserAllGameProfile.copyOf(profile.web_cf_game_profile_list);
    }

    public Builder accountname_info(AccountNameInfo accountname_info)
    {
      this.accountname_info = accountname_info;
      return this;
    }

    @Override
    public UserAllGameProfile build()
    {
      checkRequiredFields();
      return new UserAllGameProfile(this);
    }

    public Builder cf_game_privacy_areaid_list(List<Integer> list)
    {
      // checkForNulls rejects a list that holds a null element, so a null entry fails here at the
      // setter rather than later.
      this.cf_game_privacy_areaid_list = checkForNulls(list);
      return this;
    }

    public Builder cf_game_profile_list(List<UserGameProfile> list)
    {
      this.cf_game_profile_list = checkForNulls(list);
      return this;
    }

    public Builder mobile_cf_game_profile_list(List<UserGameProfile> list)
    {
      this.mobile_cf_game_profile_list = checkForNulls(list);
      return this;
    }

    public Builder web_cf_game_profile_list(List<UserGameProfile> list)
    {
      this.web_cf_game_profile_list = checkForNulls(list);
      return this;
    }
  }
}
