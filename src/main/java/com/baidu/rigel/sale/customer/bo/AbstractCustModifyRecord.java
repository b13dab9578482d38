/*
 * Holds one change-log entry for a customer record: the table and column that changed, the row
 * (dataId), the old and new text, and who made the change and when, plus extra fields used for
 * display. Static lookup tables, filled once when the class loads, link numeric modify-type codes
 * to column names and to Chinese display labels. With them, a code can be turned into a column and
 * a column into a label. Instances are plain beans: subclasses extend this class, and each field
 * is read and written through its getter and setter.
 */
package com.baidu.rigel.sale.customer.bo;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.builder.ToStringBuilder;

public abstract class AbstractCustModifyRecord implements Serializable {

    /**
     * The modify-type codes run from 0 to 6. Each code is a key in COLUMN_MAPPING and, as its
     * toString() text, a key in MODIFY_TYPE_MAP. The codes are Long, so map lookups need a Long
     * key: an Integer 3 would not match 3L.
     */
    public static final Long MODIFY_TYPE_CUST_TYPE = 0L;

    public static final Long MODIFY_TYPE_CUST_NAME = 1L;

    public static final Long MODIFY_TYPE_CUST_URL = 2L;

    public static final Long MODIFY_TYPE_CUST_POB = 3L;

    public static final Long MODIFY_TYPE_CUST_INVOICE = 4L;

    public static final Long MODIFY_TYPE_CUST_INPUT_TYPE = 5L;

    public static final Long MODIFY_TYPE_CUST_POSE_ID = 6L;

    /**
     * These column-name strings match the values in COLUMN_MAPPING and the keys in
     * R_COLUMN_MAPPING. The static block repeats the literals instead of using these constants, so
     * renaming one here must also be done there.
     */
    public static final String CUST_TYPE = "cust_type";

    public static final String CUST_NAME = "cust_full_name";

    public static final String CUST_URL = "cust_url_name";

    public static final String CUST_POB = "cust_stat_2";

    public static final String CUST_INVOICE = "cust_invoice_nm";

    public static final String CUST_INPUT_TYPE = "cust_input_type";

    public static final String CUST_POSE_ID = "pose_id";

    /**
     * Maps a type code's decimal text to its label, so the key is "3", not 3L.
     */
    public static final Map<String, String> MODIFY_TYPE_MAP = new HashMap<>();

    /**
     * Maps a type code to its column name; for example, 3L maps to cust_stat_2.
     */
    public static final Map<Long, String> COLUMN_MAPPING = new HashMap<>();

    /**
     * Maps a column name to its label. It has eight entries, one more than there are type codes,
     * because cust_domain_name has a label but no code. Following 3L through COLUMN_MAPPING to
     * cust_stat_2 and then looking it up here gives the same label that MODIFY_TYPE_MAP gives for
     * "3".
     */
    public static final Map<String, String> R_COLUMN_MAPPING = new HashMap<>();

    private Long modifyRecordId;

    /**
     * The table the changed row belongs to; together with columnName and dataId it identifies the
     * changed cell.
     */
    protected String tabeleName;

    protected String columnName;

    private Long fatherId;

    protected Long dataId;

    /**
     * Old and new values are both kept as text, whatever the column's actual type; afterContent
     * follows the same rule.
     */
    protected String beforeContent;

    protected String afterContent;

    protected Long modifyUserId;

    protected String modifyUserName;

    protected Date modifyTime;

    protected Short custStat1;

    protected Short custStat2;

    protected Long posid;

    protected String beLongPosName;

    protected String state;

    protected String sale;
    
    /**
     * Expected to hold one of the MODIFY_TYPE_* codes. typeName is not derived from it in this
     * class and must be set separately.
     */
    private Long type;
    
    private String typeName;
    
    private String custName;

    static {
        // Runs once when the class loads, before any code can read the three maps.
        MODIFY_TYPE_MAP.put(MODIFY_TYPE_CUST_TYPE.toString(), "客户类型");
        MODIFY_TYPE_MAP.put(MODIFY_TYPE_CUST_NAME.toString(), "公司名称");
        MODIFY_TYPE_MAP.put(MODIFY_TYPE_CUST_URL.toString(), "URL");
        MODIFY_TYPE_MAP.put(MODIFY_TYPE_CUST_POB.toString(), "成单概率");
        MODIFY_TYPE_MAP.put(MODIFY_TYPE_CUST_INVOICE.toString(), "发票抬头");
        MODIFY_TYPE_MAP.put(MODIFY_TYPE_CUST_INPUT_TYPE.toString(), "来源");
        MODIFY_TYPE_MAP.put(MODIFY_TYPE_CUST_POSE_ID.toString(), "所属公司");

        COLUMN_MAPPING.put(MODIFY_TYPE_CUST_TYPE, "cust_type");
        COLUMN_MAPPING.put(MODIFY_TYPE_CUST_NAME, "cust_full_name");
        COLUMN_MAPPING.put(MODIFY_TYPE_CUST_URL, "cust_url_name");
        COLUMN_MAPPING.put(MODIFY_TYPE_CUST_POB, "cust_stat_2");
        COLUMN_MAPPING.put(MODIFY_TYPE_CUST_INVOICE, "cust_invoice_nm");
        COLUMN_MAPPING.put(MODIFY_TYPE_CUST_INPUT_TYPE, "cust_input_type");
        COLUMN_MAPPING.put(MODIFY_TYPE_CUST_POSE_ID, "pose_id");

        R_COLUMN_MAPPING.put("cust_type", "客户类型");
        R_COLUMN_MAPPING.put("cust_full_name", "公司名称");
        R_COLUMN_MAPPING.put("cust_url_name", "URL");
        R_COLUMN_MAPPING.put("cust_stat_2", "成单概率");
        R_COLUMN_MAPPING.put("cust_invoice_nm", "发票抬头");
        R_COLUMN_MAPPING.put("cust_domain_name", "域名");
        R_COLUMN_MAPPING.put("cust_input_type", "来源");
        R_COLUMN_MAPPING.put("pose_id", "所属公司");
    }
    

	

	/**
	 * @return the custName
	 */
	public String getCustName() {
		return custName;
	}

	/**
	 * @param custName the custName to set
	 */
	public void setCustName(String custName) {
		this.custName = custName;
	}

	/**
	 * @return the type
	 */
	public Long getType() {
		return type;
	}

	/**
	 * @param type the type to set
	 */
	public void setType(Long type) {
		this.type = type;
	}

	/**
	 * @return the typeName
	 */
	public String getTypeName() {
		return typeName;
	}

	/**
	 * @param typeName the typeName to set
	 */
	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getBeLongPosName() {
        return beLongPosName;
    }

    public void setBeLongPosName(String beLongPosName) {
        this.beLongPosName = beLongPosName;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getSale() {
        return sale;
    }

    public void setSale(String sale) {
        this.sale = sale;
    }

    public Long getModifyRecordId() {
        return modifyRecordId;
    }

    public void setModifyRecordId(Long modifyRecordId) {
        this.modifyRecordId = modifyRecordId;
    }

    public String getTabeleName() {
        return tabeleName;
    }

    public void setTabeleName(String tabeleName) {
        this.tabeleName = tabeleName;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public Long getDataId() {
        return dataId;
    }

    public void setDataId(Long dataId) {
        this.dataId = dataId;
    }

    public String getBeforeContent() {
        return beforeContent;
    }

    public void setBeforeContent(String beforeContent) {
        this.beforeContent = beforeContent;
    }

    public String getAfterContent() {
        return afterContent;
    }

    public void setAfterContent(String afterContent) {
        this.afterContent = afterContent;
    }

    public Long getModifyUserId() {
        return modifyUserId;
    }

    public void setModifyUserId(Long modifyUserId) {
        this.modifyUserId = modifyUserId;
    }

    public String getModifyUserName() {
        return modifyUserName;
    }

    public void setModifyUserName(String modifyUserName) {
        this.modifyUserName = modifyUserName;
    }

    public Date getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(Date modifyTime) {
        this.modifyTime = modifyTime;
    }

    public Long getFatherId() {
        return fatherId;
    }

    public void setFatherId(Long fatherId) {
        this.fatherId = fatherId;
    }

    public Short getCustStat1() {
        return custStat1;
    }

    public void setCustStat1(Short custStat1) {
        this.custStat1 = custStat1;
    }

    public Short getCustStat2() {
        return custStat2;
    }

    public void setCustStat2(Short custStat2) {
        this.custStat2 = custStat2;
    }

    public Long getPosid() {
        return posid;
    }

    public void setPosid(Long posid) {
        this.posid = posid;
    }

    /**
     * Lists only the stored audit fields; type, typeName, custName, posid, beLongPosName, state
     * and sale are left out.
     */
    public String toString() {
        return new ToStringBuilder(this).append("dataId", this.dataId)
                .append("afterContent", this.afterContent).append("tabeleName", this.tabeleName)
                .append("modifyUserId", this.modifyUserId).append("modifyRecordId", this.modifyRecordId)
                .append("modifyTime", this.modifyTime).append("fatherId", this.fatherId)
                .append("custStat2", this.custStat2).append("custStat1", this.custStat1)
                .append("columnName", this.columnName).append("modifyUserName", this.modifyUserName)
                .append("beforeContent", this.beforeContent).toString();
    }
}
