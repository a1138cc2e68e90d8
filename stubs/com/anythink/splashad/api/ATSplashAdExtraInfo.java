// Stand-in for the TopOn ad SDK (com.anythink): no ad network is reached; how a splash ad was dismissed.
package com.anythink.splashad.api;

public class ATSplashAdExtraInfo {
}
