/*
 * Loads the customer dictionary into the shared Globals.CUST_DIC map and answers per-group lookups
 * by delegating to CustDicDao.
 */
package com.baidu.rigel.sale.system.service.impl;

import com.baidu.rigel.sale.commons.Globals;
import com.baidu.rigel.sale.system.dao.CustDicDao;
import com.baidu.rigel.sale.system.service.CustDicMgr;
import com.baidu.rigel.sale.system.vo.CustDicVO;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CustDicMgrImpl implements CustDicMgr {

  private CustDicDao custDicDao;

  @Override
  public void LoadDic() {
    List<CustDicVO> list = custDicDao.getDicList();
    Map map = Globals.CUST_DIC;
    Iterator<CustDicVO> it = list.iterator();
    StringBuilder key = new StringBuilder();
    while (it.hasNext()) {
      CustDicVO vo = it.next();
      key.append(vo.getSn());
      key.append(",");
      key.append(vo.getGroupid());
      map.put(key.toString(), vo.getName());
      key.setLength(0);
    }
  }

  public CustDicDao getCustDicDao() {
    return custDicDao;
  }

  public void setCustDicDao(CustDicDao custDicDao) {
    this.custDicDao = custDicDao;
  }

  @Override
  public Map<Short, String> getDicMapByGroupID(Long groupId) {
    return custDicDao.getDicMapByGroupID(groupId);
  }

  @Override
  public String getDicValueByIdAndGroupId(Long dicId, Long groupId) {
    return custDicDao.getDicValueByIdAndGroupId(dicId, groupId);
  }
}
