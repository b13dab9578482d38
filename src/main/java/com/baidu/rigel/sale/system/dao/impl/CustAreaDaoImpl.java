/*
 * Reads and writes province, city and district rows of td_cust_area, where area_id holds the level
 * (0, 1 or 2) and parent_id points to the row one level up. Entity lookups build HQL on the
 * CustArea mapping and, unless asked for everything, keep only rows whose delFlag equals
 * Constant.DELETE_FLAG_N. The paged view joins each row to its parents in plain SQL so that every
 * result carries province, city and district names, and CustAreaVOMapper reads these by column
 * alias. Add, edit and delete all pass the entity to makePersistent.
 */
package com.baidu.rigel.sale.system.dao.impl;

import com.baidu.rigel.sale.constant.Constant;
import com.baidu.rigel.sale.system.bo.CustArea;
import com.baidu.rigel.sale.system.dao.CustAreaDao;
import com.baidu.rigel.sale.system.vo.CustAreaVO;
import com.baidu.rigel.util.StringUtils;
import com.baidu.rigel.util.dao.GenericDaoImpl;
import com.baidu.rigel.util.dao.GenericRowMapping;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 地区级别操作DAO实现类
 */
public class CustAreaDaoImpl extends GenericDaoImpl<CustArea, Long> implements CustAreaDao{

	public List<CustArea> getAreaByIdList(List<Long> idList,boolean isAll) {
		// A null or empty list returns an empty list without running a query. The ids are joined
		// into the HQL text rather than bound, and isAll false puts the delFlag filter ahead of
		// the IN clause.
		if(idList==null||idList.size()==0){
			return new ArrayList<CustArea>();
		}
		 StringBuilder sb = new StringBuilder("from com.baidu.rigel.sale.system.bo.CustArea as area where ");
		 if(isAll==false){
			 sb.append("  delFlag =  ").append(Constant.DELETE_FLAG_N).append(" and ");
		 }
		 sb.append(" custAreaId in ").append(StringUtils.tokenizeListToString(idList, ",", false, false));
		 Object[] params = new Object[] {  };
		 List<CustArea> ret = super.findByHql(
				CustArea.class, sb
						.toString(), params);
		 if (ret == null) {
				ret = new ArrayList<CustArea>();
			}
		 return ret;
	}

	public List<CustArea> getAreaByName(Long parentId,String name) {
		StringBuilder sb = new StringBuilder("from com.baidu.rigel.sale.system.bo.CustArea as area where ");
		sb.append(" parentId = ? ");
		sb.append("  and areaName = ?");
		// Bound parameters follow placeholder order, parentId then name. The delFlag clause is
		// literal text, so appending it after the array is built does not shift them.
		Object[] params = new Object[] { parentId,name };
		sb.append(" and delFlag = ").append(Constant.DELETE_FLAG_N);
		List<CustArea> ret = super.findByHql(
				CustArea.class, sb.toString(),
				params);
		if (ret == null) {
			ret = new ArrayList<CustArea>();
		}
		return ret;
	}
	public List<CustArea> getAreaByNameExpSelf(Long parentId,Long id, String name) {
		StringBuilder sb = new StringBuilder("from com.baidu.rigel.sale.system.bo.CustArea as area where ");
		sb.append(" parentId = ? ");
		sb.append(" and custAreaId != ? ");
		sb.append(" and areaName = ?");
		// Works like getAreaByName but skips the row whose custAreaId equals id. Parameters bind
		// as parentId, id, name, in that order.
		Object[] params = new Object[] { parentId,id,name };
		sb.append(" and delFlag = ").append(Constant.DELETE_FLAG_N);
		List<CustArea> ret = super.findByHql(
				CustArea.class, sb.toString(),
				params);
		if (ret == null) {
			ret = new ArrayList<CustArea>();
		}
		return ret;
	}
	/**
	 * Returns only live children of parentId, sorted by areaName.
	 */
	public List<CustArea> getAreaByParentId(Long parentId) {
		 StringBuilder sb = new StringBuilder("from com.baidu.rigel.sale.system.bo.CustArea as area where ");
		 sb.append("  parentId = ? ");
		 Object[] params = new Object[] {  parentId};
		 sb.append(" and delFlag =  ");
		 sb.append(Constant.DELETE_FLAG_N);
		 sb.append( " order by areaName");
		 List<CustArea> ret = super.findByHql(
				CustArea.class, sb.toString(),
				params);
		 if (ret == null) {
				ret = new ArrayList<CustArea>();
			}
		 return ret;
	}

	public List<CustArea> getAreaByLevel(int level, boolean isAll) {
		 // Level -1 skips the areaId filter and leaves the params array empty, and '1=1' lets each
		 // optional clause start with 'and'. Example: level 1 with isAll false gives 'where 1=1
		 // and areaId = ? and delFlag = ...' with params [(short)1].
		 StringBuilder sb = new StringBuilder("from com.baidu.rigel.sale.system.bo.CustArea as area where 1=1 ");
		 int i = 0;
		 if(level!=-1){
			 sb.append(" and areaId = ? ");
			 i++;
		 }
		 Object[] params = new Object[i];
		 if(level!=-1){
		   params[0] =(short)level;
		 }
		 if(isAll==false){
			 sb.append(" and delFlag =  ").append(Constant.DELETE_FLAG_N);
		 }
		 sb.append(" order by areaName ");
		 List<CustArea> ret = super.findByHql(
				CustArea.class, sb.toString(), params);
		 if (ret == null) {
				ret = new ArrayList<CustArea>();
			}
		 return ret;
	}
	/**
	 * Returns the matching live row in a list, or an empty list when the id is missing or deleted.
	 */
	public List<CustArea> getAreaById(Long id) {
		 StringBuilder sb = new StringBuilder("from com.baidu.rigel.sale.system.bo.CustArea as area where ");
		 sb.append(" custAreaId = ? ");
		 Object[] params = new Object[] { id };
		 sb.append(" and delFlag = ").append(Constant.DELETE_FLAG_N);
		 List<CustArea> ret = super.findByHql(CustArea.class, sb.toString(), params);
		 if (ret == null) {
				ret = new ArrayList<CustArea>();
			}
		 return ret;
	}

	/**
	 * Builds three SQL texts and uses one of them: level 0 the provinces, 1 the cities, and any
	 * other value the districts. Cities join to their parent to get the province name; districts
	 * join to their city, whose parent_id then joins a province row. Sorting is by prov then city,
	 * descending only when a sort type is 2, and paging is done by findBySql with curPage and
	 * pageSize.
	 */
	public List<CustAreaVO> getAreaVoByLevel(int level, int curPage,
			int pageSize, int provSortType, int citySortType) {

		Object[] params = new Object[] {};
		int[] types = new int[] {};
		// area_id: 0 省, 1 市, 2 区
		StringBuilder prov = new StringBuilder();
		prov
				.append("select cust_area_id as id ,area_name as prov,'' as city,'' as district, area_id type,remark,creator_id operatorId,create_time optime");
		prov.append(" from td_cust_area where area_id = ");
		prov.append(0);
		prov.append(" and del_flag = ");
		prov.append(Constant.DELETE_FLAG_N);
		
		StringBuilder city = new StringBuilder();
		city
				.append("select a.cust_area_id as id ,b.area_name as prov,a.area_name as city,'' as district, a.area_id type,a.remark,a.creator_id operatorId,a.create_time optime");
		city
				.append(" from td_cust_area as a,td_cust_area as b where a.area_id =  ");
		city.append(1);
		city.append(" and a.del_flag =");
		city.append(Constant.DELETE_FLAG_N);
		city.append(" and a.parent_id = b.cust_area_id ");
		
		StringBuilder dist = new StringBuilder();
		dist
				.append("select c.id as id ,d.area_name as prov,city,district, atype as type,c.remark,operatorId,optime from (");
		dist
				.append("select a.cust_area_id as id ,b.area_name as city,a.area_name as district, a.area_id atype,a.parent_id dparentid,");
		dist
				.append("b.parent_id as cparentid,a.remark,a.creator_id operatorId,a.create_time optime");
		dist.append(" from td_cust_area as a,td_cust_area as b");
		dist.append(" where a.area_id =  ");
		dist.append(2);
		dist.append(" and a.del_flag =  ");
		dist.append(Constant.DELETE_FLAG_N);
		dist.append(" and a.parent_id = b.cust_area_id ");
		dist.append(") c ,");
		dist
				.append("td_cust_area as d where d.area_id =  ");
		dist.append(0);
		dist.append(" and d.del_flag=0 and c.cparentid=d.cust_area_id");

		StringBuilder sb = new StringBuilder();
		if(level==0){
			sb.append(prov);
		}else if(level==1){
			sb.append(city);
		}else{
			sb.append(dist);
		}
		sb.append(" order by prov ");
		if (provSortType == 2) {
			sb.append(" desc ");
		} else {
			sb.append(" asc ");
		}

		sb.append(" ,city ");
		if (citySortType == 2) {
			sb.append(" desc ");
		} else {
			sb.append(" asc ");
		}
		CustAreaVOMapper voMapper = new CustAreaVOMapper();

		return super.findBySql(voMapper, sb
				.toString(), params, types, curPage, pageSize);
	}

	/**
	 * Counts live rows at area_id 0, 1 or, for any other level, 2, following the same level choice
	 * as getAreaVoByLevel.
	 */
	public Long countAreaVoByLevel(int level) {
		Object[] params = new Object[] {};
		int[] types = new int[] {};
		StringBuilder sb = new StringBuilder();
		sb.append("select count(*) from ");
		sb.append("td_cust_area where ");
		if(level==0){
			sb.append(" area_id = ");
			sb.append(0);
		}else if(level==1){
			sb.append(" area_id = ");
			sb.append(1);
		}else{
			sb.append(" area_id = ");
			sb.append(2);
		}
		sb.append(" and del_flag =  ");
		sb.append(Constant.DELETE_FLAG_N);
		Long ret = super.countBySql(sb
				.toString(), params, types);
		return ret;
	}

	/**
	 * All three writers only pass the entity to makePersistent; no separate delete statement runs
	 * here.
	 */
	public void delAreaById(CustArea Area) {
		makePersistent(Area);
	}

	public void addArea(CustArea Area) {
		makePersistent(Area);
	}

	public void editArea(CustArea Area) {
		makePersistent(Area);
	}

	/**
	 * Reads by column alias, so the aliases id, prov, city, district, type, remark, operatorId and
	 * optime must stay the same in all three queries of getAreaVoByLevel.
	 */
	public class CustAreaVOMapper implements GenericRowMapping<CustAreaVO> {

		public CustAreaVO mapRow(ResultSet rs, int rowNum) throws SQLException {
			CustAreaVO vo = new CustAreaVO();
			vo.setId(rs.getLong("id"));
			vo.setOperatorId(rs.getLong("operatorId"));
			vo.setOptime(rs.getTimestamp("optime"));
			vo.setRemark(rs.getString("remark"));
			vo.setProv(rs.getString("prov"));
			vo.setCity(rs.getString("city"));
			vo.setDistrict(rs.getString("district"));
			vo.setType(rs.getShort("type"));
			return vo;
		}
	}

	@Override
	public CustArea getCustAreaByCustAreaId(Long custAreaId) {
		// Delegates to findById and applies no delFlag filter here.
		return findById(custAreaId);
	}
}
