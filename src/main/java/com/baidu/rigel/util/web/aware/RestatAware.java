package com.baidu.rigel.util.web.aware;

/**
 * 
 * com.baidu.rigel.util.web.aware 
 * 
 * interceptor的一个功能接口,这里面存放的主要要统计的值
 * setNeedRestatTotal(boolean)方法用于设定是否需要重新统计值
 *
 */
public interface RestatAware {
    /**
     * 设置是否需要重新统计值
     * @param bool 需要为true;否则为false
     */
    public void setNeedRestatTotal(boolean bool);
}
