/*
 * Runs HTTP requests and delivers each response body to an Android Handler as messages. doPost
 * builds a form or JSON OkHttp request and enqueue runs it asynchronously. doGet reads the
 * response with HttpURLConnection on its own thread. Both pass the text through sendMsg, and
 * NetHandler reassembles the chunks. Static state is shared by all calls: the client, the parse
 * hook, the last call for cancel, and the session cookie that is sent on later POSTs.
 */
package util;

import android.os.Handler;
import android.os.Message;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 请求网络工具类
 */
public class HttpUtils {
    public static final MediaType JSON = MediaType
            .parse("application/json; charset=utf-8");
    public static final String CHARSET_NAME = "UTF-8";

    /**
     * Used as the message what value for the connectivity and request-failure errors, each sent
     * with NET_ERROR_STR as text.
     */
    public static final int DATA_EXCEPTION = -1;
    public static final int NOT_WIFI = -2;
    public static final int NOT_NET = -3;
    public static final String NET_ERROR_STR = "网络异常";


    //单条消息大小定在1M以内
    public static final int MAX_MSG_SIZE = 1024 * 1024;
    /**
     * Shared by every request. The static block gives it a 30-second connect timeout.
     */
    public static OkHttpClient client = new OkHttpClient();
    public static IHttpParse parse;
    /**
     * Holds only the most recently enqueued call, so cancel affects that one call only.
     */
    public static Call call = null;
    /**
     * Set from the Set-Cookie header of a response while still null, then sent as the Cookie
     * header by both POST builders.
     */
    private static String sessionID;


    static {
        client.setConnectTimeout(30, TimeUnit.SECONDS);
        client.getCookieHandler();
    }

    /**
     * Throwing here blocks instantiation, even through reflection.
     */
    private HttpUtils() {
        throw new AssertionError();
    }

    /**
     * Transforms the response body before sending. The toString of the result is what the handler
     * receives.
     */
    public interface IHttpParse {
        Object parse(String obj);
    }

    public static class StringParse implements IHttpParse {
        @Override
        public String parse(String obj) {
            return obj;
        }
    }

    // 按1M分段发送消息，arg1为已发送长度，arg2为总长度；空消息也发送一次
    public static void sendMsg(Handler handler, int what, String str) {
        // The count is in chars, not bytes. For example, 2,500,000 chars with MAX_MSG_SIZE
        // 1,048,576 give three messages with arg1 values 1,048,576, 2,097,152 and 2,500,000, each
        // with arg2 2,500,000. The i == 0 test sends "" with arg1 = arg2 = 0.
        for (int i = 0; i == 0 || i < str.length(); i += MAX_MSG_SIZE) {
            Message toMessage = handler.obtainMessage(what);
            int length = Math.min(str.length(), i + MAX_MSG_SIZE);
            toMessage.obj = str.substring(i, length);
            toMessage.arg1 = length;
            toMessage.arg2 = str.length();
            toMessage.sendToTarget();
        }
    }


    public static void enqueue(final Handler handler, final int what, Request request) {
        // Needs ContextUtil.context to be set. Without a connection, no call is made and the
        // handler gets a NOT_NET message.
        if (!NetWorkUtils.isConnected(ContextUtil.context)) {
            sendMsg(handler, NOT_NET, NET_ERROR_STR);
        } else {
            call = client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    // Runs on OkHttp's thread. sendMsg hands the result to the handler's own
                    // thread.
                    sendMsg(handler, DATA_EXCEPTION, NET_ERROR_STR);
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    // If the first response has no Set-Cookie header, sessionID stays null and a
                    // later response can still set it.
                    if (sessionID == null) {
                        sessionID = response.header("Set-Cookie");
                    }
                    if (parse == null) {
                        parse = new StringParse();
                    }
                    // The parse hook defaults to StringParse, so the body is sent unchanged unless
                    // another parser has been assigned.
                    sendMsg(handler, what, parse.parse(response.body().string()).toString());
                }

            });
        }
    }

    /**
     * http请求参数设置工具类
     *
     * @param params 请求参数
     * @return RequestBody
     */
    public static RequestBody formatParams(Map<String, Object> params) {
        // Values are turned into strings by concatenation, so a null value becomes "null". A null
        // map gives an empty form.
        FormEncodingBuilder formBody = new FormEncodingBuilder();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                formBody.add(entry.getKey(), entry.getValue() + "");
            }
        }
        return formBody.build();
    }

    /**
     * 通过请求地址和参数进行数据请求
     */
    public static void doPost(Handler handler, int what, String url, Map<String, Object> params) {
        Request request = HttpUtils.httpRequest(url, params);
        HttpUtils.enqueue(handler, what, request);
    }

    /**
     * 通过请求地址和参数进行数据请求(直接提交json参数模式)
     *
     * @param json    json格式的字符参数
     */
    public static void doPost(Handler handler, int what, String url, String json) {
        Request.Builder builder = new Request.Builder().url(url).post(RequestBody.create(JSON, json));
        if (sessionID != null) {
            builder.header("Cookie", sessionID);
        }
        HttpUtils.enqueue(handler, what, builder.build());
    }

    public static void doGet(Handler handler, int what, String url, Map<String, Object> params) {

        // Collects "&key=value" pairs, then swaps the first "&" for "?". For example, url U with
        // {a=1, b="x y"} gives U + "?a=1&b=x+y". Values are URL-encoded and keys are not.
        StringBuilder builder = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                try {
                    builder.append("&").append(entry.getKey()).append("=")
                            .append(URLEncoder.encode(entry.getValue() + "", CHARSET_NAME));
                } catch (UnsupportedEncodingException e) {
                    // UTF-8 is always supported on Java, so this branch is not reached in
                    // practice.
                    throw new AssertionError(e);
                }
            }
            if (builder.length() > 0) {
                builder.replace(0, 1, "?");
            }
        }
        builder.insert(0, url);
        final StringBuilder finalBuilder = builder;
        // This path makes no connectivity check and sends no Cookie header. On any exception the
        // stack trace is printed and no message reaches the handler.
        new Thread() {
            @Override
            public void run() {
                try {
                    URL myURL = new URL(finalBuilder.toString());
                    HttpURLConnection httpsConn = (HttpURLConnection)
                            myURL.openConnection();
                    InputStreamReader insr = new InputStreamReader(
                            httpsConn.getInputStream());
                    // Reads the body in 1024-char blocks, decoded with the platform default
                    // charset.
                    char[] buf = new char[1024];
                    int len;
                    StringBuilder sb = new StringBuilder();
                    while (true) {
                        len = insr.read(buf);
                        if (-1 == len)
                            break;
                        sb.append(buf, 0, len);
                    }
                    insr.close();
                    httpsConn.disconnect();
                    sendMsg(handler, what, sb.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * 构建带表单参数的POST请求
     *
     * @param url    请求地址
     * @param params 请求参数
     * @return
     */
    public static Request httpRequest(String url, Map<String, Object> params) {
        Request.Builder builder = new Request.Builder().url(url).post(formatParams(params));
        if (sessionID != null) {
            builder.header("Cookie", sessionID);
        }
        return builder.build();
    }

    /**
     * Cancels only the latest enqueued call and clears it, so a second cancel does nothing.
     */
    public static void cancel() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }
}
