/*
 * Builds a per-salesperson report of customer holding and application limits, and maintains each
 * user's count of owned customers. getRetainAndApplyPerSalesStatInfo extends the caller's query
 * and loads the limit rows plus a closed-customer count per follower. It then walks the given
 * users in order, filling a default row for any user without one, and attaches the sale level
 * label, close rate, contact data and position name. The other methods pass through to the
 * injected CustAppDao after guarding against null or empty input. The owned-size updates read a
 * single record, clamp the new value at zero and save it.
 */
package com.baidu.rigel.sale.system.service.impl;

import com.baidu.rigel.sale.para.bo.ParaType;
import com.baidu.rigel.sale.para.service.ParaMgr;
import com.baidu.rigel.sale.system.bo.CustApp;
import com.baidu.rigel.sale.system.constant.SystemConstant;
import com.baidu.rigel.sale.system.dao.CustAppDao;
import com.baidu.rigel.sale.system.service.CustAppMgr;
import com.baidu.rigel.sale.system.vo.RetainAndApplyListVO;
import com.baidu.rigel.servicegateway.usercenter.bean.Position;
import com.baidu.rigel.servicegateway.usercenter.bean.User;
import com.baidu.rigel.servicegateway.usercenter.service.UserMgr;
import com.baidu.rigel.util.StringUtils;
import com.baidu.rigel.sale.system.util.property.SysProperty;
import com.baidu.rigel.util.service.common.multicon.QueryLanguage;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CustAppMgrImpl implements CustAppMgr {

  private CustAppDao custAppDao;
  private UserMgr userMgr;
  private ParaMgr paraMgr;

  public CustAppDao getCustAppDao() {
    return custAppDao;
  }

  public void setCustAppDao(CustAppDao custAppDao) {
    this.custAppDao = custAppDao;
  }

  public UserMgr getUserMgr() {
    return userMgr;
  }

  public void setUserMgr(UserMgr userMgr) {
    this.userMgr = userMgr;
  }

  public ParaMgr getParaMgr() {
    return paraMgr;
  }

  public void setParaMgr(ParaMgr paraMgr) {
    this.paraMgr = paraMgr;
  }

  @Override
  public List getRetainAndApplyPerSalesStatInfo(QueryLanguage ql, List users, List userIdList)
      throws Exception {
    QueryLanguage query = ql;
    if (query == null) {
      return new ArrayList<>();
    }
    if (userIdList == null || userIdList.size() == 0) {
      return new ArrayList<>();
    }
    // Joins the ids with commas; the result is placed directly inside the IN clause of the
    // closed-customer count query below.
    String userIdStr = StringUtils.tokenizeListToStringNo(userIdList, ",", true, false);
    // 查找前台显示数据 不分页
    query.appendSelect(
        "ca.user_id,ca.max_owner_size,ca.ownered_size,ca.max_apply_times,ca.max_apply_size,ca.max_retain_days,ca.total_follow_count,ca.sale_level");
    query.appendFrom("tb_cust_app ca");
    List retainAndApplyList = custAppDao.getRetailAndApplyListByQuery(ql);
    StringBuilder sql = new StringBuilder();
    // 已结案客户统计
    sql.append(
        "select ct.follow_user,count(ct.cust_id) donecount from tb_customer_stat ct where ct.cust_stat_1=5");
    sql.append(" and ct.follow_user in (");
    sql.append(userIdStr);
    sql.append(") group by ct.follow_user ");
    // Each result row is a map read back by its follow_user and donecount keys; the empty argument
    // arrays mean no bound parameters.
    List doneCountStatList = custAppDao.getListBySql(sql.toString(), new Object[] {}, new int[] {});
    if (retainAndApplyList == null) {
      retainAndApplyList = new ArrayList();
    } else if (retainAndApplyList != null && retainAndApplyList.size() > users.size()) {
      throw new Exception("查询出错");
    }
    if (doneCountStatList == null) {
      doneCountStatList = new ArrayList();
    }
    // Formats a fraction as a percentage with two decimals and grouping, e.g. 0.375 becomes
    // "37.50%".
    DecimalFormat dfv = new DecimalFormat(",##0.00%");
    Map<Long, Position> posMap = userMgr.getPosNameMapByUser(userIdList, SysProperty.CALLOUT_ROOT_TAG);
    Map<Long, String> saleLevelMap = paraMgr.findAllPara(ParaType.ParaTypeEnum.saleLevel);
    for (int i = 0; i < users.size(); i++) {
      User user = (User) users.get(i);
      Long ucid = user.getUcid();
      RetainAndApplyListVO tmp = null;
      Map doneCounttmp = null;
      Long doneCount = 0L;
      String donerate = "0.00%";
      // Linear search, so cost grows with users times rows; the first row whose id equals the
      // user's ucid wins.
      for (int j = 0; j < retainAndApplyList.size(); j++) {
        RetainAndApplyListVO r = (RetainAndApplyListVO) retainAndApplyList.get(j);
        Long userid = r.getId();
        if (ucid.equals(userid)) {
          tmp = r;
          break;
        }
      }
      // A user with no stored row gets a new one with zero counts and the system default limits,
      // appended to the result list so it is returned too.
      if (tmp == null) {
        // 横向默认数值
        tmp = new RetainAndApplyListVO();
        retainAndApplyList.add(tmp);
        tmp.setId(ucid);
        tmp.setDonecust(0L);
        tmp.setFollowing(0L);
        tmp.setHoldnum(0L);
        tmp.setMaxgetnum(SystemConstant.DEFAULT_MAX_APPLY_SIZE);
        tmp.setMaxholddays(SystemConstant.DEFAULT_MAX_RETAIN_DAYS);
        tmp.setMaxholdnum(SystemConstant.DEFAULT_MAX_OWNER_SIZE);
        tmp.setSaleLevelId(
            (long) com.baidu.rigel.sale.system.util.property.SysProperty.SALE_LEVEL_DEFAULT);
      }
      // A null level is replaced by the default id, but no label is looked up for it. Only a
      // stored level gets its label from saleLevelMap, which yields null for an id it lacks.
      if (tmp.getSaleLevelId() == null) {
        tmp.setSaleLevelId(
            (long) com.baidu.rigel.sale.system.util.property.SysProperty.SALE_LEVEL_DEFAULT);
      } else {
        tmp.setSaleLevelVal(saleLevelMap.get(tmp.getSaleLevelId()));
      }
      for (int k = 0; k < doneCountStatList.size(); k++) {
        Map dtmp = (Map) doneCountStatList.get(k);
        Long userid = (Long) dtmp.get("follow_user");
        if (userid != null && ucid.equals(userid)) {
          doneCounttmp = dtmp;
          break;
        }
      }
      // The rate is computed only when a count exists and following is non-zero, which avoids
      // division by zero; e.g. 3 closed out of 8 followed gives 0.375, shown as "37.50%".
      // Otherwise the rate stays "0.00%", but the count is still recorded.
      if (doneCounttmp != null && doneCounttmp.get("donecount") != null) {
        doneCount = (Long) doneCounttmp.get("donecount");
        if (tmp.getFollowing() != null && tmp.getFollowing().intValue() != 0) {
          Long following = tmp.getFollowing();
          Double donerated = (double) doneCount / following;
          donerate = dfv.format(donerated);
        }
      }
      tmp.setName(user.getRealname());
      tmp.setUsername(user.getUcname());
      tmp.setDonerate(donerate);
      tmp.setEmail(user.getEmail1());
      tmp.setDonecust(doneCount);
      // The position name becomes the organisation; "-" is used when there is no position or its
      // name fails checkStr.
      Position pos = posMap.get(user.getUcid());
      String posnames = null;
      if (pos != null) {
        posnames = pos.getPosname();
      }
      String deptname = null;
      if (StringUtils.checkStr(posnames)) {
        deptname = posnames;
      }
      if (!StringUtils.checkStr(deptname)) {
        deptname = "-";
      }
      tmp.setOrg(deptname);

    }
    return retainAndApplyList;
  }

  @Override
  public List<CustApp> getCustAppByUserId(List idList) throws Exception {
    // Null or empty input returns an empty list without querying; a null DAO result is also turned
    // into an empty list.
    if (idList == null || idList.size() == 0) {
      return new ArrayList<>();
    }
    String idStr = StringUtils.tokenizeListToStringNo(idList, ",", true, false);
    List custAppList = custAppDao.findCustAppByUserIDList(idStr);
    if (custAppList == null) {
      custAppList = new ArrayList();
    }
    return custAppList;
  }

  @Override
  public void modCustAppBatch(List<CustApp> custAppList) throws Exception {
    if (custAppList == null || custAppList.size() == 0) {
      throw new Exception("更新出错");
    }
    custAppDao.saveOrUpdateAll(custAppList);
  }

  @Override
  public void updateOwneredSize(Long userId) {
    if (userId == null) {
      throw new RuntimeException("操作失败");
    }
    CustApp custApp = custAppDao.findCustAppByUserId(userId);
    if (custApp != null) {
      custApp.setOwneredSize(custApp.getOwneredSize() - 1 < 0L ? 0L
          : custApp.getOwneredSize() - 1);
      custAppDao.saveOrUpdate(custApp);
    }
  }

  @Override
  public void updateOwnerSize(Long userId, Integer number) {
    if (userId == null) {
      throw new RuntimeException("操作失败");
    }
    CustApp custApp = custAppDao.findCustAppByUserId(userId);
    if (custApp != null) {
      custApp.setOwneredSize(custApp.getOwneredSize() - number < 0L ? 0L
          : custApp.getOwneredSize() - number);
      custAppDao.saveOrUpdate(custApp);
    }
  }

  @Override
  public List<Long> getUserIdListByListAndSaleLevel(List userIdList, Long saleLevel) {
    return custAppDao.getUserIdListByListAndSaleLevel(userIdList, saleLevel);
  }

  @Override
  public Map<Long, Long> getOwnerSizeByUserId(List<Long> userIdList) {
    return custAppDao.getOwnerSizeByUserId(userIdList);
  }

  @Override
  public CustApp getOwnerSize(Long ucid) {
    if (ucid == null) {
      return null;
    }
    return custAppDao.findCustAppByUserId(ucid);
  }
}
