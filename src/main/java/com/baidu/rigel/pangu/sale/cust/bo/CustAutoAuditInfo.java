/*
 * Holds one automatic audit result for a customer: the audit type code, the customer it was
 * compared against (id, source code and name), free-text audit details and a remark, and the time
 * it was added. Each field is a plain serializable property with no checks. The only derived value
 * is the type label, which is read from a shared constant map keyed by the stored type code.
 */
package com.baidu.rigel.pangu.sale.cust.bo;

import com.baidu.rigel.pangu.sale.common.CustConstant;

import java.io.Serializable;
import java.util.Date;

public class CustAutoAuditInfo implements Serializable {
	private static final long serialVersionUID = 1L;

		private Long    				id;
    		private Long    				custId;
    		/**
    		 * Short code that getAutoAuditTypeLabel uses as its map key; nothing checks it against
    		 * that map when it is set.
    		 */
    		private Short   				autoAuditType;
    		private Long    				compareCustId ;
    		private Short   				compareCustSource ;
    		private String  				autoAuditInfo ;
    		private String   				auditRemark ;
    		private Date    				addTime ;
    		private String					compareCustName;
		
    		
    		
    		public Long getId() {
			return id;
		}
		public void setId(Long id) {
			this.id = id;
		}
		public Long getCustId() {
			return custId;
		}
		public void setCustId(Long custId) {
			this.custId = custId;
		}
		public Short getAutoAuditType() {
			return autoAuditType;
		}
		public void setAutoAuditType(Short autoAuditType) {
			this.autoAuditType = autoAuditType;
		}
		public Long getCompareCustId() {
			return compareCustId;
		}
		public void setCompareCustId(Long compareCustId) {
			this.compareCustId = compareCustId;
		}
		public Short getCompareCustSource() {
			return compareCustSource;
		}
		public void setCompareCustSource(Short compareCustSource) {
			this.compareCustSource = compareCustSource;
		}
		public String getAutoAuditInfo() {
			return autoAuditInfo;
		}
		public void setAutoAuditInfo(String autoAuditInfo) {
			this.autoAuditInfo = autoAuditInfo;
		}
		public String getAuditRemark() {
			return auditRemark;
		}
		public void setAuditRemark(String auditRemark) {
			this.auditRemark = auditRemark;
		}
		public Date getAddTime() {
			return addTime;
		}
		public void setAddTime(Date addTime) {
			this.addTime = addTime;
		}
		public String getCompareCustName() {
			return compareCustName;
		}
		public void setCompareCustName(String compareCustName) {
			this.compareCustName = compareCustName;
		}



		/**
		 * Looked up again on every call rather than stored, so it follows any later
		 * setAutoAuditType; the boxed Short itself is the key, so a null type is passed to the map
		 * as a null key.
		 */
		public String getAutoAuditTypeLabel(){
		     return CustConstant.AUTO_AUDIT_SOURCE_MAP.get(autoAuditType);
		}
		

    		
}
