/*
 * Holds one configuration record that arrives as JSON under snake_case keys and is stored as a row
 * of the request_cloud table, keyed by id. Gson fills each field from the key named in its
 * SerializedName. The class keeps its implicit no-argument constructor, so a key missing from the
 * payload leaves the field at its initializer: true for several flags, an empty string for the SMS
 * and URL fields, and zero, false or null otherwise. equals decides whether two records hold the
 * same settings, and hashCode mixes only values that equals also compares.
 */
package com.bytedance.ttgame.module.database.api;

import android.text.TextUtils;

import com.bytedance.ttgame.library.luffy.db.PrimaryKeyName;
import com.bytedance.ttgame.library.luffy.db.TableName;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@TableName("request_cloud")
public class RequestCloudData implements Serializable {

  /**
   * A fixed value stops Java serialization from deriving one from the class shape, so adding a
   * field does not by itself make earlier serialized instances unreadable.
   */
  public static final long serialVersionUID = 4558784423616411766L;
  /**
   * Marked with PrimaryKeyName, the only field so annotated, and compared first in equals.
   */
  @PrimaryKeyName public int id;
  @SerializedName("logo_url") public String logoUrl;
  //pp协议
  @SerializedName("protocol_url") public String protocolUrl;

  @SerializedName("policy_url") public String policyUrl;
  /**
   * Each version string pairs with the URL above it, and equals compares it separately, so a
   * record whose only change is a version still counts as different.
   */
  @SerializedName("protocol_url_version") public String protocolUrlVersion;
  @SerializedName("policy_url_version") public String policyUrlVersion;
  @SerializedName("protocol_check") public boolean protocolCheck;
  //防沉迷状态:0、免实名认证（不接入防沉迷)1、实名认证无消费限额 2、实名认证提醒（一小时强提示） 3防沉迷（强实名认证和消费限额）4、强提示（每次启动必须完成实名认证)
  @SerializedName("identity_type") public int identityType;
  //小助手
  @SerializedName("little_helper") public String little_helper;
  /**
   * Keeps true when the payload has no display_visitor key, unlike the plain boolean fields above,
   * which fall back to false.
   */
  @SerializedName("display_visitor") public boolean display_visitor = true;
  /**
   * Left null when the key is absent; equals treats a null list and an empty list as the same
   * value.
   */
  @SerializedName("hide_login_way") public List<Integer> hide_login_way;
  @SerializedName("login_list") public List<Integer> loginList;
  @SerializedName("one_key_conf") public String oneKeyConf;
  @SerializedName("unlimited_visitor_status") public boolean unlimited_visitor_status = false;
  @SerializedName("multi_bind_status") public boolean multi_bind_status = false;
  @SerializedName("to_resolve_domains") public List<String> to_resolve_domains;
  @SerializedName("game_net_quality_report") public boolean game_net_quality_report = false;
  @SerializedName("zb_protocol_url") public String zbProtocolUrl;
  @SerializedName("pass_emulator") public boolean pass_emulator = true;
  @SerializedName("is_can_unbind") public boolean isCanUnbind = true;
  @SerializedName("display_visitor_conf") public boolean display_visitor_conf = true;
  @SerializedName("pass_emulator_payment") public boolean pass_emulator_payment = true;
  /**
   * 0-忽略默认提示，1-显示警告
   */
  @SerializedName("identity_verify_type") public int identityVerifyType = 0;
  @SerializedName("identity_is_can_skip") public boolean identityIsCanSkip = true;
  /**
   * Starts as "" rather than null, so an absent key compares equal only to another "" and not to
   * null.
   */
  @SerializedName("SMS_channel_id") public String SMS_channel_id = "";
  @SerializedName("authentication_url") public String authentication_url = "";
  @SerializedName("children_privacy_protection_url") public String children_privacy_protection_url = "";
  /**
   * These four ints stay 0 when their keys are absent, and each is compared in equals.
   */
  @SerializedName("bind_limit") public int bindLimit;
  @SerializedName("gate_type") public int gateType;
  @SerializedName("age_limit") public int ageLimit;
  @SerializedName("gate_cd") public int gateCD;

  /**
   * Has no default, so it stays null when absent; equals compares it, but hashCode does not use
   * it.
   */
  @SerializedName("skin") public String skin;


  @Override
  public String toString() {
    // Lists print through their own toString, and a null field prints as the word null.
    return "RequestCloudData{" +
        "id=" + id +
        ", logoUrl='" + logoUrl + '\'' +
        ", protocolUrl='" + protocolUrl + '\'' +
        ", policyUrl='" + policyUrl + '\'' +
        ", protocolUrlVersion='" + protocolUrlVersion + '\'' +
        ", policyUrlVersion='" + policyUrlVersion + '\'' +
        ", protocolCheck=" + protocolCheck +
        ", identityType=" + identityType +
        ", little_helper='" + little_helper + '\'' +
        ", display_visitor=" + display_visitor +
        ", hide_login_way=" + hide_login_way +
        ", loginList=" + loginList +
        ", oneKeyConf='" + oneKeyConf + '\'' +
        ", unlimited_visitor_status=" + unlimited_visitor_status +
        ", multi_bind_status=" + multi_bind_status +
        ", to_resolve_domains=" + to_resolve_domains +
        ", game_net_quality_report=" + game_net_quality_report +
        ", zbProtocolUrl='" + zbProtocolUrl + '\'' +
        ", pass_emulator=" + pass_emulator +
        ", display_visitor_conf=" + display_visitor_conf +
        ", isCanUnbind=" + isCanUnbind +
        ", bindLimit=" + bindLimit +
        ", gateType=" + gateType +
        ", ageLimit=" + ageLimit +
        ", gateCD=" + gateCD +
        ", pass_emulator_payment=" + pass_emulator_payment +
        ", skin=" + skin +
        ", identity_verify_type" + identityVerifyType +
        ", identity_is_can_skip" + identityIsCanSkip +
        ", SMS_channel_id" + SMS_channel_id +
        ", authentication_url" + authentication_url +
        ", children_privacy_protection_url" + children_privacy_protection_url +
        '}';
    }

  /**
   * Compares every field except policy_url-independent ones left out: display order differs from
   * toString, and authentication_url, children_privacy_protection_url and skin are compared, and
   * hashCode uses a subset of the compared fields so it stays consistent with equals.
   */
  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }

    // instanceof is false for null, so equals(null) returns false without a separate check.
    if (!(obj instanceof RequestCloudData)) {
      return false;
    }
    RequestCloudData another = (RequestCloudData) obj;

    // TextUtils.equals counts two nulls as equal but not null against "", so a null logoUrl
    // against "" gives false, while a null hide_login_way against an empty list gives true through
    // isListEquals.
    return this.id == another.id
        && this.protocolCheck == another.protocolCheck
        && this.identityType == another.identityType
        && this.display_visitor == another.display_visitor
        && this.unlimited_visitor_status == another.unlimited_visitor_status
        && this.multi_bind_status == another.multi_bind_status
        && this.game_net_quality_report == another.game_net_quality_report
        && this.pass_emulator == another.pass_emulator
        && this.isCanUnbind == another.isCanUnbind
        && this.bindLimit == another.bindLimit
        && this.gateType == another.gateType
        && this.ageLimit == another.ageLimit
        && this.display_visitor_conf == another.display_visitor_conf
        && this.gateCD == another.gateCD
        && this.pass_emulator_payment == another.pass_emulator_payment
        && this.identityVerifyType == another.identityVerifyType
        && this.identityIsCanSkip == another.identityIsCanSkip
        && TextUtils.equals(this.logoUrl, another.logoUrl)
        && TextUtils.equals(this.protocolUrl, another.protocolUrl)
        && TextUtils.equals(this.children_privacy_protection_url, another.children_privacy_protection_url)
        && TextUtils.equals(this.authentication_url, another.authentication_url)
        && TextUtils.equals(this.policyUrl, another.policyUrl)
        && TextUtils.equals(this.protocolUrlVersion, another.protocolUrlVersion)
        && TextUtils.equals(this.policyUrlVersion, another.policyUrlVersion)
        && TextUtils.equals(this.little_helper, another.little_helper)
        && this.isListEquals(this.hide_login_way, another.hide_login_way)
        && this.isListEquals(this.loginList, another.loginList)
        && TextUtils.equals(this.oneKeyConf, another.oneKeyConf)
        && this.isListEquals(this.to_resolve_domains, another.to_resolve_domains)
        && TextUtils.equals(this.zbProtocolUrl, another.zbProtocolUrl)
        && TextUtils.equals(this.skin, another.skin)
        && TextUtils.equals(this.SMS_channel_id, another.SMS_channel_id);
  }

  @Override
  public int hashCode() {
    // Equal records share id, and the three URLs match by String equality or are both null (which
    // adds 0), so they always get the same hash. Example: id 1 with all three URLs null gives 31,
    // then 961, then 29791.
    int result = id;
    result = 31 * result + (logoUrl != null ? logoUrl.hashCode() : 0);
    result = 31 * result + (protocolUrl != null ? protocolUrl.hashCode() : 0);
    result = 31 * result + (policyUrl != null ? policyUrl.hashCode() : 0);
    return result;
  }

  // null and empty lists count as equal
  private <T> boolean isListEquals(List<T> one, List<T> another) {
    // Example: null against [] returns true here, and so does [] against null.
    if ((one == null || one.size() == 0) && (another == null || another.size() == 0)) {
      return true;
    }
    // Here at least one list is non-empty. A null one gives false, and otherwise List.equals
    // compares elements in order, so [1, 2] against [2, 1] is false.
    return one != null && one.equals(another);
  }
}
