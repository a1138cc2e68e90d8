// Stand-in for the login/config/ad-list service (com.qmo.game.mpsdk.base): no service is reached; the version-config listener.
package com.qmo.game.mpsdk.base;

public interface OnVerControllerListener {
    void comlete(VerConfig verConfig);
}
