/*
 * Manages parameters and parameter domains on top of three DAOs: parameters, domains, and the
 * relation rows that link a domain to its parameters. Simple create, update, delete and lookup
 * calls pass straight to paraDao. savePd checks an id array, reuses a stored domain whose array
 * hash and exact id set match, and otherwise creates a domain plus one relation row per id. The
 * query methods read parameters by type and position or by domain, and change turns them into
 * value/text/isChecked maps for selection lists. All three DAOs are set through setters and must
 * be set before any method runs.
 */
package com.baidu.rigel.sale.para.service.impl;

import com.baidu.rigel.sale.constant.Constant;
import com.baidu.rigel.sale.para.bo.Para;
import com.baidu.rigel.sale.para.bo.ParaDomain;
import com.baidu.rigel.sale.para.bo.ParaDomainParaRelation;
import com.baidu.rigel.sale.para.bo.ParaType.ParaTypeEnum;
import com.baidu.rigel.sale.para.dao.ParaDao;
import com.baidu.rigel.sale.para.dao.ParaDomainDao;
import com.baidu.rigel.sale.para.dao.ParaDomainParaRelationDao;
import com.baidu.rigel.sale.para.exception.ParaException;
import com.baidu.rigel.sale.para.service.ParaMgr;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.criterion.Order;

public class ParaMgrImpl implements ParaMgr {

    private ParaDao paraDao;
    private ParaDomainDao paraDomainDao;
    
    /**
     * Resolves a domain id into its Para list and finds domain ids by parameter ids or names.
     */
    private ParaDomainParaRelationDao pdprDao;

    public ParaDomainParaRelationDao getPdprDao() {
        return pdprDao;
    }

    public void setPdprDao(ParaDomainParaRelationDao pdprDao) {
        this.pdprDao = pdprDao;
    }

    public ParaDao getParaDao() {
        return paraDao;
    }

    public void setParaDao(ParaDao paraDao) {
        this.paraDao = paraDao;
    }

    public ParaDomainDao getParaDomainDao() {
        return paraDomainDao;
    }

    public void setParaDomainDao(ParaDomainDao paraDomainDao) {
        this.paraDomainDao = paraDomainDao;
    }

    public void deletePara(Long paraId) {
        paraDao.delete(paraId);
    }

    public List<Para> findAllPara(ParaTypeEnum paraType, String paraName,
            Order order, int... rowStartIdxAndCount) {
        return paraDao.findAllParaByParaTypeIdAndParaName(paraType, paraName, order, rowStartIdxAndCount);
    }

    public Long findCountAllPara(ParaTypeEnum paraType, String paraName) {
        return paraDao.findCountAllParaByParaTypeIdAndParaName(paraType, paraName);
    }

    public Para findParaById(Long paraId) {
    	return paraDao.findById(paraId);
    }

    /**
     * Not declared in ParaMgr; a null id returns null without querying.
     */
    public ParaDomain findParaDomainById(Long paraId) {
        if (paraId == null) {
            return null;
        }
        return paraDomainDao.findById(paraId);
    }

    public List<Map<String, Object>> findParaByPtAndPositionIdForAdd(ParaTypeEnum paraType, Long... positionId)
            throws ParaException {
        List<Para> paraList = paraDao.findByParaTypeAndPositionId(paraType, positionId);
        List<Map<String, Object>> list = this.change(paraList);
        return list;
    }

    /**
     * Both branches run the same type/position query; with a domain id, the parameters already in
     * that domain are also flagged as selected for redisplay.
     */
    public List<Map<String, Object>> findParaByPdIdForUpdate(Long paraDomainId, ParaTypeEnum paraType,
            Long... positionId) throws ParaException {
        List<Para> paraList = null;
        if (paraDomainId != null) {
            //根据参数类型查询当前类型的所有的参数，并且它的位置和positionId的位置匹配(o(n^2))
            paraList = paraDao.findByParaTypeAndPositionId(paraType, positionId);
            //已经选中的参数
            List<Para> viewList = pdprDao.findByParaDomainId(paraDomainId);
            // Nested scan over both lists, so the cost is the product of their sizes; the inner
            // break stops at the first id match.
            for (Para para : paraList) {
                for (Para view : viewList) {
                    if (para.getId().equals(view.getId())) {
                        para.setSelect(Boolean.TRUE);
                        break;
                    }
                }
            }
        } else {
            paraList = paraDao.findByParaTypeAndPositionId(paraType, positionId);
        }
        return this.change(paraList);
    }
    
    public List<Map<String, Object>> findParaByPdIdForView(Long paraDomainId) {
        if (paraDomainId == null) {
            // Unlike the update lookup, a null domain id here is rejected with an exception rather
            // than tolerated.
            throw new ParaException("参数域ID为空");
        }
        List<Para> paraList = pdprDao.findByParaDomainId(paraDomainId);
        // Every parameter of the domain is flagged selected, so each map that change builds has
        // isChecked true.
        for (Para para : paraList) {
            para.setSelect(Boolean.TRUE);
        }
        List<Map<String, Object>> list = this.change(paraList);
        return list;
    }

    public List<Long> findPdIdForQuery(ParaTypeEnum paraType, Long... paraIds) throws ParaException {
        // Null or empty ids give an empty list without a query; paraType is not passed to the DAO
        // here.
        if(paraIds == null || paraIds.length == 0){
            return new ArrayList<Long>();
        }
        List<Long> list = pdprDao.findByParaIds(paraIds);
        return list;
    }
    
    public List<Long> findPdIdForQuery(ParaTypeEnum paraType, String... paraNames) throws ParaException {
        // This overload also returns an empty list when paraType is null, since the name lookup
        // needs the type.
        if(paraNames == null || paraNames.length == 0 || paraType == null){
            return new ArrayList<Long>();
        }
        List<Long> list = pdprDao.findByParaNames(paraType,paraNames);
        return list;
    }

    public Para savePara(Para para) {
        return paraDao.save(para);
    }

    public Long savePd(ParaTypeEnum paraType, Long... paraIds) throws ParaException {
        // check throws on a null type, an empty array, a null element or a duplicate id, so the
        // set holds exactly the distinct ids.
        Set<Long> set = check(paraType, paraIds);
        //查找hash相同的参数域
        List<ParaDomain> paraDomainList = paraDomainDao.findByParaHash(Arrays.hashCode(paraIds));
        // Arrays.hashCode depends on element order, so it only narrows the candidates; the exact
        // test is the id-set comparison in findSameDomain. For ids {3,5} the hash is 31*(31*1+3)+5
        // = 1059.
        ParaDomain matched = findSameDomain(paraDomainList, set);
        //0为新增
        if (matched == null) {
            //查询数据库中是否存在全部参数
            List<Para> paraList = paraDao.findByIds(paraIds);
            // A size gap means some ids are not stored. Removing the found ids from the set leaves
            // only the missing ones for the message: ids {1,2,9} with 9 absent produce a set of
            // {9}.
            if (set.size() != paraList.size()) {
                List<Long> paraIdList = new ArrayList<Long>();
                for (int i = 0; i < paraList.size(); i++) {
                    paraIdList.add(paraList.get(i).getId());
                }
                set.removeAll(paraIdList);
                throw new ParaException("参数ID数组中有不存在的ID(" + Arrays.toString(set.toArray(new Long[0])) + ")");
            }
            //参数是否属于同一类型
            Long oneTypeId = paraDao.isOneParaType(paraIds);
            // The result of isOneParaType is compared with the requested type's id; any difference
            // rejects the whole array.
            if(!oneTypeId.equals(paraType.getParaTypeId())){
                throw new ParaException("参数与参数类型不相符");
            }
            
            //进行单个存储
            ParaDomain paraDomain = new ParaDomain();
            // The stored hash uses the same array order as the lookup above, so an identical array
            // passed later finds this domain.
            paraDomain.setParaHash(Arrays.hashCode(paraIds));
            paraDomain.setParaTypeId(paraType.getParaTypeId());
            //存入参数域表
            paraDomainDao.save(paraDomain);
            // Relation rows read paraDomain.getId() after the save above, so the domain must be
            // saved before this loop.
            for (int i = 0; i < paraIds.length; i++) {
                ParaDomainParaRelation pdpr = new ParaDomainParaRelation();
                pdpr.setParaId(paraIds[i]);
                pdpr.setParaDomain(paraDomain);
                pdpr.setParaDomainId(paraDomain.getId());
                //存入参数详情表
                pdprDao.save(pdpr);
            }
            return paraDomain.getId();
        }else{
            // The domain with this hash and the same ids is used, and its type is compared with
            // paraType.
            ParaDomain paraDomain = matched;
            // A matching domain is reused only when its stored type equals the requested one;
            // otherwise nothing is written and an exception is thrown.
            if(!paraType.getParaTypeId().equals(paraDomain.getParaTypeId())){
                throw new ParaException("参数与参数类型不相符");
            }
        }
        return matched.getId();
    }

    private ParaDomain findSameDomain(List<ParaDomain> paraDomainList, Set<Long> set) {
        // Each candidate costs one relation query; the first domain whose id set equals the
        // requested set wins.
        for (ParaDomain paraDomain : paraDomainList) {
            Set<Long> ids = new HashSet<Long>();
            for (Para para : pdprDao.findByParaDomainId(paraDomain.getId())) {
                ids.add(para.getId());
            }
            if (ids.equals(set)) {
                return paraDomain;
            }
        }
        return null;
    }

    /**
     * 校验储存的数组
     * @param paraType
     * @param paraIds
     * @return 返回hashSet中含有的paraId值
     * @throws ParaException
     */
    private Set<Long> check(ParaTypeEnum paraType, Long... paraIds) throws ParaException {
        if (paraType == null) {
            throw new ParaException("参数类型为空");
        }
        if (paraIds == null || paraIds.length == 0) {
            throw new ParaException("参数ID数组为空");
        }
        Set<Long> set = new HashSet<Long>();
        for (int i = 0; i < paraIds.length; i++) {
            Long paraId = paraIds[i];
            if (paraId == null) {
                throw new ParaException("参数ID值为空(第" + i + "个位置)");
            }
            set.add(paraId);
        }
        // A smaller set means duplicates: {4,4} gives a set of size 1 against an array of length
        // 2.
        if (set.size() != paraIds.length) {
            throw new ParaException("参数ID数组中有重复的ID");
        }
        return set;
    }

    public void updatePara(Para para) {
        paraDao.merge(para);
    }

    //将参数列表转换为value/text形式的列表
    private List<Map<String, Object>> change(List<Para> paraList) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        // Only the first element's type decides whether a "please select" entry is prepended,
        // using Constant.PLEASE_SELECT_VALUE as its value.
        if (paraList != null && paraList.size() > 0) {
            Para para = paraList.get(0);
            //若参数类型为scale或者capital，则增加一个请选择
            switch (para.getParaType()) {
                case capital:
                case scale:{
                    Map<String,Object> map = new HashMap<String, Object>();
                    map.put("value",Constant.PLEASE_SELECT_VALUE);
                    map.put("text", "请选择"+para.getParaType().getParaTypeName());
                    list.add(map);
                    break;
                }
            }
        }
        // An empty list yields an empty result; isChecked carries the select flag set by the
        // callers above.
        for (Para para : paraList) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("value", para.getId());
            map.put("text", para.getParaName());
            map.put("isChecked", para.isSelect());
            list.add(map);
        }
        return list;
    }
    
    /**
     * Builds an id-to-name map of every parameter; a repeated id would keep the last name.
     */
    public Map<Long, String> findAllPara() {
		List<Para> paraList = paraDao.findAll();
		Map<Long, String> map = new HashMap<Long, String>();
		for (Para para : paraList) {
			map.put(para.getId(), para.getParaName());
		}
		return map;
	}

	public String findParaNameById(Long paraId) {
		// A null id or a missing parameter both yield an empty string, never null.
		if (paraId == null) {
			return "";
		}
		String paraName = "";
		Para para = findParaById(paraId);
		if (para != null) {
			paraName = findParaById(paraId).getParaName();
		}
		return paraName;
	}

	public String findParaByPdIdForViewName(Long paraDomainId) {
		StringBuilder buffer = new StringBuilder();
		// Names are joined with commas in DAO order; a domain with no parameters gives an empty
		// string, while a null id gives null.
		if (paraDomainId != null) {
			List<Para> paraList = pdprDao.findByParaDomainId(paraDomainId);
			if (paraList.size() > 0) {
				buffer.append(paraList.get(0).getParaName());
			}
			for (int i = 1; i < paraList.size(); i++) {
				Para para = paraList.get(i);
				buffer.append(",").append(para.getParaName());
			}
			return buffer.toString();
		}
		return null;
	}

	@Override
	public List<Para> findParaByPtAndPositionId(ParaTypeEnum paraType,
			Long... positionId) {
		return paraDao.findByParaTypeAndPositionId(paraType, positionId);
	}

	/**
	 * 根据参数类型获取所有参数值
	 */
	@Override
	public Map<Long, String> findAllPara(ParaTypeEnum paraTypeId) {
		// Passes a null name, a null order and no row range, so the varargs array is empty.
		List<Para> list = this.findAllPara(paraTypeId, null, null);
		Map<Long, String> map = new HashMap<Long, String>();
		for (int i = 0; i < list.size(); i++) {
			Para para = list.get(i);
			map.put(para.getId(), para.getParaName());
		}
		return map;
	}

	@Override
	public List<Map<String, Object>> findParaByPtAndPositionIdForList(
			ParaTypeEnum[] paraTypes, Long... positionId) {
		// Lists for each type are concatenated, so each capital or scale type can add its own
		// "please select" entry.
		List<Map<String, Object>> list = new ArrayList<Map<String,Object>>();
		if (paraTypes != null && paraTypes.length > 0) {
			for (ParaTypeEnum type : paraTypes) {
				List<Map<String, Object>> lt = this.findParaByPtAndPositionIdForAdd(type, positionId);
				if (lt != null) {
					list.addAll(lt);
				}
			}
		}
		// The "全部" entry with string value "-1" is always inserted first, even when paraTypes is
		// null or empty.
		Map<String, Object> mp = new HashMap<String, Object>();
		mp.put("text", "全部");
		mp.put("value", "-1");
		list.add(0, mp);
		return list;
	}
    
}
