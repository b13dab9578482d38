/*
 * Looks up a CTI by its audio path with a positional HQL query on the current session, returning
 * the first match or null.
 */
package com.baidu.rigel.sale.configure.dao.impl;

import com.baidu.rigel.sale.configure.bo.CTI;
import com.baidu.rigel.sale.configure.dao.CTIDao;
import com.baidu.rigel.util.dao.GenericDaoImpl;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Query;

public class CTIDaoImpl extends GenericDaoImpl<CTI, Long> implements  CTIDao{
    public CTI findByAudioPath(String audioPath){
        // Null, empty or whitespace-only paths return null without running a query.
        if(StringUtils.isBlank(audioPath))
            return null;
        String hql = "from CTI where audioPath = ?";
        Query query = this.getSession().createQuery(hql);
        // Trimmed so that surrounding whitespace in the argument still matches the stored path,
        // e.g. " /a " matches "/a".
        query.setString(0, audioPath.trim());
        List<CTI> list = (List<CTI>) query.list();
        // If several CTIs share the path, the first row in result order is returned.
        if(list.size() > 0){
            return list.get(0);
        }else{
            return null;
        }
    }
}
