/*
 * Manages postil text entries, each kept per type and position, through PostilDao. Reads come out
 * as plain beans, as text/value maps for drop-downs, or as paged VOs whose operator and company
 * columns are filled in by name. Writes are add, edit and soft delete, and add and edit first
 * check for the same content. The paged list and its count build the same position id filter
 * through getPoseIdList, so a page and its total cover the same rows. Both collaborators come in
 * through the setters and must be set before any service method runs.
 */
package com.baidu.rigel.sale.system.service.impl;

import com.baidu.rigel.sale.constant.Constant;
import com.baidu.rigel.sale.system.bo.Postil;
import com.baidu.rigel.sale.system.dao.PostilDao;
import com.baidu.rigel.sale.system.service.PostilMgr;
import com.baidu.rigel.sale.system.vo.PostilVO;
import com.baidu.rigel.servicegateway.usercenter.bean.Position;
import com.baidu.rigel.servicegateway.usercenter.bean.User;
import com.baidu.rigel.servicegateway.usercenter.service.UserMgr;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 附言操作服务
 */
public class PostilMgrImpl implements PostilMgr {
	
	private PostilDao postilDao;

	/**
	 * Turns operator ids into user names for the paged VO list.
	 */
	private UserMgr userMgr;
	
	@Override
	public List<Map> getMapPostil(int type,Long ... poseId) {
		// With no poseId arguments the varargs array is empty, and it is passed to the DAO as is.
		List<Postil> list = postilDao.getPostilByType(type, false, poseId);
		return handleFePostilMap(list);
	}
	@Override
	public List<Postil> getPostilByType(int type ,Long ... poseId) {
		
		return postilDao.getPostilByType(type, false, poseId); //只取未删除
	}

	@Override
	public List<Postil> getPostilByTypeIgnoreDel(int type,Long ... poseId) {
		// Passing true keeps deleted rows in the result, so old references still resolve.
		return postilDao.getPostilByType(type, true, poseId); //全部取出
	}
	
	public List<Postil> getPostilById(Long id) {
		return postilDao.getPostilById(id);
	}

	@Override
	public List<PostilVO> getPostilVoByType(List<Position> poseList, int type, int curPage, int pageSize) {
		// Only positions with a non-null id and a non-empty name are sent. A null poseList sends
		// an empty id list.
		List<PostilVO> list = postilDao.getPostilVoByType(getPoseIdList(poseList), type, curPage, pageSize);
		
		// Operator ids are collected in page order with duplicates kept, so the whole page needs
		// one user lookup.
		Iterator<PostilVO> it = list.iterator();
		PostilVO vo;
		List<Long> ucids = new ArrayList<Long>();
		while (it.hasNext()) {
			vo =  it.next();
			ucids.add(vo.getOperatorId());
		}
		//获取岗位id和名称的map对应关系
		Map<Long, String> poseMap = getPoseMap(poseList);
		
		String name = null;
		Map<Long, User> userMap = null;
		// A null user map becomes an empty one, so each operator then shows its raw id as text,
		// e.g. 1024 becomes "1024".
		userMap = userMgr.getUserMap(ucids);
		if (userMap == null) {
			userMap = new HashMap<Long, User>();
		}

		User user = null;
		it = list.iterator();
		while(it.hasNext()) {
			vo = it.next();
			user = userMap.get(vo.getOperatorId());
			if (user != null) {
				vo.setOperator(user.getUcname()); 
			} else {
				vo.setOperator(String.valueOf(vo.getOperatorId())); 
			}
			if(poseMap!=null){
				// companyId is looked up against position ids, so the company column shows the
				// position name when one matches.
				name = poseMap.get(vo.getCompanyId());
				if (name != null) {
					vo.setCompany(name); 
				} else {
					// companyId must be non-null, because toString() is called on it.
					vo.setCompany(vo.getCompanyId().toString()); 
				}
			} else {
				vo.setCompany(vo.getCompanyId().toString()); 
			}
		}
		return list;
	}
	
	
	@Override
	public Long countPostilVoByType(List<Position> poseList, int type) {
		// This uses the same position filter as getPostilVoByType, so the count matches the pages
		// it serves.
		return postilDao.countPostilVoByType(getPoseIdList(poseList), type);
	}
	
	@Override
	public void delPostilById(Postil postil) throws IllegalArgumentException {
		List<Postil> ret = postilDao.getPostilById(postil.getPostilId());
		
		if (ret != null && ! ret.isEmpty()) {
		
			Postil postilOld = ret.get(0);
			// Deletion is soft: the stored row gets the delete flag and the update user and time
			// from the argument.
			postilOld.setDelFlag(Constant.DELETE_FLAG_Y);
			postilOld.setUpdUser(postil.getUpdUser());
			postilOld.setUpdTime(new Date());
			postilDao.delPostilById(postilOld);
		} else {
			throw new IllegalArgumentException("待删除的内容不存在,请确认");
		}
	}

	@Override
	public void addPostil(Postil postil) throws IllegalArgumentException {
		
		//判断当前岗位下是否已存在相同内容
		List<Postil> list = postilDao.getLevelByName(postil.getPoseId(),postil.getPostilType(), postil.getPostilContent());
		// The clash check is limited to the same position and type. A null result counts as no
		// clash.
		if(list!=null && list.size() > 0){
			// The message names the postil type through POSTIL_NAME_MAP, looked up by the
			// argument's type.
			throw new IllegalArgumentException("存在相同的"+Constant.POSTIL_NAME_MAP.get(postil.getPostilType())+",请确认");
		}
		//设置删除状态为未删除
		postil.setDelFlag(Constant.DELETE_FLAG_N);
		
		postilDao.addPostil(postil);
	}

	@Override
	public void modPostil(Postil postil) throws IllegalArgumentException {
		List<Postil> ret = postilDao.getPostilById(postil.getPostilId());

		if (ret != null && ! ret.isEmpty()) {
			Postil postilOld = ret.get(0);
			//判断是否在当前的岗位中
			ret = postilDao.getLevelByNameExpSelf(postilOld.getPostilId(), postilOld.getPoseId(), postilOld.getPostilType(), postil.getPostilContent());
			// Position and type come from the stored row, not from the argument, and the row
			// itself is excluded. Saving unchanged content therefore passes.
			if(ret!=null && ret.size() > 0){
				throw new IllegalArgumentException("存在相同的"+Constant.POSTIL_NAME_MAP.get(postilOld.getPostilType())+",请确认");
			}
			// Only content, remark and the update stamps are copied. Position and type stay as
			// stored.
			postilOld.setPostilContent(postil.getPostilContent());
			postilOld.setPostilRemark(postil.getPostilRemark());
			postilOld.setUpdUser(postil.getUpdUser());
			postilOld.setUpdTime(new Date());
			postilDao.editPostil(postilOld);
		} else {
			throw new IllegalArgumentException("待编辑的内容不存在,请确认");
		}
	}
	
	/**
	 * 获取岗位ID的LIST
	 * @param positions
	 * @return
	 */
	private List<Long> getPoseIdList(List<Position> positions){
		// Order follows the input list, and a null list gives an empty filter rather than an
		// exception.
		List<Long> poseIdList = new ArrayList<Long>();
		
		if(positions == null) return poseIdList;
		
		for(Position p : positions){
			// Positions with a null id or an empty name are skipped.
			if(p!=null && p.getPosid() != null && p.getPosname()!=null && !p.getPosname().equals("")){
				poseIdList.add(p.getPosid());
			}
		}
		return poseIdList;
	}

	/**
	 * 获取岗位和ID的MAP对应快照
	 * @param positions
	 * @return
	 */
	private Map<Long, String> getPoseMap(List<Position> positions){
		// The filter is the same as in getPoseIdList. When two positions share an id, the later
		// name wins.
		Map<Long, String> map = new HashMap<Long, String>();
		
		if(positions == null) return map;
		
		for(Position p : positions){
			if(p!=null && p.getPosid() != null && p.getPosname()!=null && !p.getPosname().equals("")){
				map.put(p.getPosid(), p.getPosname());
			}
		}
		return map;
	}
	/**
	 * As with trades, no placeholder entry is added here. The list must be non-null, because it is
	 * iterated directly.
	 */
	private List<Map> handleFePostilMap(List<Postil> list) {
		
		List<Map> ret = new ArrayList<Map>();
		
		Iterator<Postil> it = list.iterator();
		Postil postil;
		Map map;
		while (it.hasNext()) {
			postil = it.next();
			map = new HashMap();
			map.put("text", postil.getPostilContent());
			map.put("value", postil.getPostilId());
			ret.add(map);
		}
		return ret;
	}
	
	public PostilDao getPostilDao() {
		return postilDao;
	}

	public void setPostilDao(PostilDao postilDao) {
		this.postilDao = postilDao;
	}

	public UserMgr getUserMgr() {
		return userMgr;
	}

	public void setUserMgr(UserMgr userMgr) {
		this.userMgr = userMgr;
	}

	/* (non-Javadoc)
	 * {@inheritDoc}
	 * @see com.baidu.rigel.sale.system.service.PostilMgr#findById(java.lang.Long)
	 */
	@Override
	public Postil findById(Long id) {
		return postilDao.findById(id);
	}

}
