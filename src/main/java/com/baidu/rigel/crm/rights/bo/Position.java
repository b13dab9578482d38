/*
 * A serializable bean for one position: its id, name, tag, owning unit, type, and category and
 * relation fields, where several ids or names are kept as comma-separated strings. The boolean
 * checks read the child and bound-function counters, the type id or the category string, and throw
 * RemoteServiceException when the field they need is null rather than treating it as zero or
 * empty. getPoscgIdList turns the category string into integers. equals and hashCode depend only
 * on posid, so two instances with the same posid count as one element in sets and as one key in
 * maps.
 */
package com.baidu.rigel.crm.rights.bo;

import com.baidu.rigel.crm.rights.constants.PostCtgValue;
import com.baidu.rigel.crm.rights.constants.PostTypeValue;
import com.baidu.rigel.crm.rights.service.RemoteServiceException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 岗位信息
 */
public class Position implements Serializable {

	private static final long serialVersionUID = 4535876952779263542L;
	// 岗位Id
	private Integer posid;
	// 岗位名称
	private String posname;
	// 岗位标识
	private String postag;
	// 所属组织Id
	private Integer unitid;
	// 所属组织名
	private String unitname;
	// 岗位类型Id
	private Integer postypeid;
	// 岗位类型名
	private String postypename;
	// 岗职类别Id列表（多个用”，”分开）
	private String poscgids;
	// 应用编号
	private Integer appid;
	// 多属岗子岗映射表编号
	private Integer mapid;
	// 删除标记
	private Integer delmark;
	// 岗职类别名(多个用“，”分开)
	private String poscgnames;
	// 父岗组织Id(多个用“，”分开)
	private String posparentunitids;
	// 父岗岗位ID(多个用“，”分开)
	private String posparentids;
	// 父岗岗位名称
	private String posparentnames;
	// 多属本岗岗位Id(多个用“，”分开)
	private String mainposids;
	// 多属本岗组织Id(多个用“，”分开)
	private String mainposunitids;
	// 多属本岗岗位名称(多个用“，”分开)
	private String mainposnames;
	// 岗位描述
	private String descr;
	// 子岗子岗岗位个数
	private Integer childrennum;
	// 功能岗岗位绑定数量
	private Integer funcposnum;

	public Integer getPosid() {
		return posid;
	}

	public void setPosid(Integer posid) {
		this.posid = posid;
	}

	public String getPosname() {
		return posname;
	}

	public void setPosname(String posname) {
		this.posname = posname;
	}

	public String getPostag() {
		return postag;
	}

	public void setPostag(String postag) {
		this.postag = postag;
	}

	public Integer getUnitid() {
		return unitid;
	}

	public void setUnitid(Integer unitid) {
		this.unitid = unitid;
	}

	public String getUnitname() {
		return unitname;
	}

	public void setUnitname(String unitname) {
		this.unitname = unitname;
	}

	public Integer getPostypeid() {
		return postypeid;
	}

	public void setPostypeid(Integer postypeid) {
		this.postypeid = postypeid;
	}

	public String getPostypename() {
		return postypename;
	}

	public void setPostypename(String postypename) {
		this.postypename = postypename;
	}

	public String getPoscgids() {
		return poscgids;
	}

	public void setPoscgids(String poscgids) {
		this.poscgids = poscgids;
	}

	public Integer getAppid() {
		return appid;
	}

	public void setAppid(Integer appid) {
		this.appid = appid;
	}

	public Integer getMapid() {
		return mapid;
	}

	public void setMapid(Integer mapid) {
		this.mapid = mapid;
	}

	public Integer getDelmark() {
		return delmark;
	}

	public void setDelmark(Integer delmark) {
		this.delmark = delmark;
	}

	public String getPoscgnames() {
		return poscgnames;
	}

	public void setPoscgnames(String poscgnames) {
		this.poscgnames = poscgnames;
	}

	public String getPosparentunitids() {
		return posparentunitids;
	}

	public void setPosparentunitids(String posparentunitids) {
		this.posparentunitids = posparentunitids;
	}

	public String getPosparentids() {
		return posparentids;
	}

	public void setPosparentids(String posparentids) {
		this.posparentids = posparentids;
	}

	public String getPosparentnames() {
		return posparentnames;
	}

	public void setPosparentnames(String posparentnames) {
		this.posparentnames = posparentnames;
	}

	public String getMainposids() {
		return mainposids;
	}

	public void setMainposids(String mainposids) {
		this.mainposids = mainposids;
	}

	public String getMainposunitids() {
		return mainposunitids;
	}

	public void setMainposunitids(String mainposunitids) {
		this.mainposunitids = mainposunitids;
	}

	public String getMainposnames() {
		return mainposnames;
	}

	public void setMainposnames(String mainposnames) {
		this.mainposnames = mainposnames;
	}

	public Integer getChildrennum() {
		return childrennum;
	}

	public void setChildrennum(Integer childrennum) {
		this.childrennum = childrennum;
	}

	public Integer getFuncposnum() {
		return funcposnum;
	}

	public void setFuncposnum(Integer funcposnum) {
		this.funcposnum = funcposnum;
	}

	public String getDescr() {
		// Null is returned as an empty string, so callers never get null here; toString reads the
		// field directly and prints "null" instead.
		return descr == null ? "" : descr;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}

	/**
	 * True when childrennum is above zero: 0 gives false and 2 gives true. A null count throws
	 * instead of meaning no children.
	 */
	public boolean isParent () throws RemoteServiceException {
		if (getChildrennum () == null) {
			throw new RemoteServiceException ("childrennum is null!");
		}
		return (childrennum.intValue () > 0);
	}

	/**
	 * Same rule as isParent, applied to funcposnum: 0 gives false, 1 or more gives true, and null
	 * throws.
	 */
	public boolean isBindedPosition () throws RemoteServiceException {
		if (getFuncposnum () == null) {
			throw new RemoteServiceException ("funcposnum is null!");
		}
		return (funcposnum.intValue () > 0);
	}

	/**
	 * 是否主要岗
	 */
	public boolean isMainPosition () throws RemoteServiceException {
		if (getPostypeid () == null) {
			throw new RemoteServiceException ("postypeid is null!");
		}
		// Compares unboxed int values, so two separate Integer objects that hold the same id still
		// match.
		return (getPostypeid ().intValue () == PostTypeValue.MAIN.intValue ());
	}

	/**
	 * 是否一线客服岗
	 */
	public boolean isCsPosition () throws RemoteServiceException {
		// A null poscgids throws, while an empty or whitespace-only string counts as having no
		// categories and gives false.
		if (getPoscgids () == null) {
			throw new RemoteServiceException ("poscgids is null!");
		}

		String poscgIds = this.getPoscgids ();
		if (null == poscgIds || poscgIds.trim ().equals ("")) {
			return false;
		}
		// Each comma-separated entry is trimmed and compared with the decimal string form of the
		// constant. For "a, b", the entries are "a" and " b", and " b" is checked as "b". The loop
		// returns at the first match.
		String poscgs[] = poscgIds.split (",");
		for (int i = 0; i < poscgs.length; i++) {
			if (poscgs[i].trim ().equals (PostCtgValue.MAIN_YIXIANKEFU + "")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 获取岗职类别Id列表
	 */
	public List<Integer> getPoscgIdList () {
		// Unlike isCsPosition, a null or blank poscgids gives an empty list instead of throwing.
		List<Integer> result = new ArrayList<Integer> ();
		if (getPoscgids () == null) {
			return result;
		}

		String poscgIds = this.getPoscgids ();
		if (null == poscgIds || poscgIds.trim ().equals ("")) {
			return result;
		}
		// String.split drops trailing empty strings, so "3,5," gives [3, 5]. An empty entry inside
		// the string, as in "3,,5", is kept.
		String poscgs[] = poscgIds.split (",");
		for (int i = 0; i < poscgs.length; i++) {
			// Entries are not trimmed. "3,5" parses to [3, 5], but in "3, 5" the entry " 5" makes
			// new Integer throw NumberFormatException, and so does the empty entry from "3,,5".
			result.add (new Integer (poscgs[i]));
		}
		return result;
	}

	/**
	 * Only posid feeds the hash, to stay consistent with equals. A null posid adds 0, so the hash
	 * is 31; posid 7 gives 31 * 1 + 7 = 38.
	 */
	@Override
	public int hashCode () {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((posid == null) ? 0 : posid.hashCode ());
		return result;
	}

	/**
	 * Requires the exact same runtime class, so an instance of a subclass never equals a plain
	 * Position. The posids must be equal, or both null; two positions that both have a null posid
	 * are therefore equal.
	 */
	@Override
	public boolean equals (Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass () != obj.getClass ()) {
			return false;
		}
		Position other = (Position) obj;
		if (posid == null) {
			if (other.posid != null) {
				return false;
			}
		} else if (!posid.equals (other.posid)) {
			return false;
		}
		return true;
	}

	@Override
	public String toString () {
		// Prints every field, including the raw descr, which shows as "null" when unset.
		return "Position [posid=" + posid + ", posname=" + posname + ", postag=" + postag + ", unitid=" + unitid
			+ ", unitname=" + unitname + ", postypeid=" + postypeid + ", postypename=" + postypename + ", poscgids="
			+ poscgids + ", appid=" + appid + ", mapid=" + mapid + ", delmark=" + delmark + ", poscgnames="
			+ poscgnames + ", posparentunitids=" + posparentunitids + ", posparentids=" + posparentids
			+ ", posparentnames=" + posparentnames + ", mainposids=" + mainposids + ", mainposunitids="
			+ mainposunitids + ", mainposnames=" + mainposnames + ", descr=" + descr + ", childrennum=" + childrennum
			+ ", funcposnum=" + funcposnum + "]";
	}
}
