/*
 * Holds one point-history entry; only its point amount is kept, as a nullable Long.
 */
package com.zentevia.fc_app.model;

/**
 * APP用户积分明细实体
 *
 */
public class ModelAppUserPointDetail {

	/**
	 * 本条明细的积分
	 */
	private Long pointCount;

	public Long getPointCount() {
		return pointCount;
	}

	public void setPointCount(Long pointCount) {
		this.pointCount = pointCount;
	}

}
