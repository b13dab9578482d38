package com.baidu.rigel.util.service.common.multicon;

/**
 * 为通过hql和数据库交互的方式准备，所有查询条件进行了统一的封装，包括where，from，select以及order
 * by等子句， 并提供了使用该查询对象创建hql查询语句的方法
 * 
 * condition对应一个查询条件
 */
public abstract class Condition {
}
