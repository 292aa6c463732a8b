package com.dratelor.stub.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Entry point of the test-side stand-ins for the exchange's servers: starts the HTTP API
 * ({@link ApiServer}) and the socket.io quote server ({@link QuoteSocket}) on 127.0.0.1 and points
 * the app's settings (system properties read by config.ApiConfig) at them. Call start() before
 * ApiConfig is first loaded. Markets, coins, banners, notices and missions come from seed.json;
 * the web missions' pages (h5/*.html) are the files beside it.
 */
public final class StubServers {

    /** Where seed.json and the served pages are when the class path does not hold them. */
    static final String DIR = "stubs/server/com/dratelor/stub/server/";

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
        InputStream in = open("seed.json", System.getProperty("dratelor.stub.seed", DIR + "seed.json"));
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    /** A file beside this class on the class path, else the file at path. */
    static InputStream open(String name, String path) throws IOException {
        InputStream in = StubServers.class.getResourceAsStream(name);
        return in != null ? in : new FileInputStream(path);
    }
}
