/*
 * Generic response envelope with an int code, a message that starts empty, and a payload field
 * named result.
 */
package com.obvotix.jiaxin.request;

import com.mn.tiger.request.TGResult;

public class Result<T> extends TGResult {

  public static final String SUCCESS = "success";
  public static final String EXPIRED = "expire";
  public static final String FAILED = "fail";

  /**
   * 信息成功返回
   */
  public static final int RESULT_CODE_SUCCESS = 1;
  /**
   * 信息失败返回
   */
  public static final int RESULT_CODE_FAILED = 0;
  /**
   * 显示登录弹框
   */
  public static final int RESULT_CODE_DIALOG_202 = 202;
  /**
   * 需要登录后才能操作
   */
  public static final int RESULT_CODE_RELOGIN_300 = 300;
  /**
   * Token过期
   */
  public static final int RESULT_CODE_FAILD_500 = 500;

  /**
   * 系统异常 请重试
   */
  public static final int RESULT_CODE_FAILD_600 = 600;
  public static final int RESULT_CODE_FAILD_601 = 601;
  public static final int RESULT_CODE_FAILD_607 = 607;
  public static final int RESULT_CODE_FAILD_608 = 608;
  public static final int RESULT_CODE_FAILD_609 = 609;

  /**
   * Token过期，再次使用refreash_token
   */
  public static final int RESULT_CODE_RELOGIN_205 = 205;

  /**
   * 传参有误
   */
  public static final int RESULT_CODE_FAILD_701 = 701;
  public static final int RESULT_CODE_IDENTITY_LESS_THAN_16 = 700;
  public static final int RESULT_CODE_FAILD_801 = 801;

  public int code;

  public String message = "";

  /**
   * AppVersionInfoWrapper reads its payload from its own data field, so the version-check response
   * does not fill this field.
   */
  public T result;

  /**
   * Both raw-text overrides are empty: the getter always returns null and the setter drops the
   * text.
   */
  @Override
  public String getRawData() {
    return null;
  }

  @Override
  public void setRawData(String rawData) {
  }
}
