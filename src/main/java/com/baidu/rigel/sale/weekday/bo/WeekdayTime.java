/*
 * Describes one calendar day for a posId. It holds the date, a working-day flag, whether it uses
 * default times, the owning rule (as both ruleId and weekdayRule) and a JSON string of times.
 * getDate and getTimes are read-only aliases of days and timesJson.
 */
package com.baidu.rigel.sale.weekday.bo;

import java.io.Serializable;
import java.util.Date;

public class WeekdayTime implements Serializable
{
    private Long  id;
    private Date  days;
    /**
     * 1 marks a working day and 0 a non-working one. WeekdayRuleMgrImpl sets 0 for Saturday and
     * Sunday, and the count query looks only for 1.
     */
    private Short isWeekday;
    /**
     * Mirrors weekdayRule.getId(). WeekdayRuleMgrImpl fills both, so keep them in step when
     * changing either.
     */
    private Long  ruleId;
    /**
     * Set to 1 when generated days are created, and again when DefaultWorkTimeMgrImpl bulk-copies
     * default times onto days.
     */
    private Short isDefaultTime;
    private String timesJson;
    private Long posId;
    private WeekdayRule weekdayRule;
    
    public Date getDate(){
    	return days;
    }
    
    public String getTimes(){
    	return timesJson;
    }
    
    public WeekdayTime()
    {
    }

    
    /**
     * Leaves id, posId, timesJson and weekdayRule null.
     */
    public WeekdayTime(Date days, Short isWeekday, Long ruleId, Short isDefaultTime) {
		super();
		this.days = days;
		this.isWeekday = isWeekday;
		this.ruleId = ruleId;
		this.isDefaultTime = isDefaultTime;
	}

	public WeekdayTime(Date days, Short isWeekday, Long ruleId, Short isDefaultTime, String timesJson) {
		super();
		this.days = days;
		this.isWeekday = isWeekday;
		this.ruleId = ruleId;
		this.isDefaultTime = isDefaultTime;
		this.timesJson = timesJson;
	}

	public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public Date getDays()
    {
        return days;
    }

    public void setDays(Date days)
    {
        this.days = days;
    }

    public Short getIsWeekday()
    {
        return isWeekday;
    }

    public void setIsWeekday(Short isWeekday)
    {
        this.isWeekday = isWeekday;
    }

    public Long getRuleId()
    {
        return ruleId;
    }

    public void setRuleId(Long ruleId)
    {
        this.ruleId = ruleId;
    }

    public Short getIsDefaultTime()
    {
        return isDefaultTime;
    }

    public void setIsDefaultTime(Short isDefaultTime)
    {
        this.isDefaultTime = isDefaultTime;
    }

    public String getTimesJson()
    {
        return timesJson;
    }

    public Long getPosId()
    {
        return posId;
    }

    public void setPosId(Long posId)
    {
        this.posId = posId;
    }

    public void setTimesJson(String timesJson)
    {
        this.timesJson = timesJson;
    }

    public WeekdayRule getWeekdayRule()
    {
        return weekdayRule;
    }

    public void setWeekdayRule(WeekdayRule weekdayRule)
    {
        this.weekdayRule = weekdayRule;
    }


}
