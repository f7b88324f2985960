package com.cloud.im.model.message;

import java.io.Serializable;

/**
 * Base of every message extension; MessageType names the subclass a message carries.
 */
public class MessageContent implements Serializable {
}
