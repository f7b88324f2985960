/*
 * Extension for GUIDANCE messages that holds one link string.
 */
package com.cloud.im.model.message;

public class GuideExtension extends MessageContent {
    public String link;
}
