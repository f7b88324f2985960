/*
 * Empty serializable type that declares no fields, accessors or behaviour.
 */
package com.zalnotix.live.network.responses;

import java.io.Serializable;

public class SquareItem implements Serializable {
}
