/*
 * Sends the app's HTTP requests and returns raw response bodies for WebHttpAnalyse to parse. Both
 * POST methods first pass the caller's parameters through createBaseParamMap. That method adds a
 * timestamp, an app password, app/OS/version fields and an appSign MD5 signature over all other
 * parameters in sorted key order. The parameters are then sent as a URL-encoded form or as a
 * multipart body. Each request uses a new DefaultHttpClient with 20-second connect and read
 * timeouts, shut down afterwards. Every failure, including non-200 statuses and swallowed
 * exceptions, comes back as a null return, and obtainWebDataByUrl does the same for raw GET
 * downloads.
 */
package com.zentevia.fc_app.web;

import com.zentevia.fc_app.base.BaseApplication;
import com.zentevia.fc_app.constant.ConstantApp;
import com.zentevia.fc_app.tools.ToolsLog;
import com.zentevia.fc_app.tools.ToolsMD5;
import com.zentevia.fc_app.tools.ToolsTimeFormat;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * http网络请求
 */
public final class WebHttpReq {

    public static final String HTTP_BASE_URL = "http://203.0.113.10";

    /**
     * http请求最大响应时间
     */
    public static final int HTTP_MAX_TIMEOUT = 20000;

    //http请求方式
    public static final String HTTP_GET = "GET";
    public static final String HTTP_POST = "POST";

    /**
     * APP标识对应的id
     */
    private static final String APP_ID = "YOUR_APP_ID";

    /**
     * APP标识对应的key (app发送请求时候使用)
     */
    private static final String APP_KEY = "YOUR_APP_KEY";

    /**
     * APP标识生成sign对应的盐
     */
    private static final String APP_SIGN_SALT = "YOUR_APP_SIGN_SALT";

    /**
     * 发送POST请求 返回String类型数据
     */
    public static String sendPostWebReq(String url, Map<String, String> paramMap) {
        // Signing happens here, before logging, so the log shows the exact pairs sent, including
        // appSign and TS_app_password.
        List<NameValuePair> params = createBaseNameValuePairList(paramMap);
        ToolsLog.logError("POST请求参数,url=" + url);
        for (NameValuePair pair : params) {
            ToolsLog.logError("入参键：" + pair.getName() + "，值：" + pair.getValue());
        }
        String webData = null;
        HttpPost httpPost = new HttpPost(ConstantApp.obtainServerUrl(url));
        // A new client per call shares no connections or cookies with other requests; its
        // connection manager is shut down in finally whatever the outcome.
        HttpClient client = new DefaultHttpClient();
        try {
            // Connect and socket-read timeouts are both 20000 ms, so a stalled server makes this
            // call give up and return null after about 20 seconds without progress.
            client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, HTTP_MAX_TIMEOUT);
            client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, HTTP_MAX_TIMEOUT);
            // Form values are URL-encoded as UTF-8, so Chinese parameter values reach the server
            // intact.
            UrlEncodedFormEntity encodeEntity = new UrlEncodedFormEntity(params, HTTP.UTF_8);
            httpPost.setEntity(encodeEntity);
            HttpResponse httpResponse = client.execute(httpPost);
            // Only HTTP 200 yields a body; any other status returns null, even when the server
            // sends an error body, and WebHttpAnalyse reports that as a network failure.
            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                HttpEntity entity = httpResponse.getEntity();
                // EntityUtils.toString decodes the body using the charset declared in the response
                // Content-Type.
                webData = EntityUtils.toString(entity);
            }
        } catch (ClientProtocolException ignore) {
        } catch (IOException | Error ignore) {
        } finally {
            client.getConnectionManager().shutdown();
        }
        // Null on any failure, because ClientProtocolException, IOException and Error are all
        // swallowed above.
        return webData;
    }

    /**
     * 发送POST请求(含文件上传) 返回String类型数据
     */
    public static String sendPostFileUploadWebReq(String url, Map<String, String> paramMap, List<File> files, String keyName) {
        // The map is used directly, not NameValuePair objects, because multipart parts are built
        // from keys and values.
        Map<String, String> map = createBaseParamMap(paramMap);
        ToolsLog.logError("POST请求参数,url=" + url);
        for (String key : map.keySet()) {
            ToolsLog.logError("入参键：" + key + "，值：" + map.get(key));
        }
        String webData = null;
        MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
        Set<String> keySet = map.keySet();
        for (String key : keySet) {
            // Every parameter, appSign included, becomes its own text/plain part.
            builder.addTextBody(key, map.get(key), ContentType.TEXT_PLAIN);
        }
        if (null != files) {
            // A single file is sent under keyName itself, while several are numbered from zero:
            // three files with keyName "img" become parts img0, img1 and img2. An empty list takes
            // the loop branch and adds no file part, and a null list is skipped.
            if (files.size() == 1) {
                builder.addBinaryBody(keyName, files.get(0));
            } else {
                for (int i = 0; i < files.size(); i++) {
                    builder.addBinaryBody(keyName + String.valueOf(i), files.get(i));
                }
            }
        }
        HttpPost mHttpPost = new HttpPost(ConstantApp.obtainServerUrl(url));
        HttpClient mHttpClient = new DefaultHttpClient();
        try {
            mHttpClient.getParams()
                    .setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, HTTP_MAX_TIMEOUT);
            mHttpClient.getParams()
                    .setParameter(CoreConnectionPNames.SO_TIMEOUT, HTTP_MAX_TIMEOUT);
            HttpEntity entity = builder.build();
            mHttpPost.setEntity(entity);
            HttpResponse response = mHttpClient.execute(mHttpPost);
            // As in sendPostWebReq, only a 200 response produces a body, and every caught
            // exception ends in a null return.
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                HttpEntity resEntity = response.getEntity();
                webData = EntityUtils.toString(resEntity);
            }
        } catch (UnsupportedEncodingException ignore) {
        } catch (ClientProtocolException ignore) {
        } catch (ParseException | IOException | Error ignore) {
        } finally {
            mHttpClient.getConnectionManager().shutdown();
        }
        return webData;
    }

    /**
     * 使用Url访问直接获取byte数组等数据
     */
    public static byte[] obtainWebDataByUrl(String mUrl) {
        // Returns the whole body as bytes on HTTP 200; a null url, any other status, or an
        // IOException or Error gives null.
        byte[] webData = null;
        if (null != mUrl) {
            InputStream is = null;
            ByteArrayOutputStream baos = null;
            try {
                URL url = new URL(ConstantApp.obtainServerUrl(mUrl));
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(HTTP_MAX_TIMEOUT);
                conn.setReadTimeout(HTTP_MAX_TIMEOUT);
                conn.setRequestMethod(HTTP_GET);
                conn.setDoInput(true);
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    is = conn.getInputStream();
                    baos = new ByteArrayOutputStream();
                    // Copies in 1024-byte chunks until read returns -1 at end of stream; the whole
                    // body is held in memory.
                    byte[] buffer = new byte[1024];
                    int len;
                    while ((len = is.read(buffer)) != -1) {
                        baos.write(buffer, 0, len);
                    }
                    webData = baos.toByteArray();
                }
            } catch (IOException e) {
                if (null != baos) {
                    try {
                        baos.close();
                    } catch (IOException ignore) {
                    }
                }
                if (null != is) {
                    try {
                        is.close();
                    } catch (IOException ignore) {
                    }
                }
            } catch (Error e) {
                if (null != baos) {
                    try {
                        baos.close();
                    } catch (IOException ignore) {
                    }
                }
                if (null != is) {
                    try {
                        is.close();
                    } catch (IOException ignore) {
                    }
                }
            } finally {
                // The finally block closes both streams on every path, and any error from close is
                // ignored.
                if (null != baos) {
                    try {
                        baos.close();
                    } catch (IOException ignore) {
                    }
                }
                if (null != is) {
                    try {
                        is.close();
                    } catch (IOException ignore) {
                    }
                }
            }
        }
        return webData;
    }

    /**
     * NameValuePair类型的参数列表中加入基本的APP标识、sign
     */
    private static List<NameValuePair> createBaseNameValuePairList(Map<String, String> paramMap) {
        // The map already holds the base fields and appSign; each entry becomes one form pair in
        // the map's iteration order, which need not match the sorted order used for signing.
        Map<String, String> map = createBaseParamMap(paramMap);
        List<NameValuePair> params = new ArrayList<>();
        if (null != map) {
            Set<String> keySet = map.keySet();
            for (String key : keySet) {
                params.add(new BasicNameValuePair(key, map.get(key)));
            }
            return params;
        } else {
            return params;
        }
    }

    /**
     * 根据基本参数 获取整个参数map
     */
    private static Map<String, String> createBaseParamMap(Map<String, String> paramMap) {
        // A null map is replaced by a new HashMap; a non-null map from the caller is filled in
        // place, so it holds these fields and appSign after the call.
        if (null == paramMap) {
            paramMap = new HashMap<>();
        }
        String timestamp = ToolsTimeFormat.convertDateToString("yyyy-MM-dd HH:mm:ss", new Date());
        // The password is the MD5 of APP_ID, the timestamp and APP_KEY joined, upper-cased with
        // the default locale; it changes every second along with the timestamp.
        String appPassword = ToolsMD5.Md5_32(APP_ID + timestamp + APP_KEY).toUpperCase(Locale.getDefault());
        // Base fields are added before signing so that appSign covers them; a caller value under
        // any of these keys is overwritten.
        paramMap.put("TS_timestamp", timestamp);
        paramMap.put("TS_app_password", appPassword);
        paramMap.put("TS_app_id", APP_ID);
        paramMap.put("appName", "FC_APP");
        paramMap.put("osType", "Android");
        // If the version lookup throws, for example when BaseApplication.instance is not set, the
        // two version fields are left out and the signature is computed without them.
        try {
            paramMap.put("appVersionName", String.valueOf(BaseApplication.instance.obtainApkVersionName()));
            paramMap.put("appVersion", String.valueOf(BaseApplication.instance.obtainApkVersionCode()));
        } catch (Exception ignore) {
        }
        List<String> keyList = new ArrayList<>(paramMap.keySet());
        // Keys sort in natural String order, which is case-sensitive, so TS_app_id comes before
        // appName because upper-case letters sort first.
        Collections.sort(keyList);
        StringBuilder partSignBuilder = new StringBuilder();
        for (int i = 0; i < keyList.size(); i++) {
            String key = keyList.get(i);
            String value = paramMap.get(key);
            // A null value is signed as an empty string; for example, entries a=1 and b=null
            // contribute a=1&b=&.
            if (null == value) {
                value = "";
            }
            // appSign is skipped so that a value left in a reused map from an earlier call never
            // feeds into the new signature; it is overwritten below.
            if (null != key && !"appSign".equals(key)) {
                partSignBuilder.append(key).append('=').append(value).append('&');
            }
        }
        // The trailing '&' from the last pair is kept, and the salt is appended straight after it
        // before hashing.
        String appSign = ToolsMD5.Md5_32(partSignBuilder.toString() + APP_SIGN_SALT);
        paramMap.put("appSign", appSign);
        return paramMap;
    }
}
