package com.baidu.rigel.sale.customer.bo;

import com.baidu.rigel.sale.customer.ibo.IPhone;

import java.io.Serializable;
import java.util.Date;

/**
 * 电话信息
 * 
 */
public class Phone extends AbstractPhone implements IPhone, Serializable {

    /**
     * 初始化bo
     * 
     * @param contactOrRecipId
     *            联系人或收件人ID
     * @param flag
     *            0: 联系人号码,1: 收件人号码
     * @param phNum
     *            号码
     * @param phType
     *            号码类型 0 座机 1: 移动
     * @param addUser
     *            添加人员
     * @param addTime
     *            添加时间
     * @param delFlag
     *            删除状态
     * 
     */
    public Phone(Long contactOrRecipId, Short flag, String phNum, Short phType, Long addUser,
            Date addTime, Short delFlag) {
        // Short form suited to mobiles: area code and extension stay null. custId is set by
        // neither constructor.
        this.contactOrRecipId = contactOrRecipId;
        this.flag = flag;
        this.phNum = phNum;
        this.phType = phType;
        this.addUser = addUser;
        this.addTime = addTime;
        this.delFlag = delFlag;
    }

    /**
     * 初始化bo
     * 
     * @param contactOrRecipId
     *            联系人或收件人ID
     * @param flag
     *            0: 联系人号码,1: 收件人号码
     * @param phAreaCode
     *            区号
     * @param phNum
     *            号码
     * @param phExtension
     *            分机号
     * @param phType
     *            号码类型 0 座机 1: 移动
     * @param addUser
     *            添加人员
     * @param addTime
     *            添加时间
     * @param delFlag
     *            删除状态
     * 
     */
    public Phone(Long contactOrRecipId, Short flag, String phAreaCode, String phNum,
            String phExtension, Short phType, Long addUser, Date addTime, Short delFlag) {
        // Full landline form. Values are stored untrimmed, and the getters trim them on first
        // read. custId must be set separately.
        this.contactOrRecipId = contactOrRecipId;
        this.flag = flag;
        this.phAreaCode = phAreaCode;
        this.phNum = phNum;
        this.phExtension = phExtension;
        this.phType = phType;
        this.addUser = addUser;
        this.addTime = addTime;
        this.delFlag = delFlag;
    }

    /**
     * 初始化对象
     * 
     */
    public Phone() {
    }

}
