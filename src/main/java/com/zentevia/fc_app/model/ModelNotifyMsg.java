/*
 * Pairs a target id with a type string, so a handler must read msgType before it knows what kind
 * of object id refers to.
 */
package com.zentevia.fc_app.model;

/**
 * 推送（透传）消息实体
 *
 */
public class ModelNotifyMsg {

	/**
	 * 消息对应的对象ID（走势图ID，推荐更新时为经销商ID）
	 */
	private String id;

	/**
	 * 消息类型：LOTTERY_NUM_UPDATE 开奖、LOTTERY_NUM_PRIZE 派奖、CHART_INFO_UPDATE 走势图信息更新、
	 * BUS_RECOMMEND_UPDATE 推荐信息更新
	 */
	private String msgType;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMsgType() {
		return msgType;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

}
