/*
 * Callback that receives the loaded ad list. It has no failure method, so a failed load cannot be
 * reported through it.
 */
package com.dalrorex.core.api.handler;

import com.qmo.game.mpsdk.base.Ad;

import java.util.List;

public interface AdLinkConfigLoadHandler {

    void onSuccess(List<Ad> ads);
}
