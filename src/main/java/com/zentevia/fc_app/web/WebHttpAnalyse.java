/*
 * Turns raw server response strings into ModelWebResp envelopes and, for each endpoint, swaps the
 * envelope's generic result for a typed model. Every endpoint method first calls
 * analyseBaseRespData, which never returns null: a null body becomes a network-failure tip, and an
 * empty or unparseable body becomes a no-response tip. Each method then checks the runtime type
 * left in resultObj (JSONObject, JSONArray or a number). It converts a match by serializing it
 * back to a JSON string and parsing that into the target class, then stores the result in the same
 * envelope. If the type does not match, or most conversions throw, the generic value stays in
 * place, so callers should check the result's type before casting.
 */
package com.zentevia.fc_app.web;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.zentevia.fc_app.model.ModelAppUser;
import com.zentevia.fc_app.model.ModelAppUserConfig;
import com.zentevia.fc_app.model.ModelAppUserPointDetail;
import com.zentevia.fc_app.model.ModelAppVersion;
import com.zentevia.fc_app.model.ModelBusUser;
import com.zentevia.fc_app.model.ModelNotifyContentAndColor;
import com.zentevia.fc_app.model.ModelSharePlayWayChart;
import com.zentevia.fc_app.model.ModelWebResp;
import com.zentevia.fc_app.sdk.alipay.AlipayPayModel;
import com.zentevia.fc_app.sdk.wx.WxPayModel;
import com.zentevia.fc_app.tools.ToolsLog;

import java.util.List;

/**
 * 解析接口返回数据
 */
public final class WebHttpAnalyse {

    /**
     * User-facing messages passed to the ModelWebResp constructor when no usable envelope can be
     * parsed from the body.
     */
    public static final String TIP_SERVER_NO_RESP = "服务器未响应, 请稍候再试";
    public static final String TIP_VISIT_FAILED = "网络请求失败, 请检查网络状态";
    public static final String TIP_SERVER_ERROR_RESP = "服务器出错, 请稍候再试";

    /**
     * 解析通用 响应的返回数据
     */
    public static ModelWebResp analyseBaseRespData(String webData) {
        // The raw body is logged before parsing, so it can be seen even when parsing fails below.
        ToolsLog.logError(webData);
        ModelWebResp resp;
        // A null body is what the WebHttpReq senders return for non-200 statuses and swallowed I/O
        // errors, so it maps to the network-failure tip rather than the no-response tip.
        if (null != webData) {
            // Both Exception and Error are caught below, so malformed JSON of any kind yields a
            // no-response envelope instead of propagating to the caller.
            try {
                // trim() drops surrounding whitespace so padded bodies still parse; the typed
                // methods below then test resultObj for the generic JSONObject, JSONArray or
                // boxed-number shapes fastjson leaves in an untyped field.
                resp = JSONObject.parseObject(webData.trim(), ModelWebResp.class);
                // fastjson can return null instead of throwing when the trimmed text holds no JSON
                // value, as with a blank body.
                if (null == resp) {
                    //空白响应当做服务器无响应
                    resp = new ModelWebResp(TIP_SERVER_NO_RESP);
                }
            } catch (Exception | Error e) {
                //解析错误当做服务器无响应
                resp = new ModelWebResp(TIP_SERVER_NO_RESP);
            }
        } else {
            resp = new ModelWebResp(TIP_VISIT_FAILED);
        }
        // Never null, because every branch assigns a parsed or freshly built envelope; the
        // endpoint methods rely on this and call getResultObj without a null check.
        return resp;
    }

    /**
     * 解析 查询创建支付订单(微信)接口 的返回数据
     */
    public static Object analyseQueryPreparePayByWxRespData(String webData) {
        ModelWebResp webResp = analyseBaseRespData(webData);
        // Only a JSON object result is converted; a missing result or any other shape leaves the
        // envelope unchanged.
        if (webResp.getResultObj() instanceof JSONObject) {
            try {
                JSONObject jsonObj = (JSONObject) webResp.getResultObj();
                // Round-trips the JSONObject through a JSON string to bind it onto WxPayModel; if
                // binding throws, the catch leaves the original JSONObject in resultObj.
                WxPayModel wxPay = JSONObject.parseObject(JSONObject.toJSONString(jsonObj), WxPayModel.class);
                webResp.setResultObj(wxPay);
            } catch (Exception ignore) {
            }
        }
        // Declared as Object, but the value returned is always the ModelWebResp envelope, so
        // callers can cast it.
        return webResp;
    }

    /**
     * 解析 查询创建支付订单(Alipay)接口 的返回数据
     */
    public static ModelWebResp analyseQueryPreparePayByAlipayRespData(String webData) {
        ModelWebResp webResp = analyseBaseRespData(webData);
        if (webResp.getResultObj() instanceof JSONObject) {
            try {
                JSONObject jsonObj = (JSONObject) webResp.getResultObj();
                // Feature.SupportNonPublicField lets fastjson fill non-public fields of
                // AlipayPayModel directly, unlike the other conversions here, which use default
                // binding.
                AlipayPayModel aliPay = JSONObject.parseObject(JSONObject.toJSONString(jsonObj), AlipayPayModel.class, Feature.SupportNonPublicField);
                webResp.setResultObj(aliPay);
            } catch (Exception ignore) {
            }
        }
        return webResp;
    }

    /**
     * 解析 查询APP用户 登录接口 的返回数据
     */
    public static ModelWebResp analyseLoginAppUserRespData(String webData) {
        ModelWebResp webResp = analyseBaseRespData(webData);
        if (webResp.getResultObj() instanceof JSONObject) {
            try {
                JSONObject jsonObj = (JSONObject) webResp.getResultObj();
                // Same conversion as the check-login and query-user methods below; all three
                // produce ModelAppUser.
                ModelAppUser appUser = JSONObject.parseObject(JSONObject.toJSONString(jsonObj), ModelAppUser.class);
                webResp.setResultObj(appUser);
            } catch (Exception ignore) {
            }
        }
        return webResp;
    }

    /**
     * 解析 查询APP版本 接口 的返回数据
     */
    public static ModelWebResp analyseQueryAppVersionRespData(String webData) {
        ModelWebResp webResp = analyseBaseRespData(webData);
        if (webResp.getResultObj() instanceof JSONObject) {
            try {
                JSONObject jsonObj = (JSONObject) webResp.getResultObj();
                // A failed bind leaves the raw JSONObject in place, so callers should check for
                // ModelAppVersion before casting.
                ModelAppVersion appVersion = JSONObject.parseObject(JSONObject.toJSONString(jsonObj), ModelAppVersion.class);
                webResp.setResultObj(appVersion);
            } catch (Exception ignore) {
            }
        }
        return webResp;
    }

    /**
     * 解析 校验APP用户登录数据 接口 的返回数据
     */
    public static ModelWebResp analyseCheckAppUserLoginDataRespData(String webData) {
        ModelWebResp webResp = analyseBaseRespData(webData);
        if (webResp.getResultObj() instanceof JSONObject) {
            try {
                JSONObject jsonObj = (JSONObject) webResp.getResultObj();
                ModelAppUser appUser = JSONObject.parseObject(JSONObject.toJSONString(jsonObj), ModelAppUser.class);
                webResp.setResultObj(appUser);
            } catch (Exception ignore) {
            }
        }
        return webResp;
    }

    /**
     * 解析 查询某个方式的当日推荐总数 接口 的返回数据
     */
    public static ModelWebResp analyseQuerySharePlayWayChartTodayForecastCountRespData(String webData) {
        ModelWebResp webResp = analyseBaseRespData(webData);
        // Normalizes any numeric result to Long: an Integer such as 42 becomes 42L, a Long is
        // kept, and any other Number, for example a BigDecimal 3.7, is truncated by longValue to
        // 3.
        if (webResp.getResultObj() instanceof Integer) {
            try {
                Integer count = (Integer) webResp.getResultObj();
                webResp.setResultObj(count.longValue());
            } catch (Exception ignore) {
            }
        } else if (webResp.getResultObj() instanceof Long) {
            try {
                Long count = (Long) webResp.getResultObj();
                webResp.setResultObj(count);
            } catch (Exception ignore) {
            }
        } else if (webResp.getResultObj() instanceof Number) {
            try {
                Number count = (Number) webResp.getResultObj();
                webResp.setResultObj(count.longValue());
            } catch (Exception ignore) {
            }
        }
        // A missing or non-numeric count is returned untouched, so callers should check for Long
        // before using it.
        return webResp;
    }

    /**
     * 解析 查询通知内容及颜色 接口 的返回数据
     */
    public static ModelWebResp analyseQuerySharePlayWayChartNotifyContentRespData(String webData) {
        ModelWebResp webResp = analyseBaseRespData(webData);
        if (webResp.getResultObj() instanceof JSONObject) {
            JSONObject jsonObj = (JSONObject) webResp.getResultObj();
            ModelNotifyContentAndColor nofifyMsg = JSONObject.parseObject(JSONObject.toJSONString(jsonObj), ModelNotifyContentAndColor.class);
            webResp.setResultObj(nofifyMsg);
        }
        return webResp;
    }

    /**
     * 解析 查询APP用户积分明细记录 接口 的返回数据
     */
    public static ModelWebResp analyseQueryAppUserPointDetailRespData(String data) {
        ModelWebResp webResp = analyseBaseRespData(data);
        // A JSON array result is rebound element by element into a List of
        // ModelAppUserPointDetail, and an empty array gives an empty list; a non-array result,
        // including null, is left as it is.
        if (webResp.getResultObj() instanceof JSONArray) {
            try {
                JSONArray jsonArray = (JSONArray) webResp.getResultObj();
                List<ModelAppUserPointDetail> appUserPointDetailList = JSONArray.parseArray(JSONArray.toJSONString(jsonArray), ModelAppUserPointDetail.class);
                webResp.setResultObj(appUserPointDetailList);
            } catch (Exception ignore) {
            }
        }
        return webResp;
    }

    /**
     * 解析 查询APP用户自定义配置列表 接口 的返回数据
     */
    public static ModelWebResp analyseQueryAppUserConfigListRespData(String data) {
        ModelWebResp webResp = analyseBaseRespData(data);
        // Same array-to-list conversion as the point-detail method, here producing
        // ModelAppUserConfig elements.
        if (webResp.getResultObj() instanceof JSONArray) {
            try {
                JSONArray jsonArray = (JSONArray) webResp.getResultObj();
                List<ModelAppUserConfig> appUserConfigList = JSONArray.parseArray(JSONArray.toJSONString(jsonArray), ModelAppUserConfig.class);
                webResp.setResultObj(appUserConfigList);
            } catch (Exception ignore) {
            }
        }
        return webResp;
    }

    /**
     * 解析 查询APP用户信息 接口 的返回数据
     */
    public static ModelWebResp analyseQueryAppUserRespData(String webData) {
        ModelWebResp webResp = analyseBaseRespData(webData);
        if (webResp.getResultObj() instanceof JSONObject) {
            try {
                JSONObject jsonObj = (JSONObject) webResp.getResultObj();
                ModelAppUser appUser = JSONObject.parseObject(JSONObject.toJSONString(jsonObj), ModelAppUser.class);
                webResp.setResultObj(appUser);
            } catch (Exception ignore) {
            }
        }
        return webResp;
    }

    /**
     * 解析 修改APP用户店铺数量 接口 的返回数据
     */
    public static Object analyseReviseAppUserStoreNumRespData(String webData) {
        ModelWebResp webResp = analyseBaseRespData(webData);
        if (webResp.getResultObj() instanceof JSONObject) {
            try {
                JSONObject jsonObj = (JSONObject) webResp.getResultObj();
                // Binds the object result to ModelBusUser, the same type the bus-user detail query
                // below produces, and the envelope is returned as Object.
                ModelBusUser busUser = JSONObject.parseObject(JSONObject.toJSONString(jsonObj), ModelBusUser.class);
                webResp.setResultObj(busUser);
            } catch (Exception ignore) {
            }
        }
        return webResp;
    }

    /**
     * 解析 查询商户用户详情 接口 的返回数据
     */
    public static ModelWebResp analyseQueryBusUserDetailRespData(String webData) {
        ModelWebResp webResp = analyseBaseRespData(webData);
        if (webResp.getResultObj() instanceof JSONObject) {
            JSONObject jsonObj = (JSONObject) webResp.getResultObj();
            ModelBusUser busUser = JSONObject.parseObject(JSONObject.toJSONString(jsonObj), ModelBusUser.class);
            webResp.setResultObj(busUser);
        }
        return webResp;
    }

    /**
     * 解析 分投方案详情查询 接口 的返回数据
     */
    public static ModelWebResp analyseQuerySharePlayWayChartDetailRespData(String webData) {
        ModelWebResp webResp = analyseBaseRespData(webData);
        if (webResp.getResultObj() instanceof JSONObject) {
            JSONObject jsonObj = (JSONObject) webResp.getResultObj();
            // Binds the plan detail onto ModelSharePlayWayChart; other result shapes pass through
            // unchanged.
            ModelSharePlayWayChart chart = JSONObject.parseObject(JSONObject.toJSONString(jsonObj), ModelSharePlayWayChart.class);
            webResp.setResultObj(chart);
        }
        return webResp;
    }
}
