/*
 * Declares an empty class with no fields; only its type carries meaning.
 */
package com.cloud.im.model.mediacall;

public class IMMediaCallAcceptedInfo {
}
