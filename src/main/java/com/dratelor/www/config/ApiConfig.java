package com.dratelor.www.config;

/**
 * Server addresses. Each one is a setting (a system property) whose default points at this
 * machine's loopback. Not final: RetrofitServiceFactory.setEnvironment() re-reads them.
 */
public class ApiConfig {

    public static String SERVER_HOST_URL = System.getProperty("dratelor.api.url", "http://127.0.0.1:8480/");

    public static String UPLOG_HOST_URL = System.getProperty("dratelor.uplog.url", SERVER_HOST_URL);

    public static String BANNER_HOST_URL = System.getProperty("dratelor.banner.url", SERVER_HOST_URL);

    public static String SOCKET_HOST_URL = System.getProperty("dratelor.socket.url", "http://127.0.0.1:8481");
}
