/*
 * A serializable pair of a Long position id and a list of Position objects; the list is stored and
 * returned as given, without copying.
 */
package com.baidu.rigel.crm.rights.bo;

import java.io.Serializable;
import java.util.List;

public class PosSubListInfo implements Serializable {

	private static final long serialVersionUID = 7411513434735621422L;
	private Long posid;
	private List<Position> subposlist;

	public Long getPosid() {
		return posid;
	}

	public void setPosid(Long posid) {
		this.posid = posid;
	}

	public List<Position> getSubposlist() {
		return subposlist;
	}

	public void setSubposlist(List<Position> subposlist) {
		this.subposlist = subposlist;
	}

}
