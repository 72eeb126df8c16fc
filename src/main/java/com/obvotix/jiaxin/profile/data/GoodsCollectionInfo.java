package com.obvotix.jiaxin.profile.data;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Serializable, so instances can be put into Intent extras. The price is a BigDecimal to keep
 * exact decimals.
 */
public class GoodsCollectionInfo implements Serializable {

    /**
     * id (string): 主键id ,
     * itemId (string): 商品id ,
     * itemName (string): 商品名 ,
     * itemPrice (number): 商品单价 ,
     * itemStatus (integer): 商品状态 ,
     * listPic (string): 商品主图
     */

    private String id;
    private String itemId;
    private String itemName;
    private BigDecimal itemPrice;
    private int itemStatus;
    private String listPic;
}
