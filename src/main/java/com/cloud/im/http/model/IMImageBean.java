/*
 * Declares no fields, so it carries no data of its own.
 */
package com.cloud.im.http.model;

public class IMImageBean {
}
