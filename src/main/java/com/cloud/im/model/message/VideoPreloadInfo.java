/*
 * Declares an empty class with no fields, methods or supertype.
 */
package com.cloud.im.model.message;

public class VideoPreloadInfo {
}
