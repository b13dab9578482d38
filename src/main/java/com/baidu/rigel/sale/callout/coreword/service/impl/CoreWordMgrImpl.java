/*
 * Service layer for the filter words: it reads the stored strategy, whose enableFilter value is a
 * bit mask of enabled rule types, and decodes it with bitToInt into bit positions that the
 * front-end and search methods check against the rule-type constants. Word lists and user pickers
 * fetch rows through CoreWordDao and fill creator names from UserMgr in one batch call;
 * single-word lookups and saves go through NonCoreWordDao. Both save methods catch every
 * exception, log it and report false instead of throwing. The three collaborators are injected
 * through setters and must be set before the methods that use them run.
 */
package com.baidu.rigel.sale.callout.coreword.service.impl;

import com.baidu.rigel.sale.callout.coreword.bo.NoncoreWord;
import com.baidu.rigel.sale.callout.coreword.bo.NoncoreWordStrategy;
import com.baidu.rigel.sale.callout.coreword.dao.CoreWordDao;
import com.baidu.rigel.sale.callout.coreword.dao.NonCoreWordDao;
import com.baidu.rigel.sale.callout.coreword.service.CoreWordMgr;
import com.baidu.rigel.sale.callout.coreword.vo.CoreWord;
import com.baidu.rigel.sale.callout.coreword.vo.CoreWordQueryInfo;
import com.baidu.rigel.sale.constant.Constant;
import com.baidu.rigel.servicegateway.usercenter.bean.User;
import com.baidu.rigel.servicegateway.usercenter.service.UserMgr;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class CoreWordMgrImpl implements CoreWordMgr {
	private static final Logger logger = Logger.getLogger(CoreWordMgrImpl.class);
	
	private CoreWordDao coreWordDao;
	private NonCoreWordDao nonCoreWordDao;
	private UserMgr userMgr;

	
	public CoreWordDao getCoreWordDao() {
		return coreWordDao;
	}

	public void setCoreWordDao(CoreWordDao coreWordDao) {
		this.coreWordDao = coreWordDao;
	}

	/**
	 * @return the nonCoreWordDao
	 */
	public NonCoreWordDao getNonCoreWordDao() {
		return nonCoreWordDao;
	}

	/**
	 * @param nonCoreWordDao the nonCoreWordDao to set
	 */
	public void setNonCoreWordDao(NonCoreWordDao nonCoreWordDao) {
		this.nonCoreWordDao = nonCoreWordDao;
	}
	
	
	public UserMgr getUserMgr() {
		return userMgr;
	}

	public void setUserMgr(UserMgr userMgr) {
		this.userMgr = userMgr;
	}

	@Override
	public List<String> getCoreWordListForSearch() {
		List<String> result = new ArrayList<String>();
		NoncoreWordStrategy nws = coreWordDao.getCoreWordRule(); // 取得具体有哪些非核心词规则
		Long coreWordRuleId = null;
		if(nws != null) {
			coreWordRuleId = nws.getEnableFilter();
		}
		// 具体规则map Key：规则ID，Value：规则ID
		Map<Long, Object> coreWordRuleMap = new HashMap<Long, Object>(); 
		// The map holds each set bit position of enableFilter as both key and value, so a rule is
		// active when get returns non-null.
		buildCoreWordMap(coreWordRuleId, coreWordRuleMap);
		
		// i always equals the list size, so each add(i++, ...) appends in order: digit pattern,
		// letter pattern, then every stored word.
		int i = 0;
		// 是否包含数字规则。
		if(coreWordRuleMap.get(Constant.CORE_WORD_RULE_TYPE_NUMBER) != null) {
			result.add(i++, "[0-9]");
		}
		// 是否包含字母规则。
		if(coreWordRuleMap.get(Constant. CORE_WORD_RULE_TYPE_CHARACTER) != null) {
			result.add(i++, "[a-zA-Z]");
		}
		// 是否包含特定词规则。
		if(coreWordRuleMap.get(Constant.CORE_WORD_RULE_TYPE_WORD) != null) { 
			// 取得所有核心词
			List<CoreWord> coreWordlist = coreWordDao.getAllCoreWordList();
			if(coreWordlist != null && coreWordlist.size() > 0) {
				for(CoreWord cw : coreWordlist) {
					result.add(i++, cw.getCoreWord());
				}
			}
		}
		return result;
	}

	@Override
	public List<Map<String, Object>> getCoreWordRuleListForFE() {
		List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
		NoncoreWordStrategy nws = coreWordDao.getCoreWordRule(); // 取得具体有哪些非核心词规则
		Long coreWordRuleId = null;
		if(nws != null) {
			coreWordRuleId = nws.getEnableFilter();
		}
		// 具体规则map Key：规则ID，Value：规则ID
		Map<Long, Object> coreWordRuleMap = new HashMap<Long, Object>(); 
		buildCoreWordMap(coreWordRuleId, coreWordRuleMap);
		
		// 是否包含数字规则。
		int i = 0;
		// Each of the three entries is always present; only isChecked varies with the stored mask,
		// so the front end gets a fixed checkbox set.
		Boolean isChecked = false;
		Map<String, Object> tmpMap = new HashMap<String, Object>();
		tmpMap.put("value", Constant.CORE_WORD_RULE_TYPE_NUMBER);
		tmpMap.put("text", "数字");
		if(coreWordRuleMap.get(Constant.CORE_WORD_RULE_TYPE_NUMBER) != null) {
			isChecked = true;
		}
		tmpMap.put("isChecked", isChecked);
		result.add(i++, tmpMap);
		
		// 是否包含字母规则。
		isChecked = false;
		tmpMap = new HashMap<String, Object>();
		tmpMap.put("value", Constant.CORE_WORD_RULE_TYPE_CHARACTER);
		tmpMap.put("text", "字母");
		if(coreWordRuleMap.get(Constant. CORE_WORD_RULE_TYPE_CHARACTER) != null) {
			isChecked = true;
		}
		tmpMap.put("isChecked", isChecked);
		result.add(i++, tmpMap);

		// 是否包含特定词规则。
		isChecked = false;
		tmpMap = new HashMap<String, Object>();
		tmpMap.put("value", Constant.CORE_WORD_RULE_TYPE_WORD);
		tmpMap.put("text", "特定词");
		if(coreWordRuleMap.get(Constant.CORE_WORD_RULE_TYPE_WORD) != null) {
			isChecked = true;
		}
		tmpMap.put("isChecked", isChecked);
		result.add(i++, tmpMap);
		
		return result;
	}
	
	/**
	 * Decodes the rule id into bit positions; a null id leaves the map empty, so no rule counts as
	 * enabled. Example: 5 gives positions 0 and 2.
	 */
	private void buildCoreWordMap(Long coreWordRuleId, Map<Long, Object> coreWordRuleMap) {
		List<Long> coreWordRuleList = null;
		if(coreWordRuleId != null) {
			coreWordRuleList = bitToInt(coreWordRuleId.intValue());
		}

		if(coreWordRuleList != null) {
			for(Long cwr : coreWordRuleList) {
				coreWordRuleMap.put(cwr, cwr);
			}
		}
	}

	@Override
	public List<Map<String, Object>> getCoreWordUserListForFE() {
		List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
		Map<String, Object> tmpMap = new HashMap<String, Object>();
		// The "all" entry always comes first with value -1 as a short, even when no creators
		// exist.
		tmpMap.put("value", (short)-1);
		tmpMap.put("text", "全部");
		result.add(tmpMap);
		// 取得所有核心词添加者的UserId列表
		List<Long> userList = coreWordDao.getCoreWordUserList();
		Map<Long, User> userMap = null;
		if(userList != null && userList.size() > 0) {
			// One batch lookup resolves every creator id; ids missing from the map show "-" as
			// their name.
			userMap = userMgr.getUserMap(userList);
		}
		if(userMap != null) {
			for(Long id : userList) {
				tmpMap = new HashMap<String, Object>();
				tmpMap.put("value", id);
				User u = userMap.get(id);
				tmpMap.put("text", u != null ? u.getUcname() : "-");
				result.add(tmpMap);
			}
		}
		return result;
	}
	
	@Override
	public boolean saveRuleId(Long ruleId, Long loginUser) {
		try {
			// A null rule or user returns false without touching the database.
			if (ruleId == null || loginUser == null) {
				return false;
			} 
			// getCoreWordRule returns a new unsaved strategy when no row exists, so saveOrUpdate
			// stores the first row and later calls change that same first row.
			NoncoreWordStrategy nws = coreWordDao.getCoreWordRule();
			if (nws == null) {
				nws = new NoncoreWordStrategy();
			} 
			if (nws != null) {
				// The whole mask is replaced, not merged, so ruleId must already hold every
				// enabled bit.
				nws.setEnableFilter(ruleId);
				nws.setUpdateId(loginUser);
				nws.setUpdateTime(new Date());
				coreWordDao.saveOrUpdate(nws);
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("保存非核心词规则失败：[" +e +"]");
			return false;
		} 
	}

	/**
	 * 取得核心词Count{@inheritDoc}
	 *
	 * @see com.baidu.rigel.sale.callout.coreword.service.CoreWordMgr#getCoreWordCntForView(com.baidu.rigel.sale.callout.coreword.vo.CoreWordQueryInfo)
	 */
	@Override
	public Long getCoreWordCntForView(CoreWordQueryInfo qi) {
		return coreWordDao.getCoreWordCntForView(qi);
	}

	/**
	 * 取得核心词组列表{@inheritDoc}
	 *
	 * @see com.baidu.rigel.sale.callout.coreword.service.CoreWordMgr#getCoreWordListForView(com.baidu.rigel.sale.callout.coreword.vo.CoreWordQueryInfo)
	 */
	@Override
	public List<CoreWord> getCoreWordListForView(CoreWordQueryInfo qi) {
		List<CoreWord> result = coreWordDao.getCoreWordListForView(qi);
		if (result != null && result.size() > 0) {
			// Collects each row's creator id, duplicates included, for a single UserMgr call; rows
			// whose creator is not found keep their add-user name unset.
			List<Long> userIds = new ArrayList<Long>();
			for (CoreWord cw : result) {
				userIds.add(cw.getAddUserId());
			}
			Map<Long, User> userMap = null;
			if (userIds != null && userIds.size() > 0) {
				userMap = userMgr.getUserMap(userIds);
			}

			for (CoreWord cw : result) {
				User u = userMap.get(cw.getAddUserId());
				if (u != null) {
					cw.setAddUser(u.getUcname());
				}
			}
		}

		return result;
	}

	/**
	 * 保存核心词{@inheritDoc}
	 *
	 * @see com.baidu.rigel.sale.callout.coreword.service.CoreWordMgr#saveCoreWord(com.baidu.rigel.sale.callout.coreword.bo.NoncoreWord)
	 */
	@Override
	public boolean saveCoreWord(NoncoreWord coreWord) {
		try {
			// Any exception from the DAO is logged and reported as false, so callers must check
			// the result.
			nonCoreWordDao.saveOrUpdate(coreWord);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("保存特定词失败：[" +e +"]");
			return false;
		} 
	}

	/**
	 * 根据特定词取得非核心词对象{@inheritDoc}
	 *
	 * @see com.baidu.rigel.sale.callout.coreword.service.CoreWordMgr#findCoreWordByWord(java.lang.String)
	 */
	@Override
	public NoncoreWord findCoreWordByWord(String coreWord) {
		return nonCoreWordDao.findCoreWordByWord(coreWord);
	}

	/**
	 * 根据ID取得非核心词对象。{@inheritDoc}
	 *
	 * @see com.baidu.rigel.sale.callout.coreword.service.CoreWordMgr#findCoreWordById(java.lang.Long)
	 */
	@Override
	public NoncoreWord findCoreWordById(Long id) {
		// A null id returns null before the DAO is reached.
		if(id == null) {
			return null;
		}
		return nonCoreWordDao.findById(id);
	}

	// 取得intValue中置位的各个位序号
	private List<Long> bitToInt(int intValue) {

		// Tests powers of two from 1 upward: a bit is kept when OR-ing it leaves the value
		// unchanged, and the loop stops at the first unset power larger than the value. For 5: 1
		// is set (add 0), 2 is unset but not larger, 4 is set (add 2), 8 is larger, so the result
		// is [0, 2]; for 0 the result is empty.
		List<Long> ret = new ArrayList<Long>();
		int i = 0;
		while(true) {
			if((Double.valueOf(Math.pow(2, i)).intValue() | intValue) == intValue) { 

				ret.add((long)i);
	        } else {
	        	if(Double.valueOf(Math.pow(2, i)).intValue() > intValue) {
	        		break;
	        	}
	        }
			i++;
		}
        return ret;
    }
}
