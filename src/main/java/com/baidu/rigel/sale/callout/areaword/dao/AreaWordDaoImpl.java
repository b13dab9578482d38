/*
 * Lists every area word with a native SQL query.
 */
package com.baidu.rigel.sale.callout.areaword.dao;

import com.baidu.rigel.sale.callout.areaword.bo.AreaWord;
import com.baidu.rigel.util.dao.GenericDaoImpl;

import java.util.List;

import org.hibernate.Query;

public class AreaWordDaoImpl extends GenericDaoImpl<AreaWord, Long> implements AreaWordDao {
    public List<AreaWord> listAllAreaWord() {
        // Sorts by descending c_word length, so longer words come first; for example, a
        // four-character word precedes a two-character one. addEntity maps each row onto AreaWord.
        Query query = getSession().createSQLQuery("SELECT * FROM td_area_word order by length(c_word) desc")
        .addEntity(AreaWord.class);
        return query.list();
    }
}
