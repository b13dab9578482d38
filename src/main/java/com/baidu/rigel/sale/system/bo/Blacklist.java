package com.baidu.rigel.sale.system.bo;

import java.io.Serializable;
import java.util.Date;

import lombok.Getter;
import lombok.Setter;

/**
 * Blacklist entry (td_blacklist); its phones are BlacklistPhone rows. selfCompanyList and
 * sfCompanyList hold the matching own and shifen customers.
 */
@Getter
@Setter
public class Blacklist implements Serializable {
    private Long blacklistId;
    private String companyName;
    private String companyPhone;
    private String url;
    private Short src;
    private String selfCompanyList;
    private String sfCompanyList;
    private Long creatorId;
    private Date createTime;
    private Long updateId;
    private Date updateTime;
    private Short delFlag;
}
