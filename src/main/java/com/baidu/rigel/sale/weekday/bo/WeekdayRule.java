/*
 * Holds one serializable month-level calendar record for a posId. It carries an id, a year-month
 * number, the last modification time and user, and the set of WeekdayTime days that belong to it.
 */
package com.baidu.rigel.sale.weekday.bo;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class WeekdayRule implements Serializable
{
    public Set<WeekdayTime> getWeekdayTimeSet()
    {
        return weekdayTimeSet;
    }

    public void setWeekdayTimeSet(Set<WeekdayTime> weekdayTimeSet)
    {
        this.weekdayTimeSet = weekdayTimeSet;
    }

    private Long    id;
    /**
     * Year and month as one number. WeekdayRuleMgrImpl appends "01" and parses the result as
     * yyyyMMdd, so 201403 stands for March 2014.
     */
    private Long    yearMonths;
    private Date    modTime;
    private Long    modUser;
    private Long    posId;
    
    /**
     * Starts as an empty HashSet, so the getter returns null only if null was set. WeekdayTime
     * defines no equals, so entries are told apart by object identity.
     */
    private Set<WeekdayTime> weekdayTimeSet = new HashSet<WeekdayTime>();

    public WeekdayRule()
    {
    }
    
    /**
     * The depId argument is stored as posId, and id stays null.
     */
    public WeekdayRule(Long yearMonths, Date modTime, Long modUser, Long depId) {
        super();
        this.yearMonths = yearMonths;
        this.modTime = modTime;
        this.modUser = modUser;
        this.posId = depId;
    }
    
    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public Long getYearMonths()
    {
        return yearMonths;
    }

    public void setYearMonths(Long yearMonths)
    {
        this.yearMonths = yearMonths;
    }

    public Date getModTime()
    {
        return modTime;
    }

    public void setModTime(Date modTime)
    {
        this.modTime = modTime;
    }

    public Long getModUser()
    {
        return modUser;
    }

    public void setModUser(Long modUser)
    {
        this.modUser = modUser;
    }

    public Long getPosId()
    {
        return posId;
    }

    public void setPosId(Long posId)
    {
        this.posId = posId;
    }
    
    
}
