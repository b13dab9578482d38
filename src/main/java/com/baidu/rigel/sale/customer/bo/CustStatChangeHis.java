package com.baidu.rigel.sale.customer.bo;

import java.io.Serializable;
import java.util.Date;

import lombok.Getter;
import lombok.Setter;

/**
 * 客户阶段变更记录
 * 
 */
public class CustStatChangeHis implements Serializable {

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
     * These states are Long, while CustStatChange holds Short. Narrowing to Short fails above
     * 32767.
     */
    @Getter
	@Setter
    private Long curStat;

    @Getter
	@Setter
    private Long perStat;

    @Getter
	@Setter
    private Date opTime;

    /**
     * 初始化bo
     * 
     */
    public CustStatChangeHis() {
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
    public CustStatChangeHis(Long statId, Long custId, Long poseId, Long opId, Long curStat,
            Long perStat, Date opTime) {
        // All fields, including statId, are stored as passed, with no checks or defaults.
        this.statId = statId;
        this.custId = custId;
        this.poseId = poseId;
        this.opId = opId;
        this.curStat = curStat;
        this.perStat = perStat;
        this.opTime = opTime;
    }

}
