package com.cloud.im.model.message;

public class QuestionExtension extends MessageContent {
    public boolean isAnswered;
}
