/*
 * Connection states recorded by live screens from network status callbacks.
 */
package com.yy.ourtimes.activity.live;

public enum NetworkStatus {
	NETWORK_GOOD,
	NETWORK_BAD,
	NETWORK_BROKEN,
	NETWORK_RECOVERED
}
