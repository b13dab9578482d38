/*
 * Declares a customer lookup service: string constants naming customer fields, and four queries
 * that return customers matched by phone or URL as row maps, or the ids of customers matching both
 * a URL and a name.
 */
package com.baidu.rigel.sale.sfcustomer.service;

import java.util.List;
import java.util.Map;

public interface SfCustMgr {
    public static final String CUST_ID         = "customerd";
    public static final String CUST_NAME       = "customername";
    public static final String CUST_CONTACT    = "fcontactorname";
    public static final String CUST_PHONE      = "conphone";
    public static final String CUST_STATUS     = "custstatus";
    public static final String CUST_AREA       = "domain";
    public static final String CUST_OWNER       = "custOwner";
    public List<Map<String,Object>> findSfCustByPhone(String phone);
    public List<Map<String,Object>> findSfCustByPhone(String phone, int offset);
    public List<Long> exactMatchAllCustUrlCustName(String url, String name);
    public List<Map<String,Object>> exactMatchCustUrl(String url);
}
