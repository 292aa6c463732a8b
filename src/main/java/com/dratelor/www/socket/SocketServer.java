/*
 * Keeps one socket.io connection as a singleton and routes its data events to registered
 * callbacks. rigesterMessageListener adds a callback to mCallbackMap, creates or reconnects the
 * socket, and attaches at most one shared Emitter listener per event name; that listener then
 * passes each incoming payload to every callback queued under its event. querySingleTradeInfo
 * sends an "addQuery" payload right away when connected, and otherwise caches it and connects, so
 * that mOnConnect can replay the cache. querySingleTradeInfo and unRigesterMessageListener use
 * mSocket directly, so init or a register must run first. close detaches listeners and drops
 * callbacks and cached queries, and the next register builds a fresh socket.
 */
package com.dratelor.www.socket;

import android.text.TextUtils;

import com.dratelor.www.config.ApiConfig;
import com.veldelor.grab.utils.LogUtils;

import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URISyntaxException;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ConcurrentMap;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

public class SocketServer {

    /**
     * Assigned only by init and stays null until the first register or an explicit init.
     */
    private Socket mSocket;
    /**
     * Updated by the connect, error and disconnect listeners; register reconnects only when this
     * equals EVENT_DISCONNECT, so the initial value or "error" leads to no connect call there.
     */
    public String mConnectStatus = "EVENT_UNINIT";
    /**
     * Query payloads waiting for a connection, kept in insertion order. The list is created lazily
     * and only touched under the lock on this instance, shared by mOnConnect, querySingleTradeInfo
     * and close.
     */
    private List<JSONObject> mEmitCache;
    /**
     * Set by close and cleared by init, so that a register after close creates a new socket.
     */
    private boolean mClosed;

    /**
     * These three names serve both as server event names and as keys into mCallbackMap.
     */
    public static final String QUERY_SNAP_SHOT = "querySnapshot";
    public static final String QUERY_TICK_TRADE_LIST = "queryTickTradeList";
    public static final String SNAP_SHOT_LIST = "snapshotList";

    private SocketServer() {
    }

    /**
     * Class initialization of the holder creates the single instance once, on the first
     * getInstance call.
     */
    private static class SocketServerHolder {
        static SocketServer mSocketServer = new SocketServer();
    }

    public static SocketServer getInstance() {
        return SocketServerHolder.mSocketServer;
    }

    private Emitter.Listener mOnConnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            LogUtils.d("SocketServer", "socket-connect-succ");
            mConnectStatus = Socket.EVENT_CONNECT;
            // Holding the same lock as querySingleTradeInfo keeps a new payload from being cached
            // between the replay loop and clear(), where it would be lost without being sent.
            synchronized (SocketServer.this) {
                if (mEmitCache != null && mEmitCache.size() > 0) {
                    for (JSONObject item : mEmitCache) {
                        // Cached payloads go out as "addQuery" in the order they were queued.
                        mSocket.emit("addQuery", item, new Ack() {

                            @Override
                            public void call(Object... args) {
                                LogUtils.d("SocketServer", "服务端已经收到请求参数");
                            }
                        });
                    }
                    // Cleared so that a later reconnect does not send the same queries again.
                    mEmitCache.clear();
                }
            }
        }
    };

    private Emitter.Listener mOnConnectError = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            mConnectStatus = "error";
            LogUtils.d("SocketServer", "socket-connect-error");
        }
    };

    private Emitter.Listener mOnConnectTimeOut = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            LogUtils.d("SocketServer", "socket-connect-timeout");
        }
    };

    private Emitter.Listener mOnDisconnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            LogUtils.d("SocketServer", "socket-disconnect");
            mConnectStatus = Socket.EVENT_DISCONNECT;
        }
    };

    private Emitter.Listener mOnQuerySnapshot = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            // The payload is taken from the first argument and cast to JSONObject.
            JSONObject jsonObject = (JSONObject) args[0];
            LogUtils.d("SocketServer", "socket-querySnapshot:" + jsonObject.toString());
            ConcurrentLinkedQueue<OnResponseCallback> queue =
                    mCallbackMap.get(QUERY_SNAP_SHOT);
            if (queue == null) {
                return;
            }
            // Iterating a ConcurrentLinkedQueue is weakly consistent, so a callback may register
            // or unregister during dispatch without a ConcurrentModificationException.
            for (OnResponseCallback callback : queue) {
                callback.onCallback(jsonObject);
            }
        }
    };

    private Emitter.Listener mOnTickTradeList = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            JSONObject jsonObject = (JSONObject) args[0];
            LogUtils.d("SocketServer", "socket-queryTickTradeList: " + jsonObject.toString());
            ConcurrentLinkedQueue<OnResponseCallback> queue =
                    mCallbackMap.get(QUERY_TICK_TRADE_LIST);
            if (queue == null) {
                return;
            }
            for (OnResponseCallback callback : queue) {
                callback.onCallback(jsonObject);
            }
        }
    };

    /**
     * 深度数据
     */
    private Emitter.Listener mOnSnapshotList = new Emitter.Listener() {
        // This listener is also attached for any event name other than the two query names.
        @Override
        public void call(Object... args) {
            JSONObject jsonObject = (JSONObject) args[0];
            LogUtils.d("SocketServer", "socket-snapshotList: " + jsonObject.toString());
            ConcurrentLinkedQueue<OnResponseCallback> queue =
                    mCallbackMap.get(SNAP_SHOT_LIST);
            if (queue == null) {
                return;
            }
            for (OnResponseCallback callback : queue) {
                callback.onCallback(jsonObject);
            }
        }
    };

    public void init() {
        try {
            // A malformed SOCKET_HOST_URL throws URISyntaxException, which is rethrown unchecked.
            mSocket = IO.socket(ApiConfig.SOCKET_HOST_URL, SSLsettings());
            // Reset here so that register stops calling init once a fresh socket exists.
            mClosed = false;
            // Only connection lifecycle listeners are attached here; data-event listeners are
            // added by register.
            mSocket.on(Socket.EVENT_CONNECT, mOnConnect)
                    .on(Socket.EVENT_CONNECT_ERROR, mOnConnectError)
                    .on(Socket.EVENT_CONNECT_TIMEOUT, mOnConnectTimeOut)
                    .on(Socket.EVENT_DISCONNECT, mOnDisconnect);
            mSocket.connect();
            LogUtils.d("SocketServer", "socket-init");
        } catch (URISyntaxException e) {
            throw new RuntimeException(e);
        }
    }

    private IO.Options SSLsettings() {
        // Uses the platform's default certificate and hostname verification
        OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
        // These calls change the defaults on IO itself, not just on this socket's options.
        IO.setDefaultOkHttpWebSocketFactory(okHttpClient);
        IO.setDefaultOkHttpCallFactory(okHttpClient);

        IO.Options options = new IO.Options();
        // One client serves both polling and websocket transports.
        options.callFactory = okHttpClient;
        options.webSocketFactory = okHttpClient;
        return options;
    }

    /**
     * 记录所有已注册的回调
     */
    private ConcurrentMap<String, ConcurrentLinkedQueue<OnResponseCallback>> mCallbackMap =
            new ConcurrentHashMap<>();

    /**
     * Duplicate registrations are kept, so a callback added twice runs twice per event, and each
     * unregister removes only one copy.
     */
    public void rigesterMessageListener(String eventName, OnResponseCallback callback) {

        ConcurrentLinkedQueue<OnResponseCallback> callbacks = mCallbackMap.get(eventName);
        // The queue for a name is created on its first register and stays in the map even after it
        // empties, until close.
        if (callbacks == null) {
            callbacks = new ConcurrentLinkedQueue<>();
            mCallbackMap.put(eventName, callbacks);
        }
        callbacks.add(callback);

        // A missing or closed socket gets a fresh init, while an existing socket is reconnected
        // only after a disconnect.
        if (mSocket == null || mClosed) {
            init();
        } else if (Socket.EVENT_DISCONNECT.equalsIgnoreCase(mConnectStatus)) {
            mSocket.connect();
        }

        // The hasListeners check keeps a second register from attaching the shared listener again,
        // which would dispatch every event twice to each callback.
        if (!mSocket.hasListeners(eventName)) {
            Emitter.Listener listener;
            if (TextUtils.equals(QUERY_SNAP_SHOT, eventName)) {
                listener = mOnQuerySnapshot;
            } else if (TextUtils.equals(QUERY_TICK_TRADE_LIST, eventName)) {
                listener = mOnTickTradeList;
            } else {
                // Any other name falls back to the snapshotList listener, which dispatches to the
                // SNAP_SHOT_LIST queue and not to the queue under that name.
                listener = mOnSnapshotList;
            }
            mSocket.on(eventName, listener);
        }
    }

    /**
     * Expects the socket to exist from an earlier register. off(eventName) detaches the socket
     * listener once no callback remains. A later register reattaches it, because hasListeners is
     * then false.
     */
    public void unRigesterMessageListener(String eventName, OnResponseCallback callback) {
        ConcurrentLinkedQueue<OnResponseCallback> callbacks = mCallbackMap.get(eventName);
        if (callbacks != null) {
            callbacks.remove(callback);
        }
        // The null case also calls off, so unregistering a name that was never registered still
        // clears the socket's listeners for it.
        if (callbacks == null || callbacks.isEmpty()) {
            mSocket.off(eventName);
        }
    }

    /**
     * Builds the "addQuery" payload: symbol 3, depth 0, num 20 gives {"symbol":3,"num":20}, since
     * a depth of 0 is left out, while depth 5 adds "depth":5.
     */
    public void querySingleTradeInfo(int symbol, int depth, int num) {
        JSONObject data = new JSONObject();
        try {
            data.put("symbol", symbol);
            data.put("num", num);
            if (depth != 0) {
                data.put("depth", depth);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Holds the same lock as mOnConnect, so a payload cached here is either replayed by the
        // current flush or waits for the next one.
        synchronized (this) {
            if (mSocket.connected()) {
                mSocket.emit("addQuery", data, new Ack() {

                    @Override
                    public void call(Object... args) {
                        LogUtils.d("SocketServer", "server have receive this request");
                    }
                });
            } else {
                if (mEmitCache == null) {
                    mEmitCache = new LinkedList<>();
                }
                // Each call while disconnected queues its own payload, and all of them are sent
                // once mOnConnect fires.
                mEmitCache.add(data);
                mSocket.connect();
            }
        }

    }

    /**
     * Detaches every listener, closes the socket and drops all callbacks and pending queries.
     * mSocket stays assigned, and a later register calls init again to create a new socket.
     */
    public void close() {
        // With no socket yet, only the callback map and cache are cleared.
        if (mSocket != null) {
            mSocket.off(Socket.EVENT_CONNECT, mOnConnect);
            mSocket.off(Socket.EVENT_CONNECT_ERROR, mOnConnectError);
            mSocket.off(Socket.EVENT_CONNECT_TIMEOUT, mOnConnectTimeOut);
            mSocket.off(Socket.EVENT_DISCONNECT, mOnDisconnect);

            mSocket.off(QUERY_SNAP_SHOT, mOnQuerySnapshot);
            mSocket.off(QUERY_TICK_TRADE_LIST, mOnTickTradeList);
            mSocket.off(SNAP_SHOT_LIST, mOnSnapshotList);
            mSocket.close();
            // Marks the closed socket so the next register calls init instead of reusing it.
            mClosed = true;
        }
        // Registered callbacks are dropped, so after close a caller must register again to receive
        // events.
        mCallbackMap.clear();
        synchronized (this) {
            if (mEmitCache != null) {
                mEmitCache.clear();
            }
        }
    }
}
