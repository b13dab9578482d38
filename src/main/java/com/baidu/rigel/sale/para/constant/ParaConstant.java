/*
 * Builds, once at class load, a map from each ParaTypeEnum constant's type ID to that constant, so
 * code holding a stored paraTypeId can recover the enum value.
 */
package com.baidu.rigel.sale.para.constant;

import com.baidu.rigel.sale.para.bo.ParaType;

import java.util.HashMap;
import java.util.Map;

/**
 * ParaEnumType转换帮助类<br>
 * 
 */
public class ParaConstant {

    /**
     * 所有参数类型常量,以参数类型ID为键
     */
    public static final Map<Long, ParaType.ParaTypeEnum> allParaTypeMap = new HashMap<Long, ParaType.ParaTypeEnum>();

    static {
        for (ParaType.ParaTypeEnum paraType : ParaType.ParaTypeEnum.values()) {

            allParaTypeMap.put(paraType.getParaTypeId(), paraType);
        }
    }

}
