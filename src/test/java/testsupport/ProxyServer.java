package testsupport;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import okhttp3.Protocol;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

/**
 * A MockWebServer on 127.0.0.1 that the JVM's proxy settings point at, so the code's own host names reach it. For
 * https it is a tunnelling proxy: each CONNECT turns into TLS with a test certificate for the named hosts, which a
 * temporary PKCS12 trust store (the JVM's) holds. stop() gives back the JVM settings it changed and shuts it down.
 */
public final class ProxyServer {
    private final MockWebServer server = new MockWebServer();
    /** The JVM settings this server changed, with their values before it. */
    private final Map<String, String> before = new HashMap<>();

    /** A plain server behind the JVM's proxies of these schemes ("http", "https"); answers sees CONNECT too. */
    public static ProxyServer start(Function<RecordedRequest, MockResponse> answers, String... schemes)
            throws IOException {
        ProxyServer proxy = new ProxyServer();
        proxy.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return answers.apply(request);
            }
        });
        proxy.listen(schemes);
        return proxy;
    }

    /** A tunnelling server behind the JVM's https proxy, serving these hosts; answers sees the requests in the tunnels. */
    public static ProxyServer startHttps(Function<RecordedRequest, MockResponse> answers, String... hosts)
            throws Exception {
        HeldCertificate.Builder names = new HeldCertificate.Builder();
        for (String host : hosts) {
            names.addSubjectAlternativeName(host);
        }
        HeldCertificate cert = names.build();
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry("hosts", cert.certificate());
        File store = File.createTempFile("hosts-trust", ".p12");
        try (FileOutputStream out = new FileOutputStream(store)) {
            trust.store(out, "test".toCharArray());
        }
        ProxyServer proxy = new ProxyServer();
        proxy.set("javax.net.ssl.trustStore", store.getPath());
        proxy.set("javax.net.ssl.trustStorePassword", "test");
        proxy.set("javax.net.ssl.trustStoreType", "PKCS12");
        proxy.server.useHttps(new HandshakeCertificates.Builder().heldCertificate(cert).build().sslSocketFactory(), true);
        proxy.server.setProtocols(Arrays.asList(Protocol.HTTP_1_1)); // requests keep their Host header
        proxy.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return "CONNECT".equals(request.getMethod()) ? peek() : answers.apply(request);
            }

            @Override
            public MockResponse peek() {
                return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
            }
        });
        proxy.listen("https");
        return proxy;
    }

    private void listen(String... schemes) throws IOException {
        server.start();
        for (String scheme : schemes) {
            set(scheme + ".proxyHost", "127.0.0.1");
            set(scheme + ".proxyPort", String.valueOf(server.getPort()));
        }
    }

    private void set(String setting, String value) {
        before.put(setting, System.getProperty(setting));
        System.setProperty(setting, value);
    }

    public void stop() throws IOException {
        for (Map.Entry<String, String> setting : before.entrySet()) {
            if (setting.getValue() == null) {
                System.clearProperty(setting.getKey());
            } else {
                System.setProperty(setting.getKey(), setting.getValue());
            }
        }
        server.shutdown();
    }
}
