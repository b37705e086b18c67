package stubserver;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The data set under stubs/server/data, read once at start. */
public class Data {

	/** One row of stocks.csv with its daily bars, oldest first. */
	public static class Stock {
		public String comCode, code, name, quoteCode, spell;
		public boolean suspended;
		public final List<double[]> bars = new ArrayList<double[]>();

		/** The close of the bar {@code back} days before the newest one. */
		public double close(int back) {
			return bars.get(bars.size() - 1 - back)[3];
		}

		/** 近期强势 or 近期弱势 when the close moved 5% or more over the last 20 days, else null. */
		public String runLabel() {
			double run = close(0) / close(20) - 1;
			return Math.abs(run) < 0.05 ? null : run > 0 ? "近期强势" : "近期弱势";
		}
	}

	public final File dir;
	public final Map<String, Stock> stocks = new LinkedHashMap<String, Stock>();
	/** Trade dates (yyyy-MM-dd), oldest first, one per price bar: the weekdays that end today. */
	public final List<String> tradeDates = new ArrayList<String>();
	/** Company facts by code: {code, quality, industry, listDate, profile} (companies.csv). */
	public final Map<String, String[]> companies = new LinkedHashMap<String, String[]>();
	/** Theme labels and the stocks they list: {label, r, g, b, codes separated by spaces} (themes.csv). */
	public final List<String[]> themes;

	public Data(File dir) throws IOException {
		this.dir = dir;
		for (String[] row : csv("stocks.csv")) {
			Stock stock = new Stock();
			stock.comCode = row[0];
			stock.code = row[1];
			stock.name = row[2];
			stock.quoteCode = row[3];
			stock.spell = row[4];
			stock.suspended = "1".equals(row[6]);
			stocks.put(stock.code, stock);
		}
		for (String[] row : csv("companies.csv")) {
			companies.put(row[0], row);
		}
		themes = csv("themes.csv");
		Map<String, Stock> byCode = stocks;
		int days = 0;
		for (String[] row : csv("prices.csv")) {
			Stock stock = byCode.get(row[0]);
			double[] bar = new double[5];
			for (int i = 0; i < 5; i++) {
				bar[i] = Double.parseDouble(row[i + 1]);
			}
			stock.bars.add(bar);
			days = Math.max(days, stock.bars.size());
		}
		Calendar day = Calendar.getInstance();
		while (tradeDates.size() < days) {
			int weekday = day.get(Calendar.DAY_OF_WEEK);
			if (weekday != Calendar.SATURDAY && weekday != Calendar.SUNDAY) {
				tradeDates.add(0, String.format("%tF", day));
			}
			day.add(Calendar.DAY_OF_MONTH, -1);
		}
	}

	/** The stock with this 6-digit code or quote code (sh600000, s_sh600000), or null. */
	public Stock stock(String code) {
		String plain = code.replaceFirst("^s_", "");
		if (stocks.containsKey(plain)) {
			return stocks.get(plain);
		}
		for (Stock stock : stocks.values()) {
			if (stock.quoteCode.equals(plain)) {
				return stock;
			}
		}
		return null;
	}

	/** Whether the company was listed at least this many years before the newest trade date. */
	public boolean listedFor(String code, int years) {
		String today = tradeDates.get(tradeDates.size() - 1);
		return companies.get(code)[3].compareTo((Integer.parseInt(today.substring(0, 4)) - years) + today.substring(4)) <= 0;
	}

	/** The themes that list the stock. */
	public List<String[]> themesOf(Stock stock) {
		List<String[]> of = new ArrayList<String[]>();
		for (String[] theme : themes) {
			if ((" " + theme[4] + " ").contains(" " + stock.code + " ")) {
				of.add(theme);
			}
		}
		return of;
	}

	/** Rows of a comma-separated file in the data folder; lines starting with # are skipped. */
	public List<String[]> csv(String name) throws IOException {
		List<String[]> rows = new ArrayList<String[]>();
		for (String line : Files.readAllLines(new File(dir, name).toPath(), StandardCharsets.UTF_8)) {
			if (!line.trim().isEmpty() && !line.startsWith("#")) {
				rows.add(line.split(",", -1));
			}
		}
		return rows;
	}
}
