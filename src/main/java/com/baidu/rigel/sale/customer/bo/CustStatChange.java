package com.baidu.rigel.sale.customer.bo;

import java.io.Serializable;
import java.util.Date;

import lombok.Getter;
import lombok.Setter;

/**
 * 客户状态变更历史
 * 
 */
public class CustStatChange implements Serializable {

	@Getter
	@Setter
    private Long statId; // 状态变化记录ID

	@Getter
	@Setter
    private Long custId; // 客户ID

	@Getter
	@Setter
    private Long poseId; // 岗位ID

	@Getter
	@Setter
    private Long opId; // 操作人员ID

    /**
     * Unlike CustStatChangeHis, the current and previous states are Short here, so copying between
     * the two classes needs an explicit conversion.
     */
    @Getter
	@Setter
    private Short curStat;

    @Getter
	@Setter
    private Short perStat;

    @Getter
	@Setter
    private Date opTime;

    /**
     * 初始化bo
     * 
     */
    public CustStatChange() {
    }

    /**
     * 初始化bo
     * 
     * @param statId
     *            状态变化记录ID
     * @param custId
     *            客户ID
     * @param poseId
     *            岗位ID
     * @param opId
     *            操作人员ID
     * @param curStat
     *            当前状态
     * @param perStat
     *            先前状态
     * @param opTime
     *            操作时间
     * 
     */
    public CustStatChange(Long statId, Long custId, Long poseId, Long opId, Short curStat,
            Short perStat, Date opTime) {
        // The caller supplies statId. Nothing here assigns one, and no value is checked.
        this.statId = statId;
        this.custId = custId;
        this.poseId = poseId;
        this.opId = opId;
        this.curStat = curStat;
        this.perStat = perStat;
        this.opTime = opTime;
    }

}
