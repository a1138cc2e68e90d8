// Stand-in for the login/config/ad-list service (com.qmo.game.mpsdk.base): no service is reached; the ad-list listener.
package com.qmo.game.mpsdk.base;

import java.util.List;

public interface OnGetAdListListener {
    void onResult(List<Ad> data);
}
