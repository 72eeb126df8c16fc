/*
 * Gson response whose "data" object is parsed as a page of ProductCollectionInfo entries.
 */
package com.obvotix.jiaxin.profile.data;

import com.google.gson.annotations.SerializedName;
import com.obvotix.jiaxin.data.BasePage;
import com.obvotix.jiaxin.request.Result;

public class ProductCollectionInfoWrapper extends Result {

    @SerializedName("data")
    private BasePage<ProductCollectionInfo> productPage;
}
