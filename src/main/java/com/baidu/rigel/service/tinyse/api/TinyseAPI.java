package com.baidu.rigel.service.tinyse.api;

import com.baidu.rigel.service.tinyse.data.TinyseData;
import com.baidu.rigel.service.tinyse.protocol.TsHead;

import java.io.IOException;
import java.util.List;

/**
 * 定义TinyseAPI的接口，用于定制
 */
public interface TinyseAPI {

    /**
     * 查询时传给tinyse的可检索字段名
     */
    public static final String DATA_ID = "id";
    /**
     * Searchable field names sent to the service; they must match the field names the server
     * indexes.
     */
    public static final String DATA_COMPANY_NAME = "companyname";
    public static final String DATA_REAL_COMPANY_NAME = "realcompanyname";
    public static final String DATA_PHONE = "phone";
    
    /**
     * JSON keys that select the query mode. TinyseClient puts the query text under exactly one of
     * them.
     */
    public static final String QUERY_KEY = "query";
    public static final String QUERY_BASIC_KEY = "querybasic";
    public static final String TERM_KEY = "terms";

    /**
     * Charset used both to encode request bodies and to decode query results.
     */
    public static final String encoding = "UTF-8";

    /**
     * tinyse查询服务预留cmd值
     */
    public static final int QUERY_ALL = 100001;
    /**
     * Query commands go in the TsHead cmd field. TinyseClient sends QUERY_UNDEL for every query
     * mode; only the JSON key differs.
     */
    public static final int QUERY_DEL = 100002;
    public static final int QUERY_UNDEL = 100003;

    /**
     * tinyse更新服务预留cmd值
     */
    public static final int UPDATE_ADD = 10001;
    public static final int UPDATE_MOD = 10002;
    public static final int UPDATE_MODBASIC = 10003;
    public static final int UPDATE_DEL = 10004;
    public static final int UPDATE_UNDEL = 10005;
    public static final int UPDATE_REBUILD = 10006;

    /**
     * 查询
     * @param    tshead 用于接收响应头
     * @param    query 查询词
     * @param    pageno 查询页号
     * @param    numofpage 页大小
     * @return   查询结果
     * @throws    IOException
     */
    public String query(TsHead tshead, String query, int pageno, int numofpage) throws IOException;

    /**
     * Same as query, but the text is sent under TERM_KEY.
     */
    public String queryWithTerm(TsHead tshead, String query, int pageno, int numofpage) throws IOException;

    /**
     * 更新接口add data
     * @param    data    待更新的数据
     * @throws    IOException
     */
    public void add(TinyseData data) throws IOException;

    /**
     * 更新接口modify data
     * @param    data    待更新的数据
     * @throws    IOException
     */
    public void mod(TinyseData data) throws IOException;

    /**
     * 更新接口delete data
     * @param    ids    待删除的数据主键
     * @throws    IOException
     */
    public void del(List<Long> ids) throws IOException;

}
