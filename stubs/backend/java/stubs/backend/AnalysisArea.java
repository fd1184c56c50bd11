// Part of the back-end stand-in (Backend.java): the business analysis: the overview, the sales trend by
// period and the goods ranking with one good's trend, computed from the till slips MemberArea keeps ("sales";
// saletype 1 a sale, 0 a return) and the names of the store's goods ("storeSkus").
package stubs.backend;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class AnalysisArea {
    private final Backend backend;

    AnalysisArea(Backend backend) {
        this.backend = backend;
        backend.route("getAllStatistics", this::overview);
        backend.route("getStoreStatistics", this::trend);
        backend.route("storeSkuSale/getStoreSkuSaleStats", this::ranking);
        backend.route("storeSkuSale/getStoreSkuDetailStats", this::goodTrend);
    }

    /** One stretch of a period: its first day, the day after its last (yyyy-MM-dd) and the time the app shows. */
    private static class Span {
        final String from;
        final String to;
        final String time;

        Span(String from, String to, String time) {
            this.from = from;
            this.to = to;
            this.time = time;
        }
    }

    /**
     * The stretches of the period that ways (statsDimen) names: 1 the last seven days and 2 last week (Monday to
     * Sunday) by day ("MM-dd"); 3 last month by week ("第1周(MM-dd~MM-dd)"); 4 last quarter, 5 this year so far
     * and 6 last year by month ("5月(05-01~05-31)").
     */
    private static List<Span> spans(String ways) {
        Calendar start = Backend.today();
        Calendar end = Backend.today();
        int unit = Calendar.DAY_OF_MONTH;
        int step = 1;
        switch (ways) {
            case "1":
                start.add(Calendar.DAY_OF_MONTH, -6);
                end.add(Calendar.DAY_OF_MONTH, 1);
                break;
            case "2":
                start.add(Calendar.DAY_OF_MONTH, -(start.get(Calendar.DAY_OF_WEEK) + 5) % 7 - 7);
                end = (Calendar) start.clone();
                end.add(Calendar.DAY_OF_MONTH, 7);
                break;
            case "3":
                end.set(Calendar.DAY_OF_MONTH, 1);
                start = (Calendar) end.clone();
                start.add(Calendar.MONTH, -1);
                step = 7;
                break;
            case "4":
                end.set(Calendar.DAY_OF_MONTH, 1);
                end.add(Calendar.MONTH, -end.get(Calendar.MONTH) % 3);
                start = (Calendar) end.clone();
                start.add(Calendar.MONTH, -3);
                unit = Calendar.MONTH;
                break;
            default:
                end.set(Calendar.DAY_OF_MONTH, 1);
                end.add(Calendar.MONTH, 1);
                start.set(Calendar.DAY_OF_YEAR, 1);
                if (ways.equals("6")) {
                    start.add(Calendar.YEAR, -1);
                    end = (Calendar) start.clone();
                    end.add(Calendar.YEAR, 1);
                }
                unit = Calendar.MONTH;
        }
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat shown = new SimpleDateFormat("MM-dd");
        List<Span> spans = new ArrayList<>();
        while (start.before(end)) {
            Calendar next = (Calendar) start.clone();
            next.add(unit, step);
            if (next.after(end)) {
                next = (Calendar) end.clone();
            }
            Calendar last = (Calendar) next.clone();
            last.add(Calendar.DAY_OF_MONTH, -1);
            String range = "(" + shown.format(start.getTime()) + "~" + shown.format(last.getTime()) + ")";
            String time = ways.equals("1") || ways.equals("2") ? shown.format(start.getTime())
                    : ways.equals("3") ? "第" + (spans.size() + 1) + "周" + range : (start.get(Calendar.MONTH) + 1) + "月" + range;
            spans.add(new Span(day.format(start.getTime()), day.format(next.getTime()), time));
            start = next;
        }
        return spans;
    }

    /** The signed-in store's slips of saletype checked out on the day from or after it, before the day to (yyyy-MM-dd). */
    private List<JSONObject> slips(Backend.Call call, String saletype, String from, String to) {
        String storeCode = backend.store(call).getString("storeCode");
        List<JSONObject> slips = new ArrayList<>();
        for (JSONObject sale : backend.rows("sales")) {
            String day = sale.getString("checkoutTime").substring(0, 10);
            if (storeCode.equals(sale.getString("storeCode")) && saletype.equals(sale.getString("saletype"))
                    && day.compareTo(from) >= 0 && day.compareTo(to) < 0) {
                slips.add(sale);
            }
        }
        return slips;
    }

    /**
     * What the slips' lines were charged (realRetailPrice times saleAmount), less the line's price named by less if
     * given (purchasePrice: the margin); only the lines of barcode if given.
     */
    private static BigDecimal charged(List<JSONObject> slips, String barcode, String less) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JSONObject sale : slips) {
            for (JSONObject line : sale.getJSONArray("items").toJavaList(JSONObject.class)) {
                if (barcode == null || barcode.equals(line.getString("primaryBarcode"))) {
                    BigDecimal price = line.getBigDecimal("realRetailPrice");
                    sum = sum.add((less == null ? price : price.subtract(line.getBigDecimal(less))).multiply(line.getBigDecimal("saleAmount")));
                }
            }
        }
        return sum.setScale(2, RoundingMode.HALF_UP);
    }

    /** The units of the good of barcode on the slips. */
    private static int units(List<JSONObject> slips, String barcode) {
        int units = 0;
        for (JSONObject sale : slips) {
            for (JSONObject line : sale.getJSONArray("items").toJavaList(JSONObject.class)) {
                units += barcode.equals(line.getString("primaryBarcode")) ? line.getIntValue("saleAmount") : 0;
            }
        }
        return units;
    }

    /** The sales of the given days from the day daysAgo days before today on. */
    private BigDecimal sales(Backend.Call call, int daysAgo, int days) {
        Calendar from = Backend.today();
        from.add(Calendar.DAY_OF_MONTH, -daysAgo);
        Calendar to = (Calendar) from.clone();
        to.add(Calendar.DAY_OF_MONTH, days);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        return charged(slips(call, "1", day.format(from.getTime()), day.format(to.getTime())), null, null);
    }

    private static JSONObject success() {
        return Backend.result("00000", "");
    }

    // getAllStatistics: today's sales against yesterday's (the difference and its percentage of yesterday's), and
    // the sales of the last seven and thirty days
    private Object overview(Backend.Call call) {
        BigDecimal today = sales(call, 0, 1);
        BigDecimal yesterday = sales(call, 1, 1);
        BigDecimal subtract = today.subtract(yesterday);
        return success().fluentPut("today", today).fluentPut("subtract", subtract)
                .fluentPut("percentage", yesterday.signum() == 0 ? BigDecimal.ZERO
                        : subtract.multiply(BigDecimal.valueOf(100)).divide(yesterday, 2, RoundingMode.HALF_UP))
                .fluentPut("sevenday", sales(call, 6, 7)).fluentPut("monthday", sales(call, 29, 30));
    }

    // getStoreStatistics: each stretch of the period "ways" with its sales (saleAmt, saleCount slips) and returns
    // (backAmt whole yuan, backCount slips); sort 0 in time order, 1 the largest sales first, 2 the smallest first
    private Object trend(Backend.Call call) {
        List<JSONObject> rows = new ArrayList<>();
        for (Span span : spans(call.param("ways"))) {
            List<JSONObject> sales = slips(call, "1", span.from, span.to);
            List<JSONObject> returns = slips(call, "0", span.from, span.to);
            rows.add(new JSONObject().fluentPut("time", span.time).fluentPut("saleAmt", charged(sales, null, null))
                    .fluentPut("saleCount", sales.size()).fluentPut("backCount", returns.size())
                    .fluentPut("backAmt", charged(returns, null, null).setScale(0, RoundingMode.HALF_UP)));
        }
        Comparator<JSONObject> bySales = Comparator.comparing(row -> row.getBigDecimal("saleAmt"));
        if (!"0".equals(call.param("sort"))) {
            rows.sort("1".equals(call.param("sort")) ? bySales.reversed() : bySales);
        }
        return success().fluentPut("storeSaleCountList", rows);
    }

    /** The name of the store's good of the barcode, else the name on the slip. */
    private String name(Backend.Call call, JSONObject line) {
        for (JSONObject sku : backend.rows("storeSkus")) {
            if (sku.getString("primaryBarcode").equals(line.getString("primaryBarcode"))
                    && sku.getString("storeCode").equals(backend.store(call).getString("storeCode")) && !sku.getString("itemName").isEmpty()) {
                return sku.getString("itemName");
            }
        }
        return line.getString("itemName");
    }

    private static JSONObject page(List<JSONObject> rows, Backend.Call call) {
        return success().fluentPut("data", Backend.page(rows, call.param("start"), call.param("num"))).fluentPut("total", rows.size());
    }

    // storeSkuSale/getStoreSkuSaleStats: the goods sold in the period statsDimen with their sales (saleAmt), units
    // (saleCount) and margin (balanceAmt, over the purchase price), by sortRule (1, 2 sales, 3, 4 units, 5, 6 margin;
    // odd ascending, even descending), from start, num a page, with the period's totals
    private Object ranking(Backend.Call call) {
        List<Span> spans = spans(call.param("statsDimen"));
        List<JSONObject> sales = slips(call, "1", spans.get(0).from, spans.get(spans.size() - 1).to);
        Map<String, JSONObject> goods = new LinkedHashMap<>();
        for (JSONObject sale : sales) {
            for (JSONObject line : sale.getJSONArray("items").toJavaList(JSONObject.class)) {
                String barcode = line.getString("primaryBarcode");
                goods.computeIfAbsent(barcode, key -> new JSONObject().fluentPut("primaryBarcode", key).fluentPut("itemName", name(call, line))
                        .fluentPut("saleAmt", charged(sales, key, null)).fluentPut("saleCount", units(sales, key))
                        .fluentPut("balanceAmt", charged(sales, key, "purchasePrice").toPlainString()));
            }
        }
        int rule = Integer.parseInt(call.param("sortRule"));
        String key = rule <= 2 ? "saleAmt" : rule <= 4 ? "saleCount" : "balanceAmt";
        Comparator<JSONObject> order = Comparator.<JSONObject, BigDecimal>comparing(good -> good.getBigDecimal(key))
                .thenComparing(good -> good.getString("primaryBarcode"));
        List<JSONObject> rows = new ArrayList<>(goods.values());
        rows.sort(rule % 2 == 1 ? order : order.reversed());
        int units = 0;
        for (JSONObject good : rows) {
            units += good.getIntValue("saleCount");
        }
        return page(rows, call).fluentPut("saleTotalAmt", charged(sales, null, null)).fluentPut("saleTotalCount", units)
                .fluentPut("balanceTotalAmt", charged(sales, null, "purchasePrice"));
    }

    // storeSkuSale/getStoreSkuDetailStats: the good primaryBarcode in each stretch of the period statsDimen, in time
    // order from start, num a page, with the period's totals
    private Object goodTrend(Backend.Call call) {
        String barcode = call.param("primaryBarcode");
        List<Span> spans = spans(call.param("statsDimen"));
        List<JSONObject> rows = new ArrayList<>();
        for (Span span : spans) {
            List<JSONObject> sales = slips(call, "1", span.from, span.to);
            rows.add(new JSONObject().fluentPut("time", span.time).fluentPut("saleAmt", charged(sales, barcode, null))
                    .fluentPut("saleCount", units(sales, barcode)).fluentPut("balanceAmt", charged(sales, barcode, "purchasePrice").toPlainString()));
        }
        List<JSONObject> sales = slips(call, "1", spans.get(0).from, spans.get(spans.size() - 1).to);
        return page(rows, call).fluentPut("totalAmt", charged(sales, barcode, null)).fluentPut("totalSaleCount", units(sales, barcode))
                .fluentPut("totalBalanceAmt", charged(sales, barcode, "purchasePrice"));
    }
}
