/*
 * Extension for TEXT messages, wrapping one text string given at construction.
 */
package com.cloud.im.model.message;

public class TextMessage extends MessageContent {
    public String text;

    public TextMessage(String text) {
        this.text = text;
    }
}
