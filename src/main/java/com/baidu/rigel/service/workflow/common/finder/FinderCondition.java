package com.baidu.rigel.service.workflow.common.finder;

import java.io.Serializable;

/**
 * Finder查询条件封装类.
 */
public interface FinderCondition extends Serializable {

    /**
     * 获取计数的字段.
     *
     * @return 计数的字段
     */
    String getCountFields();

    /**
     * 获取最终的统计用的HQL.
     *
     * @return 最终的统计用的HQL
     */
    String getFinalCountQl();

    /**
     * 获取查询HQL.
     *
     * @return HQL
     */
    String getQl();

    /**
     * 获取参数对象的列表.
     *
     * @return 参数对象列表
     */
    Object[] getParams();

    /**
     * 获取当前用户.
     *
     * @return 当前用户名
     */
    String getCurrentUserName();

    /**
     * 获取BO和VIEW BEAN的映射信息。
     *
     * @return BO和ViewBean的映射信息。
     */
    ViewBean getViewInfo();

    /**
     * 设置BO和VIEW BEAN的映射信息。
     *
     * @param viewInfo
     *            BO和ViewBean的映射信息。
     */
    void setViewInfo(ViewBean viewInfo);

}
