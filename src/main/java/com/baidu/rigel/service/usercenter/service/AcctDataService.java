/*
 * Declares account-id lookups by name under a manager position, by user and role, and by position
 * with a page size.
 */
package com.baidu.rigel.service.usercenter.service;

import java.util.List;

public interface AcctDataService {
    public Long getIdByNameWithMgrPosid(Long mgrPosid, String name);

    public List<Long> getDPosParentUcids(Long ucid, String role);

    public List<Long> getIdByPos(Long posid, int type, int pageSize);
}
