// Stand-in for the app's backend server: the HTML pages it serves and the draw numbers they show.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * The HTML pages (charts, forecast, census, AI query, store list)
 * and the draw numbers they show. Draws are generated deterministically from the lottery type
 * ("3D", "2C" = 双色球 with the blue ball last, "KL8" = 快乐8).
 */
final class StubPages {

	/** 走势图显示的期数 */
	static final int DRAW_COUNT = 10;
	/** 第一期的期号 */
	static final int FIRST_PERIOD = 2024091;

	private StubPages() {
	}

	static String typeName(String type) {
		return "2C".equals(type) ? "双色球" : "KL8".equals(type) ? "快乐8" : "福彩3D";
	}

	/** 近期开奖号码 (由彩种决定, 从旧到新) */
	static List<int[]> draws(String type) {
		Random random = new Random(type.hashCode());
		List<int[]> draws = new ArrayList<>();
		for (int i = 0; i < DRAW_COUNT; i++) {
			if ("2C".equals(type)) {
				int[] red = pick(random, 6, 33);
				int[] nums = Arrays.copyOf(red, 7);
				nums[6] = 1 + random.nextInt(16);
				draws.add(nums);
			} else if ("KL8".equals(type)) {
				draws.add(pick(random, 20, 80));
			} else {
				draws.add(new int[]{random.nextInt(10), random.nextInt(10), random.nextInt(10)});
			}
		}
		return draws;
	}

	static String period(int index) {
		return String.valueOf(FIRST_PERIOD + index);
	}

	/** 开奖号码文字, 如 "3 8 1" 或 "03 11 17 22 28 31 + 09" */
	static String numsText(String type, int[] nums) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < nums.length; i++) {
			if (i > 0) sb.append("2C".equals(type) && i == 6 ? " + " : " ");
			sb.append(num(type, nums[i]));
		}
		return sb.toString();
	}

	/** 走势图页面 */
	static String chartPage(String title, String type, JSONObject store, String recommend, Map<String, String> cfg) {
		StringBuilder sb = head(title, cfg);
		storeLine(sb, store);
		List<int[]> draws = draws(type);
		sb.append("<table id=\"chart\"><tr><th>期号</th><th>开奖号码</th><th>和值</th><th>跨度</th></tr>");
		for (int i = 0; i < draws.size(); i++) {
			int[] nums = draws.get(i);
			int[] main = "2C".equals(type) ? Arrays.copyOf(nums, 6) : nums;
			sb.append("<tr><td style=\"color:").append(cfg.get("CHART_PERIOD_NUM_COLOR_HEX")).append("\">")
					.append(period(i)).append("</td><td>");
			for (int j = 0; j < nums.length; j++) {
				sb.append("<span class=\"num\" style=\"color:").append(numColor(type, j, nums[j], cfg))
						.append("KL8".equals(type) ? ";background:" + cfg.get("CHART_KL8_LOTTERY_NUM_BG_COLOR_HEX") : "").append("\">")
						.append(num(type, nums[j])).append("</span> ");
			}
			sb.append("</td><td style=\"color:").append(cfg.get("CHART_SUM_NUM_COLOR_HEX")).append("\">").append(sum(main))
					.append("</td><td style=\"color:").append(cfg.get("CHART_SPAN_NUM_COLOR_HEX")).append("\">").append(span(main))
					.append("</td></tr>");
		}
		if (recommend != null && recommend.length() > 0) {
			sb.append("<tr id=\"recommend\"><td>推荐</td><td colspan=\"3\" style=\"color:")
					.append(cfg.get("CHART_RECOMMEND_NUM_COLOR_HEX")).append("\">").append(esc(recommend)).append("</td></tr>");
		}
		sb.append("</table>");
		return tail(sb);
	}

	/** 预测页面: 列出给定的推荐 (名称, 号码), 再按近期出现次数给出热号 */
	static String forecastPage(String title, String type, JSONObject store, List<String[]> forecasts, Map<String, String> cfg) {
		StringBuilder sb = head(title, cfg);
		storeLine(sb, store);
		sb.append("<table id=\"forecast\"><tr><th>来源</th><th>推荐号码</th></tr>");
		for (String[] forecast : forecasts) {
			sb.append("<tr><td>").append(esc(forecast[0])).append("</td><td style=\"color:")
					.append(cfg.get("CHART_RECOMMEND_NUM_COLOR_HEX")).append("\">").append(esc(forecast[1])).append("</td></tr>");
		}
		int[] count = counts(type);
		int hotSize = "KL8".equals(type) ? 10 : "2C".equals(type) ? 6 : 3;
		StringBuilder hot = new StringBuilder();
		boolean[] used = new boolean[count.length];
		for (int k = 0; k < hotSize; k++) {
			int best = -1;
			for (int n = 0; n < count.length; n++) {
				if (!used[n] && count[n] > 0 && (best < 0 || count[n] > count[best])) best = n;
			}
			if (best < 0) break;
			used[best] = true;
			hot.append(k > 0 ? " " : "").append(num(type, best));
		}
		sb.append("<tr><td>近").append(DRAW_COUNT).append("期热号</td><td style=\"color:")
				.append(cfg.get("CHART_RECOMMEND_NUM_COLOR_HEX")).append("\">").append(hot).append("</td></tr></table>");
		return tail(sb);
	}

	/** 统计页面: 每个号码在近期的出现次数和当前遗漏 */
	static String censusPage(String title, String type, Map<String, String> cfg) {
		StringBuilder sb = head(title, cfg);
		List<int[]> draws = draws(type);
		int[] count = counts(type);
		sb.append("<table id=\"census\"><tr><th>号码</th><th>出现次数</th><th>遗漏</th></tr>");
		for (int n = "3D".equals(type) || !isKnown(type) ? 0 : 1; n < count.length; n++) {
			int miss = 0;
			for (int i = draws.size() - 1; i >= 0 && !contains(type, draws.get(i), n); i--) miss++;
			sb.append("<tr><td style=\"color:").append(cfg.get("CHART_LOTTERY_NUM_COLOR_HEX")).append("\">").append(num(type, n))
					.append("</td><td>").append(count[n]).append("</td><td>").append(miss).append("</td></tr>");
		}
		sb.append("</table>");
		return tail(sb);
	}

	/** 智能查询页面: 查询号码 nums (空格或逗号分隔) 全部出现过的期次 */
	static String aiQueryPage(String title, String type, String query, Map<String, String> hidden, Map<String, String> cfg) {
		StringBuilder sb = head(title, cfg);
		sb.append("<form method=\"get\">");
		for (Map.Entry<String, String> entry : hidden.entrySet()) {
			sb.append("<input type=\"hidden\" name=\"").append(esc(entry.getKey())).append("\" value=\"")
					.append(esc(entry.getValue())).append("\"/>");
		}
		sb.append("<input name=\"num\" value=\"").append(esc(query == null ? "" : query))
				.append("\" placeholder=\"输入").append(typeName(type)).append("号码\"/><button type=\"submit\">查询</button></form>");
		if (query != null && query.trim().length() > 0) {
			List<Integer> wanted = new ArrayList<>();
			for (String part : query.trim().split("[\\s,，]+")) {
				try {
					wanted.add(Integer.parseInt(part));
				} catch (NumberFormatException ignore) {
				}
			}
			List<int[]> draws = draws(type);
			sb.append("<table id=\"result\"><tr><th>期号</th><th>开奖号码</th></tr>");
			int found = 0;
			for (int i = draws.size() - 1; i >= 0; i--) {
				boolean all = !wanted.isEmpty();
				for (int n : wanted) all = all && contains(type, draws.get(i), n);
				if (all) {
					found++;
					sb.append("<tr><td>").append(period(i)).append("</td><td>").append(numsText(type, draws.get(i))).append("</td></tr>");
				}
			}
			sb.append("</table><p id=\"summary\">近").append(DRAW_COUNT).append("期共出现").append(found).append("次</p>");
		}
		return tail(sb);
	}

	/** 站点列表页面: 点选后经 window.jzApp.ensureStoreNum(storeNum) 交给APP */
	static String storesPage(Collection<JSONObject> stores) {
		StringBuilder sb = head("推荐站点", null);
		sb.append("<script>function choose(n){if(window.jzApp&&window.jzApp.ensureStoreNum){window.jzApp.ensureStoreNum(n);}}</script>");
		sb.append("<table id=\"stores\"><tr><th>站点编号</th><th>站点地址</th><th>电话</th><th></th></tr>");
		for (JSONObject store : stores) {
			String storeNum = esc(store.getString("storeNum"));
			sb.append("<tr><td>").append(storeNum).append("</td><td>").append(esc(store.getString("storeAddress")))
					.append("</td><td>").append(esc(store.getString("phone")))
					.append("</td><td><button id=\"store_").append(storeNum).append("\" onclick=\"choose('").append(storeNum)
					.append("')\">选择</button></td></tr>");
		}
		sb.append("</table>");
		return tail(sb);
	}

	/** 应用图标: 1x1 的PNG */
	static byte[] logoPng() {
		try {
			BufferedImage image = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
			image.setRGB(0, 0, 0xE53935);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(image, "png", out);
			return out.toByteArray();
		} catch (IOException e) {
			return new byte[0];
		}
	}

	static String esc(String text) {
		if (text == null) return "";
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
	}

	private static boolean isKnown(String type) {
		return "2C".equals(type) || "KL8".equals(type);
	}

	private static int[] pick(Random random, int size, int max) {
		boolean[] taken = new boolean[max + 1];
		int[] nums = new int[size];
		for (int i = 0; i < size; i++) {
			int n;
			do {
				n = 1 + random.nextInt(max);
			} while (taken[n]);
			taken[n] = true;
			nums[i] = n;
		}
		Arrays.sort(nums);
		return nums;
	}

	private static String num(String type, int n) {
		return isKnown(type) && n < 10 ? "0" + n : String.valueOf(n);
	}

	/** 号码是否在某期中出现 (双色球只看红球) */
	private static boolean contains(String type, int[] nums, int n) {
		int size = "2C".equals(type) ? 6 : nums.length;
		for (int i = 0; i < size; i++) {
			if (nums[i] == n) return true;
		}
		return false;
	}

	private static int[] counts(String type) {
		int[] count = new int["KL8".equals(type) ? 81 : "2C".equals(type) ? 34 : 10];
		for (int[] nums : draws(type)) {
			for (int n = 0; n < count.length; n++) {
				if (contains(type, nums, n)) count[n]++;
			}
		}
		return count;
	}

	private static String numColor(String type, int index, int n, Map<String, String> cfg) {
		if ("3D".equals(type) || !isKnown(type)) {
			return cfg.get(index == 0 ? "CHART_H_NUM_COLOR_HEX" : index == 1 ? "CHART_T_NUM_COLOR_HEX" : "CHART_O_NUM_COLOR_HEX");
		}
		if ("KL8".equals(type)) {
			return cfg.get(n <= 20 ? "CHART_ONE_AREA_NUM_COLOR_HEX" : n <= 40 ? "CHART_TWO_AREA_NUM_COLOR_HEX"
					: n <= 60 ? "CHART_THREE_AREA_NUM_COLOR_HEX" : "CHART_FOUR_AREA_NUM_COLOR_HEX");
		}
		return index == 6 ? cfg.get("CHART_LOTTERY_NUM_SMALLER_BRANCH_COLOR_HEX") : cfg.get("CHART_LOTTERY_NUM_COLOR_HEX");
	}

	private static int sum(int[] nums) {
		int sum = 0;
		for (int n : nums) sum += n;
		return sum;
	}

	private static int span(int[] nums) {
		int min = Integer.MAX_VALUE, max = Integer.MIN_VALUE;
		for (int n : nums) {
			min = Math.min(min, n);
			max = Math.max(max, n);
		}
		return max - min;
	}

	private static void storeLine(StringBuilder sb, JSONObject store) {
		if (store != null) {
			sb.append("<p id=\"store\">站点编号：").append(esc(store.getString("storeNum"))).append(" 地址：")
					.append(esc(store.getString("storeAddress"))).append(" 购彩请电：").append(esc(store.getString("phone"))).append("</p>");
		}
	}

	private static StringBuilder head(String title, Map<String, String> cfg) {
		String fontSize = cfg == null ? "12" : cfg.get("CHART_FONT_SIZE");
		StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"UTF-8\"/>");
		sb.append("<meta name=\"viewport\" content=\"width=device-width\"/><title>").append(esc(title)).append("</title>");
		sb.append("<style>body{font-size:").append(esc(fontSize)).append("px}table{border-collapse:collapse}")
				.append("td,th{border:1px solid #ccc;padding:2px 4px}</style>");
		sb.append("</head><body><h3>").append(esc(title)).append("</h3>");
		return sb;
	}

	private static String tail(StringBuilder sb) {
		return sb.append("</body></html>").toString();
	}
}
