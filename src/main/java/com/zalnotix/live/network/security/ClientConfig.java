package com.zalnotix.live.network.security;

/**
 * Client settings handed to CommonHeaderInterceptor.
 */
public class ClientConfig {
}
