package com.baidu.rigel.sale.customer.bo;

import com.baidu.rigel.sale.customer.ibo.ICustRecip;

import java.io.Serializable;
import java.util.Date;

/**
 * 收件人
 * 
 */
public class CustRecip extends AbstractCustRecip implements ICustRecip, Serializable {

    /**
     * 初始化bo
     * 
     * @param custId
     *            客户ID
     * @param recipName
     *            收件人姓名
     * @param recipZip
     *            收件人邮编
     * @param recipAddr
     *            收件人地址
     * @param addUser
     *            添加人
     * @param addTime
     *            添加时间
     * @param delFlag
     *            删除状态
     * 
     */
    public CustRecip(Long custId, String recipName, String recipZip, String recipAddr,
            Long addUser, Date addTime, Short delFlag) {
        // Values are stored unchecked. Phones for this recipient are separate Phone objects with
        // flag FLAG_RECIP.
        this.custId = custId;
        this.recipName = recipName;
        this.recipZip = recipZip;
        this.recipAddr = recipAddr;
        this.addUser = addUser;
        this.addTime = addTime;
        this.delFlag = delFlag;
    }

    /**
     * 初始化bo
     * 
     */
    public CustRecip() {
    }

}
