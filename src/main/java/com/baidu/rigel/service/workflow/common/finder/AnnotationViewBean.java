/*
 * Gives ViewBean an implementation driven by reflection: fillSelectFields turns each @Db field of
 * the runtime class into a select column of an HqlCreator, and fillViewBean writes a result row
 * back into those fields in the same order through ViewBeanHelper. The key, operation-list and
 * text-conversion members do nothing or return null, so a subclass overrides them when it needs
 * them.
 */
package com.baidu.rigel.service.workflow.common.finder;

import com.baidu.rigel.service.workflow.busiview.dto.OperationInfo;
import com.baidu.rigel.service.workflow.common.hql.HqlCreator;

import java.util.List;

/**
 * 基于注解的{@link ViewBean}，它将所有数据库字段与属性的映射关系通过注解方式提供。
 * 用户通过@{@link Db}声明ViewBean中属性与属性对应数据库字段的映射注解。
 * 最后由ViewBeanHelper.fillSelectByAnnotation和ViewBeanHelper.
 * fillViewBeanByAnnotation通过注解类的映射关系完成对象到ql以及ql结果到对象的转换。
 * 注意：当beanClass中注解字段数量与查询结果数量不一致时会抛出异常。
 */
public class AnnotationViewBean implements ViewBean {
    private static final long serialVersionUID = 1388588256467324919L;

    /**
     * {@inheritDoc}
     */
    @Override
    public void fillViewBean(final Object... values) {
        ViewBeanHelper.fillViewBeanByAnnotation(this, values);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void fillSelectFields(final Object ql) {
        // getClass() scans the concrete subclass, and the cast means any ql that is not an
        // HqlCreator fails with ClassCastException.
        ViewBeanHelper.fillSelectByAnnotation(this.getClass(), (HqlCreator) ql);
    }

    @Override
    public void convertValueToText() {
    }

    @Override
    public Object getKey() {
        return null;
    }

    @Override
    public void setKey(Object key) {
    }

    @Override
    public void setOperationList(List<OperationInfo> optionList) {

    }

    @Override
    public List<OperationInfo> getOperationList() {
        return null;
    }

}
