/*
 * Describes one shared trend chart by its display name, shared recommendation text and owning
 * play-way id. It is reached through the dealer's sharePlayWayChart field and has no behavior of
 * its own.
 */
package com.zentevia.fc_app.model;

/**
 * 共享走势图实体
 *
 */
public class ModelSharePlayWayChart {

	/**
	 * 走势图名称
	 */
	private String name;

	/**
	 * 共享推荐
	 */
	private String shareRecommend;

	/**
	 * 所属玩法ID
	 */
	private String sharePlayWayId;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getShareRecommend() {
		return shareRecommend;
	}

	public void setShareRecommend(String shareRecommend) {
		this.shareRecommend = shareRecommend;
	}

	public String getSharePlayWayId() {
		return sharePlayWayId;
	}

	public void setSharePlayWayId(String sharePlayWayId) {
		this.sharePlayWayId = sharePlayWayId;
	}

}
