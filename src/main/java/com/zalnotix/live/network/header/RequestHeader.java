/*
 * Mutable pair of header name and value; fromToken builds the header named "token" carrying the
 * given value.
 */
package com.zalnotix.live.network.header;

/**
 * One extra request header, added by ApiManager.withHeader.
 */
public class RequestHeader {
    public String headerKey;
    public String headerValue;

    public RequestHeader(String headerKey, String headerValue) {
        this.headerKey = headerKey;
        this.headerValue = headerValue;
    }

    public static RequestHeader fromToken(String token) {
        return new RequestHeader("token", token);
    }
}
