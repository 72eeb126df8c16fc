/*
 * Serializable pair of token strings that Gson fills from the short JSON keys "at" and "rt".
 */
package com.obvotix.jiaxin.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DeviceTokenInfo implements Serializable {

  @SerializedName("at")
  private String accesstoken;

  @SerializedName("rt")
  private String refreshtoken;

}
