/*
 * Permission-request callback that reports a grant, a denial with the refused permission names,
 * and completion.
 */
package com.pelnotro.game.bx.sdk.core.bs;

import java.util.List;

public interface PermissionListener {
    void granted();
    void denied(List<String> deniedList);

    void complete();
}
