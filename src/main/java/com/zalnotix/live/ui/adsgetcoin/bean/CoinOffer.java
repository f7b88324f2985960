package com.zalnotix.live.ui.adsgetcoin.bean;

import java.io.Serializable;

public class CoinOffer implements Serializable {
}
