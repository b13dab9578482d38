/*
 * Shared string constants, each value the camel-case form of its own name. They cover customer id,
 * name and source, the sale, shifen and blacklist source variants, and auto-audit info.
 */
package com.baidu.rigel.sale.callout.autoaudit.constant;

public interface AutoAuditConstant {

    public static final String CUST_ID = "custId";

    public static final String CUST_NAME = "custName";

    public static final String CUST_SOURCE = "custSource";

    public static final String CUST_SOURCE_SALE = "custSourceSale";

    public static final String CUST_SOURCE_SHIFEN = "custSourceShifen";

    public static final String CUST_SOURCE_BLACKLIST = "custSourceBlacklist";

    public static final String AUTO_AUDIT_INFO = "autoAuditInfo";

}
