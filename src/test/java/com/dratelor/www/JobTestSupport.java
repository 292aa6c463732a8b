package com.dratelor.www;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dratelor.stub.server.ApiServer;
import com.dratelor.stub.server.StubServers;
import com.dratelor.www.base.Constants;
import com.dratelor.www.config.ApiConfig;
import com.dratelor.www.http.AccountManager;
import com.dratelor.www.http.RetrofitServiceFactory;
import com.veldelor.grab.api.api.RequestUtils;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

/** Brings up the server stand-ins once and lets the main looper run while the app's requests finish. */
public final class JobTestSupport {

    private static ApiServer server;

    private JobTestSupport() {
    }

    /**
     * Starts the stand-ins once per sandbox and points the app's setting at them, switching the
     * app's environment as RetrofitServiceFactory.setEnvironment does (the application is already
     * created when a test starts).
     */
    public static synchronized ApiServer server() {
        if (server == null) {
            try {
                server = StubServers.start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            ApiConfig.SERVER_HOST_URL = System.getProperty("dratelor.api.url");
            ApiConfig.UPLOG_HOST_URL = ApiConfig.SERVER_HOST_URL;
            ApiConfig.BANNER_HOST_URL = ApiConfig.SERVER_HOST_URL;
            ApiConfig.SOCKET_HOST_URL = System.getProperty("dratelor.socket.url");
        }
        RetrofitServiceFactory.setEnvironment();
        // The bindings' click guard is shared and reopens only when the main looper runs: a test
        // that ended right after a click would leave it shut for the next one.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        return server;
    }

    public static final String PASSWORD = "abc123";

    /**
     * Registers the phone number with the stand-in's SMS code and signs in through the app's own
     * AccountManager, as the phone-register screen does; returns the login name.
     */
    public static String signIn(String phone) {
        return signIn(phone, "");
    }

    /** As signIn(phone), registering with an invite (recommend) code. */
    public static String signIn(String phone, String recommendCode) {
        RetrofitServiceFactory.getGrabMealService().sendSmsVerificationCode(RequestUtils.createJsonBody(
                "{\"sendSmsRequest\":{\"mobile\":\"" + phone + "\",\"areaCode\":\"86\",\"sendSmsType\":\""
                        + Constants.SEND_COMMON_REGISTER + "\"},\"afsRequest\":{\"sessionId\":\"test\"}}")).blockingFirst();
        await(listener -> AccountManager.getInstance().register(RequestUtils.createJsonBody("{\"areacode\":\"86\",\"loginName\":\"" + phone
                + "\",\"passWord\":\"" + PASSWORD + "\",\"confirmPassword\":\"" + PASSWORD + "\",\"smsCaptcha\":\""
                + server().lastCode(phone) + "\",\"recommendCode\":\"" + recommendCode + "\"}"), listener));
        return phone;
    }

    /** Runs an AccountManager call and waits for its listener; fails with the error it reports. */
    public static void await(Consumer<AccountManager.ICommonListener> call) {
        final String[] result = new String[1];
        call.accept(new AccountManager.ICommonListener() {
            @Override
            public void onSuccess() {
                result[0] = "ok";
            }

            @Override
            public void onError(int code, String msg) {
                result[0] = code + " " + msg;
            }
        });
        waitFor(() -> result[0] != null);
        if (!"ok".equals(result[0])) {
            throw new AssertionError("account request failed: " + result[0]);
        }
    }

    /** Runs the main looper until the condition holds (requests run on background threads). */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("condition not met in time");
                }
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } catch (Exception e) {
            throw e instanceof RuntimeException ? (RuntimeException) e : new IllegalStateException(e);
        }
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
