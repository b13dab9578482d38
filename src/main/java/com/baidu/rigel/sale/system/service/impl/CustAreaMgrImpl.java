/*
 * Serves customer area records, a hierarchy given by level and parent id, through CustAreaDao. It
 * shapes them into id-to-name maps, front-end option lists and paged views, and fills a global
 * id-to-name cache. Lookups resolve names by id, by level or by parent. Front-end lists become
 * maps with text and value keys, optionally led by a "please select" placeholder. Edits check
 * level rules and name clashes under the same parent before the DAO write; delete sets the delete
 * flag on the stored record and passes it to the DAO.
 */
package com.baidu.rigel.sale.system.service.impl;

import com.baidu.rigel.sale.commons.Globals;
import com.baidu.rigel.sale.constant.Constant;
import com.baidu.rigel.sale.system.bo.CustArea;
import com.baidu.rigel.sale.system.dao.CustAreaDao;
import com.baidu.rigel.sale.system.service.CustAreaMgr;
import com.baidu.rigel.sale.system.vo.CustAreaVO;
import com.baidu.rigel.servicegateway.usercenter.bean.User;
import com.baidu.rigel.servicegateway.usercenter.service.UserMgr;
import com.baidu.rigel.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CustAreaMgrImpl implements CustAreaMgr {

  private CustAreaDao custAreaDao;

  private UserMgr userMgr;

  @SuppressWarnings("unchecked")
  @Override
  public Map<Long, String> getAreaMapByIdList(List<Long> idList) {
    if (idList == null || idList.size() == 0) {
      return new HashMap();
    }
    List<CustArea> areaList = custAreaDao.getAreaByIdList(idList, true);
    Map<Long, String> areaMap = new HashMap<>();
    Iterator<CustArea> ite = areaList.iterator();
    while (ite.hasNext()) {
      CustArea ca = ite.next();
      areaMap.put(ca.getCustAreaId(), ca.getAreaName());
    }
    return areaMap;
  }

  @SuppressWarnings({"rawtypes", "unchecked"})
  @Override
  public Map<Long, String> getSortedAreaByIdList(List<Long> idList) {
    if (idList == null || idList.size() == 0) {
      return new LinkedHashMap();
    }
    List<CustArea> list = custAreaDao.getAreaByIdList(idList, true);
    Map<Long, String> ret = getAreaSortList(idList, list);
    return ret;
  }

  private Map<Long, String> getAreaSortList(List<Long> idList, List<CustArea> areaList) {
    Map<Long, String> ret = new LinkedHashMap<>();
    if (idList == null || idList.size() == 0) {
      return ret;
    }
    if (areaList == null || areaList.size() == 0) {
      return ret;
    }
    Long temp = null;
    for (int i = 0; i < idList.size(); i++) {
      temp = idList.get(i);
      ret.put(temp, getAreaNameInList(temp, areaList));
    }
    return ret;
  }

  /**
   * Scans for the id and removes the matched record from the list passed in, so later lookups
   * search a shorter list.
   */
  private String getAreaNameInList(Long id, List<CustArea> areaList) {
    if (areaList == null || areaList.size() == 0) {
      return "";
    }
    CustArea area = null;
    Long temp = null;
    for (int i = 0; i < areaList.size(); i++) {
      area = areaList.get(i);
      temp = area.getCustAreaId();
      if (temp.equals(id)) {
        areaList.remove(i);
        return area.getAreaName();
      }
    }
    return "";
  }

  @Override
  public List<CustArea> getSubByIdAndLevel(Long id, int level) {
    return custAreaDao.getAreaByParentId(id);
  }

  @Override
  public List<CustArea> getSubByLevel(int level) {
    return custAreaDao.getAreaByLevel(level, false);
  }

  @Override
  public List<CustArea> getSubByParentId(Long parentId) {
    return custAreaDao.getAreaByParentId(parentId);
  }

  @Override
  public String getAreaNameById(Long id) {
    List<CustArea> list = custAreaDao.getAreaById(id);
    if (null != list && !list.isEmpty()) {
      CustArea custArea = list.get(0);
      return custArea.getAreaName();
    }
    return null;
  }

  @Override
  public List<Map> getSubMapByLevel(int level) {
    List<CustArea> list = custAreaDao.getAreaByLevel(level, false);
    return handleFeAreaMap(list);
  }

  @Override
  public List<Map> getSubMapByParentId(Long parentId) {
    List<CustArea> list = custAreaDao.getAreaByParentId(parentId);
    return handleFeAreaMap(list);
  }

  @Override
  public List<Map> getProvinceAndCity4FeFormat() {
    List<Map> list = new ArrayList<Map>();
    List<CustArea> provinceList = custAreaDao.getAreaByLevel(0, false);
    CustArea area = null;
    Map map = null;
    if (provinceList != null && !provinceList.isEmpty()) {
      for (Iterator<CustArea> it = provinceList.iterator(); it.hasNext();) {
        area = it.next();
        map = new HashMap();
        map.put(area.getAreaName(), handleFeAreaMap4CallIn(getSubByParentId(area.getCustAreaId())));
        list.add(map);
      }
    }
    return list;
  }

  private List<Map> handleFeAreaMap4CallIn(List<CustArea> list) {
    List ret = new ArrayList();
    for (Iterator<CustArea> it = list.iterator(); it.hasNext();) {
      CustArea area = it.next();
      Map map = new HashMap();
      map.put("text", area.getAreaName());
      map.put("value", area.getCustAreaId());
      map.put("isChecked", false);
      ret.add(map);
    }

    return ret;
  }

  @Override
  public List<CustArea> findAllArea() {
    // Passes level -1 with false for the full list; findAllAreaIgnoreDel differs only in passing
    // true.
    return custAreaDao.getAreaByLevel(-1, false);
  }

  @Override
  public List<CustArea> findAllAreaIgnoreDel() {
    return custAreaDao.getAreaByLevel(-1, true);
  }

  @Override
  public List<CustAreaVO> getAreaVoByLevel(int level, int curPage, int pageSize, int provSortType,
      int citySortType) {
    // Collects the operator id of each row so users are fetched in one getUserMap call. Each row
    // is then labelled with the user name, or with the numeric id as text when no user is found.
    List list =
        custAreaDao.getAreaVoByLevel(level, curPage, pageSize, provSortType, citySortType);
    Iterator it = list.iterator();
    List<Long> ucids = new ArrayList<>();
    while (it.hasNext()) {
      CustAreaVO vo = (CustAreaVO) it.next();
      ucids.add(vo.getOperatorId());
    }
    Map<Long, User> userMap = null;
    userMap = userMgr.getUserMap(ucids);
    if (userMap == null) {
      userMap = new HashMap<>();
    }
    User user = null;
    it = list.iterator();
    if (userMap != null) {
      while (it.hasNext()) {
        CustAreaVO vo = (CustAreaVO) it.next();
        user = userMap.get(vo.getOperatorId());
        if (user != null) {
          vo.setOperator(user.getUcname());
        } else {
          vo.setOperator(String.valueOf(vo.getOperatorId()));
        }
      }
    }
    return list;
  }

  @Override
  public Long countAreaVoByLevel(int level) {
    return custAreaDao.countAreaVoByLevel(level);
  }

  @Override
  public void delAreaById(CustArea area) throws IllegalArgumentException {
    // The area must exist and then have no children, checked in that order; the existence query
    // also supplies the stored record that is updated.
    List ret = custAreaDao.getAreaById(area.getCustAreaId());
    if (ret != null && !ret.isEmpty()) {
      List list = custAreaDao.getAreaByParentId(area.getCustAreaId());
      if (list.size() > 0) {
        throw new IllegalArgumentException("待删除的客户地域存在下属区域,请确认");
      }
    } else {
      throw new IllegalArgumentException("待删除的客户地域不存在,请确认");
    }
    CustArea areaOld = (CustArea) ret.get(0);
    // getAreaId holds the level here; level 0, reported as the provincial level, cannot be
    // deleted.
    short areaId = areaOld.getAreaId();
    if (areaId == 0) {
      throw new IllegalArgumentException("省级地域不能删除,请确认");
    }
    // Only the delete flag and the caller's update id are set on the stored record; the caller's
    // other fields are ignored.
    areaOld.setDelFlag(Constant.DELETE_FLAG_Y);
    areaOld.setUpdateId(area.getUpdateId());
    custAreaDao.delAreaById(areaOld);
  }

  @Override
  public void modArea(CustArea area, String cityName, String distName)
      throws IllegalArgumentException {
    List ret = custAreaDao.getAreaById(area.getCustAreaId());
    if (ret != null && !ret.isEmpty()) {

    } else {
      throw new IllegalArgumentException("待编辑的客户地域不存在,请确认");
    }
    CustArea areaOld = (CustArea) ret.get(0);
    // The stored level picks which name is used: level 1 takes cityName, level 2 takes distName,
    // and any other level, including 0, is rejected. Names are trimmed before the 20-character
    // limit is checked, so "  ab  " counts as 2.
    short areaId = areaOld.getAreaId();
    if (1 == areaId) {
      if (StringUtils.isNull(cityName)) {
        throw new IllegalArgumentException("输入市的名称为空,请确认");
      }
      cityName = cityName.trim();
      if (cityName.length() > 20) {
        throw new IllegalArgumentException("地域名称长度不能大于20");
      }
      area.setAreaName(cityName.trim());
    } else if (2 == areaId) {
      if (StringUtils.isNull(distName)) {
        throw new IllegalArgumentException("输入区的名称为空,请确认");
      }
      distName = distName.trim();
      if (distName.length() > 20) {
        throw new IllegalArgumentException("地域名称长度不能大于20");
      }
      area.setAreaName(distName.trim());
    } else {
      throw new IllegalArgumentException("省级地域不能修改,请确认");
    }
    // Rejects the name if another area under the same parent already has it. The record itself is
    // excluded, so saving an unchanged name passes.
    List list =
        custAreaDao.getAreaByNameExpSelf(areaOld.getParentId(), areaOld.getCustAreaId(),
            area.getAreaName());
    if (list.size() > 0) {
      throw new IllegalArgumentException("存在重名的客户地域");
    }
    // Only the name, update id and update time are copied onto the stored record.
    areaOld.setAreaName(area.getAreaName());
    areaOld.setUpdateId(area.getUpdateId());
    areaOld.setUpdateTime(new Date());
    custAreaDao.editArea(areaOld);
  }

  @Override
  public void addArea(CustArea area) throws IllegalArgumentException {
    Short level = area.getAreaId();
    if (level == null) {
      throw new IllegalArgumentException("客户地域级别不能为空");
    }
    // A level-0 area has its parent forced to 0 before the duplicate check runs.
    if (level.shortValue() == 0) {
      area.setParentId(0L);
    }
    // Duplicate names are checked only among areas with the same parent id. A new area starts with
    // the not-deleted flag and the current time.
    List list = custAreaDao.getAreaByName(area.getParentId(), area.getAreaName());
    if (list.size() > 0) {
      throw new IllegalArgumentException("存在重名的客户地域");
    }
    area.setDelFlag(Constant.DELETE_FLAG_N);
    area.setCreateTime(new Date());
    custAreaDao.addArea(area);

  }

  @Override
  public void loadCustArea() {
    List<CustArea> list = custAreaDao.getAreaByLevel(-1, true);
    Iterator it = list.iterator();
    Map map = Globals.AREA;
    while (it.hasNext()) {
      CustArea bo = (CustArea) it.next();
      handleAreaMap(map, bo);
    }
  }

  private void handleAreaMap(Map map, CustArea bo) {
    Long id = bo.getCustAreaId();
    String name = bo.getAreaName();
    bo.getDelFlag();
    map.put(id, name);
  }

  @SuppressWarnings({"rawtypes", "unchecked"})
  private List<Map> handleFeAreaMap(List<CustArea> list) {
    List ret = new ArrayList();
    for (Iterator<CustArea> it = list.iterator(); it.hasNext();) {
      CustArea area = it.next();
      Map map = new HashMap();
      map.put("text", area.getAreaName());
      map.put("value", area.getCustAreaId());
      ret.add(map);
    }
    return ret;
  }

  public CustAreaDao getCustAreaDao() {
    return custAreaDao;
  }

  public void setCustAreaDao(CustAreaDao custAreaDao) {
    this.custAreaDao = custAreaDao;
  }

  public UserMgr getUserMgr() {
    return userMgr;
  }

  public void setUserMgr(UserMgr userMgr) {
    this.userMgr = userMgr;
  }

  @Override
  public List<Map<String, Object>> findArea1(boolean isHave) {
    // Lists level-0 areas; with isHave, a placeholder whose value is PLEASE_SELECT_VALUE is put
    // first.
    List list = this.getSubMapByLevel(0);
    if (isHave) {
      List<Map<String, Object>> areaList = new ArrayList<>();
      Map<String, Object> map = new HashMap<>();
      map.put("value", Constant.PLEASE_SELECT_VALUE);// 请选择值
      map.put("text", "请选择省份");
      areaList.add(map);
      areaList.addAll(list);
      return areaList;
    } else {
      return list;
    }
  }

  /*
   * 查询指定地域的下级市、区、县
   */
  @Override
  public List<Map<String, Object>> findSubArea(Long areaId, boolean isHave) {
    // With isHave the placeholder is always returned. Its text becomes a city prompt when areaId
    // is a level-0 area, and a district prompt when it is level 1. A null or negative areaId
    // yields just the placeholder, or an empty list without isHave.
    List<Map<String, Object>> areaList = new ArrayList<>();
    if (isHave) {
      Map<String, Object> map = new HashMap<>();
      map.put("value", Constant.PLEASE_SELECT_VALUE);// 请选择值
      map.put("text", "请选择");
      areaList.add(map);
      if (areaId != null && areaId >= 0) {
        List<Map<String, Object>> list =
            (List<Map<String, Object>>) (List) getSubMapByParentId(areaId);
        CustArea area = custAreaDao.findById(areaId);
        if (area != null) {
          if (area.getAreaId() != null && area.getAreaId() == 0)
            map.put("text", "请选择城市");
          if (area.getAreaId() != null && area.getAreaId() == 1)
            map.put("text", "请选择区县");
        }
        areaList.addAll(list);
      }
    } else {
      if (areaId != null && areaId >= 0) {
        areaList = (List<Map<String, Object>>) (List) getSubMapByParentId(areaId);
      }
    }
    return areaList;
  }

  @Override
  public CustArea getCustAreaByCustAreaId(Long custAreaId) {
    return custAreaDao.getCustAreaByCustAreaId(custAreaId);
  }
}
