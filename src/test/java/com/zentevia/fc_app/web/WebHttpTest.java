/*
 * Checks the request and parsing layer against the test server and against fixed JSON strings.
 * sendPostWebReq is used with real endpoints to show how parameters are signed and that a slow
 * server ends as a null answer. The analyse methods are fed literal answers to show the
 * ModelWebResp each one builds, including the failure states for null, non-JSON and blank input.
 * The pay tests show which fields WxPayModel and AlipayPayModel take from resultObj, and the two
 * order strings that AlipayPayModel builds.
 */
package com.zentevia.fc_app.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zentevia.fc_app.AppTestBase;
import com.zentevia.fc_app.model.ModelAppVersion;
import com.zentevia.fc_app.model.ModelWebResp;
import com.zentevia.fc_app.sdk.alipay.AlipayPayModel;
import com.zentevia.fc_app.sdk.wx.WxPayModel;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/** WebHttpReq's signed parameters and WebHttpAnalyse's parsers, the pay parsers and the Alipay order string. */
public class WebHttpTest extends AppTestBase {

    @Test
    public void signedPostIsAcceptedWithEmptyValueAndCallersAppSign() {
        Map<String, String> params = new HashMap<>();
        params.put("appId", "FC_APP_ANDROID");
        // A null value and a caller-supplied appSign are both sent, and the server still accepts
        // the request, so neither one breaks the signature.
        params.put("remark", null);
        params.put("appSign", "forged");
        ModelWebResp resp = WebHttpAnalyse.analyseQueryAppVersionRespData(
                WebHttpReq.sendPostWebReq(WebHttpReq.HTTP_BASE_URL + "/app/queryAppVersion.do", params));
        // The server's result message is the assertion text, so a failure shows its reason.
        assertEquals(resp.getResultMsg(), ModelWebResp.STATE_SUCC, resp.getResultState());
        assertTrue(resp.getResultObj() instanceof ModelAppVersion);
    }

    @Test
    public void missingOrBrokenAnswersBecomeFailures() {
        // No answer at all maps to TIP_VISIT_FAILED, an answer that is not JSON maps to
        // TIP_SERVER_NO_RESP, and the state -8848 counts as an authentication failure.
        ModelWebResp none = WebHttpAnalyse.analyseBaseRespData(null);
        assertEquals(ModelWebResp.STATE_FAIL, none.getResultState());
        assertEquals(WebHttpAnalyse.TIP_VISIT_FAILED, none.getResultMsg());
        assertEquals(WebHttpAnalyse.TIP_SERVER_NO_RESP, WebHttpAnalyse.analyseBaseRespData("<html>").getResultMsg());
        assertTrue(WebHttpAnalyse.analyseBaseRespData("{\"resultState\":\"-8848\"}").authFail());
    }

    @Test
    public void blankAnswerBecomesServerNoResponse() {
        // A whitespace-only answer is treated the same as an answer that is not JSON.
        ModelWebResp resp = WebHttpAnalyse.analyseCheckAppUserLoginDataRespData(" ");
        assertEquals(ModelWebResp.STATE_FAIL, resp.getResultState());
        assertEquals(WebHttpAnalyse.TIP_SERVER_NO_RESP, resp.getResultMsg());
    }

    @Test
    public void stalledAnswerEndsAtTheMaxResponseTime() throws Exception {
        // the server answers only after 30 s, past the 20 s the app waits for an answer
        System.setProperty("fc.server", stallingServer(new CountDownLatch(1), new CountDownLatch(1), 30000, "late"));
        // The fc.server property is restored in finally, so later tests reach the normal test
        // server even if this assertion fails.
        try {
            // The request gives up and returns null instead of waiting for the late answer.
            assertNull(WebHttpReq.sendPostWebReq(WebHttpReq.HTTP_BASE_URL + "/app/queryAppVersion.do", null));
        } finally {
            System.setProperty("fc.server", server.baseUrl());
        }
    }

    @Test
    public void forecastCountBecomesLong() {
        // The JSON number 12 comes back boxed as a Long, which is why the expected value is 12L
        // and not an Integer.
        assertEquals(12L, WebHttpAnalyse.analyseQuerySharePlayWayChartTodayForecastCountRespData(
                "{\"resultState\":\"SUCC\",\"resultObj\":12}").getResultObj());
    }

    @Test
    public void wxPayParserFillsPayModel() {
        ModelWebResp resp = (ModelWebResp) WebHttpAnalyse.analyseQueryPreparePayByWxRespData("{\"resultState\":\"SUCC\",\"resultObj\":"
                + "{\"partnerid\":\"1900\",\"prepayid\":\"wx01\",\"noncestr\":\"n1\",\"timestamp\":\"1700\",\"packageValue\":\"Sign=WXPay\",\"sign\":\"S\"}}");
        WxPayModel pay = (WxPayModel) resp.getResultObj();
        // Joining the six getters with bars checks every field in one comparison, each copied
        // exactly as given.
        assertEquals("1900|wx01|n1|1700|Sign=WXPay|S", pay.getPartnerid() + "|" + pay.getPrepayid() + "|" + pay.getNoncestr()
                + "|" + pay.getTimestamp() + "|" + pay.getPackageValue() + "|" + pay.getSign());
    }

    @Test
    public void alipayParserFillsOrderWhoseStringsListTheFields() {
        AlipayPayModel order = (AlipayPayModel) WebHttpAnalyse.analyseQueryPreparePayByAlipayRespData("{\"resultState\":\"SUCC\",\"resultObj\":"
                + "{\"partner\":\"2088\",\"sellerID\":\"s@x\",\"outTradeNo\":\"T1\",\"subject\":\"会员\",\"body\":\"年卡\",\"totalFee\":\"0.01\","
                + "\"notifyURL\":\"http://n\",\"service\":\"pay\",\"paymentType\":\"1\",\"inputCharset\":\"utf-8\",\"returnURL\":\"m\","
                + "\"sign\":\"SG\",\"signType\":\"RSA\"}}").getResultObj();
        // The plain form lists each field as key=value joined by &, renaming the JSON names to the
        // order's keys; for example, sellerID becomes seller_id and inputCharset becomes
        // _input_charset.
        assertEquals("partner=2088&seller_id=s@x&out_trade_no=T1&subject=会员&body=年卡&total_fee=0.01&notify_url=http://n"
                + "&service=pay&payment_type=1&_input_charset=utf-8&return_url=m&sign=SG&sign_type=RSA", order.obtainAlipayStr());
        // The marked form wraps every value in double quotes and leaves out body, which the plain
        // form keeps.
        assertEquals("partner=\"2088\"&seller_id=\"s@x\"&out_trade_no=\"T1\"&subject=\"会员\"&total_fee=\"0.01\"&notify_url=\"http://n\""
                + "&service=\"pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"&return_url=\"m\"&sign=\"SG\"&sign_type=\"RSA\"",
                order.obtainAlipayStrWithMark());

        AlipayPayModel bare = (AlipayPayModel) WebHttpAnalyse.analyseQueryPreparePayByAlipayRespData(
                "{\"resultState\":\"SUCC\",\"resultObj\":{\"partner\":\"2088\"}}").getResultObj();
        // With only a partner, absent fields print as the text null, e.g.
        // subject=null&total_fee=null, while body is left out of the plain form entirely.
        assertTrue(bare.obtainAlipayStr(), bare.obtainAlipayStr().startsWith("partner=2088&seller_id=null&out_trade_no=null&subject=null&total_fee=null&"));
    }
}
