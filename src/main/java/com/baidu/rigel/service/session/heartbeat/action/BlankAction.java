/*
 * Answers a heartbeat request by choosing how long the client should wait before the next one.
 * execute reads the last-request Date that UserRequestMarkFilter stores under the same session
 * key. It sets intervalTime to the normal interval, or to the sleep time once the user has been
 * idle longer than maxTime. getIntervalTime returns the chosen value. The three setters must be
 * applied before execute runs, because execute only reads them.
 */
package com.baidu.rigel.service.session.heartbeat.action;

import com.baidu.rigel.platform.web.BaseActionSupport;
import com.opensymphony.xwork2.ActionContext;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.apache.log4j.Logger;
import org.apache.struts2.ServletActionContext;

/**  
 * ClassName:BlankAction <br/>  
 * Description:心跳请求，根据用户最后请求时间计算下一次心跳的间隔
 */
public class BlankAction extends BaseActionSupport {

    /**
     * LOGGER
     */
    private static final Logger LOGGER = Logger.getLogger(BlankAction.class);

    /** serialVersionUID */
    private static final long serialVersionUID = 1L;
    
    /**
     * Must match the key UserRequestMarkFilter writes; if they differ, lastOptTime is always null
     * and every heartbeat gets the normal interval.
     */
    private static final String SESSION_EXTEND_MARK = "session_extend_mark";

    /**
     * intervalTime:心跳频率 单位:毫秒 maxTime:session最长延长时间 单位：秒 sleepTime:心跳频率过长时的sleep时间 单位：秒
     */
    // 下一次心跳的间隔时间，单位：毫秒
    private int intervalTime = -1;
    // session延长的最长时间
    private int maxTime;
    // 在发起session之前先sleep的时间
    private int sleepTime;
    // 正常情况下的心跳间隔时间，单位：秒
    private int requestIntevalTime;

    /**  
     * execute:根据用户最后请求时间设置下一次心跳的间隔.  
     * @return  
     * @throws Exception  
     */  
    @SuppressWarnings("unchecked")
    @Override
    public String execute() throws Exception {
        Map<String, Object> session = ActionContext.getContext().getSession();
        // Null when no marked request has stamped this session yet, which is treated the same as
        // an active user.
        Date lastOptTime = (Date) session.get(SESSION_EXTEND_MARK);
        LOGGER.debug("sessionId: "+ ServletActionContext.getRequest().getSession().getId() + "======================================================================>>>程序当前请求时间: "
                + new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").format(new Date())
                + "   -------->>>用户最后请求的时间："
                + (lastOptTime != null ? new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").format(lastOptTime) : null));
        // maxTime is in seconds and the elapsed time in milliseconds, hence the factor 1000; e.g.
        // maxTime 1800 with the last request 31 minutes ago gives 1,860,000 > 1,800,000, so the
        // sleep branch is taken.
        if (lastOptTime != null && System.currentTimeMillis() - lastOptTime.getTime() > maxTime * 1000) {
            LOGGER.debug("session extend timeout, sleep " + sleepTime + " seconds to restart heartbeat");
            intervalTime = sleepTime * 1000;
        } else {
            // Covers both a missing mark and an idle time at or under the limit, converting the
            // normal interval from seconds to milliseconds.
            intervalTime = requestIntevalTime * 1000;
        }
        return "success";
    }

    /**  
     * getIntervalTime:返回下一次心跳的间隔时间，单位：毫秒. 
     * @return  the intervalTime  
     */
    public int getIntervalTime() {
        // Stays -1 until execute has run on this instance.
        return intervalTime;
    }

    /**  
     * setMaxTime:设置session最长延长时间. 
     * @param maxTime the maxTime to set  
     */  
    public void setMaxTime(int maxTime) {
        this.maxTime = maxTime;
    }

    /**  
     * setSleepTime:设置超时后的sleep时间. 
     * @param sleepTime the sleepTime to set  
     */
    public void setSleepTime(int sleepTime) {
        this.sleepTime = sleepTime;
    }

    /**  
     * setRequestIntevalTime:设置正常情况下的心跳间隔时间. 
     * @param requestIntevalTime the requestIntevalTime to set  
     */
    public void setRequestIntevalTime(int requestIntevalTime) {
        this.requestIntevalTime = requestIntevalTime;
    }

}
