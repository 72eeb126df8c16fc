/*
 * Gson response whose "data" object is parsed into a PersonInfo.
 */
package com.obvotix.jiaxin.profile.data;

import com.google.gson.annotations.SerializedName;
import com.obvotix.jiaxin.request.Result;

public class PersonInfoWrapper extends Result {

    @SerializedName("data")
    private PersonInfo personInfo;
}
