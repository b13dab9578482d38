/*
 * Declares account queries: user records for position ids, an id by name, and ids by position and
 * role, either capped at num or paged into a UcidsList.
 */
package com.baidu.rigel.service.usercenter.service;

import com.baidu.rigel.servicegateway.usercenter.bean.UcidsList;
import com.baidu.rigel.servicegateway.usercenter.bean.User;

import java.util.List;

public interface AcctService {

    public List<User> getInnerAcctInfo(List<Long> posids);

    public Long getIdByName(String name);

    public List<Long> getAllIdByPosRole(Long posid, String role, int num);

    public UcidsList getIdByPosRole(Long posid, String role, int num, int pageNum, int pageSize);

}
