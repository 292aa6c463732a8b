/*
 * OkHttp interceptor that watches every call for failures without changing it: responses pass
 * through, and I/O errors are rethrown after logging. For an I/O error or a non-successful status
 * it builds a debug log with the stack trace, the request line and body, and the response body for
 * two exact text content types. A 401 response posts a message to a main-looper Handler, which
 * then calls HttpExceptionUtil.tokenIsInValid on the UI thread.
 */
package com.dratelor.www.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.dratelor.www.R;
import com.dratelor.www.base.BaseApplication;
import com.dratelor.www.util.HttpExceptionUtil;
import com.veldelor.grab.utils.LogUtils;
import com.veldelor.grab.utils.ToastUtils;

import java.io.EOFException;
import java.io.IOException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.charset.Charset;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import retrofit2.HttpException;

public class ApiExceptionFeedInterceptor implements Interceptor {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final static int TIME_OUT = 1;
    private final static int NETWORK_INVALID = 2;
    private final static int TOCKEN_INVALID = 0;
    /**
     * Bound to the main looper so work triggered on OkHttp's worker threads runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TOCKEN_INVALID:
                    HttpExceptionUtil.tokenIsInValid();
                    break;
                case TIME_OUT:
                    ToastUtils.showToast(BaseApplication.getApplication(), R.string.request_timeout_please_try_again);
                    break;
                case NETWORK_INVALID:
                    ToastUtils.showToast(BaseApplication.getApplication(), R.string.net_work_exception);
                    break;
            }
        }
    };


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = null;

        try {
            response = chain.proceed(chain.request());
        } catch (IOException e) {
            e.printStackTrace();
            // Logging is wrapped so that its own failure cannot replace the original IOException,
            // which is rethrown to the caller.
            try {
                handleException(request, null, e);
            } catch (Exception ee) {
                ee.printStackTrace();
            }
            throw e;
        }

        try {
            // Errors from logging or posting are swallowed so the response is still returned: e.g.
            // a 500 is logged and returned as is, while a 401 is also logged and triggers token
            // handling.
            if (response != null && !response.isSuccessful()) {
                handleException(request, response, null);
                if (response.code() == 401) {
                    handleTokenException();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return response;
    }

    private void handleTokenException() {
        Message message = handler.obtainMessage();
        message.what = TOCKEN_INVALID;
        message.sendToTarget();
    }

    /**
     * 控制忽略哪些类型的错误，有些错误是没必要记录日志的，例如：网络不可用，服务器拒绝连接等
     */
    protected boolean isInterceptLog(Throwable throwable) {
        // On the response path throwable is null, every test is false, and so HTTP error responses
        // are always logged; on the I/O path, unknown-host, socket and SSL-handshake errors are
        // skipped.
        return throwable instanceof UnknownHostException
                || throwable instanceof SocketException
                || throwable instanceof SSLHandshakeException
                || (throwable instanceof HttpException && ((HttpException) throwable).code() == 401);
    }

    /**
     * 统一分析错误并输出日志
     */
    protected void handleException(@Nullable Request request, @Nullable Response response, @Nullable Throwable throwable)
            throws Exception {
        if (isInterceptLog(throwable)) {//过滤异常 不记录日志
            return;
        }

        if (throwable instanceof HttpException && ((HttpException) throwable).code() == 401) {
            handleTokenException();
            return;
        }
        //异常堆栈
        String errStack = Log.getStackTraceString(throwable);

        StringBuilder logSb = new StringBuilder();
        logSb.append("\n错误描述:" + errStack);
        try {
            //request
            if (request != null) {
                // A copy of the request is printed, and its body is turned into text through
                // body2String.
                Request finalRequest = request.newBuilder().build();
                logSb.append("\n[request_api]:\n" + finalRequest);
                logSb.append("\n\n[request_body]:\n" + body2String(finalRequest.body()));
            }
            if (response != null && response.body() != null) {
                ResponseBody responseBody = response.body();
                BufferedSource source = responseBody.source();
                // The whole body is buffered and read from a clone, so the bytes stay in the
                // source and the response returned by intercept can still be read.
                source.request(Long.MAX_VALUE); // Buffer the entire body.
                Buffer buffer = source.buffer();
                Charset charset = UTF8;
                MediaType contentType = responseBody.contentType();
                if (contentType != null) {
                    charset = contentType.charset(UTF8);
                }
                String bodyStrValue = buffer.clone().readString(charset);
                logSb.append("\n\n[response_api]:\n" + response);
                // Exact string match: only these two spellings add the body, so e.g.
                // "application/json; charset=utf-8" is left out.
                if (contentType != null && (TextUtils.equals(contentType.toString(), "application/json;charset=UTF-8")
                        || TextUtils.equals(contentType.toString(), "text/plain;charset=UTF-8"))) {
                    logSb.append("\n\n[response_body]:\n" + bodyStrValue);
                }
            }
        } catch (OutOfMemoryError e) {
            // When a large body exhausts memory, whatever was appended so far is still logged.
            e.printStackTrace();
            System.gc();
        }
        LogUtils.d("apiException", logSb.toString());
    }

    /**
     * Returns "body==null" for requests without a body, the decoded text when the first bytes look
     * like text, and otherwise a binary marker with the declared content length.
     */
    protected String body2String(RequestBody requestBf) throws IOException {
        if (requestBf == null) {
            return "body==null";
        }
        Buffer buffer = new Buffer();
        requestBf.writeTo(buffer);
        Charset charset = UTF8;
        MediaType mediaType = requestBf.contentType();
        if (mediaType != null) {
            charset = mediaType.charset(UTF8);
        }
        if (isPlaintext(buffer)) {
            return buffer.readString(charset);
        } else {
            return "二进制 length" + requestBf.contentLength();
        }
    }

    private boolean isPlaintext(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            // Samples at most the first 64 bytes and up to 16 code points from them, so a 10-byte
            // form body is copied whole; tab and newline pass, while any other control character
            // marks the body as binary.
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false; // Truncated UTF-8 sequence.
        }
    }


}
