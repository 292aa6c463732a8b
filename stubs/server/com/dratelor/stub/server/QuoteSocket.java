package com.dratelor.stub.server;

import com.corundumstudio.socketio.AckRequest;
import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Test-side stand-in for the exchange's socket.io quote server (netty-socketio, Engine.IO v3 as the
 * app's socket.io-client 1.x speaks it). A client's `addQuery {symbol, num, depth}` subscribes it
 * to one contract (the latest query wins); it then gets `querySnapshot` (merged depth) on every
 * book change and `queryTickTradeList` on every trade of that contract, and every client gets
 * `snapshotList` (24 h statistics of all pairs) on every trade. All built from {@link Exchange}.
 */
final class QuoteSocket implements Exchange.Listener {

    private final ApiServer api;
    private final SocketIOServer server;
    private final int port;
    /** session id → {contractId, num, depth decimals or -1} */
    private final Map<UUID, int[]> subscriptions = new ConcurrentHashMap<>();

    QuoteSocket(ApiServer api, int port) throws IOException {
        this.api = api;
        if (port == 0) {
            try (ServerSocket probe = new ServerSocket(0)) {
                port = probe.getLocalPort();
            }
        }
        this.port = port;
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        server = new SocketIOServer(config);
        server.addEventListener("addQuery", Map.class, (SocketIOClient client, Map data, AckRequest ack) -> {
            int[] sub = {num(data.get("symbol"), 0), num(data.get("num"), 20), num(data.get("depth"), -1)};
            synchronized (api) {
                api.ex.pair(sub[0]);
                subscriptions.put(client.getSessionId(), sub);
                if (ack.isAckRequested()) {
                    ack.sendAckData("ok");
                }
                client.sendEvent("querySnapshot", snapshot(sub));
                client.sendEvent("queryTickTradeList", ApiServer.m("trades", api.ex.tickTrades(api.ex.pair(sub[0]), sub[1])));
            }
        });
        server.addDisconnectListener(client -> subscriptions.remove(client.getSessionId()));
    }

    private static int num(Object o, int def) {
        return o instanceof Number ? ((Number) o).intValue() : o == null ? def : (int) Double.parseDouble(o.toString());
    }

    void start() {
        server.start();
    }

    void stop() {
        server.stop();
    }

    int port() {
        return port;
    }

    private Map<String, Object> snapshot(int[] sub) {
        Exchange ex = api.ex;
        Exchange.Pair p = ex.pair(sub[0]);
        Map<String, Object> result = ex.depth(p, sub[1], sub[2] < 0 ? null : sub[2]);
        BigDecimal last = ex.last(p);
        result.put("contractId", p.id);
        result.put("timestamp", System.currentTimeMillis());
        result.put("lastPrice", Exchange.n(last));
        result.put("cnyPrice", Exchange.n(last.multiply(ex.usd(p.quote)).multiply(ex.rates.get("CNY"))));
        return ApiServer.m("result", result);
    }

    @Override
    public void bookChanged(int contractId) {
        for (Map.Entry<UUID, int[]> e : subscriptions.entrySet()) {
            SocketIOClient client = server.getClient(e.getKey());
            if (client != null && e.getValue()[0] == contractId) {
                client.sendEvent("querySnapshot", snapshot(e.getValue()));
            }
        }
    }

    @Override
    public void traded(int contractId) {
        for (Map.Entry<UUID, int[]> e : subscriptions.entrySet()) {
            SocketIOClient client = server.getClient(e.getKey());
            if (client != null && e.getValue()[0] == contractId) {
                client.sendEvent("queryTickTradeList", ApiServer.m("trades", api.ex.tickTrades(api.ex.pair(contractId), e.getValue()[1])));
            }
        }
        List<Object> list = new ArrayList<>();
        for (Exchange.Pair p : api.ex.pairs.values()) {
            list.add(api.ex.snapshot(p));
        }
        server.getBroadcastOperations().sendEvent("snapshotList", ApiServer.m("snapshotList", list));
    }

    @Override
    public void fee(int uid, int coinId, BigDecimal fee) {
        api.onFee(uid, coinId, fee);
    }
}
