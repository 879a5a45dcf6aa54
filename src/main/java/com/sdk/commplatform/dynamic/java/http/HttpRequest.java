/*
 * Builds a form body from name/value pairs and posts it with a channel header to the portal's
 * plain-HTTP base address. It reads the whole body and, for an Activity caller, checks the
 * Activity is not finishing before parsing. Every request ends in one RequestCallback method or in
 * the handler, and a handler that throws is only logged. operResultCode and operDesc read the
 * second-level outcome that a handler finds inside a ResultCode 0 answer.
 */
package com.sdk.commplatform.dynamic.java.http;

import android.app.Activity;
import android.content.Context;

import com.sdk.commplatform.dynamic.java.log.Logger;

import org.w3c.dom.Element;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Posts one form to the portal on a new thread and sorts the answer: transport errors go to the
 * RequestCallback, a good answer goes to the handler, which reads the business outcome.
 */
public class HttpRequest {
    private static final String LOG_TAG = "HttpRequest";
    /**
     * Milliseconds, applied separately to connecting and to each read.
     */
    private static final int TIMEOUT = 15000;

    /**
     * Called only when ResultCode is 0, with the parsed root and the raw body decoded as UTF-8.
     * Anything it throws is logged and never reaches the callback.
     */
    public interface Handler {
        void handle(Element result, String xml) throws Exception;
    }

    /**
     * params are name, value pairs; a null value is sent empty.
     */
    public static void post(final Context context, final String path, final RequestCallback cb, final Handler handler, final String... params) {
        // Each call gets a new thread, so the callbacks and the handler never run on the caller's
        // thread; code that touches the UI must switch back itself.
        new Thread(new Runnable() {
            public void run() {
                execute(context, path, cb, handler, params);
            }
        }).start();
    }

    private static void execute(Context context, String path, RequestCallback cb, Handler handler, String... params) {
        // The path itself is the request object passed to every callback method.
        Object request = path;
        byte[] body;
        try {
            StringBuilder form = new StringBuilder();
            // Reads pairs two at a time, so an odd trailing name with no value is dropped.
            // Example: ("a","1","b") sends a=1. Only values are URL-encoded; names go out as
            // given.
            for (int i = 0; i + 1 < params.length; i += 2) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(params[i]).append('=').append(URLEncoder.encode(params[i + 1] == null ? "" : params[i + 1], "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(ServerUrl.getPortalONEAddr() + path).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setRequestProperty("channel", HttpHeadConfig.getChannel());
            OutputStream out = connection.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            // Any status other than 200, including other 2xx codes, goes to onHttpError with that
            // status.
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                connection.disconnect();
                cb.onHttpError(request, status);
                return;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            // Copies 4 KB chunks until read returns -1, so the whole body is in memory before any
            // parsing.
            for (int n; (n = in.read(chunk)) != -1; ) {
                buffer.write(chunk, 0, n);
            }
            in.close();
            connection.disconnect();
            body = buffer.toByteArray();
        } catch (SocketTimeoutException e) {
            cb.onRequestTimeout(request);
            return;
        } catch (IOException e) {
            Logger.e(LOG_TAG, path + " connect error", e);
            cb.onConnectError(request, -1);
            return;
        }
        // Checked only after the body has arrived: a finishing Activity gets onCanceled and the
        // answer is dropped unparsed. A context that is not an Activity is never canceled.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            cb.onCanceled(request);
            return;
        }
        Element result;
        int code;
        try {
            result = XmlReader.parse(body);
            // A missing ResultCode gives null, and parseInt then throws. So malformed XML and an
            // answer without a numeric ResultCode both end as onConnectError(-1).
            code = Integer.parseInt(XmlReader.text(result, "ResultCode"));
        } catch (Exception e) {
            Logger.e(LOG_TAG, path + " bad answer", e);
            cb.onConnectError(request, -1);
            return;
        }
        // Any non-zero code goes to onCommonInterfaceError with ResultDesc, which is null if
        // absent, and the handler is skipped.
        if (code != 0) {
            String desc = XmlReader.text(result, "ResultDesc");
            if (!cb.onCommonInterfaceError(request, code, desc)) {
                Logger.d(LOG_TAG, path + " ResultCode=" + code + " " + desc);
            }
            return;
        }
        try {
            // Besides the parsed tree, the handler gets the same bytes decoded again as UTF-8
            // text.
            handler.handle(result, new String(body, "UTF-8"));
        } catch (Exception e) {
            Logger.e(LOG_TAG, path + " answer not read", e);
        }
    }

    /**
     * Returns -1 when operResultCode is absent; text that is not numeric throws
     * NumberFormatException to the caller.
     */
    public static int operResultCode(Element result) {
        String code = XmlReader.text(result, "operResultCode");
        return code == null ? -1 : Integer.parseInt(code);
    }

    public static String operDesc(Element result) {
        return XmlReader.text(result, "operDesc");
    }
}
