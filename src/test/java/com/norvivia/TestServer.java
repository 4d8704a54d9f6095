/*
 * Starts a JDK HttpServer on a free loopback port that answers every request with the current
 * reply bytes and keeps the last request body as text. A test sets the answer with reply(), points
 * the code under test at url(), waits with await() while the main looper is idled, then reads
 * lastBody or form(). The handler runs on the server's own thread, so the fields the tests read
 * and write are volatile.
 */
package com.norvivia;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/** A small HTTP server on 127.0.0.1 for the network tests: answers every request with one reply. */
public class TestServer implements AutoCloseable {
    private final HttpServer server;
    public volatile byte[] reply = new byte[0];
    public volatile String lastBody;

    public TestServer() throws IOException {
        // Port 0 lets the system pick a free port, which url() reads back from the bound address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                in.transferTo(body);
                // The body is stored before the response headers go out, so a client that already
                // has its answer can read lastBody.
                lastBody = body.toString(StandardCharsets.UTF_8);
            }
            // A zero length, as with the empty default reply, makes HttpServer use chunked
            // encoding, and closing the stream ends it with no bytes.
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
    }

    public TestServer reply(String text) {
        reply = text.getBytes(StandardCharsets.UTF_8);
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The last request's form fields. */
    public Map<String, String> form() throws IOException {
        Map<String, String> fields = new HashMap<>();
        // lastBody stays null until a request arrives. A split limit of 2 keeps any '=' inside the
        // value, and a pair without '=' maps to "": "a=1&b=x%3Dy&c" gives a=1, b=x=y, c="".
        for (String pair : lastBody.split("&")) {
            String[] kv = pair.split("=", 2);
            fields.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return fields;
    }

    /** Idles the main looper until done holds; fails after 10 s. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // done is checked before each round, then the deadline, then the main looper is idled so
        // posted callbacks can run, with a 10 ms sleep between rounds.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(10)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            ShadowLooper.idleMainLooper();
        }
    }

    @Override
    public void close() {
        // A delay of 0 stops the server without waiting for exchanges still open.
        server.stop(0);
    }
}
