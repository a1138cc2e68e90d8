// Stand-in for the login/config/ad-list service (com.qmo.game.mpsdk.base): no service is reached; the init listener.
package com.qmo.game.mpsdk.base;

public interface OnInitListener {
    void complete();
}
