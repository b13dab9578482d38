package com.baidu.rigel.sale.constant;

import com.baidu.rigel.pangu.sale.common.CustConstant;
import com.baidu.rigel.sale.customer.bo.AbstractCustomer;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Codes shared by the sale areas. Not final: SystemConstant extends it.
 */
public class Constant {

    public static final Short DELETE_FLAG_N = 0;
    public static final Short DELETE_FLAG_Y = 1;

    /** As in AbstractCustomer: 0 means yes. */
    public static final Short BLACK_FLAG_Y = 0;
    public static final Short BLACK_FLAG_N = 1;

    /** Bit positions in the stored non-core word rule (CoreWordMgrImpl.bitToInt). */
    public static final Long CORE_WORD_RULE_TYPE_NUMBER = 0L;
    public static final Long CORE_WORD_RULE_TYPE_CHARACTER = 1L;
    public static final Long CORE_WORD_RULE_TYPE_WORD = 2L;

    /** Value of the "please select" entry; the managers take a negative id as nothing chosen. */
    public static final Long PLEASE_SELECT_VALUE = -1L;

    public static final Map<Integer, String> POSTIL_NAME_MAP = new HashMap<Integer, String>();

    /** CustConstant's texts, keyed by Integer. */
    public static final Map<Integer, String> CUST_TYPE_MAP = new LinkedHashMap<Integer, String>();
    public static final Map<Integer, String> CUST_INPUT_TYPE_MAP = new LinkedHashMap<Integer, String>();
    static {
        for (Map.Entry<Short, String> e : CustConstant.CUST_TYPE_MAP.entrySet()) {
            CUST_TYPE_MAP.put(e.getKey().intValue(), e.getValue());
        }
        for (Map.Entry<Short, String> e : CustConstant.CUST_INPUT_TYPE_MAP.entrySet()) {
            CUST_INPUT_TYPE_MAP.put(e.getKey().intValue(), e.getValue());
        }
    }

    /** AbstractCustomer.AUTO_AUDIT_TYPE_* codes 0 to 8. */
    public static final Map<Short, String> AUTO_AUDIT_TYPE_MAP = new LinkedHashMap<Short, String>();
    static {
        AUTO_AUDIT_TYPE_MAP.put(AbstractCustomer.AUTO_AUDIT_TYPE_PASS, "通过");
        AUTO_AUDIT_TYPE_MAP.put(AbstractCustomer.AUTO_AUDIT_TYPE_OPPUGN, "质疑");
        AUTO_AUDIT_TYPE_MAP.put(AbstractCustomer.AUTO_AUDIT_TYPE_OLD, "老户新开");
        AUTO_AUDIT_TYPE_MAP.put(AbstractCustomer.AUTO_AUDIT_TYPE_ONE, "系统分单");
        AUTO_AUDIT_TYPE_MAP.put(AbstractCustomer.AUTO_AUDIT_TYPE_EXIST, "已存在");
        AUTO_AUDIT_TYPE_MAP.put(AbstractCustomer.AUTO_AUDIT_TYPE_NEXTSTEP, "跟资格审核客户");
        AUTO_AUDIT_TYPE_MAP.put(AbstractCustomer.AUTO_AUDIT_TYPE_SEASONBACK, "公海退回");
        AUTO_AUDIT_TYPE_MAP.put(AbstractCustomer.AUTO_AUDIT_TYPE_CSC_EXIST, "csc配置已存在客户");
        AUTO_AUDIT_TYPE_MAP.put(AbstractCustomer.AUTO_AUDIT_TYPE_COMPANYNAME_OPPUGN, "公司名称异常");
    }
}
