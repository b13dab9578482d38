/*
 * Stores Para records through Hibernate. Writes go through the base class's makePersistent or the
 * template's merge. Deletion is a soft delete that sets the delete flag with an HQL update.
 * Searches first build a query string, then run it in a HibernateCallback that binds exactly the
 * parameters that were added to it, so the string and the bindings must stay in step.
 * findByParaTypeAndPositionId uses native SQL on table names and maps the rows back to Para with
 * addEntity.
 */
package com.baidu.rigel.sale.para.dao.impl;

import com.baidu.rigel.sale.para.bo.Para;
import com.baidu.rigel.sale.para.bo.ParaType;
import com.baidu.rigel.sale.para.dao.ParaDao;
import com.baidu.rigel.sale.para.exception.ParaException;
import com.baidu.rigel.util.ArrayUtil;
import com.baidu.rigel.util.dao.GenericDaoImpl;

import java.sql.SQLException;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.orm.hibernate3.HibernateCallback;

public class ParaDaoImpl extends GenericDaoImpl<Para, Long> implements ParaDao {

	private static final Log log = LogFactory.getLog(ParaDaoImpl.class);

    @Override
    protected void initDao() {
        // do nothing
    }


    @Override
    public Para save(Para para) {
        return makePersistent(para);
    }
    
    @Override
    public void merge(Para detachedInstance){
    	// merge returns the managed copy, which is dropped here, so the instance passed in stays
    	// detached.
    	getHibernateTemplate().merge(detachedInstance);
    }

    @Override
    public void delete(final Long paraId) {
        // Runs in a callback so the bulk update uses the template's session. The row is kept and
        // only its delete flag changes; the ID is inlined, e.g. 42 gives "where id = 42".
        this.getHibernateTemplate().execute(new HibernateCallback() {
            @Override
            public Object doInHibernate(Session session) throws HibernateException, SQLException {
                Query query = session.createQuery("update Para set " + DELETE_FLAG + " = " + Para.DELETE_FLAG_Y + " where id = "
                        + paraId);
                return query.executeUpdate();
            }
        });
    }

    @Override
    public List<Para> findAllParaByParaTypeIdAndParaName(final ParaType.ParaTypeEnum paraType, final String paraName, Order order, int... rowStartIdxAndCount) {
        // Each optional filter ends in "and", and the trailing "1=1" closes the chain, so with
        // both filters null the clause is just "where 1=1".
        StringBuffer buffer = new StringBuffer("from Para as model where ");
        if(paraType != null){
            buffer.append(" model.");
            buffer.append(PARA_TYPE_ID);
            buffer.append("= :paraTypeId and ");
        }
        if(paraName != null){
            buffer.append(" model.");
            buffer.append(PARA_NAME);
            buffer.append(" like :paraName and ");
        }
        buffer.append(" 1=1 ");
        buffer.append(" order by model.");
        // Order.toString yields the property and direction, e.g. "showNumber asc", giving "order
        // by model.showNumber asc". Without an Order, rows sort by showNumber.
        if(order != null){
            buffer.append(order.toString());
        } else {
            buffer.append(SHOW_NUMBER);
        }
        
        final String queryString = buffer.toString();
        return (List<Para>) getHibernateTemplate().executeFind(new HibernateCallback() {
			
			@Override
			public Object doInHibernate(Session session) throws HibernateException, SQLException {
				Query query = session.createQuery(queryString);
				// Parameters are bound under the same null checks used to build the string,
				// because binding a name absent from the query would fail.
				if(paraType != null){
					query.setParameter("paraTypeId",paraType.getParaTypeId());
		        }
		        if(paraName != null){
		        	// The name is trimmed and wrapped in % wildcards for a substring match, e.g. "
		        	// tax " becomes "%tax%".
		        	query.setParameter("paraName", "%" + paraName.trim() + "%");
		        }
		        // The varargs are read as [firstRow, maxRows]. Negatives clamp to 0, and a 0
		        // leaves that limit unset: (20, 10) returns the 21st to 30th rows, and (0, 0)
		        // returns all rows.
		        if (rowStartIdxAndCount != null && rowStartIdxAndCount.length > 0) {
	                int rowStartIdx = Math.max(0, rowStartIdxAndCount[0]);
	                if (rowStartIdx > 0) {
	                	query.setFirstResult(rowStartIdx);
	                }
	                if (rowStartIdxAndCount.length > 1) {
	                    int rowCount = Math.max(0, rowStartIdxAndCount[1]);
	                    if (rowCount > 0) {
	                    	query.setMaxResults(rowCount);
	                    }
	                }
	            }
				return query.list();
			}
		});
    }

    @Override
    public Long findCountAllParaByParaTypeIdAndParaName(final ParaType.ParaTypeEnum paraType, final String paraName) {
        // Uses the same filter chain as the list query, without the alias or ordering, so the
        // count matches the unpaged list.
        StringBuffer buffer = new StringBuffer("select count(id) from Para where ");
        if(paraType != null){
            buffer.append(PARA_TYPE_ID);
            buffer.append("= :paraTypeId and ");
        }
        if(paraName != null){
            buffer.append(PARA_NAME);
            buffer.append(" like :paraName and ");
        }
        buffer.append(" 1=1 ");
        
        final String queryString = buffer.toString();
        Number result = (Number) getHibernateTemplate().execute(new HibernateCallback() {
			
			@Override
			public Object doInHibernate(Session session) throws HibernateException, SQLException {
				Query query = session.createQuery(queryString);
				if(paraType != null){
					query.setParameter("paraTypeId",paraType.getParaTypeId());
		        }
		        if(paraName != null){
		        	query.setParameter("paraName", "%" + paraName.trim() + "%");
		        }
				return query.uniqueResult();
			}
		});
        // The count comes back as a Number whose concrete type depends on Hibernate, so it is
        // converted through longValue.
        return result.longValue();
    }

    @Override
    public List<Para> findByParaTypeAndPositionId(final ParaType.ParaTypeEnum paraType, final Long... positionId) {
        // The first branch selects shared, undeleted rows of the type; its ? is bound to the type
        // ID.
        StringBuffer buffer = new StringBuffer("select p.* from td_para p where p.para_type_id = ?");
        buffer.append(" and p.del_flag = ").append(Para.DELETE_FLAG_N);
        buffer.append(" and p.is_share = ").append(Para.IS_SHARE_Y).append(" ");
        // With position IDs, union all adds non-shared rows linked to those positions. A Para
        // linked to two of the listed positions appears once per link. The ID list is inlined
        // through ArrayUtil.toStringForSql rather than bound.
        if (positionId != null && positionId.length > 0) {
            buffer.append(" union all select p.* from td_position_para_relation mp left join td_para p"
                    + " on mp.para_id = p.id");
            buffer.append(" where p.is_share = ").append(Para.IS_SHARE_N);
            buffer.append(" and p.del_flag = ").append(Para.DELETE_FLAG_N);
            buffer.append(" and p.para_type_id = ?");
            buffer.append(" and mp.position_id in " + ArrayUtil.toStringForSql(positionId));
        }
        
        final String queryString = buffer.toString();
		return (List<Para>) getHibernateTemplate().executeFind(
				new HibernateCallback() {
					@Override
					public Object doInHibernate(Session session)
							throws HibernateException, SQLException {
						SQLQuery query = session.createSQLQuery(queryString);
						// paraType is dereferenced, so it must not be null. Indexes 0 and 1 follow
						// the order of the ? marks, and both take the same type ID.
						query.setLong(0, paraType.getParaTypeId());
						if(positionId != null && positionId.length>0){
							query.setLong(1, paraType.getParaTypeId());
						}
						// addEntity maps each "select p.*" row to a Para instance.
						query.addEntity(Para.class);
						return query.list();
					}
				});
    }

    @Override
    public Long isOneParaType(final Long... paraIds) throws ParaException {
		final String queryString = "select distinct(paraTypeId) from Para where id in (:paraIds)";
		List list = getHibernateTemplate().executeFind(new HibernateCallback() {
			@Override
			public Object doInHibernate(Session session)
					throws HibernateException, SQLException {
				final Query query = session.createQuery(queryString);
				query.setParameterList("paraIds", paraIds);
				return query.list();
			}
		});
        // No rows and several type IDs both raise ParaException. IDs missing from the table are
        // ignored, e.g. {1, 999} with 999 absent still returns the type of 1.
        if (list.size() != 1) {
            throw new ParaException("参数数组ID不属于同一参数类型或者,不属于任何类型");
        }
        return (Long)list.get(0);
    }

    @Override
    public List<Para> findByIds(final Long... paraIds) {
		// Returns the rows found for the IDs, soft-deleted ones included, with no order clause.
		// Unknown IDs are simply absent.
		final String queryString = "from Para where id in (:paraIds)";
		return (List<Para>) getHibernateTemplate().executeFind(
				new HibernateCallback() {
					@Override
					public Object doInHibernate(Session session)
							throws HibernateException, SQLException {
						final Query query = session.createQuery(queryString);
						query.setParameterList("paraIds", paraIds);
						return query.list();
					}
				});
    }
    
	@Override
	public List<Para> findAll() {
		// Narrows findAll to rows whose delete flag equals the not-deleted constant.
		Criterion criterion = Restrictions.eq(DELETE_FLAG, Para.DELETE_FLAG_N);
		return findByCriteria(null, criterion);
	}
    
}
