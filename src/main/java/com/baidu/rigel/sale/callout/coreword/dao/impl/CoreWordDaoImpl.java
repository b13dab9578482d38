/*
 * Data access for the word filter: the strategy row is loaded through the generic Hibernate
 * methods, while word lists, counts and creator ids come from plain SQL over td_noncore_word. That
 * SQL is built with QueryLanguage and mapped row by row. Only rows with del_flag=0 are read by the
 * SQL paths, and list and count take their conditions from the same helper, so the count follows
 * the same filters as the listing.
 */
package com.baidu.rigel.sale.callout.coreword.dao.impl;

import com.baidu.rigel.sale.callout.coreword.bo.NoncoreWordStrategy;
import com.baidu.rigel.sale.callout.coreword.dao.CoreWordDao;
import com.baidu.rigel.sale.callout.coreword.vo.CoreWord;
import com.baidu.rigel.sale.callout.coreword.vo.CoreWordQueryInfo;
import com.baidu.rigel.util.dao.GenericDaoImpl;
import com.baidu.rigel.util.dao.GenericRowMapping;
import com.baidu.rigel.util.service.common.multicon.QueryLanguage;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.hibernate.Hibernate;

public class CoreWordDaoImpl extends GenericDaoImpl<NoncoreWordStrategy, Long> implements CoreWordDao {

	@Override
	public Long getCoreWordCntForView(CoreWordQueryInfo qi) {
		 QueryLanguage ql = this.buildCoreWordQueryInfo(qi);
		 Long count = 0L;
		 // A null count from the generic query is turned into 0 so callers can page without a null
		 // check.
		 count = super.countBySql(ql.toCountSQL(), ql.getParamObjects(), ql.getParamSQLType());
		 if (count == null) {
				count = 0L;
			}
			
		return count;
	}
	
	@Override
	public List<CoreWord> getCoreWordListForView(CoreWordQueryInfo qi) {
		QueryLanguage ql = this.buildCoreWordQueryInfo(qi);
		List<CoreWord> result = super.findBySql(new CoreWordMapper(), ql.toSQL(), ql.getParamObjects(), ql.getParamSQLType());
		return result;
	}
	
	public List<CoreWord> getAllCoreWordList() {
		// Passing null skips every optional filter and the limit, giving all undeleted words.
		QueryLanguage ql = this.buildCoreWordQueryInfo(null);
		List<CoreWord> result = super.findBySql(new CoreWordMapper(), ql.toSQL(), ql.getParamObjects(), ql.getParamSQLType());
		return result;
	}


	@Override
	public List<Long> getCoreWordUserList() {
		QueryLanguage ql = new QueryLanguage(); 
		ql.appendSelect("distinct creator_id");
		ql.appendFrom("td_noncore_word");
		ql.appendWhere("del_flag=0");
		List<Long> result = super.findBySql(new UserIdMapper(), ql.toSQL(), ql.getParamObjects(), ql.getParamSQLType());
		return result;
	}

	@Override
	public NoncoreWordStrategy getCoreWordRule() {
		NoncoreWordStrategy nws = null;
		// Only the first strategy row is used; with no row, or a null first element, a new empty
		// strategy is returned, so this method never returns null.
		List<NoncoreWordStrategy> nwsList = super.findAll();
		if(nwsList != null && nwsList.size() > 0) {
			nws = nwsList.get(0);
			if(nws == null) {
				return new NoncoreWordStrategy();
			} else {
				return nws;
			}
		} else {
			return new NoncoreWordStrategy();
		}
	}
	
	private class CoreWordMapper implements GenericRowMapping<CoreWord> {
		public CoreWord mapRow(ResultSet rs, int rowNum) throws SQLException {
			CoreWord cw = new CoreWord();
			cw.setCoreWordId(rs.getLong("id"));
			cw.setCoreWord(rs.getString("word"));
			cw.setAddUserId(rs.getLong("creator_id"));
			cw.setAddTime(rs.getTimestamp("create_time"));
			return cw;
		}
	}
	
	private class UserIdMapper implements GenericRowMapping<Long> {
		public Long mapRow(ResultSet rs, int rowNum) throws SQLException {
			// JDBC getLong yields 0 when creator_id is SQL NULL.
			return rs.getLong("creator_id");
		}
	}
	
	private QueryLanguage buildCoreWordQueryInfo(CoreWordQueryInfo queryInfo) {
		QueryLanguage ql = new QueryLanguage(); 
		ql.appendSelect("*");
		ql.appendFrom("td_noncore_word");
		ql.appendWhere("del_flag=0");

		if(queryInfo != null) {
			
			// 取得数据条件 creator_id（添加者）
			if (queryInfo.getAddUserId() != null) {
				ql.appendWhere("creator_id=?");
				ql.addParam(queryInfo.getAddUserId(), Hibernate.LONG);
			}
			
			// 取得数据条件 核心词（模糊匹配）
			if (queryInfo.getCoreWord() != null && !"".equals(queryInfo.getCoreWord().trim())) {
				ql.appendWhere("word like ? ");
				ql.addParam("%" + queryInfo.getCoreWord() + "%", Hibernate.STRING);
			}
			// 取得数据条件 data_limit_from（数据起始点）
			if (queryInfo.getDataLimitFrom() != null && queryInfo.getDataLimitFrom() >= 0
					&& queryInfo.getDataLimitLength() != null && queryInfo.getDataLimitLength() >= 0) {
				ql.appendLimit(queryInfo.getDataLimitFrom().intValue());
				ql.appendLimit(queryInfo.getDataLimitLength().intValue());
			}
		}

		return ql;
	}

}
