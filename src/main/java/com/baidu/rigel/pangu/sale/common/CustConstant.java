/*
 * Holds customer-domain codes as Short constants and pairs most groups with a map from code to its
 * Chinese display label, filled in static blocks when the class loads. The LinkedHashMap groups
 * iterate in the order of their puts, which here follows the codes, while the HashMap groups give
 * no iteration order. Two lists split the input channels into inbound and outbound, and two
 * string-keyed maps tie editable field names to a customer type code and to a display label.
 */
package com.baidu.rigel.pangu.sale.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 客户信息
 */
public class CustConstant {
    
	//是否有网站 0：有网站；1：没有网站；2：未知
	public final static Short HAVE_WEB_SITE_Y = 0;
	/**
	 * 0 stands for having a site and 1 for none, the reverse of a 1-means-yes flag.
	 */
	public final static Short HAVE_WEB_SITE_N = 1;
	public final static Short HAVE_WEB_SITE_UNKNOWN = 2;
	//客户帐号类型 0：普通企业；1：特殊企业；2：个人；3：广告代理公司
	public final static Short CUST_TYPE_COMMON  = 0;
	public final static Short CUST_TYPE_SPECIAL = 1;
	public final static Short CUST_TYPE_PERSONAL = 2;
	public final static Short CUST_TYPE_AD_PROXY = 3;
	//无网站类别   0无需建站、1建站-链接给建议团队，2建站-客户自建
	public final static Short NO_SITE_TYPE_UNBUILD            = 0;
	public final static Short NO_SITE_TYPE_TEAMBUILD          = 1;
	public final static Short NO_SITE_TYPE_SELFBUILD          = 2;
	//自动审核类型 0：通过/1：质疑/2：老户新开/3:一户多开/4:重复/6:季节性备案/8:公司名质疑
	public final static Short AUTO_AUDIT_TYPE_PASS            = 0;
	public final static Short AUTO_AUDIT_TYPE_OPPUGN          = 1;
	public final static Short AUTO_AUDIT_TYPE_OLD             = 2;
	public final static Short AUTO_AUDIT_TYPE_ONE             = 3;
	public final static Short AUTO_AUDIT_TYPE_EXIST           = 4;
	/**
	 * Code 6 follows 4 directly; no constant uses 5 or 7.
	 */
	public final static Short AUTO_AUDIT_TYPE_SEASONBACK            = 6;
	public final static Short AUTO_AUDIT_TYPE_COMPANYNAME_OPPUGN = 8;
	/**
	 * Seven entries, with no key for 5 or 7. Keys are Short, so a lookup must pass a Short: get(1)
	 * with an int boxes to Integer and returns null.
	 */
	public static final Map<Short, String> autoAuditTypeMap = new LinkedHashMap<Short, String>();
	static {
		autoAuditTypeMap.put(AUTO_AUDIT_TYPE_PASS,         "通过");
		autoAuditTypeMap.put(AUTO_AUDIT_TYPE_OPPUGN,       "质疑");
		autoAuditTypeMap.put(AUTO_AUDIT_TYPE_OLD,          "老户新开");
		autoAuditTypeMap.put(AUTO_AUDIT_TYPE_ONE,          "一户多开");
		autoAuditTypeMap.put(AUTO_AUDIT_TYPE_EXIST,        "重复");
		autoAuditTypeMap.put(AUTO_AUDIT_TYPE_SEASONBACK    , "季节性备案");
		autoAuditTypeMap.put(AUTO_AUDIT_TYPE_COMPANYNAME_OPPUGN, "公司名质疑");
	}
	 
	// 电话类型 （0、电话/1、手机）
	public final static Short PHONE_TYPE_TELEPHONE = 0;
	public final static Short PHONE_TYPE_MOBILE = 1;
	
	
	/**
	 * 客户帐号类型 0：普通企业；1：特殊企业；2：个人；3：广告代理公司
	 */
	public static final Map<Short, String> CUST_TYPE_MAP = new LinkedHashMap<Short, String>();
	static {
	  // Puts run in code order 0 to 3, so iterating the map lists 普通企业 first and 广告代理公司 last.
	  CUST_TYPE_MAP.put(CUST_TYPE_COMMON,   "普通企业");
	  CUST_TYPE_MAP.put(CUST_TYPE_SPECIAL,   "特殊企业");
	  CUST_TYPE_MAP.put(CUST_TYPE_PERSONAL,  "个人");
	  CUST_TYPE_MAP.put(CUST_TYPE_AD_PROXY,  "广告代理公司");
	}
	
	/**
	 * 优先审核、入自有库、入公共库
	 */
	public final static Short CUST_PRIORITY_FIRST = 0;
	public final static String CUST_PRIORITY_FIRST_NAME = "优先审核";
	public final static Short CUST_PRIORITY_PRIVATE = 1;
	public final static String CUST_PRIORITY_PRIVATE_NAME = "入自有库";
	public final static Short CUST_PRIORITY_PUBLIC = 2;
	public final static String CUST_PRIORITY_PUBLIC_NAME = "入公共库";
	
	/**
	 * A HashMap, so iterating it need not follow the codes 0, 1, 2; a lookup by Short code is
	 * unaffected.
	 */
	public static final Map<Short, String> CUST_PRIORITY_MAP = new HashMap<Short, String>();
	static{
		CUST_PRIORITY_MAP.put(CUST_PRIORITY_FIRST, CUST_PRIORITY_FIRST_NAME);
		CUST_PRIORITY_MAP.put(CUST_PRIORITY_PRIVATE, CUST_PRIORITY_PRIVATE_NAME);
		CUST_PRIORITY_MAP.put(CUST_PRIORITY_PUBLIC, CUST_PRIORITY_PUBLIC_NAME);
	}
	
	/** 销售录入-00 */
	public final static Short CUST_INPUT_TYPE_0 = 0;
	/**
	 * Each NAME constant is the label that CUST_INPUT_TYPE_MAP returns for the code just above it.
	 */
	public final static String CUST_INPUT_TYPE_0_NAME = "销售录入";
	/** 批量导入-01 */
	public final static Short CUST_INPUT_TYPE_1 = 1;
	public final static String CUST_INPUT_TYPE_1_NAME = "批量导入";
	/** 网上申请-02 */
	public final static Short CUST_INPUT_TYPE_2 = 2;
	public final static String CUST_INPUT_TYPE_2_NAME = "网上申请";
	/** 来电咨询-03 */
	public final static Short CUST_INPUT_TYPE_3 = 3;
	public final static String CUST_INPUT_TYPE_3_NAME = "来电咨询";
	/** 来电留言-04 */
	public final static Short CUST_INPUT_TYPE_4 = 4;
	public final static String CUST_INPUT_TYPE_4_NAME = "来电留言";
	/** IM沟通-05 */
	public final static Short CUST_INPUT_TYPE_5 = 5;
	public final static String CUST_INPUT_TYPE_5_NAME = "IM沟通";
	/** www2注册-06 */
	public final static Short CUST_INPUT_TYPE_6 = 6;
	public final static String CUST_INPUT_TYPE_6_NAME = "www2注册";
	/** 其他来源-07 */
	public final static Short CUST_INPUT_TYPE_7 = 7;
	public final static String CUST_INPUT_TYPE_7_NAME = "其他来源";
	/** 线索转化-08 */
	public final static Short CUST_INPUT_TYPE_8 = 8;
	public final static String CUST_INPUT_TYPE_8_NAME = "线索转化";
	
	/**
	 * 录入方式-00-08
	 */
	public static final Map<Short, String> CUST_INPUT_TYPE_MAP = new LinkedHashMap<Short, String>();
	static{
		// All nine input types from 0 to 8 go in, in code order, so iterating the map yields the
		// labels from 销售录入 to 线索转化.
		CUST_INPUT_TYPE_MAP.put(CUST_INPUT_TYPE_0, CUST_INPUT_TYPE_0_NAME);
		CUST_INPUT_TYPE_MAP.put(CUST_INPUT_TYPE_1, CUST_INPUT_TYPE_1_NAME);
		CUST_INPUT_TYPE_MAP.put(CUST_INPUT_TYPE_2, CUST_INPUT_TYPE_2_NAME);
		CUST_INPUT_TYPE_MAP.put(CUST_INPUT_TYPE_3, CUST_INPUT_TYPE_3_NAME);
		CUST_INPUT_TYPE_MAP.put(CUST_INPUT_TYPE_4, CUST_INPUT_TYPE_4_NAME);
		CUST_INPUT_TYPE_MAP.put(CUST_INPUT_TYPE_5, CUST_INPUT_TYPE_5_NAME);
		CUST_INPUT_TYPE_MAP.put(CUST_INPUT_TYPE_6, CUST_INPUT_TYPE_6_NAME);
		CUST_INPUT_TYPE_MAP.put(CUST_INPUT_TYPE_7, CUST_INPUT_TYPE_7_NAME);
		CUST_INPUT_TYPE_MAP.put(CUST_INPUT_TYPE_8, CUST_INPUT_TYPE_8_NAME);
	}
	
	//呼入
	public static List<Short> custInputListCallin = new ArrayList<Short>();
	//呼出
	public static List<Short> custInputListCallout = new ArrayList<Short>();
	
	static{
		// Inbound holds codes 2 through 7 and outbound holds 0 and 1; code 8 is in neither list,
		// so a membership test on both lists is false for it. These lists are neither final nor
		// unmodifiable, so any code can change them.
		custInputListCallin.add(CUST_INPUT_TYPE_2);
		custInputListCallin.add(CUST_INPUT_TYPE_3);
		custInputListCallin.add(CUST_INPUT_TYPE_4);
		custInputListCallin.add(CUST_INPUT_TYPE_5);
		custInputListCallin.add(CUST_INPUT_TYPE_6);
		custInputListCallin.add(CUST_INPUT_TYPE_7);
		
		custInputListCallout.add(CUST_INPUT_TYPE_0);
		custInputListCallout.add(CUST_INPUT_TYPE_1);
	}
	
	/** 客户信息变更字段-custType */
	public static final String CUST_EDITTYPE_CUSTTYPE = "custType";
	/** 客户信息变更字段-fullName */
	public static final String CUST_EDITTYPE_FULLNAME = "fullName";
	
	/**
	 * key 客户信息变更字段
	 */
	public static final Map<String, Short> updateCustRules = new LinkedHashMap<String, Short>();
	static {
	   // custType maps to 1, the value of CUST_TYPE_SPECIAL, and fullName maps to 2, the value of
	   // CUST_TYPE_PERSONAL; the values reuse the customer type constants.
	   updateCustRules.put(CUST_EDITTYPE_CUSTTYPE, CustConstant.CUST_TYPE_SPECIAL);//公司类型
	   updateCustRules.put(CUST_EDITTYPE_FULLNAME, CustConstant.CUST_TYPE_PERSONAL);//公司名称
	}
	/**
	 * key 客户信息变更字段
	 */
	public static final Map<String, String> updateCustRuleShowNames = new LinkedHashMap<String, String>();
	static {
		// Uses the same two keys as updateCustRules, so a field name found in one map also finds
		// its label here.
		updateCustRuleShowNames.put(CUST_EDITTYPE_CUSTTYPE, "公司类型");//公司类型
		updateCustRuleShowNames.put(CUST_EDITTYPE_FULLNAME, "公司名称");//公司名称
	}
	
	// 自动审核时使用的资源
   
	//0-公司/网站的黑名单
	public static final Short AUTO_AUDIT_SOURCE_BLACKLIST = 0;
	//1-季节性备案的客户名单
	public static final Short AUTO_AUDIT_SOURCE_SEASONBAKUPCUSTLIST = 1;
	//2-老客户白名单
	public static final Short AUTO_AUDIT_SOURCE_SHIFENCUSTWHITELSIT = 2;
	//3-老客户
	public static final Short AUTO_AUDIT_SOURCE_SHIFEN = 3;
	//4-自有库
	public static final Short AUTO_AUDIT_SOURCE_PERSON = 4;
	//5-公共库
	public static final Short AUTO_AUDIT_SOURCE_PUBLIC = 5;
   
	/**
	 * Keys 0 to 5 match the six resource constants above; as a HashMap, its iteration order may
	 * differ from 0 to 5.
	 */
	public static final Map<Short, String> AUTO_AUDIT_SOURCE_MAP = new HashMap<Short, String>();
	static{
		AUTO_AUDIT_SOURCE_MAP.put(AUTO_AUDIT_SOURCE_BLACKLIST , "黑名单");
		AUTO_AUDIT_SOURCE_MAP.put(AUTO_AUDIT_SOURCE_SEASONBAKUPCUSTLIST , "季节性备案客户名单");
		AUTO_AUDIT_SOURCE_MAP.put(AUTO_AUDIT_SOURCE_SHIFENCUSTWHITELSIT , "老客户白名单");
		AUTO_AUDIT_SOURCE_MAP.put(AUTO_AUDIT_SOURCE_SHIFEN , "老客户");
		AUTO_AUDIT_SOURCE_MAP.put(AUTO_AUDIT_SOURCE_PERSON , "自有库");
		AUTO_AUDIT_SOURCE_MAP.put(AUTO_AUDIT_SOURCE_PUBLIC , "公共库");
	}

    //0-销售系统
	public static final Short CUST_SOURCE_SALE = 0;
	//1-shifen系统
	public static final Short CUST_SOURCE_SHIFEN = 1;
	//2-黑名单
	public static final Short CUST_SOURCE_BLACKLIST = 2;

	/**
	 * These codes form their own set: blacklist is 2 here but 0 in AUTO_AUDIT_SOURCE_MAP, so a
	 * source code must be looked up in the map of its own group.
	 */
	public static final Map<Short, String> CUST_SOURCE_MAP = new HashMap<Short, String>();
	static{
		CUST_SOURCE_MAP.put(CUST_SOURCE_SALE , "销售系统");
		CUST_SOURCE_MAP.put(CUST_SOURCE_SHIFEN , "shifen系统");
		CUST_SOURCE_MAP.put(CUST_SOURCE_BLACKLIST , "黑名单");
	}
    
}
