/*
 * Stand-in for the diet app's web service, which can't be had here. It listens on this machine
 * only; the app reaches it through R.string.WSBASEURL. Tests start it in-process; on its own:
 *
 *     java stubs/server/com/evdedex/teleanamnesi/server/DietServer.java [port] [data folder]
 *
 * Activation (GET /winfood/monitor/nutrizToken/StartNutrizToken/{code}/{deviceId}) always
 * refuses: the code is the app's licence, and no code is known here.
 */
package com.evdedex.teleanamnesi.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class DietServer {

    public static final int PORT = 8089;

    private final File data;

    private DietServer(File data) {
        this.data = data;
    }

    public static HttpServer start(int port, File data) throws IOException {
        DietServer stub = new DietServer(data);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/winfood/monitor/nutrizToken/StartNutrizToken/", stub::startNutrizToken);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        File data = new File(args.length > 1 ? args[1] : "stubs/data");
        start(port, data);
        System.out.println("Diet web service stand-in on http://localhost:" + port + ", data in " + data);
    }

    /** {code}/{deviceId}: no code is known, so the answer is 7, "Codice di attivazione inesistente". */
    private void startNutrizToken(HttpExchange ex) throws IOException {
        String[] path = ex.getRequestURI().getPath().split("/");
        System.out.println("activation refused: code " + path[path.length - 2] + ", device " + path[path.length - 1]);
        reply(ex, "{\"ris_richiesta\":7}");
    }

    private static void reply(HttpExchange ex, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
