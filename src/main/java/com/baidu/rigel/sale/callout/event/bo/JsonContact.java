package com.baidu.rigel.sale.callout.event.bo;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * 联系人 as kept in the change record's JSON; RefUtil copies these declared fields from a CustContact.
 */
@Getter
@Setter
public class JsonContact implements Serializable {

    private Long contactId;
    private Long custId;
    private String contactName;
    private String companyMail;
    private String personalMail;
    private String contactDuty;
    private Long contactPolicyType;
    private String policyTypeName;
    private Short contactSex;
    private String contactRemark;
    private Long addUser;
    private Date addTime;
    private Short delFlag;
    private Short disabled;
    private String disabledReason;
    private Short intPutType;
    private List<JsonPhone> phoneList;
}
