/*
 * The list starts empty and gets one SkuDetail per skuDetailList element.
 */
package com.sdk.commplatform.dynamic.java.http.pay.data;

import java.util.ArrayList;
import java.util.List;

public class SkuDetailResultModel {
    public int total;
    public List<SkuDetail> skuDetailList = new ArrayList<SkuDetail>();
}
