/*
 * DAO contract for area words: generic CRUD keyed by Long id, plus one full listing.
 */
package com.baidu.rigel.sale.callout.areaword.dao;

import com.baidu.rigel.sale.callout.areaword.bo.AreaWord;
import com.baidu.rigel.util.dao.GenericDao;

import java.util.List;

public interface AreaWordDao extends GenericDao<AreaWord, Long> {

    List<AreaWord> listAllAreaWord();

}
