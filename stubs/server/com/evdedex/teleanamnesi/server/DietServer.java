/*
 * Stand-in for the diet app's web service, which can't be had here. It listens on this machine
 * only; the app reaches it through R.string.WSBASEURL. Tests start it in-process; on its own:
 *
 *     java stubs/server/com/evdedex/teleanamnesi/server/DietServer.java [port] [data folder]
 *
 * Activation (GET /winfood/monitor/nutrizToken/StartNutrizToken/{code}/{deviceId}) always
 * refuses: the code is the app's licence, and no code is known here.
 *
 * The data folder holds, for each diet code, what a nutritionist writes on the real server:
 * {code}/dieta.json (the "json_dieta" object) and {code}/listaspesa.json (the
 * "json_lista_spesa" object). Error reports are appended to errori.log. The diary days that the
 * app's sender uploads for a code are kept as {code}/diario/{yyyy-MM-dd}.json, its new foods (with
 * their photo) as {code}/alimenti/{id}.json.
 */
package com.evdedex.teleanamnesi.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
        server.createContext("/api/showdieta", ex -> stub.show(ex, "dieta.json", "json_dieta"));
        server.createContext("/api/showlistaspesa", ex -> stub.show(ex, "listaspesa.json", "json_lista_spesa"));
        server.createContext("/api/storerrore", stub::storeErrore);
        server.createContext("/winfood/monitor/tokendieta", stub::tokenDieta);
        server.createContext("/winfood/monitor/alimento", stub::alimento);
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

    /** POST ?ctd={code}: the diet or shopping list stored for that code, or success false. */
    private void show(HttpExchange ex, String file, String key) throws IOException {
        String code = query(ex, "ctd");
        File stored = new File(new File(data, code), file);
        if (code.isEmpty() || !stored.isFile()) {
            reply(ex, "{\"success\":false,\"message\":\"Nessun dato per il codice " + code.replace("\"", "") + "\"}");
            return;
        }
        String json = new String(Files.readAllBytes(stored.toPath()), StandardCharsets.UTF_8);
        reply(ex, "{\"success\":true,\"message\":\"\",\"data\":{\"" + key + "\":" + json + "}}");
    }

    /** POST ?token_dieta=...&funzione=...: keeps the report, one line each, in errori.log. */
    private void storeErrore(HttpExchange ex) throws IOException {
        data.mkdirs();
        String line = URLDecoder.decode(String.valueOf(ex.getRequestURI().getRawQuery()), "UTF-8") + "\n";
        Files.write(new File(data, "errori.log").toPath(), line.getBytes(StandardCharsets.UTF_8),
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        reply(ex, "{}");
    }

    /**
     * POST / (first send) or PUT /{token}/{dd-MM-yyyy} (update): stores the day under its code,
     * replacing what was there, and answers 0; a body without token and day is refused with 1.
     */
    private void tokenDieta(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String[] path = ex.getRequestURI().getPath().split("/");
        Matcher t = Pattern.compile("\"token_dieta\":\"([^\"/]+)\"").matcher(body);
        Matcher d = Pattern.compile("\"giorno\":\"(\\d{4}-\\d{2}-\\d{2})").matcher(body);
        if (!t.find() || !d.find()) {
            reply(ex, "{\"ris_richiesta\":1}");
            return;
        }
        String token = t.group(1);
        String day = d.group(1);
        if (ex.getRequestMethod().equals("PUT") && path.length == 6) {
            token = path[4];
            day = path[5].substring(6) + "-" + path[5].substring(3, 5) + "-" + path[5].substring(0, 2);
        }
        store(new File(new File(data, token), "diario"), day, body);
        reply(ex, "{\"ris_richiesta\":0}");
    }

    /** POST /: stores a new food under its code and id and answers 0; without them, 1. */
    private void alimento(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Matcher t = Pattern.compile("\"token_dieta\":\"([^\"/]+)\"").matcher(body);
        Matcher id = Pattern.compile("\"id\":(\\d+)").matcher(body);
        if (!ex.getRequestMethod().equals("POST") || !t.find() || !id.find()) {
            reply(ex, "{\"ris_richiesta\":1}");
            return;
        }
        store(new File(new File(data, t.group(1)), "alimenti"), id.group(1), body);
        reply(ex, "{\"ris_richiesta\":0}");
    }

    private static void store(File folder, String name, String body) throws IOException {
        folder.mkdirs();
        Files.write(new File(folder, name + ".json").toPath(), body.getBytes(StandardCharsets.UTF_8));
    }

    private static String query(HttpExchange ex, String name) throws IOException {
        String raw = ex.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            if (pair.startsWith(name + "=")) {
                return URLDecoder.decode(pair.substring(name.length() + 1), "UTF-8");
            }
        }
        return "";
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
