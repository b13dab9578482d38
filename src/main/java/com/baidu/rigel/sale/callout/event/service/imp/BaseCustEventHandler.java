/*
 * Turns a customer event into one persisted operation-change record, with subclasses supplying
 * only the event id and display name. handleCustomerEvent reads the new customer snapshot from the
 * event source and asks the DAO for the current follow user. It copies an optional remark and, for
 * ids 200 and 201, stores JSON of the old and new snapshots. It then sets the rollback state and
 * saves the record through the same DAO, which must be injected before any event is handled.
 */
package com.baidu.rigel.sale.callout.event.service.imp;

import com.baidu.rigel.sale.callout.event.bo.CustChangeBo;
import com.baidu.rigel.sale.callout.event.bo.CustomerOptChange;
import com.baidu.rigel.sale.callout.event.dao.CustomerEventDao;
import com.baidu.rigel.sale.callout.event.service.CustomerEventHandler;
import com.baidu.rigel.sale.callout.event.util.CustomerBoToJsonBo;
import com.baidu.rigel.sale.callout.event.vo.CustomerEvent;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class BaseCustEventHandler implements CustomerEventHandler {

    public abstract int getEventId(CustomerEvent event);

    public abstract String getEventName(CustomerEvent event);

    /**
     * 客户事件处理dao层接口
     */
    private CustomerEventDao customerEventDao;

    /** Gson */
    private static Gson gson = new GsonBuilder().serializeNulls().create();

    private static final Log log = LogFactory.getLog(BaseCustEventHandler.class);

    /* (non-Javadoc)
     * @see com.baidu.rigel.sale.callout.event.service.CustomerEventHandler#handleCustomerEvent(com.baidu.rigel.sale.callout.event.vo.CustomerEvent)
     */
    public void handleCustomerEvent(CustomerEvent event) {
        try {
            // Subclasses return -1 when they find no matching operation, and then no record is
            // written at all.
            int eventId = getEventId(event);
            if (eventId == -1) {
                return;
            }
            CustomerOptChange bo = new CustomerOptChange();
            bo.setAddTime(new Date());
            // The source and its new customer are read many times; if either is null this line
            // throws, and the failure ends up only in the log below.
            bo.setCustId(event.getSource().getNewCust().getCustId());
            bo.setOptType((long) eventId);
            bo.setOptTypeName(getEventName(event));
            bo.setPoseId(event.getSource().getNewCust().getPoseId());
            bo.setCustState1(event.getSource().getNewCust().getCustStat1());
            bo.setCustState2(event.getSource().getNewCust().getCustStat2());
            // 获取当前跟进人.
            bo.setFollowUser(customerEventDao.getCurrentFollowUser(event.getSource().getNewCust().getCustId()));
            // 获取操作备注.
            Map<String, Object> paraMap = event.getSource().getParaMap();
            if (paraMap != null) {
                // Only the optPostil key is read; any non-null value is stored via String.valueOf,
                // so a number 5 becomes the text 5, while a missing map or key leaves the remark
                // unset.
                Object optPostil = paraMap.get("optPostil");
                if (optPostil != null) {
                    bo.setOptPostil(String.valueOf(optPostil));
                }
            }
            // 添加客户时记录的新用户，修改时记录为更新用户.
            if (eventId == 201) {
                // Only id 201 takes the add user; every other id, including 200 and 208, takes the
                // update user.
                bo.setOptUser(event.getSource().getNewCust().getAddUser());
            } else {
                bo.setOptUser(event.getSource().getNewCust().getUpdUser());
            }
            // 当操作为保存或修改时记录回滚操作数据
            if (eventId == 201
                    || eventId == 200) {
                // 记录操作修改前的值，以便执行回滚（保存的时候，保存之后的值就是修改前数据；更新的时候，更新之前的值记录在原始数据对象中）。
                CustChangeBo beforBo = CustomerBoToJsonBo.getJsonCustChangeBo(event.getSource().getOldCust());
                // The Gson instance is built with serializeNulls, so null snapshot fields still
                // appear as keys with null values, keeping the before and after JSON comparable
                // field by field.
                String beforJson = gson.toJson(beforBo);
                CustChangeBo afterBo = CustomerBoToJsonBo.getJsonCustChangeBo(event.getSource().getNewCust());
                String afterJson = gson.toJson(afterBo);

                bo.setBeforJson(beforJson);
                bo.setAfterJson(afterJson);

            }
            // 设置操作是否需要回滚的标致.
            if (event.getSource().isRollback()) {
                // The state follows the source's isRollback flag alone, whether or not
                // before/after JSON was recorded.
                bo.setState(CustomerOptChange.NEED_ROLLBACK);
            } else {
                bo.setState(CustomerOptChange.NOT_NEED_ROLLBACK);
            }
            getCustomerEventDao().makePersistent(bo);
        } catch (Exception e) {
            // Every failure, including an unset DAO or a DAO error, is logged and swallowed, so
            // the caller goes on even when no record is saved.
            log.error("添加客户资料操作记录失败.....", e);
        }
    }

    public CustomerEventDao getCustomerEventDao() {
        return customerEventDao;
    }

    public void setCustomerEventDao(CustomerEventDao customerEventDao) {
        this.customerEventDao = customerEventDao;
    }

}
