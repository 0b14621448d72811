/*
 * Stand-in for the app's backend, which can't be had. It runs in the same JVM on 127.0.0.1 at a
 * free port; a run points ServiceURLs.BASE_STRING (and URL_TERMS_AND_CONDITION) at baseUrl().
 * Requests are dispatched by path (the app's endpoint names, e.g. "api_new-signin"), then by the
 * "action" parameter where an endpoint has several. Each part of the app registers its handlers in
 * start(), e.g. AccountHandlers for start and sign-in.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StandInServer {
    /** Answers one request; throws Refused for a refused one. */
    public interface Handler {
        Reply handle(Request request) throws Refused;
    }

    /** Key of the handler that takes any action of an endpoint. */
    private static final String ANY_ACTION = "";

    private final Store store = new Store();
    private final Map<String, Map<String, Handler>> routes = new ConcurrentHashMap<>();
    private final HttpServer http;
    private final ExecutorService pool;

    private StandInServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        pool = Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
        http.createContext("/", this::exchange);
    }

    public static StandInServer start() {
        try {
            StandInServer server = new StandInServer();
            new AccountHandlers(server).register();
            new HomeHandlers(server).register();
            new SettingsHandlers(server).register();
            new FeedHandlers(server).register();
            new NetworkHandlers(server).register();
            new ProfileHandlers(server).register();
            new GroupHandlers(server).register();
            new CompanyHandlers(server).register();
            new JobHandlers(server).register();
            new SearchHandlers(server).register();
            new MessageHandlers(server).register();
            new PlanHandlers(server).register();
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("The stand-in server could not start", e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public String termsUrl() {
        return baseUrl() + "content/terms-and-conditions";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public Store store() {
        return store;
    }

    public List<Mail> outbox() {
        return store.outbox();
    }

    /** Registers the handler of every request to path, whatever its action. */
    public void route(String path, Handler handler) {
        route(path, ANY_ACTION, handler);
    }

    /** Registers the handler of the requests to path whose "action" parameter is action. */
    public void route(String path, String action, Handler handler) {
        routes.computeIfAbsent(path, k -> new ConcurrentHashMap<>()).put(action, handler);
    }

    /** Puts a mail in the outbox. */
    public void send(Mail mail) {
        store.send(mail);
    }

    /** Keeps an uploaded file and answers the URL it is served at (GET uploads/<name>). */
    public String keepUpload(Request.Upload upload) {
        String name = store.newId();
        int dot = upload.fileName.lastIndexOf('.');
        if (dot >= 0 && upload.fileName.substring(dot).matches("\\.[A-Za-z0-9]{1,5}")) {
            name += upload.fileName.substring(dot).toLowerCase();
        }
        synchronized (store) {
            store.uploads.put(name, upload);
        }
        return baseUrl() + "uploads/" + name;
    }

    private void exchange(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Request request = Request.read(exchange);
            synchronized (store) {
                reply = dispatch(request);
            }
        } catch (Refused refused) {
            reply = Reply.error(refused.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            Reply error = Reply.error("The stand-in server failed: " + e);
            reply = new Reply(500, error.contentType, error.body);
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Reply dispatch(Request request) throws Refused {
        if (request.path.startsWith("uploads/")) {
            Request.Upload upload = store.uploads.get(request.path.substring("uploads/".length()));
            if (upload == null) {
                return Reply.html(404, "Not found", "No file is kept under " + request.path + ".");
            }
            String type = URLConnection.guessContentTypeFromName(request.path);
            return new Reply(200, type != null ? type : upload.contentType, upload.bytes);
        }
        Map<String, Handler> byAction = routes.get(request.path);
        if (byAction == null) {
            throw new Refused("Unknown endpoint: " + request.path);
        }
        String action = request.param("action");
        Handler handler = action != null && byAction.containsKey(action)
                ? byAction.get(action) : byAction.get(ANY_ACTION);
        if (handler == null) {
            throw new Refused("Unknown action '" + action + "' for endpoint " + request.path);
        }
        return handler.handle(request);
    }
}
