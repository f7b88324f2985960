/*
 * Extension for TIPS messages that pairs a BlockReason with content text, both set by the
 * constructor.
 */
package com.cloud.im.model.message;

import com.cloud.im.model.type.BlockReason;

public class TipMessage extends MessageContent {
    public BlockReason reason;
    public String content;

    public TipMessage(BlockReason reason, String content) {
        this.reason = reason;
        this.content = content;
    }
}
