/*
 * Plain data holder for a dealer (lottery station), received from the server and nested inside the
 * app user. It carries the id of the shared trend chart the station uses and, optionally, the
 * chart object itself; the main screen reads the id to choose which shared chart to load.
 */
package com.zentevia.fc_app.model;

/**
 * 经销商（彩票站点）实体
 *
 */
public class ModelBusUser {

	/**
	 * 经销商ID
	 */
	private Long id;

	/**
	 * 购彩电话
	 */
	private String phone;

	/**
	 * 站点编号
	 */
	private String storeNum;

	/**
	 * 站点地址
	 */
	private String storeAddress;

	/**
	 * 本站预测
	 */
	private String recommendNum;

	/**
	 * 站点积分
	 */
	private Double pointCount;

	/**
	 * 二维码图片地址
	 */
	private String qrCode;

	/**
	 * 站点使用的共享走势图ID
	 */
	private String sharePlayWayChartId;

	/**
	 * 站点使用的共享走势图
	 */
	private ModelSharePlayWayChart sharePlayWayChart;

	public Long getId() {
		// A boxed Long, so an id that is absent from the source data stays null instead of
		// becoming zero.
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getStoreNum() {
		return storeNum;
	}

	public void setStoreNum(String storeNum) {
		this.storeNum = storeNum;
	}

	public String getStoreAddress() {
		return storeAddress;
	}

	public void setStoreAddress(String storeAddress) {
		this.storeAddress = storeAddress;
	}

	public String getRecommendNum() {
		return recommendNum;
	}

	public void setRecommendNum(String recommendNum) {
		this.recommendNum = recommendNum;
	}

	public Double getPointCount() {
		return pointCount;
	}

	public void setPointCount(Double pointCount) {
		// Station points are a Double, while the user's points are kept as a String and per-entry
		// points as a Long.
		this.pointCount = pointCount;
	}

	public String getQrCode() {
		return qrCode;
	}

	public void setQrCode(String qrCode) {
		this.qrCode = qrCode;
	}

	public String getSharePlayWayChartId() {
		// When the chart type is the shared chart, this id is sent as a request parameter if it is
		// not null.
		return sharePlayWayChartId;
	}

	public void setSharePlayWayChartId(String sharePlayWayChartId) {
		this.sharePlayWayChartId = sharePlayWayChartId;
	}

	public ModelSharePlayWayChart getSharePlayWayChart() {
		return sharePlayWayChart;
	}

	public void setSharePlayWayChart(ModelSharePlayWayChart sharePlayWayChart) {
		this.sharePlayWayChart = sharePlayWayChart;
	}

}
