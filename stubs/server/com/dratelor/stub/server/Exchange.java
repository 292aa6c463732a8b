package com.dratelor.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Test-side stand-in for the exchange's matching engine and account ledgers: coins and pairs from
 * the seed, balances per user / account (5 wallet, 1 spot) / coin, limit orders that freeze funds,
 * price-time matching of crossing orders with maker/taker fees, trades, depth, K-lines and 24 h
 * statistics computed from those trades. Callers hold the ApiServer lock.
 */
final class Exchange {

    static final int WALLET = 5;
    static final int SPOT = 1;
    static final BigDecimal ZERO = BigDecimal.ZERO;

    interface Listener {
        void bookChanged(int contractId);

        void traded(int contractId);

        void fee(int uid, int coinId, BigDecimal fee);
    }

    static final class Pair {
        int id, base, quote, sort;
        String symbol;
        BigDecimal tick, lot, taker, maker, seedPrice;
        long start;
        final List<Order> bids = new ArrayList<>();
        final List<Order> asks = new ArrayList<>();
        final List<Trade> trades = new ArrayList<>();
    }

    static final class Order {
        String id;
        int uid, contractId, side;
        BigDecimal price, qty, left, filled = ZERO, turnover = ZERO, frozen;
        long time, doneTime;
        boolean canceled;
    }

    static final class Trade {
        long time;
        BigDecimal price, qty;
        int side;
    }

    static final class Fill {
        long time;
        int uid, contractId, side;
        BigDecimal price, qty, fee;
    }

    final JsonObject seed;
    final Map<Integer, JsonObject> coins = new LinkedHashMap<>();
    final Map<Integer, Pair> pairs = new LinkedHashMap<>();
    final Map<String, BigDecimal[]> balances = new HashMap<>();
    final List<Order> orders = new ArrayList<>();
    final List<Fill> fills = new ArrayList<>();
    final Map<String, BigDecimal> rates = new LinkedHashMap<>();
    Listener listener;
    private long nextOrderId = 100001;

    Exchange(JsonObject seed) {
        this.seed = seed;
        long now = System.currentTimeMillis();
        for (JsonElement e : seed.getAsJsonArray("coins")) {
            coins.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("rates")) {
            rates.put(e.getAsJsonObject().get("name").getAsString(), e.getAsJsonObject().get("rate").getAsBigDecimal());
        }
        int sort = 0;
        for (JsonElement e : seed.getAsJsonArray("pairs")) {
            JsonObject o = e.getAsJsonObject();
            Pair p = new Pair();
            p.id = o.get("contractId").getAsInt();
            p.base = o.get("base").getAsInt();
            p.quote = o.get("quote").getAsInt();
            p.symbol = symbol(p.base) + "-" + symbol(p.quote);
            p.tick = o.get("priceTick").getAsBigDecimal();
            p.lot = o.get("lotSize").getAsBigDecimal();
            p.taker = o.get("takerFeeRatio").getAsBigDecimal();
            p.maker = o.get("makerFeeRatio").getAsBigDecimal();
            p.seedPrice = o.get("price").getAsBigDecimal();
            p.sort = sort++;
            p.start = now;
            pairs.put(p.id, p);
        }
    }

    String symbol(int coinId) {
        JsonObject c = coins.get(coinId);
        return c == null ? "" : c.get("symbol").getAsString();
    }

    Pair pair(int contractId) {
        Pair p = pairs.get(contractId);
        if (p == null) {
            throw new ApiServer.Fail(400, "40004001", "unknown contract " + contractId);
        }
        return p;
    }

    // ---- ledgers ----

    BigDecimal[] bal(int uid, int appl, int coin) {
        String key = uid + "/" + appl + "/" + coin;
        BigDecimal[] b = balances.get(key);
        if (b == null) {
            b = new BigDecimal[]{ZERO, ZERO};
            balances.put(key, b);
        }
        return b;
    }

    void credit(int uid, int appl, int coin, BigDecimal amount) {
        BigDecimal[] b = bal(uid, appl, coin);
        if (b[0].add(amount).signum() < 0) {
            throw new ApiServer.Fail(400, "40005001", "insufficient balance");
        }
        b[0] = b[0].add(amount);
    }

    private void freeze(int uid, int appl, int coin, BigDecimal amount) {
        credit(uid, appl, coin, amount.negate());
        BigDecimal[] b = bal(uid, appl, coin);
        b[1] = b[1].add(amount);
    }

    private void release(int uid, int coin, BigDecimal frozen, BigDecimal backToAvailable) {
        BigDecimal[] b = bal(uid, SPOT, coin);
        b[1] = b[1].subtract(frozen);
        b[0] = b[0].add(backToAvailable);
    }

    // ---- orders ----

    /** Checks and freezes funds, then matches against the opposite side at the makers' prices. */
    Order place(int uid, int contractId, int side, BigDecimal price, BigDecimal qty) {
        Pair p = pair(contractId);
        if (side != 1 && side != -1) {
            throw new ApiServer.Fail(400, "40004002", "bad side");
        }
        if (price.signum() <= 0 || qty.signum() <= 0 || qty.compareTo(p.lot) < 0) {
            throw new ApiServer.Fail(400, "40004003", "price or quantity too small");
        }
        Order o = new Order();
        o.uid = uid;
        o.contractId = contractId;
        o.side = side;
        o.price = price;
        o.qty = qty;
        o.left = qty;
        o.time = System.currentTimeMillis();
        if (side == 1) {
            o.frozen = price.multiply(qty).multiply(BigDecimal.ONE.add(p.taker));
            freeze(uid, SPOT, p.quote, o.frozen);
        } else {
            o.frozen = qty;
            freeze(uid, SPOT, p.base, qty);
        }
        o.id = String.valueOf(nextOrderId++);
        orders.add(o);
        List<Order> opposite = side == 1 ? p.asks : p.bids;
        boolean traded = false;
        while (o.left.signum() > 0 && !opposite.isEmpty()) {
            Order m = opposite.get(0);
            int cmp = m.price.compareTo(price);
            if (side == 1 ? cmp > 0 : cmp < 0) {
                break;
            }
            BigDecimal q = o.left.min(m.left);
            settle(p, o, m.price, q, p.taker);
            settle(p, m, m.price, q, p.maker);
            Trade t = new Trade();
            t.time = System.currentTimeMillis();
            t.price = m.price;
            t.qty = q;
            t.side = side;
            p.trades.add(t);
            traded = true;
            if (m.left.signum() == 0) {
                opposite.remove(0);
                m.doneTime = t.time;
            }
        }
        if (o.left.signum() > 0) {
            List<Order> own = side == 1 ? p.bids : p.asks;
            int i = 0;
            while (i < own.size() && (side == 1 ? own.get(i).price.compareTo(price) >= 0 : own.get(i).price.compareTo(price) <= 0)) {
                i++;
            }
            own.add(i, o);
        } else {
            o.doneTime = System.currentTimeMillis();
        }
        if (listener != null) {
            listener.bookChanged(contractId);
            if (traded) {
                listener.traded(contractId);
            }
        }
        return o;
    }

    private void settle(Pair p, Order o, BigDecimal price, BigDecimal q, BigDecimal feeRatio) {
        BigDecimal turnover = price.multiply(q);
        BigDecimal fee = turnover.multiply(feeRatio);
        o.left = o.left.subtract(q);
        o.filled = o.filled.add(q);
        o.turnover = o.turnover.add(turnover);
        if (o.side == 1) {
            BigDecimal part = o.left.signum() == 0 ? o.frozen
                    : o.frozen.min(o.price.multiply(q).multiply(BigDecimal.ONE.add(p.taker)));
            o.frozen = o.frozen.subtract(part);
            release(o.uid, p.quote, part, part.subtract(turnover.add(fee)));
            bal(o.uid, SPOT, p.base)[0] = bal(o.uid, SPOT, p.base)[0].add(q);
        } else {
            o.frozen = o.frozen.subtract(q);
            release(o.uid, p.base, q, ZERO);
            bal(o.uid, SPOT, p.quote)[0] = bal(o.uid, SPOT, p.quote)[0].add(turnover.subtract(fee));
        }
        Fill f = new Fill();
        f.time = System.currentTimeMillis();
        f.uid = o.uid;
        f.contractId = p.id;
        f.side = o.side;
        f.price = price;
        f.qty = q;
        f.fee = fee;
        fills.add(f);
        if (listener != null && fee.signum() > 0) {
            listener.fee(o.uid, p.quote, fee);
        }
    }

    Order find(String orderId) {
        for (Order o : orders) {
            if (o.id.equals(orderId)) {
                return o;
            }
        }
        return null;
    }

    void cancel(Order o) {
        Pair p = pair(o.contractId);
        (o.side == 1 ? p.bids : p.asks).remove(o);
        release(o.uid, o.side == 1 ? p.quote : p.base, o.frozen, o.frozen);
        o.frozen = ZERO;
        o.canceled = true;
        o.doneTime = System.currentTimeMillis();
        if (listener != null) {
            listener.bookChanged(o.contractId);
        }
    }

    // ---- market data ----

    BigDecimal last(Pair p) {
        return p.trades.isEmpty() ? p.seedPrice : p.trades.get(p.trades.size() - 1).price;
    }

    /** USD value of one unit of a coin: fiat tokens from the rates, others from their USD pair. */
    BigDecimal usd(int coinId) {
        JsonObject c = coins.get(coinId);
        int usdCoin = seed.get("usdCoin").getAsInt();
        if (coinId == usdCoin) {
            return BigDecimal.ONE;
        }
        if (c != null && c.has("fiat")) {
            return BigDecimal.ONE.divide(rates.get(c.get("fiat").getAsString()), 10, RoundingMode.HALF_UP);
        }
        for (Pair p : pairs.values()) {
            if (p.base == coinId && p.quote == usdCoin) {
                return last(p);
            }
        }
        return c != null && c.has("usd") ? c.get("usd").getAsBigDecimal() : ZERO;
    }

    /** 24 h statistics: the open is the last price before the window (the seed price if none). */
    Map<String, Object> snapshot(Pair p) {
        long now = System.currentTimeMillis();
        long from = now - 86400000L;
        BigDecimal open = p.seedPrice, high = null, low = null, volume = ZERO, turnover = ZERO;
        for (Trade t : p.trades) {
            if (t.time < from) {
                open = t.price;
                continue;
            }
            high = high == null ? t.price : high.max(t.price);
            low = low == null ? t.price : low.min(t.price);
            volume = volume.add(t.qty);
            turnover = turnover.add(t.qty.multiply(t.price));
        }
        BigDecimal last = last(p);
        BigDecimal change = last.subtract(open);
        return ApiServer.m("contractId", p.id, "lastPrice", n(last),
                "priceHigh", n(high == null ? last : high), "priceLow", n(low == null ? last : low),
                "totalVolume", n(volume), "totalTurnover", n(turnover), "priceChange", n(change),
                "priceChangeRadio", n(change.divide(open, 6, RoundingMode.HALF_UP)), "timestamp", now);
    }

    /** Book levels, best first, merged to the given decimals (bids down, asks up). */
    Map<String, Object> depth(Pair p, int num, Integer decimals) {
        return ApiServer.m("bids", levels(p.bids, num, decimals, RoundingMode.DOWN),
                "asks", levels(p.asks, num, decimals, RoundingMode.UP));
    }

    private List<Map<String, Object>> levels(List<Order> side, int num, Integer decimals, RoundingMode mode) {
        Map<BigDecimal, BigDecimal> merged = new LinkedHashMap<>();
        for (Order o : side) {
            BigDecimal price = decimals == null ? o.price : o.price.setScale(decimals, mode);
            price = new BigDecimal(price.stripTrailingZeros().toPlainString());
            BigDecimal q = merged.get(price);
            merged.put(price, q == null ? o.left : q.add(o.left));
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map.Entry<BigDecimal, BigDecimal> e : merged.entrySet()) {
            if (rows.size() >= num) {
                break;
            }
            rows.add(ApiServer.m("price", n(e.getKey()), "quantity", n(e.getValue())));
        }
        return rows;
    }

    /** Newest first: ["ts ms", "price", "qty", "1" buy | "-1" sell]. */
    /** Latest trades, newest first; like order times, the trade time goes out in microseconds. */
    List<List<String>> tickTrades(Pair p, int num) {
        List<List<String>> rows = new ArrayList<>();
        for (int i = p.trades.size() - 1; i >= 0 && rows.size() < num; i--) {
            Trade t = p.trades.get(i);
            rows.add(Arrays.asList(String.valueOf(t.time * 1000), s(t.price), s(t.qty), String.valueOf(t.side)));
        }
        return rows;
    }

    /** Bars of `range` ms, ascending, from the pair's start (or first trade) to the open bar now. */
    List<List<String>> candles(Pair p, long range) {
        long now = System.currentTimeMillis();
        long first = p.start;
        if (!p.trades.isEmpty()) {
            first = Math.min(first, p.trades.get(0).time);
        }
        long end = now / range * range;
        long begin = Math.max(Math.min(first / range * range, end - range), end - 199 * range);
        TreeMap<Long, BigDecimal[]> bars = new TreeMap<>();
        BigDecimal close = p.seedPrice;
        for (Trade t : p.trades) {
            long b = t.time / range * range;
            if (b < begin) {
                close = t.price;
                continue;
            }
            BigDecimal[] bar = bars.get(b);
            if (bar == null) {
                bars.put(b, new BigDecimal[]{t.price, t.price, t.price, t.price, t.qty});
            } else {
                bar[1] = bar[1].max(t.price);
                bar[2] = bar[2].min(t.price);
                bar[3] = t.price;
                bar[4] = bar[4].add(t.qty);
            }
        }
        List<List<String>> lines = new ArrayList<>();
        for (long b = begin; b <= end; b += range) {
            BigDecimal[] bar = bars.get(b);
            if (bar == null) {
                bar = new BigDecimal[]{close, close, close, close, ZERO};
            }
            close = bar[3];
            lines.add(Arrays.asList(String.valueOf(b), s(bar[0]), s(bar[1]), s(bar[2]), s(bar[3]), s(bar[4])));
        }
        return lines;
    }

    /** A plain JSON number with at most 8 decimals. */
    static BigDecimal n(BigDecimal b) {
        return new BigDecimal(s(b));
    }

    static String s(BigDecimal b) {
        return b.setScale(8, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
}
