package com.pelnotro.game.bx.sdk.core.bs;

/**
 * Receives the MSA OAID once it has been obtained.
 */
public interface OnGetOAIDListener {
    /**
     * MSA OA设备标识符回调
     * @param oaId
     */
    void complete(String oaId);
}
