// Stand-in for the Egret runtime's launcher interface (org.egret.runtime): the type of a native function the game calls.
package org.egret.runtime.launcherInterface;

public interface INativePlayer {
    interface INativeInterface {
        void callback(String message);
    }
}
