package com.obvotix.jiaxin.profile.data;

import java.math.BigDecimal;

public class ProductCollectionInfo {
    /**
     * id (string): id ,
     * productId (string): 商品id ,
     * productName (string): 商品名称 ,
     * productImgPath (string): 商品图片路径 ,
     * productPrice (number): 商品价格 ,
     * aliveStatus (integer): 在架状态
     */

    private String id;
    private String productId;
    private String productName;
    private String productImgPath;
    private BigDecimal productPrice;
    private int aliveStatus;
    /**
     * A boxed Long, so it is null when absent. The field list above does not mention it.
     */
    private Long createDate;
}
