package com.baidu.rigel.sale.customer.bo;

import java.io.Serializable;
import java.util.Date;

/**
 * 客户修改记录表
 * 
 */
public class CustModifyRecord extends AbstractCustModifyRecord implements Serializable {

    /**
     * 初始化bo
     * 
     * @param tabeleName
     *            修改字段对应表明
     * @param columnName
     *            修改字段
     * @param dataId
     *            数据id
     * @param beforeContent
     *            修改前内容
     * @param afterContent
     *            修改后内容
     * @param modifyUserId
     *            修改人id
     * @param modifyTime
     *            修改时间
     * 
     */
    public CustModifyRecord(String tabeleName, String columnName, Long dataId, String beforeContent,
            String afterContent, Long modifyUserId, String modifyUserName, Date modifyTime) {
        // One record describes one changed column of one row, found by table, column and dataId.
        // modifyUserName is stored as well, although the parameter list above omits it.
        this.tabeleName = tabeleName;
        this.columnName = columnName;
        this.dataId = dataId;
        this.beforeContent = beforeContent;
        this.afterContent = afterContent;
        this.modifyUserId = modifyUserId;
        this.modifyUserName = modifyUserName;
        this.modifyTime = modifyTime;
    }

    /**
     * 初始化bo
     * 
     */
    public CustModifyRecord() {
    }

}
