package com.zalnotix.live.network.responses;

import java.io.Serializable;

public class SubscriptionProduct implements Serializable {
}
