package stubserver;

import java.util.Locale;

/**
 * The quote sources, in the text formats the app parses: Sina-style hq lines (full and "s_"
 * short), one short line, and the daily K-line XML. Every figure comes from the daily bars: the
 * newest bar is today, the one before it gives the previous close.
 */
class QuoteApi {

	static void register(final StubServer server) {
		final Data data = server.data;

		// hq?list=sh600000,s_sz399001,...  one record per code, in the order asked.
		server.onText("quote/hq", request -> {
			StringBuilder reply = new StringBuilder();
			for (String code : request.get("list").split(",")) {
				if (!code.isEmpty()) {
					reply.append("var hq_str_").append(code).append("=\"").append(record(data, code)).append("\";\n");
				}
			}
			return reply.toString();
		});

		// one?code=sh600000  the short record of one stock.
		server.onText("quote/one", request -> "var hq_str_s_" + request.get("code") + "=\""
				+ record(data, "s_" + request.get("code")) + "\";\n");

		// kline?code=sh600000&end_date=yyyyMMdd&begin_date=yyyyMMdd  daily bars, oldest first.
		server.onText("quote/kline", request -> {
			Data.Stock stock = data.stock(request.get("code"));
			StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<control>\n");
			if (stock != null) {
				String begin = request.get("begin_date"), end = request.get("end_date");
				int offset = data.tradeDates.size() - stock.bars.size();
				for (int i = 0; i < stock.bars.size(); i++) {
					String date = data.tradeDates.get(offset + i);
					String plain = date.replace("-", "");
					if ((!begin.isEmpty() && plain.compareTo(begin) < 0) || (!end.isEmpty() && plain.compareTo(end) > 0)) {
						continue;
					}
					double[] bar = stock.bars.get(i);
					xml.append(String.format(Locale.US, "<content d=\"%s\" o=\"%.2f\" h=\"%.2f\" l=\"%.2f\" c=\"%.2f\" v=\"%d\"/>\n",
							date, bar[0], bar[1], bar[2], bar[3], (long) bar[4]));
				}
			}
			return xml.append("</control>\n").toString();
		});

		// fenshi?code=sh600000.xml  the day's time-share (see minutes below).
		server.onText("quote/fenshi", request -> minutes(data, data.stock(request.get("code").replace(".xml", ""))));
	}

	/**
	 * The newest bar spread over its 241 minutes (09:30-11:30, 13:00-15:00), one record per minute
	 * joined by ";". The detail screen reads fields 1, 4 and 5 (price, cumulative volume in shares,
	 * cumulative amount in hundreds of yuan, of which it drops the last digit; 100 x field 5 /
	 * field 4 is then the average price); the old detail screen reads a Sina-style line
	 * of 33 fields: 3 price, 8 and 9 the same running totals, 30 date, 31 time. So a record is:
	 * time, price, average price, price, volume, amount / 100, average price, change %, volume, amount,
	 * ten empty book levels (size, price), date, time with seconds, 00. The price runs open -> low -> high -> close on a rising day
	 * (open -> high -> low -> close on a falling one) with a small wave, the volume is heavier at
	 * the open and the close. A suspended stock stays at the previous close with no volume.
	 */
	static String minutes(Data data, Data.Stock stock) {
		if (stock == null) {
			return "";
		}
		double[] bar = stock.bars.get(stock.bars.size() - 1);
		double prevClose = stock.close(1);
		double open = bar[0], high = bar[1], low = bar[2], close = bar[3];
		if (stock.suspended) {
			open = high = low = close = prevClose;
		}
		double[] anchors = close >= open ? new double[] { open, low, high, close } : new double[] { open, high, low, close };
		int[] at = { 0, 60, 180, 240 };
		double weightSum = 0;
		for (int m = 0; m <= 240; m++) {
			weightSum += 1 + 2 * Math.pow((m - 120) / 120.0, 2);
		}
		double volume = 0, amount = 0;
		String date = data.tradeDates.get(data.tradeDates.size() - 1);
		StringBuilder text = new StringBuilder();
		for (int m = 0; m <= 240; m++) {
			int leg = m < at[1] ? 0 : m < at[2] ? 1 : 2;
			double t = (m - at[leg]) / (double) (at[leg + 1] - at[leg]);
			double price = anchors[leg] + (anchors[leg + 1] - anchors[leg]) * t + (high - low) * 0.05 * Math.sin(m / 7.0) * Math.sin(Math.PI * t);
			price = Math.max(low, Math.min(high, price));
			double minuteVolume = stock.suspended ? 0 : Math.round(bar[4] * (1 + 2 * Math.pow((m - 120) / 120.0, 2)) / weightSum / 100) * 100;
			volume += minuteVolume;
			amount += minuteVolume * price;
			int clock = m <= 120 ? 9 * 60 + 30 + m : 13 * 60 + m - 120;
			double average = volume == 0 ? price : amount / volume;
			text.append(m == 0 ? "" : ";\n").append(String.format(Locale.US,
					"%02d:%02d,%.2f,%.2f,%.2f,%d,%.2f,%.2f,%.2f,%d,%.1f,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,%s,%02d:%02d:00,00",
					clock / 60, clock % 60, price, average, price, (long) volume, amount / 100, average,
					(price - prevClose) / prevClose * 100, (long) volume, amount, date, clock / 60, clock % 60));
		}
		return text.toString();
	}

	/** The inside of one hq record; "" for an unknown code. */
	static String record(Data data, String code) {
		Data.Stock stock = data.stock(code);
		if (stock == null) {
			return "";
		}
		double[] today = stock.bars.get(stock.bars.size() - 1);
		double prevClose = stock.close(1);
		double price = stock.suspended ? prevClose : today[3];
		double volume = stock.suspended ? 0 : today[4];
		double amount = volume * (today[0] + today[1] + today[2] + today[3]) / 4;
		if (code.startsWith("s_")) {
			// name, price, change, change %, volume (hands), amount (10k yuan)
			return String.format(Locale.US, "%s,%.2f,%.2f,%.2f,%d,%d", stock.name, price, price - prevClose,
					(price - prevClose) / prevClose * 100, (long) (volume / 100), (long) (amount / 10000));
		}
		StringBuilder line = new StringBuilder(stock.name);
		double open = stock.suspended ? 0 : today[0];
		double high = stock.suspended ? 0 : today[1];
		double low = stock.suspended ? 0 : today[2];
		double tick = price >= 100 ? 0.1 : 0.01;
		line.append(String.format(Locale.US, ",%.2f,%.2f,%.2f,%.2f,%.2f,%.2f,%.2f,%d,%.2f", open, prevClose, price, high,
				low, price - tick, price, (long) volume, amount));
		for (int side = 0; side < 2; side++) {
			for (int level = 0; level < 5; level++) {
				// five bids below the price, five asks from the price up; sizes shrink away from it
				double levelPrice = side == 0 ? price - tick * (level + 1) : price + tick * level;
				long size = stock.suspended ? 0 : (long) (volume / 2000 / (level + 1)) / 100 * 100 + 100;
				line.append(String.format(Locale.US, ",%d,%.2f", size, levelPrice));
			}
		}
		String date = data.tradeDates.get(data.tradeDates.size() - 1);
		return line.append(',').append(date).append(",15:00:00,00").toString();
	}
}
