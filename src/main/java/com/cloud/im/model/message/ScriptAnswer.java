/*
 * One selectable answer in a QuestionExtension, holding two ids and a text.
 */
package com.cloud.im.model.message;

import java.io.Serializable;

public class ScriptAnswer implements Serializable {
    public long answerId;
    public long scriptMessageId;
    public String text;
}
