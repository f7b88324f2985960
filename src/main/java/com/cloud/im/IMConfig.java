/*
 * Mutable static settings read throughout the IM code: timeouts and intervals in milliseconds,
 * retry counts, service and media base URLs, page sizes, and the ChatHelper that supplies summary
 * text. The Builder writes directly into these statics, so its setters take effect at once for
 * every reader.
 */
package com.cloud.im;

import com.cloud.im.engine.DefaultChatHelper;
import com.cloud.im.engine.api.ChatHelper;

public class IMConfig {

    // 连接超时时间，单位：ms
    public static int connectTimeout =  10000;
    // 重连次数
    public static int retryCount = 2;
    // 请求超时时间，单位：ms
    public static int requestTimeout = 3000;
    public static int maxRetries = 2;
    // ping 间隔时间，单为：ms
    public static int pingInterval = 5000;
    // 心跳间隔时间，单位：ms
    public static int heartbeatInterval = 10000;
    // ack 超时时间，单为：ms
    public static int ackTimeout = 10000;

    /**
     * Supplies the default title and every summary that MessageBuilder stores in message content;
     * swap it through the Builder before building messages.
     */
    public static ChatHelper handler = new DefaultChatHelper();

    /**
     * Both URLs read the same app.server system property and fall back to the same local address
     * when it is unset.
     */
    public static String apiUrl = System.getProperty("app.server", "http://127.0.0.1:8080/");
    public static String uploadUrl = System.getProperty("app.server", "http://127.0.0.1:8080/");

    public static String imageUrl = "http://storage.example/image/";
    public static String thumbUrl = "http://storage.example/image/";
    public static String coverUrl = "http://storage.example/image/";
    public static String audioUrl = "http://storage.example/audio/";
    public static String videoUrl = "http://storage.example/video/";

    public static String appName = "SampleApp";
    // 消息列表分页大小
    public static int pageSize = 20;
    // 历史消息分页大小
    public static int historyPageSize = 20;

    public static int permissionQueryInterval = 10000;
    public static int callingTimeout = 20000;

    /**
     * Returns a new Builder on each call; builders hold no state of their own.
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {

        public Builder setHandler(ChatHelper chatHandler) {
            IMConfig.handler = chatHandler;
            return this;
        }

        public Builder setApiUrl(String url) {
            IMConfig.apiUrl = url;
            return this;
        }
    }
}
