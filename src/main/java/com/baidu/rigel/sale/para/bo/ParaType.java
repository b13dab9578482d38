/*
 * Defines the fixed catalogue of parameter types as an enum whose constants carry an id, a display
 * name and whether one or several values may be chosen. Other classes resolve a stored type id
 * back to its constant through ParaConstant.allParaTypeMap. The two choice-mode constants are
 * declared on the outer class and read by the enum constants.
 */
package com.baidu.rigel.sale.para.bo;

import java.io.Serializable;

/**
 * 功能：参数类型
 */
public class ParaType implements Serializable {

    /**
     * 类型枚举
     * 注意：按照类型ID升序排列
     */
    public static enum ParaTypeEnum implements Serializable {
        // 1
        policyType(1L, "决策类型", CHOOSE_TYPE_SINGLE),
        // 2
        cardType(2L, "证件类型", CHOOSE_TYPE_SINGLE),
        // 3
        scale(3L, "公司规模", CHOOSE_TYPE_SINGLE),
        // 4
        capital(4L, "注册资金", CHOOSE_TYPE_SINGLE),
        // 5
        netIdea(5L, "网络意识", CHOOSE_TYPE_MULTIPLE),
        // 6
        noWebSiteType(6L, "暂无网站说明", CHOOSE_TYPE_SINGLE),
        // 7
        auditAbandReason(7L, "审核废弃原因", CHOOSE_TYPE_MULTIPLE),
        // 8
        cleanoutAbandReason(8L, "清洗废弃原因", CHOOSE_TYPE_SINGLE),
        // 9
        sendOrderContent(9L, "辅助派单工作内容", CHOOSE_TYPE_MULTIPLE),
        // 10
        talkMethod1(10L, "跟进话术1", CHOOSE_TYPE_SINGLE),
        // 11
        talkMethod2(11L, "跟进话术2", CHOOSE_TYPE_SINGLE),
        // 12
        talkMethod3(12L, "跟进话术3", CHOOSE_TYPE_SINGLE),
        // 13
        referType(13L, "咨询类型", CHOOSE_TYPE_MULTIPLE),
        // 14
        question(14L, "常见问题列表", CHOOSE_TYPE_SINGLE),
        // 15
        phone(15L, "常用电话列表", CHOOSE_TYPE_SINGLE),
        // 16
        saleLevel(16L, "销售级别", CHOOSE_TYPE_SINGLE),
        // 17
        todoReason(17L, "网单待后续原因", CHOOSE_TYPE_MULTIPLE),
        // 18
        posUserMapping(18L, "电子商务客户资料管理特殊帐号", CHOOSE_TYPE_SINGLE),
        // 19
        cscAbandReason(19L, "CSC下发前废弃", CHOOSE_TYPE_MULTIPLE),
        // 20
        rejectReason(20L, "驳回原因", CHOOSE_TYPE_SINGLE),
        // 21
        ownerTimeApply(21L, "客保时间延长设定", CHOOSE_TYPE_SINGLE),
        // 22
        adproxy(22L, "大客户岗位ID", CHOOSE_TYPE_SINGLE),
        // 23
        waitforassign(23L, "待分配客户进申领池搁置天数", CHOOSE_TYPE_SINGLE),
        // 24
        managerAbandReason(24L, "管理废弃原因", CHOOSE_TYPE_MULTIPLE)
        ;

        /**
         * Ids run from 1 to 24 in declaration order, so each constant's id equals its ordinal plus
         * one; adding a constant out of order breaks that match.
         */
        private Long paraTypeId;

        private String paraTypeName;

        /** 选择类型(单选/多选) **/
        private Short chooseType;

        /**
         * chooseType is CHOOSE_TYPE_SINGLE (0) for single choice or CHOOSE_TYPE_MULTIPLE (1) for
         * multiple choice.
         */
        private ParaTypeEnum(Long paraTypeId, String paraTypeName, Short chooseType) {
            this.paraTypeId = paraTypeId;
            this.paraTypeName = paraTypeName;
            this.chooseType = chooseType;
        }

        public Long getParaTypeId() {
            return paraTypeId;
        }

        /**
         * Each enum constant is one shared instance, so this setter changes the id for every
         * holder of the constant, including objects that derive their stored type id from it. Java
         * serializes enum constants by name only, so such a change is not carried through
         * serialization.
         */
        public void setParaTypeId(Long paraTypeId) {
            this.paraTypeId = paraTypeId;
        }

        public String getParaTypeName() {
            return paraTypeName;
        }

        public void setParaTypeName(String paraTypeName) {
            this.paraTypeName = paraTypeName;
        }

        public Short getChooseType() {
            return chooseType;
        }

        public void setChooseType(Short chooseType) {
            this.chooseType = chooseType;
        }
    }

    /** 选择类型(单选) **/
    public static final Short CHOOSE_TYPE_SINGLE = (short) 0;

    /** 选择类型(多选) **/
    public static final Short CHOOSE_TYPE_MULTIPLE = (short) 1;

}
