/*
 * Empty model type with no fields or behaviour.
 */
package com.zalnotix.live.video.model;

public class LocationVideoFile {
}
