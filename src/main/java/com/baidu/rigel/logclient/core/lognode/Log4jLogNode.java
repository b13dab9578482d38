/*
 * Log record carrying a logging-framework event's message, level and source location plus optional
 * context; toMap appends these to the base map, writing the optional ones only when present so the
 * JSON omits absent keys.
 */
package com.baidu.rigel.logclient.core.lognode;

import com.baidu.rigel.logclient.core.util.JsonUtils;

import java.util.Map;

/**
 * Log4j日志节点
 *
 */
public class Log4jLogNode extends LogNode {

    /**
     * 日志消息
     */
    private String msg;
    /**
     * 日志等级
     */
    private String level;
    /**
     * 所在代码行数
     */
    private String line;
    /**
     * 所在文件名
     */
    private String fileName;
    /**
     * 日志器名
     */
    private String loggerName;
    /**
     * log4j中的NDC
     */
    private String NDC;
    /**
     * log4j中的MDC
     */
    private Map<?, ?> MDC;
    /**
     * 版本号
     */
    private String version;
    /**
     * 日志标记
     */
    private String maker;
    /**
     * 上级日志标记
     */
    private String parentMaker;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getLine() {
        return line;
    }

    public void setLine(String line) {
        this.line = line;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getNDC() {
        return NDC;
    }

    public void setNDC(String nDC) {
        NDC = nDC;
    }

    public Map<?, ?> getMDC() {
        return MDC;
    }

    public void setMDC(Map<?, ?> mDC) {
        MDC = mDC;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getMaker() {
        return maker;
    }

    public void setMaker(String maker) {
        this.maker = maker;
    }

    public String getParentMaker() {
        return parentMaker;
    }

    public void setParentMaker(String parentMaker) {
        this.parentMaker = parentMaker;
    }

    public String getLoggerName() {
        return loggerName;
    }

    public void setLoggerName(String loggerName) {
        this.loggerName = loggerName;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = super.toMap();
        // The message goes through JsonUtils.objToString rather than in raw form, and putMap then
        // cuts that result to 5000 characters.
        putMap(map, "msg", JsonUtils.objToString(msg));
        // level, line and fileName are always put, even when null.
        putMap(map, "level", level);
        putMap(map, "line", line);
        putMap(map, "fileName", fileName);

        // loggerName and NDC are skipped when null rather than written as null.
        if (loggerName != null) {
            putMap(map, "loggerName", loggerName);
        }
        // A missing version is written as "1", so every record carries a version key.
        if (version != null) {
            putMap(map, "version", version);
        } else {
            putMap(map, "version", "1");
        }

        if (NDC != null) {
            putMap(map, "NDC", NDC);
        }
        // The MDC is JSON-rendered and written only when it has at least one entry; an empty map
        // adds no key.
        if (MDC != null && MDC.size() > 0) {
            putMap(map, "MDC", JsonUtils.objToString(MDC));
        }
        // maker and parentMaker appear only when set.
        if (maker != null) {
            putMap(map, "maker", maker);
        }
        if (parentMaker != null) {
            putMap(map, "parentMaker", parentMaker);
        }
        return map;
    }
}
