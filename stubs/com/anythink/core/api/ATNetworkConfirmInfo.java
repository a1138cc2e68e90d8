// Stand-in for the TopOn ad SDK (com.anythink): no ad network is reached; what a network asks to confirm before a download.
package com.anythink.core.api;

public class ATNetworkConfirmInfo {
}
