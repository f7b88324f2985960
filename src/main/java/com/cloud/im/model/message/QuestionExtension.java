/*
 * Extension for QUESTION messages: an answered flag and a list of ScriptAnswer choices.
 */
package com.cloud.im.model.message;

import java.util.List;

public class QuestionExtension extends MessageContent {
    public boolean isAnswered;
    public List<ScriptAnswer> answers;
}
