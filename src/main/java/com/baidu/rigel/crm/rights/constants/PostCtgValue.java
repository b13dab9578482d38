/*
 * Numeric ids for every post category, grouped by name prefix into main, function, manager,
 * industry and branch blocks. The prefixes line up with the post types in PostTypeValue. The ids
 * form one sequence with no gaps, so a category id alone identifies both the category and the
 * group it sits in. Blocks are not always contiguous, because later main categories were numbered
 * after the other blocks.
 */
package com.baidu.rigel.crm.rights.constants;

/**
 * Ids run 1 to 69 across all groups and never restart per type. A range check such as id <= 16 for
 * main posts would miss the main categories 61, 67, 68 and 69. Matching against the named
 * constants avoids that, and these Integer values should be compared with equals.
 */
public class PostCtgValue {
	
	// 主岗类别共16种
	public static Integer MAIN_YIXIANKEFU = 1;
	public static Integer MAIN_KEFUZUZHANG = 2;
	public static Integer MAIN_KEFUJINGLI = 3;
	public static Integer MAIN_GAOJIKEFUJINGLI = 4;
	public static Integer MAIN_KEFUZONGJIAN = 5;
	public static Integer MAIN_YUNYINGDANWEIZONGJINGLI = 6;
	public static Integer MAIN_QUDAOJINGLI = 7;
	public static Integer MAIN_QUYUJINGLI = 8;
	public static Integer MAIN_DAQUJINGLI = 9;
	public static Integer MAIN_GAOJIDAQUJINGLI = 10;
	public static Integer MAIN_QUDAOZONGJIAN = 11;
	public static Integer MAIN_YEWUYUNYINGZONGJIAN = 12;
	public static Integer MAIN_FUZONGCAI = 13;
	public static Integer MAIN_ZONGCAI = 14;
	public static Integer MAIN_WANGMENGZHUANYUAN = 15;
	public static Integer MAIN_WANGMENGJINGLI = 16;
	
	// 职能岗类别共5种
	public static Integer FUNCTION_YEWUZHICHI = 17;
	public static Integer FUNCTION_SHUJUFENXI = 18;
	/**
	 * Shares its suffix with main category 15, and 44 shares one with main 16, yet the ids differ
	 * (19 vs 15, 20 vs 16). Each role therefore appears once per post type.
	 */
	public static Integer FUNCTION_WANGMENGZHUANYUAN = 19;
	public static Integer FUNCTION_WANGMENGJINGLI = 20;
	public static Integer FUNCTION_QITA = 21;
	
	// 管理岗类别共2种
	public static Integer MANAGER_ZONGBUCHAOJIGUANLIYUAN = 22;
	public static Integer MANAGER_XITONGDANYUANGUANLIYUAN = 23;
	
	// 行业岗类别共37种
	public static Integer INDUSTRY_YILIAOJIANKANG = 24;
	public static Integer INDUSTRY_JIAOYUPEIXUN = 25;
	public static Integer INDUSTRY_JIXIESHEBEI = 26;
	public static Integer INDUSTRY_ZHAOSHANGJIAMENG = 27;
	public static Integer INDUSTRY_LVYOUJIPIAOWU = 28;
	public static Integer INDUSTRY_SHANGWUFUWU = 29;
	public static Integer INDUSTRY_JIANGZHUJIZHUANGXIU = 30;
	public static Integer INDUSTRY_RUANJIANYOUXI = 31;
	public static Integer INDUSTRY_SHENGHUOFUWU = 32;
	public static Integer INDUSTRY_JIAOTONGYUNSHU = 33;
	public static Integer INDUSTRY_DIANZIDIANGONG = 34;
	public static Integer INDUSTRY_JIAYONGDIANQI = 35;
	public static Integer INDUSTRY_SHENGHUOYONGPIN = 36;
	public static Integer INDUSTRY_HUAGONGJICAILIAO = 37;
	public static Integer INDUSTRY_JINRONGFUWU = 38;
	public static Integer INDUSTRY_GUANGGAOJIBAOZHUANG = 39;
	public static Integer INDUSTRY_XIUXIANYULE = 40;
	public static Integer INDUSTRY_LIPINSHIPIN = 41;
	public static Integer INDUSTRY_FUZHUANGXIEMAO = 42;
	public static Integer INDUSTRY_NONGLINMUYU = 43;
	public static Integer INDUSTRY_ANQUANANBAO = 44;
	public static Integer INDUSTRY_TUSHUYINXIANG = 45;
	public static Integer INDUSTRY_WANGLUOFUWU = 46;
	public static Integer INDUSTRY_JIENENGHUANBAO = 47;
	public static Integer INDUSTRY_FANGDICHAN = 48;
	public static Integer INDUSTRY_DIANNAOYINGJIAN = 49;
	public static Integer INDUSTRY_SHIPINCANXING = 50;
	public static Integer INDUSTRY_HUAZHUANGPIN = 51;
	public static Integer INDUSTRY_GUANGBOTONGXIN = 52;
	public static Integer INDUSTRY_CHENGRENYONGPIN = 53;
	public static Integer INDUSTRY_FALVFUWU = 54;
	public static Integer INDUSTRY_QITA = 55;
	public static Integer INDUSTRY_YINGYUNYONGPIN = 56;
	public static Integer INDUSTRY_LINGSHENGDUANXIN = 57;
	public static Integer INDUSTRY_BANGONGWENJIAO = 58;
	public static Integer INDUSTRY_CAIPIAO = 59;
	/**
	 * Closes the industry block at 60. Every id after this one, whatever its prefix, is appended
	 * past the industry range.
	 */
	public static Integer INDUSTRY_ZANWU = 60;
	
	// 运营单位副总经理
	public static Integer MAIN_YUNYINGDANWEIFUZONGJINGLI = 61;
	
	// 分公司岗
	public static Integer BRANCH_YIXIANKEFU = 62;
	/**
	 * Branch categories 62–66 repeat the names of main categories 1–5 with a BRANCH prefix, at a
	 * fixed offset of 61. For example, main 1 + 61 = branch 62, and main 5 + 61 = branch 66.
	 */
	public static Integer BRANCH_KEFUZUZHANG = 63;
	public static Integer BRANCH_KEFUJINGLI = 64;
	public static Integer BRANCH_GAOJIKEFUJINGLI = 65;
	public static Integer BRANCH_KEFUZONGJIAN = 66;
	
	// 主岗 直客销售
	public static Integer MAIN_ZHIKEXIAOSHOU = 67;
	// 主岗 渠道销售
	public static Integer MAIN_QUDAOXIAOSHOU = 68;
	// 主岗 IMS专员
	public static Integer MAIN_IMSZHUANYUAN = 69;
}
