package com.dratelor.stub.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Entry point of the test-side stand-ins for the exchange's servers: starts the HTTP API
 * ({@link ApiServer}) and the socket.io quote server ({@link QuoteSocket}) on 127.0.0.1 and points
 * the app's settings (system properties read by config.ApiConfig) at them. Call start() before
 * ApiConfig is first loaded. Markets, coins, banners, notices and missions come from seed.json.
 */
public final class StubServers {

    private static ApiServer api;
    private static QuoteSocket socket;

    private StubServers() {
    }

    /** Starts both servers on free ports; returns the HTTP stand-in (test hooks live there). */
    public static ApiServer start() throws IOException {
        return start(0, 0);
    }

    public static synchronized ApiServer start(int httpPort, int socketPort) throws IOException {
        stop();
        api = new ApiServer(loadSeed(), httpPort);
        socket = new QuoteSocket(api, socketPort);
        api.ex.listener = socket;
        api.start();
        socket.start();
        System.setProperty("dratelor.api.url", api.baseUrl());
        System.setProperty("dratelor.socket.url", "http://127.0.0.1:" + socket.port());
        return api;
    }

    public static synchronized void stop() {
        if (socket != null) {
            socket.stop();
            socket = null;
        }
        if (api != null) {
            api.stop();
            api = null;
        }
    }

    public static synchronized ApiServer api() {
        return api;
    }

    /** seed.json beside this class on the class path, else the source file under stubs/server. */
    static JsonObject loadSeed() throws IOException {
        InputStream in = StubServers.class.getResourceAsStream("seed.json");
        if (in == null) {
            File f = new File(System.getProperty("dratelor.stub.seed", "stubs/server/com/dratelor/stub/server/seed.json"));
            in = new FileInputStream(f);
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }
}
