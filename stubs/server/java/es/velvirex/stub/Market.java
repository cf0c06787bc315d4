/*
 * Part of the local replacement of the vendor backend (stubs/): the market data that the stub
 * server answers from, read from stubdata/market.json, with quote values that move on each tick.
 */
package es.velvirex.stub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Market {

    /** One instrument and its descriptor values. */
    public static class Instrument {
        public final String mv;
        final JSONObject data;
        final double previous;
        final int decimals;
        double last;
        long volume;
        double cash;
        String time;
        final List<Double> history = new ArrayList<Double>();

        Instrument(JSONObject data) {
            this.data = data;
            this.mv = pad(data.optString("mv"));
            this.previous = data.optDouble("previous");
            this.decimals = data.optInt("decimals", 2);
            this.last = data.optDouble("last", previous);
            this.volume = data.optLong("volume", 0);
            this.cash = volume * last;
            this.time = data.optString("time", "173000");
            history.add(previous);
            history.add(last);
        }

        public double last() {
            return last;
        }

        public double changePercent() {
            return previous == 0 ? 0 : (last - previous) * 100 / previous;
        }

        /** The value of a descriptor id (no "D"), or null when the instrument has none. */
        public String value(String id) {
            switch (id) {
                case "420": return format(last, decimals);
                case "250": return format(changePercent(), 2);
                case "251": return format(last - previous, decimals);
                case "642": return last > previous ? "1" : last < previous ? "2" : "0";
                case "421": return format(previous, decimals);
                case "11": return Long.toString(volume);
                case "12": return format(cash, 0);
                case "70": return time;
                case "1147": return Integer.toString(decimals);
                case "60": return new java.text.SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
                default: return data.has("D" + id) ? data.optString("D" + id) : null;
            }
        }

        public String name() {
            return data.optString("D10103");
        }
    }

    private final JSONObject root;
    private final Map<String, Instrument> instruments = new LinkedHashMap<String, Instrument>();
    private final Random random;

    public Market(JSONObject root) {
        this.root = root;
        this.random = new Random(root.optLong("seed", 1));
        JSONArray list = root.optJSONArray("instruments");
        for (int i = 0; i < list.length(); i++) {
            Instrument instrument = new Instrument(list.optJSONObject(i));
            instruments.put(instrument.mv, instrument);
        }
    }

    /** MVs are 2 market characters and 5 of the instrument, space-padded. */
    public static String pad(String mv) {
        StringBuilder result = new StringBuilder(mv.trim());
        while (result.length() < 7) result.append(' ');
        return result.toString();
    }

    static String format(double value, int decimals) {
        return String.format(Locale.US, "%." + decimals + "f", value);
    }

    public JSONObject config() {
        return root;
    }

    public synchronized Instrument instrument(String mv) {
        return instruments.get(pad(mv));
    }

    public synchronized List<Instrument> all() {
        return new ArrayList<Instrument>(instruments.values());
    }

    /** Moves every instrument's price a little, and adds to its traded volume. */
    public synchronized void tick() {
        String now = new SimpleDateFormat("HHmmss", Locale.US).format(new Date());
        for (Instrument instrument : instruments.values()) {
            move(instrument, (random.nextDouble() - 0.5) / 100, now);
        }
    }

    /** Moves one instrument's price by the given fraction. */
    public synchronized void move(Instrument instrument, double fraction, String time) {
        double step = Math.pow(10, -instrument.decimals);
        double moved = Math.round(instrument.last * (1 + fraction) / step) * step;
        if (moved == instrument.last) moved += fraction >= 0 ? step : -step;
        long traded = 10 + random.nextInt(1000);
        instrument.last = moved;
        instrument.volume += traded;
        instrument.cash += traded * moved;
        instrument.time = time;
        instrument.history.add(moved);
    }

    /** The descriptors of a header code, in the order of the data. */
    public JSONArray header(String code) {
        JSONArray ids = root.optJSONObject("headers").optJSONArray(code);
        JSONArray result = new JSONArray();
        if (ids == null) return result;
        JSONObject descriptors = root.optJSONObject("descriptors");
        for (int i = 0; i < ids.length(); i++) {
            JSONObject descriptor = descriptors.optJSONObject(ids.optString(i));
            if (descriptor != null) {
                try {
                    result.put(new JSONObject(descriptor.toString()).put("@ID", ids.optString(i)));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return result;
    }

    /** The MVs of a grouping code. */
    public List<String> grouping(String code) {
        List<String> result = new ArrayList<String>();
        JSONArray mvs = root.optJSONObject("groupings").optJSONArray(code.trim());
        for (int i = 0; mvs != null && i < mvs.length(); i++) result.add(pad(mvs.optString(i)));
        return result;
    }

    /** Instruments whose MV, name or long name holds the text, when it has at least minLength characters. */
    public synchronized List<Instrument> search(String text, int minLength) {
        List<Instrument> result = new ArrayList<Instrument>();
        String query = text.trim().toLowerCase(Locale.ROOT);
        if (query.length() < Math.max(minLength, 1)) return result;
        for (Instrument instrument : instruments.values()) {
            String haystack = (instrument.mv + " " + instrument.name() + " " + instrument.data.optString("D10104"))
                .toLowerCase(Locale.ROOT);
            if (haystack.contains(query)) result.add(instrument);
        }
        return result;
    }

    /** Sorts by a "D<id>" key, descending when it starts with "-"; "" keeps the order. */
    public static void sort(List<Instrument> list, String sort) {
        if (sort == null || sort.replace("-", "").trim().isEmpty()) return;
        final boolean descending = sort.startsWith("-");
        final String id = sort.replace("-", "").trim().replaceFirst("^D", "");
        Collections.sort(list, new Comparator<Instrument>() {
            public int compare(Instrument a, Instrument b) {
                int order = compareValues(a.value(id), b.value(id));
                return descending ? -order : order;
            }
        });
    }

    static int compareValues(String a, String b) {
        if (a == null || b == null) return a == null ? (b == null ? 0 : 1) : -1;
        try {
            return Double.compare(Double.parseDouble(a), Double.parseDouble(b));
        } catch (NumberFormatException e) {
            return a.compareToIgnoreCase(b);
        }
    }

    /** Top and flop lists: 1 gainers, 2 losers, 3 traded cash, 4 traded volume. */
    public synchronized List<Instrument> topFlop(String group, int type, boolean strict, int count) {
        List<Instrument> list = new ArrayList<Instrument>();
        for (String mv : grouping(group)) {
            Instrument instrument = instruments.get(mv);
            if (instrument == null) continue;
            if (strict && type == 1 && instrument.last <= instrument.previous) continue;
            if (strict && type == 2 && instrument.last >= instrument.previous) continue;
            list.add(instrument);
        }
        sort(list, type == 1 ? "-D250" : type == 2 ? "D250" : type == 3 ? "-D12" : "-D11");
        return list.subList(0, Math.min(Math.max(count, 0), list.size()));
    }
}
