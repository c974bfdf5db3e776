/*
 * Holds two optional signed counts as a Wire protobuf message. Unlike the request types in this
 * package, nothing here is marked REQUIRED, so build skips checkRequiredFields. Any combination of
 * set and unset counts, including none, yields a message. equals and hashCode cover both counts,
 * and the hash is cached after the first nonzero value.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT32;

public final class UserSummaryWeaponInfo extends Message {

  public static final Integer DEFAULT_HERO_WEAPON_NUM = 0;
  public static final Integer DEFAULT_ORANGE_WEAPON_NUM = 0;
  /**
   * An absent count stays null in the message rather than taking its DEFAULT_ value, so readers of
   * these fields must handle null themselves.
   */
  @ProtoField(tag = 1, type = INT32)
  public final Integer hero_weapon_num;
  @ProtoField(tag = 2, type = INT32)
  public final Integer orange_weapon_num;

  public UserSummaryWeaponInfo(Integer hero_weapon_num, Integer orange_weapon_num) {
    this.hero_weapon_num = hero_weapon_num;
    this.orange_weapon_num = orange_weapon_num;
  }

  private UserSummaryWeaponInfo(Builder builder) {
    this(builder.hero_weapon_num, builder.orange_weapon_num);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this)
      return true;
    if (!(obj instanceof UserSummaryWeaponInfo))
      return false;
    UserSummaryWeaponInfo o = (UserSummaryWeaponInfo) obj;
    return equals(hero_weapon_num, o.hero_weapon_num)
      && equals(orange_weapon_num, o.orange_weapon_num);
  }

  @Override
  public int hashCode() {
    // For counts 2 and 3 the hash is 2 * 37 + 3 = 77; with both counts null it is 0, which is
    // never cached.
    int result = hashCode;
    if (result == 0) {
      result = hero_weapon_num != null ? hero_weapon_num.hashCode() : 0;
      result = result * 37 + (orange_weapon_num != null ? orange_weapon_num.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<UserSummaryWeaponInfo> {

    public Integer hero_weapon_num;
    public Integer orange_weapon_num;

    public Builder() {
    }

    public Builder(UserSummaryWeaponInfo message) {
      super(message);
      if (message == null) return;
      this.hero_weapon_num = message.hero_weapon_num;
      this.orange_weapon_num = message.orange_weapon_num;
    }

    public Builder hero_weapon_num(Integer hero_weapon_num) {
      this.hero_weapon_num = hero_weapon_num;
      return this;
    }

    public Builder orange_weapon_num(Integer orange_weapon_num) {
      this.orange_weapon_num = orange_weapon_num;
      return this;
    }

    @Override
    public UserSummaryWeaponInfo build() {
      // With no required fields there is nothing to check, so the builder's values go straight
      // into the message, nulls included.
      return new UserSummaryWeaponInfo(this);
    }
  }
}
