/*
 * Gson response whose "data" field is read as a plain string id.
 */
package com.obvotix.jiaxin.profile.data;

import com.google.gson.annotations.SerializedName;
import com.obvotix.jiaxin.request.Result;

public class GoodsFavoriteResult extends Result {

    @SerializedName("data")
    private String favoriteId;
}
