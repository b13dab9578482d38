/*
 * Base log record and its JSON form. toMap turns the fields into a string map, each value passed
 * through putMap, which cuts any non-exception value to FieldMaxLength (5000) characters;
 * subclasses extend toMap by calling super.toMap and adding their own fields. toString builds that
 * map, and when the summed value length exceeds MAX_TOTAL_LEN (18000) it shrinks the long fields
 * proportionally and re-renders the exception more tightly before serializing with JsonUtils.
 */
package com.baidu.rigel.logclient.core.lognode;

import com.baidu.rigel.logclient.core.util.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 日志节点
 *
 */
public class LogNode {
    /**
     * 单条日志最大总长度
     */
    public static final int MAX_TOTAL_LEN = 18000;
    /**
     * 每个字段的最大长度
     */
    public static final int FieldMaxLength = 5000;

    /**
     * Exception 按顺序截取期望包含的关键字
     */
    public static final String[] WANTED_EXCEPTION_PATTERN = {
            "baidu",
            "tomcat",
    };

    /**
     * 日志扩展字段开头
     */
    public static final String EXT_PREFIX = "ext_";
    /**
     * 日志唯一id
     */
    private String logId;

    /**
     * 请求唯一id
     */
    private String requestId;

    /**
     * 节点地址
     */
    private String nodeAddress;

    /**
     * 进程号
     */
    private String proccessId;

    /**
     * 线程号
     */
    private long threadId;

    /**
     * 线程名
     */
    private String threadName;

    /**
     * 序列号
     */
    private int sequenceId;

    /**
     * 父节点id,默认为0
     */
    private int parentId = 0;

    /**
     * 开始时间
     */
    private long startTime;

    /**
     * 日志类型
     */
    private String logType;

    /**
     * 日志来源id
     */
    private long logSrcId;

    /**
     * 是否为树节点,默认不是
     */
    private boolean isTreeNode = false;

    /**
     * 本日志节点深度
     */
    private int depth;

    /**
     * 请求接口名
     */
    private String interfaceName;

    /**
     * 是否被丢弃,默认否
     */
    private Boolean isDropped = Boolean.FALSE;

    /**
     * 扩展字段
     */
    private Map<String, Object> extensions;

    /**
     * Rendered by toMap only when non-null, under the key exception, which putMap never cuts.
     */
    private Throwable exception;

    public String getLogId() {
        return logId;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getNodeAddress() {
        return nodeAddress;
    }

    public void setNodeAddress(String nodeAddress) {
        this.nodeAddress = nodeAddress;
    }

    public String getProccessId() {
        return proccessId;
    }

    public void setProccessId(String proccessId) {
        this.proccessId = proccessId;
    }

    public long getThreadId() {
        return threadId;
    }

    public void setThreadId(long threadId) {
        this.threadId = threadId;
    }

    public int getSequenceId() {
        return sequenceId;
    }

    public void setSequenceId(int sequenceId) {
        this.sequenceId = sequenceId;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getLogType() {
        return logType;
    }

    public void setLogType(String logType) {
        this.logType = logType;
    }

    public long getLogSrcId() {
        return logSrcId;
    }

    public void setLogSrcId(long logSrcId) {
        this.logSrcId = logSrcId;
    }

    public Boolean getIsDropped() {
        return isDropped;
    }

    public void setIsDropped(Boolean isDropped) {
        this.isDropped = isDropped;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public boolean isTreeNode() {
        return isTreeNode;
    }

    public void setTreeNode(boolean isTreeNode) {
        this.isTreeNode = isTreeNode;
    }

    public int getDepth() {
        return depth;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public String getInterfaceName() {
        return interfaceName;
    }

    public void setInterfaceName(String interfaceName) {
        this.interfaceName = interfaceName;
    }

    public Throwable getException() {
        return exception;
    }

    public void setException(Throwable exception) {
        this.exception = exception;
    }

    public Map<String, Object> getExtensions() {
        return extensions;
    }

    public void setExtensions(Map<String, Object> extensions) {
        this.extensions = extensions;
    }

    /**
     * Creates the map lazily on first use; an existing key is overwritten, so a later call for the
     * same key wins.
     */
    public void addExtension(String key, Object value) {
        if (extensions == null) {
            extensions = new HashMap<>();
        }
        extensions.put(key, value);
    }

    public String getThreadName() {
        return threadName;
    }

    public void setThreadName(String threadName) {
        this.threadName = threadName;
    }

    /**
     * Returns an empty string if anything in building or serializing the map throws.
     */
    @Override
    public String toString() {
        try {
            Map<String, String> map = toMap();
            // totalLen sums the lengths of all non-null values; lst collects keys whose value
            // exceeds FieldMaxLength / 10 = 500 characters, the only fields shortened below.
            int totalLen = 0;
            List<String> lst = new ArrayList<String>(20);
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (entry.getValue() != null) {
                    int length = entry.getValue().length();
                    totalLen += length;
                    if (length > (FieldMaxLength / 10)) {
                        lst.add(entry.getKey());
                    }
                }
            }

            // Example: totalLen 20000 exceeds 18000, so the exception entry is rendered again with
            // a 5000 limit and the WANTED_EXCEPTION_PATTERN keywords instead of the 10000 limit
            // used in toMap.
            if (totalLen > MAX_TOTAL_LEN) {
                map.put("exception", JsonUtils.objToString(exception,
                        new Object[]{Integer.valueOf(FieldMaxLength), WANTED_EXCEPTION_PATTERN}));
                // lst was built before the exception was re-rendered, so if exception was listed
                // its new value is the one scaled.
                for (String key : lst) {
                    String tmp = map.get(key);
                    // Each listed field keeps its share of 18000: a 5000-char value with totalLen
                    // 20000 becomes 5000 * 18000 / 20000 = 4500 chars, while fields of 500 chars
                    // or fewer stay whole.
                    int newLength = tmp.length() * MAX_TOTAL_LEN / totalLen;
                    // A negative result, which only arises when the int product overflows for a
                    // very long value, drops the field entirely.
                    if (newLength < 0) {
                        map.remove(key);
                    } else if (newLength < tmp.length()) {
                        map.put(key, tmp.substring(0, newLength));
                    }
                }
            }

            return JsonUtils.toJSONString(map);
        } catch (Throwable t) {
            return "";
        }
    }

    /**
     * Every base field is written via String.valueOf, so a null reference such as logId appears as
     * the text "null", and numbers and booleans as their decimal or true/false text.
     */
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<String, String>();
        putMap(map, "logId", String.valueOf(logId));
        putMap(map, "requestId", String.valueOf(requestId));
        putMap(map, "nodeAddress", String.valueOf(nodeAddress));
        putMap(map, "proccessId", String.valueOf(proccessId));
        putMap(map, "threadId", String.valueOf(threadId));
        putMap(map, "threadName", String.valueOf(threadName));
        putMap(map, "sequenceId", String.valueOf(sequenceId));
        putMap(map, "parentId", String.valueOf(parentId));
        putMap(map, "startTime", String.valueOf(startTime));
        putMap(map, "logType", String.valueOf(logType));
        putMap(map, "logSrcId", String.valueOf(logSrcId));
        putMap(map, "isTreeNode", String.valueOf(isTreeNode));
        putMap(map, "depth", String.valueOf(depth));
        putMap(map, "interfaceName", String.valueOf(interfaceName));
        //异常信息不做字数限制，exception 需要单独处理
        if (exception != null)
            putMap(map, "exception", JsonUtils.objToString(exception,
                    new Object[]{Integer.valueOf(FieldMaxLength * 2), null}));
        // Each extension is JSON-rendered and stored under ext_ plus its key, so key user becomes
        // ext_user; a null or empty map adds nothing.
        if (extensions != null && extensions.size() > 0) {
            for (Map.Entry<String, Object> entry : extensions.entrySet()) {
                putMap(map, EXT_PREFIX + entry.getKey(), JsonUtils.objToString(entry.getValue()));
            }
        }
        return map;
    }

    /**
     * @Description putMap 对key, val进行存储
     * 非exception字段的val长度限制在FieldMaxLength以内
     */
    protected void putMap(Map<String, String> map, String key, String val) {
        // Any failure while storing is swallowed, leaving the key absent or unchanged.
        try {
            // strVal is used only for the length test: a null val measures as the four-char text
            // null yet is stored as null.
            String strVal = String.valueOf(val);
            // Any key containing exception, such as exception itself, is exempt from the cut;
            // other values keep their first 5000 characters.
            if (key.indexOf("exception") < 0 && (strVal.length() > LogNode.FieldMaxLength)) {
                val = strVal.substring(0, LogNode.FieldMaxLength);
            }
            map.put(key, val);
        } catch (Exception ex) {

        }
    }

}
