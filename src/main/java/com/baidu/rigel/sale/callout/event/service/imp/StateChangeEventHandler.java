/*
 * Derives the operation id and name for a customer state change in two steps. It first looks up
 * the pair of old and new first-level state in the fixed stateRoute table. If no entry matches, it
 * asks the shared DefaultActionManager for an action matching the new customer's first- and
 * second-level states. getEventId and getEventName repeat the same lookup independently, so both
 * must stay in step; when nothing matches the id is -1 and the base handler writes no record.
 */
package com.baidu.rigel.sale.callout.event.service.imp;

import com.baidu.rigel.sale.callout.event.vo.CustomerEvent;
import com.baidu.rigel.sale.callout.state.Action;
import com.baidu.rigel.sale.callout.state.State;
import com.baidu.rigel.sale.callout.state.spi.CustState;
import com.baidu.rigel.sale.callout.state.spi.DefaultActionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 状态改变事件处理
 * 
 *
 */
public class StateChangeEventHandler extends BaseCustEventHandler {

    /**
     * One shared instance from getInstance serves every handler for the fallback lookup.
     */
    private static final DefaultActionManager actionManager = DefaultActionManager.getInstance();

    // 状态改变与中文的映射表
    public static final Map<String, Map<Integer, String>> stateRoute;

    static {
        // Keys are the old and new first-level state joined by a comma; for example old 4 and new
        // 3 give 4,3, which maps to id 203, and 3,3 covers an event where the first-level state
        // stays 3.
        String adjust = "3,3";
        String canceapply = "4,3";
        String shenling = "8,3";
        String sixtothree = "6,3";
        String reject = "3,9";
        String fourto8 = "4,8";

        // Each inner map holds exactly one id-to-name entry, so the entry picked by getFirstEntry
        // does not depend on HashMap ordering.
        Map<Integer, String> adjustMap = new HashMap<Integer, String>();
        adjustMap.put(202, "跟进调整");
        Map<Integer, String> canceapplyMap = new HashMap<Integer, String>();
        canceapplyMap.put(203, "撤单");
        Map<Integer, String> shenlingMap = new HashMap<Integer, String>();
        shenlingMap.put(204, "申领/分配");
        Map<Integer, String> sixtothreeMap = new HashMap<Integer, String>();
        sixtothreeMap.put(205, "分配");
        Map<Integer, String> rejectMap = new HashMap<Integer, String>();
        rejectMap.put(206, "CSC客户驳回");
        Map<Integer, String> fourto8Map = new HashMap<Integer, String>();
        fourto8Map.put(207, "订单审核中进入申领池");

        stateRoute = new HashMap<String, Map<Integer, String>>();
        stateRoute.put(adjust, adjustMap);
        stateRoute.put(canceapply, canceapplyMap);
        stateRoute.put(shenling, shenlingMap);
        stateRoute.put(reject, rejectMap);
        stateRoute.put(sixtothree, sixtothreeMap);
        stateRoute.put(fourto8, fourto8Map);

    }

    /**
     * 从Map中取第一个.
     * 
     * @param map
     * @return Entry Map.Entry
     */
    private Map.Entry<Integer, String> getFirstEntry(Map<Integer, String> map) {
        // An empty map would throw NoSuchElementException; every map in stateRoute has one entry,
        // so table hits never do.
        return map.entrySet().iterator().next();
    }

    /* (non-Javadoc)
     * @see com.baidu.rigel.sale.callout.event.service.imp.BaseCustEventHandler#getEventId(com.baidu.rigel.sale.callout.event.vo.CustomerEvent)
     */
    @Override
    public int getEventId(CustomerEvent event) {

        Short oldStat1 = event.getSource().getOldCust().getCustStat1();
        Short newStat2 = event.getSource().getNewCust().getCustStat1();
        // Both parts come from custStat1, so custStat2 plays no part in the table step; a null
        // state turns into the text null, matches no key and falls through to the action lookup.
        String key = oldStat1 + "," + newStat2;
        Map<Integer, String> optMap = stateRoute.get(key);
        if (optMap != null) {

            return getFirstEntry(optMap).getKey();

        }
        // 如果没有在状态改变表中找到，再根据客户状态的映射表配置找
        Action action = actionManager.getAction(this.getstate(event));
        if (action != null) {

            return action.getActionId();
        }
        return -1;
    }

    /* (non-Javadoc)
     * @see com.baidu.rigel.sale.callout.event.service.imp.BaseCustEventHandler#getEventName(com.baidu.rigel.sale.callout.event.vo.CustomerEvent)
     */
    @Override
    public String getEventName(CustomerEvent event) {

        Short oldStat1 = event.getSource().getOldCust().getCustStat1();
        Short newStat2 = event.getSource().getNewCust().getCustStat1();
        String key = oldStat1 + "," + newStat2;
        Map<Integer, String> optMap = stateRoute.get(key);
        if (optMap != null) {

            return getFirstEntry(optMap).getValue();

        }
        // 如果没有在状态改变表中找到，再根据客户状态的映射表配置找
        Action action = actionManager.getAction(this.getstate(event));
        if (action != null) {
            return action.getActionName();
        }
        // The empty name mirrors the -1 that getEventId returns when neither step matches.
        return "";
    }

    /**
     * 得到State对象的集合
     * 
     * @param event
     * @return List<State>
     */
    private List<State> getstate(CustomerEvent event) {
        List<State> list = new ArrayList<State>();
        // The list holds the first-level then the second-level state, both from the new customer,
        // built with 1 and 2 as the second constructor argument respectively.
        State state1 = new CustState(event.getSource().getNewCust().getCustStat1(), 1, "");
        State state2 = new CustState(event.getSource().getNewCust().getCustStat2(), 2, "");
        list.add(state1);
        list.add(state2);
        return list;
    }

}
