package com.baidu.rigel.service.multicon;

/**
 * 1)用于表示查询语句中的 condition 部分，toString 返回该 condition 的sql 或空串<br>
 * 2)参见ComposedCondition <a
 * href="ComposedCondition.html"><strong>ComposedCondition</strong></a> <br>
 */
public abstract class Condition {

}
