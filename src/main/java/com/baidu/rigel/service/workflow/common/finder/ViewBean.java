package com.baidu.rigel.service.workflow.common.finder;

import com.baidu.rigel.service.workflow.busiview.dto.OperationInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 供模板页面显示的ViewBean的接口. 规定某个列表中需要的字段与实体对象间的转化关系。
 * ViewBean as facede/view, 如果有复杂逻辑应该放到Biz层，不建议定义过多的逻辑方法
 */
public interface ViewBean extends Serializable {
    /**
     * 填充 viewBean的字段信息.
     *
     * @param sqlFieldValues
     *            sql/hql中selected字段结果，ViewBean需要选取业务所需的字段值保存起来.
     */
    void fillViewBean(Object... sqlFieldValues);

    /**
     * 填充SQL语句的字段信息.
     *
     * @param ql
     *            ql
     */
    void fillSelectFields(Object ql);

    /**
     * 将字段中的值转化为文本方便展现在页面。
     * <b>该</b>方法的实现中，基于读取到ViewBean对象之后开始转换。因此请在{@link #fillViewBean}
     * 方法后执行，
     */
    void convertValueToText();

    /**
     * 获取一个任务标识作为Key.
     *
     * @return Key标识
     */
    Object getKey();

    /**
     * 设置Key.
     *
     * @param key
     *            key值
     */
    void setKey(Object key);

    /**
     * 设置操作列表.
     *
     * @param optionList
     *            可能的操作列表
     */
    void setOperationList(List<OperationInfo> optionList);

    /**
     * 获取操作列表.
     *
     * @return 操作列表
     */
    List<OperationInfo> getOperationList();
}
