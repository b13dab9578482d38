/*
 * Stores ParaDomain records through Hibernate. save hands the instance to the HibernateTemplate,
 * and hash lookups go through a generic equality query on one property.
 */
package com.baidu.rigel.sale.para.dao.impl;

import com.baidu.rigel.sale.para.bo.ParaDomain;
import com.baidu.rigel.sale.para.dao.ParaDomainDao;
import com.baidu.rigel.util.dao.GenericDaoImpl;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ParaDomainDaoImpl extends GenericDaoImpl<ParaDomain, Long> implements ParaDomainDao {

	private static final Log log = LogFactory.getLog(ParaDomainDaoImpl.class);

    @Override
    protected void initDao() {
        // do nothing
    }

    @Override
    public void save(ParaDomain transientInstance) {
		getHibernateTemplate().save(transientInstance);
	}

	/**
	 * propertyName is spliced into the HQL while the value is bound to the ? placeholder, so
	 * callers must pass a mapped property, e.g. PARA_HASH gives "model.paraHash= ?".
	 */
	public List findByProperty(String propertyName, Object value) {
		String queryString = "from ParaDomain as model where model."
				+ propertyName + "= ?";
		return getHibernateTemplate().find(queryString, value);
	}

	public List<ParaDomain> findByParaHash(Object paraHash) {
		return findByProperty(PARA_HASH, paraHash);
	}


}
