// Stand-in for the app's backend server (http://203.0.113.10 and http://203.0.113.46): an HTTP server on 127.0.0.1.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

/**
 * Answers on 127.0.0.1 the endpoints the app calls at
 * http://203.0.113.10 / http://203.0.113.46 (see web/WebHttpReq.java and the callers), keeping users,
 * stores, charts, configs, SMS codes and point details in memory, seeded from stubs/server/seed.json.
 * It also stands in for the SMS gateway: the codes are printed on the console and kept for lastSmsCode.
 * <p>
 * Signed requests (TS_app_password + appSign, made as in WebHttpReq.createBaseParamMap) are checked and
 * answered {resultState:"FAIL"} when wrong; pages (the *MV paths) and files need no signature.
 * <p>
 * Start: {@code StubServer server = StubServer.start(0); server.baseUrl(); server.stop();}
 * or {@code java stubserver.StubServer 8080}.
 */
public final class StubServer {

	/** 与 WebHttpReq 相同的APP标识、key和盐 */
	static final String APP_ID = "YOUR_APP_ID";
	static final String APP_KEY = "YOUR_APP_KEY";
	static final String APP_SIGN_SALT = "YOUR_APP_SIGN_SALT";

	static final String SEED_FILE = "stubs/server/seed.json";

	private final HttpServer http;
	private final Random random = new Random();
	private final Map<String, JSONObject> busUsers = new LinkedHashMap<>();
	private final Map<String, JSONObject> charts = new LinkedHashMap<>();
	private final Map<String, JSONObject> appUsers = new LinkedHashMap<>();
	private final List<JSONObject> appVersions = new ArrayList<>();
	private final List<JSONObject> defaultConfigs = new ArrayList<>();
	private final Map<String, Map<String, String>> userConfigs = new HashMap<>();
	private final List<JSONObject> pointDetails = new ArrayList<>();
	private final Map<String, Long> pointRules = new HashMap<>();
	/** 短信验证码: 手机号|类型 -> 验证码 */
	private final Map<String, String> smsCodes = new HashMap<>();
	private final Map<String, String> lastSmsCodes = new HashMap<>();
	private long nextUserId = 10001;
	private long nextPointDetailId = 1;

	private StubServer(int port) throws IOException {
		loadSeed(new String(Files.readAllBytes(Paths.get(SEED_FILE)), StandardCharsets.UTF_8));
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	/** 启动服务器 (port 为 0 时使用空闲端口) */
	public static StubServer start(int port) throws IOException {
		return new StubServer(port);
	}

	public static void main(String[] args) throws IOException {
		StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("StubServer listening on " + server.baseUrl());
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + port();
	}

	public void stop() {
		http.stop(0);
	}

	/** 最近一次发给该手机号的短信验证码, 没有时为 null */
	public synchronized String lastSmsCode(String mobilePhone) {
		return lastSmsCodes.get(mobilePhone);
	}

	/** 该手机号的APP用户 (副本, 含 bdChannelId 等内部字段), 没有时为 null */
	public synchronized JSONObject appUser(String mobilePhone) {
		JSONObject user = findUserByPhone(mobilePhone);
		return user == null ? null : user.clone();
	}

	/** 该用户某类配置的当前值 */
	public synchronized String appUserConfig(String userId, String configType) {
		return configMap(userId).get(configType);
	}

	/** 该用户的积分明细 (副本) */
	public synchronized List<JSONObject> pointDetails(String userId) {
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject detail : pointDetails) {
			if (detail.getString("userId").equals(userId)) list.add(detail.clone());
		}
		return list;
	}

	// ================================ 种子数据 ================================

	private void loadSeed(String text) {
		JSONObject seed = JSON.parseObject(text, Feature.OrderedField);
		for (Object o : seed.getJSONArray("busUsers")) busUsers.put(((JSONObject) o).getString("id"), (JSONObject) o);
		for (Object o : seed.getJSONArray("sharePlayWayCharts")) charts.put(((JSONObject) o).getString("id"), (JSONObject) o);
		for (Object o : seed.getJSONArray("appVersions")) appVersions.add((JSONObject) o);
		for (Object o : seed.getJSONArray("appUserConfigs")) defaultConfigs.add((JSONObject) o);
		JSONObject rules = seed.getJSONObject("pointRules");
		for (String key : rules.keySet()) pointRules.put(key, rules.getLong(key));
		JSONArray users = seed.getJSONArray("appUsers");
		if (users != null) {
			for (Object o : users) {
				JSONObject user = (JSONObject) o;
				appUsers.put(user.getString("id"), user);
				nextUserId = Math.max(nextUserId, user.getLongValue("id") + 1);
			}
		}
	}

	// ================================ 请求处理 ================================

	private synchronized void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			Map<String, String> p = new HashMap<>();
			parseForm(exchange.getRequestURI().getRawQuery(), p);
			if ("POST".equalsIgnoreCase(exchange.getRequestMethod())) {
				parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
			}
			if (path.startsWith("/file/app/")) {
				serveFile(exchange, path.substring("/file/app/".length()));
			} else if (path.endsWith("MV") || path.endsWith("MV.do")) {
				String html = page(path, p);
				if (html == null) send(exchange, 404, "text/plain;charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
				else send(exchange, 200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
			} else {
				JSONObject resp = signed(p) ? api(path, p, exchange) : resp("FAIL", "签名校验失败", null);
				if (resp == null) {
					send(exchange, 404, "text/plain;charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
				} else {
					byte[] body = JSON.toJSONString(resp, SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8);
					send(exchange, 200, "application/json;charset=UTF-8", body);
				}
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(exchange, 500, "text/plain;charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	/** 接口: 返回 {resultState, resultMsg, resultObj}, 未知路径返回 null */
	private JSONObject api(String path, Map<String, String> p, HttpExchange exchange) {
		JSONObject user = appUsers.get(p.get("userId"));
		switch (path) {
			case "/app/sendSmsToMobilePhone.do": {
				String phone = p.get("mobilePhone"), type = p.get("type");
				if (phone == null || !phone.matches("1\\d{10}")) return resp("ERROR", "手机号格式不正确", null);
				if ("APP_USER_REGISTER".equals(type) && findUserByPhone(phone) != null) return resp("ERROR", "该手机号已注册", null);
				if ("APP_USER_RETRIEVE_PASSWORD".equals(type) && findUserByPhone(phone) == null) return resp("ERROR", "该手机号未注册", null);
				if (!"APP_USER_REGISTER".equals(type) && !"APP_USER_RETRIEVE_PASSWORD".equals(type)) return resp("ERROR", "短信类型不正确", null);
				String code = String.format("%06d", random.nextInt(1000000));
				smsCodes.put(phone + "|" + type, code);
				lastSmsCodes.put(phone, code);
				System.out.println("[StubServer SMS] mobilePhone=" + phone + " type=" + type + " code=" + code);
				return resp("SUCC", "验证码已发送", null);
			}
			case "/app/registerAppUserByMobilePhone.do": {
				String phone = p.get("mobilePhone"), password = p.get("password"), storeNum = p.get("storeNum");
				if (isEmpty(phone) || isEmpty(password) || isEmpty(storeNum)) return resp("ERROR", "请填写完整的注册信息", null);
				if (!checkSmsCode(phone, "APP_USER_REGISTER", p.get("verifyCode"))) return resp("ERROR", "验证码不正确", null);
				JSONObject busUser = findBusUserByStoreNum(storeNum);
				if (busUser == null) return resp("ERROR", "站点编号不存在", null);
				if (findUserByPhone(phone) != null) return resp("ERROR", "该手机号已注册", null);
				smsCodes.remove(phone + "|APP_USER_REGISTER");
				JSONObject created = new JSONObject(true);
				created.put("id", String.valueOf(nextUserId++));
				created.put("mobilePhone", phone);
				created.put("password", password);
				created.put("headImg", "");
				created.put("pointCount", 0L);
				created.put("isBinding", "N");
				created.put("busUserId", busUser.getString("id"));
				appUsers.put(created.getString("id"), created);
				JSONObject recommender = findUserByPhone(p.get("recommender"));
				if (recommender != null && recommender != created) {
					long points = pointRules.getOrDefault("RECOMMEND_APP_USER_REGISTER", 0L);
					JSONObject detail = new JSONObject(true);
					detail.put("id", String.valueOf(nextPointDetailId++));
					detail.put("userId", recommender.getString("id"));
					detail.put("pointRuleId", "RECOMMEND_APP_USER_REGISTER");
					detail.put("pointCount", points);
					detail.put("remark", "推荐用户" + phone + "注册");
					detail.put("createTime", now());
					pointDetails.add(detail);
					recommender.put("pointCount", recommender.getLongValue("pointCount") + points);
				}
				return resp("SUCC", "注册成功", userView(created));
			}
			case "/app/loginAppUserByMobilePhone.do": {
				JSONObject found = findUserByPhone(p.get("mobilePhone"));
				if (found == null) return resp("ERROR", "该手机号未注册", null);
				if (!found.getString("password").equals(p.get("password"))) return resp("ERROR", "密码错误", null);
				return resp("SUCC", "登录成功", userView(found));
			}
			case "/app/retrieveAppUserPassowrd.do": {
				String phone = p.get("mobilePhone");
				JSONObject found = findUserByPhone(phone);
				if (found == null) return resp("ERROR", "该手机号未注册", null);
				if (isEmpty(p.get("newPassword"))) return resp("ERROR", "请填写新密码", null);
				if (!checkSmsCode(phone, "APP_USER_RETRIEVE_PASSWORD", p.get("verifyCode"))) return resp("ERROR", "验证码不正确", null);
				smsCodes.remove(phone + "|APP_USER_RETRIEVE_PASSWORD");
				found.put("password", p.get("newPassword"));
				return resp("SUCC", "密码已重置", null);
			}
			case "/app/bindingAppUserMobileDevice.do": {
				if (user == null) return resp("ERROR", "用户不存在", null);
				if (isEmpty(p.get("bdChannelId"))) return resp("ERROR", "设备标识为空", null);
				user.put("bdChannelId", p.get("bdChannelId"));
				user.put("bdUserId", p.get("bdUserId"));
				user.put("bdTag", p.get("bdTag"));
				user.put("isBinding", "Y");
				return resp("SUCC", "设备绑定成功", null);
			}
			case "/app/unbindingAppUserMobileDevice.do": {
				if (user == null) return resp("ERROR", "用户不存在", null);
				if (isEmpty(p.get("bdChannelId")) || !p.get("bdChannelId").equals(user.getString("bdChannelId"))) {
					return resp("ERROR", "该设备未绑定", null);
				}
				user.remove("bdChannelId");
				user.remove("bdUserId");
				user.remove("bdTag");
				user.put("isBinding", "N");
				return resp("SUCC", "设备解绑成功", null);
			}
			case "/app/checkAppUserLoginData.do": {
				JSONObject found = findUserByPhone(p.get("mobilePhone"));
				if (found == null || !found.getString("password").equals(p.get("password"))) {
					return resp("-8848", "登录信息已失效, 请重新登录", null);
				}
				return resp("SUCC", "登录信息有效", userView(found));
			}
			case "/app/queryAppVersion.do": {
				for (JSONObject version : appVersions) {
					if (version.getString("appId").equals(p.get("appId"))) return resp("SUCC", "查询成功", versionView(version, exchange));
				}
				return resp("ERROR", "没有该应用的版本信息", null);
			}
			case "/app/querySharePlayWayChartNotifyContent.do": {
				JSONObject chart = charts.get(p.get("sharePlayWayChartId"));
				if (chart == null) return resp("ERROR", "走势图不存在", null);
				String type = lotteryType(chart);
				List<int[]> draws = StubPages.draws(type);
				int last = draws.size() - 1;
				String content = chart.getString("name") + " 第" + StubPages.period(last) + "期开奖号码："
						+ StubPages.numsText(type, draws.get(last)) + "  共享推荐：" + chart.getString("shareRecommend");
				JSONObject obj = new JSONObject(true);
				obj.put("content", content);
				obj.put("colorHex", configMap(p.get("userId")).get("NOTIFY_CONTENT_TEXT_COLOR_HEX"));
				return resp("SUCC", "查询成功", obj);
			}
			case "/app/querySharePlayWayChartTodayForecastCount.do": {
				JSONObject chart = charts.get(p.get("sharePlayWayChartId"));
				if (chart == null) return resp("ERROR", "走势图不存在", null);
				return resp("SUCC", "查询成功", (long) chartForecasts(chart).size());
			}
			case "/app/queryBusUserDetail.do": {
				JSONObject busUser = busUsers.get(p.get("busUserId"));
				return busUser == null ? resp("ERROR", "站点不存在", null) : resp("SUCC", "查询成功", busUserView(busUser));
			}
			case "/app/querySharePlayWayChartDetail.do": {
				JSONObject chart = charts.get(p.get("sharePlayWayChartId"));
				return chart == null ? resp("ERROR", "走势图不存在", null) : resp("SUCC", "查询成功", chart.clone());
			}
			case "/app/queryAppUser.do":
				return user == null ? resp("ERROR", "用户不存在", null) : resp("SUCC", "查询成功", userView(user));
			case "/app/queryAppUserConfigList.do": {
				if (user == null) return resp("ERROR", "用户不存在", null);
				Map<String, String> values = configMap(user.getString("id"));
				JSONArray list = new JSONArray();
				for (JSONObject config : defaultConfigs) {
					JSONObject item = new JSONObject(true);
					item.put("userId", user.getString("id"));
					item.put("configType", config.getString("configType"));
					item.put("configName", config.getString("configName"));
					item.put("colorHex", values.get(config.getString("configType")));
					list.add(item);
				}
				return resp("SUCC", "查询成功", list);
			}
			case "/app/reviseAppUserConfig.do": {
				if (user == null) return resp("ERROR", "用户不存在", null);
				String type = p.get("configType");
				if (!configMap(null).containsKey(type)) return resp("ERROR", "配置类型不存在", null);
				userConfigs.computeIfAbsent(user.getString("id"), k -> new HashMap<>()).put(type, p.getOrDefault("colorHex", "").trim());
				return resp("SUCC", "修改成功", null);
			}
			case "/app/reviseAppUserPassword.do": {
				if (user == null) return resp("ERROR", "用户不存在", null);
				if (!user.getString("password").equals(p.get("oldPassword"))) return resp("ERROR", "旧密码不正确", null);
				if (isEmpty(p.get("newPassword"))) return resp("ERROR", "请填写新密码", null);
				user.put("password", p.get("newPassword"));
				return resp("SUCC", "密码修改成功", null);
			}
			case "/app/reviseAppUserStoreNum.do": {
				if (user == null) return resp("ERROR", "用户不存在", null);
				JSONObject busUser = findBusUserByStoreNum(p.get("storeNum"));
				if (busUser == null) return resp("ERROR", "站点编号不存在", null);
				user.put("busUserId", busUser.getString("id"));
				return resp("SUCC", "站点修改成功", busUserView(busUser));
			}
			case "/app/queryAppUserPointDetailList.do": {
				if (user == null) return resp("ERROR", "用户不存在", null);
				JSONArray list = new JSONArray();
				for (JSONObject detail : pointDetails) {
					if (detail.getString("userId").equals(user.getString("id"))
							&& (isEmpty(p.get("pointRuleId")) || p.get("pointRuleId").equals(detail.getString("pointRuleId")))) {
						list.add(detail.clone());
					}
				}
				return resp("SUCC", "查询成功", list);
			}
			default:
				return null;
		}
	}

	/** 页面: appUserId 决定站点和配置, 共享走势图由 sharePlayWayChartId (或用户站点的走势图) 决定; 未知路径返回 null */
	private String page(String path, Map<String, String> p) {
		if ("/app/queryRecommendBusUserMV.do".equals(path)) return StubPages.storesPage(busUsers.values());
		JSONObject user = appUsers.get(p.get("appUserId"));
		JSONObject store = user == null ? null : busUsers.get(user.getString("busUserId"));
		JSONObject chart = charts.get(p.get("sharePlayWayChartId"));
		if (chart == null && !isEmpty(p.get("sharePlayWayId"))) {
			for (JSONObject c : charts.values()) {
				if (p.get("sharePlayWayId").equals(c.getString("sharePlayWayId"))) chart = c;
			}
		}
		if (chart == null && store != null) chart = charts.get(store.getString("sharePlayWayChartId"));
		Map<String, String> cfg = new HashMap<>();
		for (Map.Entry<String, String> entry : configMap(user == null ? null : user.getString("id")).entrySet()) {
			cfg.put(entry.getKey(), StubPages.esc(entry.getValue()));
		}
		String shareName = chart == null ? "共享走势图" : chart.getString("name");
		String shareType = chart == null ? "3D" : lotteryType(chart);
		String storeRecommend = store == null ? null : store.getString("recommendNum");
		switch (path) {
			case "/app/queryAppUserSharePlayWayChartMV.do":
				return StubPages.chartPage(shareName, shareType, store,
						chart == null || "OFF".equals(p.get("chartRecommendOnOrOff")) ? null : chart.getString("shareRecommend"), cfg);
			case "/app/queryAppUser3dChartMV":
				return StubPages.chartPage("福彩3D走势图", "3D", store, "OFF".equals(p.get("chartRecommendOnOrOff")) ? null : storeRecommend, cfg);
			case "/app/queryAppUser2cChartMV":
				return StubPages.chartPage("双色球走势图", "2C", store, null, cfg);
			case "/app/queryAppUserKl8ChartMV":
				return StubPages.chartPage("快乐8号码图", "KL8", store, null, cfg);
			case "/app/querySharePlayWayChartForecastMV.do":
				return StubPages.forecastPage(shareName + "预测", shareType, store,
						chart == null ? new ArrayList<>() : chartForecasts(chart), cfg);
			case "/fc/3d/server/ext/query3dExtYardChartMV":
				return StubPages.forecastPage("福彩3D预测", "3D", store, storeForecast(store), cfg);
			case "/fc/2c/server/ext/query2cExtYardChartMV":
				return StubPages.forecastPage("双色球预测", "2C", store, new ArrayList<>(), cfg);
			case "/fc/2c/server/ext/queryKl8ExtYardChartMV":
				return StubPages.forecastPage("快乐8预测", "KL8", store, new ArrayList<>(), cfg);
			case "/app/querySharePlayWayChartCensusMV.do":
				return StubPages.censusPage(shareName + "统计", shareType, cfg);
			case "/fc/3d/server/ext/query3dCensusMV":
				return StubPages.censusPage("福彩3D统计", "3D", cfg);
			case "/fc/2c/server/ext/query2cCensusMV":
				return StubPages.censusPage("双色球统计", "2C", cfg);
			case "/fc/2c/server/ext/queryKl8CensusMV":
				return StubPages.censusPage("快乐8统计", "KL8", cfg);
			case "/app/querySharePlayWayAiQueryMV.do": {
				Map<String, String> hidden = new LinkedHashMap<>();
				for (String key : new String[]{"appUserId", "sharePlayWayId"}) {
					if (!isEmpty(p.get(key))) hidden.put(key, p.get(key));
				}
				return StubPages.aiQueryPage("智能查询", shareType, p.get("num"), hidden, cfg);
			}
			default:
				return null;
		}
	}

	/** 走势图的当日推荐: 共享推荐加上使用该走势图并填写了预测的各站点 */
	private List<String[]> chartForecasts(JSONObject chart) {
		List<String[]> list = new ArrayList<>();
		if (!isEmpty(chart.getString("shareRecommend"))) list.add(new String[]{"共享推荐", chart.getString("shareRecommend")});
		for (JSONObject busUser : busUsers.values()) {
			if (chart.getString("id").equals(busUser.getString("sharePlayWayChartId")) && !isEmpty(busUser.getString("recommendNum"))) {
				list.add(new String[]{"站点" + busUser.getString("storeNum"), busUser.getString("recommendNum")});
			}
		}
		return list;
	}

	private List<String[]> storeForecast(JSONObject store) {
		List<String[]> list = new ArrayList<>();
		if (store != null && !isEmpty(store.getString("recommendNum"))) {
			list.add(new String[]{"站点" + store.getString("storeNum"), store.getString("recommendNum")});
		}
		return list;
	}

	private void serveFile(HttpExchange exchange, String name) throws IOException {
		if ("logo_app.png".equals(name)) {
			send(exchange, 200, "image/png", StubPages.logoPng());
			return;
		}
		for (JSONObject version : appVersions) {
			if (name.equals(version.getString("fileName"))) {
				send(exchange, 200, "application/vnd.android.package-archive", apkBytes(version));
				return;
			}
		}
		send(exchange, 404, "text/plain;charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
	}

	// ================================ 数据视图 ================================

	/** APP用户 (ModelAppUser 的字段, busUser 嵌套) */
	private JSONObject userView(JSONObject user) {
		JSONObject view = new JSONObject(true);
		for (String key : new String[]{"id", "mobilePhone", "password", "headImg", "pointCount", "isBinding", "busUserId"}) {
			view.put(key, user.get(key));
		}
		JSONObject busUser = busUsers.get(user.getString("busUserId"));
		view.put("busUser", busUser == null ? null : busUserView(busUser));
		return view;
	}

	/** 站点 (ModelBusUser, sharePlayWayChart 嵌套) */
	private JSONObject busUserView(JSONObject busUser) {
		JSONObject view = busUser.clone();
		JSONObject chart = charts.get(busUser.getString("sharePlayWayChartId"));
		view.put("sharePlayWayChart", chart == null ? null : chart.clone());
		return view;
	}

	/** 版本记录: filePath 为本服务器上的下载地址, fileSize 为安装包的实际大小 */
	private JSONObject versionView(JSONObject version, HttpExchange exchange) {
		JSONObject view = version.clone();
		String host = exchange.getRequestHeaders().getFirst("Host");
		if (host == null) host = "127.0.0.1:" + port();
		view.put("filePath", "http://" + host + version.getString("filePath"));
		view.put("fileSize", apkBytes(version).length + "B");
		return view;
	}

	/**
	 * The bytes are one UTF-8 text line naming the file and version, not an Android package
	 * archive, although serveFile sends them with the APK content type; an installer would reject
	 * them. versionView reports their length as fileSize, so the size the app sees matches this
	 * text, not a real package.
	 */
	private byte[] apkBytes(JSONObject version) {
		return ("Stand-in APK " + version.getString("fileName") + " version " + version.getString("lastestVersion") + "\n")
				.getBytes(StandardCharsets.UTF_8);
	}

	/** 配置值: 默认配置加上用户自己修改的值 */
	private Map<String, String> configMap(String userId) {
		Map<String, String> values = new LinkedHashMap<>();
		for (JSONObject config : defaultConfigs) values.put(config.getString("configType"), config.getString("colorHex"));
		if (userId != null && userConfigs.containsKey(userId)) values.putAll(userConfigs.get(userId));
		return values;
	}

	private String lotteryType(JSONObject chart) {
		String type = chart.getString("lotteryType");
		return isEmpty(type) ? "3D" : type;
	}

	private JSONObject findUserByPhone(String mobilePhone) {
		for (JSONObject user : appUsers.values()) {
			if (user.getString("mobilePhone").equals(mobilePhone)) return user;
		}
		return null;
	}

	private JSONObject findBusUserByStoreNum(String storeNum) {
		for (JSONObject busUser : busUsers.values()) {
			if (busUser.getString("storeNum").equals(storeNum)) return busUser;
		}
		return null;
	}

	private boolean checkSmsCode(String phone, String type, String code) {
		return code != null && code.equals(smsCodes.get(phone + "|" + type));
	}

	// ================================ 签名与工具 ================================

	/** 与 WebHttpReq.createBaseParamMap 相同的校验: TS_app_password 与 appSign */
	static boolean signed(Map<String, String> p) {
		String timestamp = p.get("TS_timestamp"), appPassword = p.get("TS_app_password"), appSign = p.get("appSign");
		if (timestamp == null || appPassword == null || appSign == null || !APP_ID.equals(p.get("TS_app_id"))) return false;
		if (!md5(APP_ID + timestamp + APP_KEY).toUpperCase(Locale.ROOT).equals(appPassword)) return false;
		StringBuilder partSign = new StringBuilder();
		for (Map.Entry<String, String> entry : new TreeMap<>(p).entrySet()) {
			if (!"appSign".equals(entry.getKey())) partSign.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
		}
		return md5(partSign + APP_SIGN_SALT).equals(appSign);
	}

	/** MD5, 32位小写十六进制 */
	static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) sb.append(String.format("%02x", b & 0xff));
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void parseForm(String text, Map<String, String> p) {
		if (text == null || text.isEmpty()) return;
		for (String pair : text.split("&")) {
			if (pair.isEmpty()) continue;
			int eq = pair.indexOf('=');
			String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
			String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
			p.put(key, value);
		}
	}

	private static JSONObject resp(String state, String msg, Object obj) {
		JSONObject resp = new JSONObject(true);
		resp.put("resultState", state);
		resp.put("resultMsg", msg);
		resp.put("resultObj", obj);
		return resp;
	}

	private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", contentType);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static boolean isEmpty(String text) {
		return text == null || text.isEmpty() || "null".equals(text);
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
	}
}
