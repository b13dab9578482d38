/*
 * Data-access contract for customer whitelist entries, built on GenericDao keyed by Long. Callers
 * add and delete entries, page through entries matched by optional filters, get a matching total
 * from count, look an entry up by exact URL, and list the distinct creator and assigned-sale ids
 * for a set of positions.
 */
package com.baidu.rigel.sale.callout.shifencustwhitelist.dao;

import com.baidu.rigel.sale.callout.shifencustwhitelist.bo.ShifenCustWhitelist;
import com.baidu.rigel.util.dao.GenericDao;

import java.util.List;

public interface ShifenCustWhitelistDao extends
        GenericDao<ShifenCustWhitelist, Long> {

    void addShifenCustWhitelist(ShifenCustWhitelist addShifenCustWhitelist);

    /**
     * In the implementation in this document, deletion only marks the row with a delete flag, and
     * a missing ID does nothing.
     */
    void delShifenCustWhitelist(Long ID); 

    List<ShifenCustWhitelist> query(String custName, String url,
            Long assignedSale, Long createID, List<Long> posids, int curpage,
            int pagesize);

    Long count(String custName, String url, Long assignedSale, Long createID,
            List<Long> posids, int curpage, int pagesize);

    ShifenCustWhitelist exactMatchURL(String url);

    List<Long> getAllCreateID(List<Long> posIds);

    List<Long> getAllAssignedSaleID(List<Long> posIds);

}
