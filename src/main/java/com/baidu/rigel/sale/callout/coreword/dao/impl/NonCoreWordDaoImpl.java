/*
 * Looks up one undeleted word entity by exact text with HQL, returning null for blank input or no
 * match.
 */
package com.baidu.rigel.sale.callout.coreword.dao.impl;

import com.baidu.rigel.sale.callout.coreword.bo.NoncoreWord;
import com.baidu.rigel.sale.callout.coreword.dao.NonCoreWordDao;
import com.baidu.rigel.util.dao.GenericDaoImpl;

import java.util.List;

import org.hibernate.Query;

public class NonCoreWordDaoImpl extends GenericDaoImpl<NoncoreWord, Long> implements NonCoreWordDao {

	@SuppressWarnings("unchecked")
	@Override
	public NoncoreWord findCoreWordByWord(String coreWord) {
		if (coreWord == null || "".equals(coreWord.trim())) {
			return null;
		}
		String hql = "from NoncoreWord as m where m.word=? and m.delFlag=0";
		Query query = this.getSession().createQuery(hql);
		// The word is trimmed before binding, so " abc " finds "abc"; if several rows match, only
		// the first returned is used.
		query.setString(0, coreWord.trim());
		List<NoncoreWord> list = (List<NoncoreWord>) query.list();
		if (list != null && list.size() > 0) {

			return list.get(0);
		}
		return null;
	}
	
}
