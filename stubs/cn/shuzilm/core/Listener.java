// Stand-in for the device-fingerprint service (cn.shuzilm.core): no service is reached; the answer of an id query.
package cn.shuzilm.core;

public interface Listener {
    void handler(String id);
}
