/*
 * Declares the service that returns a posId's month rule, creating it when absent.
 */
package com.baidu.rigel.sale.weekday.service;

import com.baidu.rigel.sale.weekday.bo.WeekdayRule;

public interface WeekdayRuleMgr
{
    public WeekdayRule initOrFindWeekdayRule(Long posId, Long yearMonth);
}
