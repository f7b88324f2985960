/*
 * Holds a single nick string and no logic.
 */
package com.cloud.im.model.message;

/**
 * Extension of a LIKE message.
 */
public class MessageExtension extends MessageContent {
    public String nick;
}
