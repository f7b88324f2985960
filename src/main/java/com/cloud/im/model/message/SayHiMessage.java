/*
 * Extension for SAY_HI messages, wrapping one text string given at construction.
 */
package com.cloud.im.model.message;

public class SayHiMessage extends MessageContent {
    public String text;

    public SayHiMessage(String text) {
        this.text = text;
    }
}
