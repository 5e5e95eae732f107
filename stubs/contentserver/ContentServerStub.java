/*
 * Routes each request by its URI path to an answer built from the parsed data file, reading
 * parameters only from the form-encoded body, and logs every path before answering. The shared
 * sets and the request log are touched under the instance lock. Book details and page lists are
 * built on copies, so marking ownership, collection and locks never changes the loaded data.
 */
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the app's content server, which is not part of this project: an HTTP server on
 * 127.0.0.1 (JDK only) that answers the app's requests from a JSON data file, with images from
 * the res/ folder beside it. Purchases, collections and bookshelves are kept in memory; a
 * purchase exists only when a caller adds one with addPurchase, so every book answers unpaid
 * otherwise.
 */
public class ContentServerStub {
    private final Map<String, Object> data;
    private final Path resources;
    private final HttpServer server;
    private final Set<String> purchases = new HashSet<>();
    private final Set<String> collections = new HashSet<>();
    private final Set<String> shelf = new HashSet<>();
    private final List<String> requests = new ArrayList<>();
    private volatile boolean failing;

    @SuppressWarnings("unchecked")
    public ContentServerStub(Path dataFile) throws IOException {
        data = (Map<String, Object>) Json.parse(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8));
        resources = dataFile.toAbsolutePath().normalize().getParent().resolve("res");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    /**
     * Starts serving and gives the base address, e.g. http://127.0.0.1:41234.
     */
    public String start() {
        server.start();
        return baseUrl();
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public synchronized void addPurchase(int userId, int bookId) {
        purchases.add(userId + ":" + bookId);
    }

    public synchronized boolean isCollected(int userId, int bookId) {
        return collections.contains(userId + ":" + bookId);
    }

    public synchronized boolean isOnShelf(int userId, int bookId) {
        return shelf.contains(userId + ":" + bookId);
    }

    /**
     * While failing, every request is answered with status 500.
     */
    public void setFailing(boolean failing) {
        this.failing = failing;
    }

    /**
     * The paths requested so far, in order.
     */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        byte[] body;
        Path file = path.startsWith("/res/") ? resources.resolve(path.substring(5)).normalize() : null;
        String type = "application/json; charset=utf-8";
        int status = 200;
        synchronized (this) {
            requests.add(path);
            if (failing) {
                status = 500;
                body = "{\"code\":500}".getBytes(StandardCharsets.UTF_8);
            } else if (file != null && file.startsWith(resources) && Files.isRegularFile(file)) {
                body = Files.readAllBytes(file);
                type = "image/png";
            } else {
                Object answer = answer(path, params);
                status = answer == null ? 404 : 200;
                body = Json.write(answer == null ? Map.of("code", 404) : answer).getBytes(StandardCharsets.UTF_8);
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @SuppressWarnings("unchecked")
    private Object answer(String path, Map<String, String> params) {
        String user = params.getOrDefault("user_id", "0");
        String book = params.getOrDefault("book_id", "");
        Map<String, Object> books = (Map<String, Object>) data.get("books");
        switch (path) {
            case "/app/info":
                return data.get("app_info");
            case "/book_set/buy_list":
            case "/book_set/page_data":
                return pages(user, params.get("type"));
            case "/book/detail":
                if (!books.containsKey(book)) {
                    return null;
                }
                Map<String, Object> detail = new HashMap<>((Map<String, Object>) books.get(book));
                Map<String, Object> item = new HashMap<>((Map<String, Object>) detail.get("book"));
                item.put("owned", purchases.contains(user + ":" + book));
                detail.put("book", item);
                detail.put("collect_state", collections.contains(user + ":" + book) ? 1 : 0);
                detail.put("load_state", 1);
                return detail;
            case "/book/data":
                return books.containsKey(book) ? ((Map<String, Object>) books.get(book)).get("book") : null;
            case "/book/channels":
                List<Object> channels = new ArrayList<>();
                for (Object c : (List<Object>) ((Map<String, Object>) data.get("channels")).getOrDefault(book, List.of())) {
                    Map<String, Object> channel = new HashMap<>((Map<String, Object>) c);
                    channel.put("cover_url", baseUrl() + channel.get("cover_url"));
                    channels.add(channel);
                }
                return channels;
            case "/collection/add":
                collections.add(user + ":" + book);
                return Map.of("code", 0);
            case "/collection/del":
                collections.remove(user + ":" + book);
                return Map.of("code", 0);
            case "/bookshelf/add":
                shelf.add(user + ":" + book);
                return Map.of("code", 0);
            case "/stat/open_book":
                return Map.of("code", 0);
            default:
                return null;
        }
    }

    /**
     * The book set's pages (those of the given type, when one is asked for) with each book's
     * ownership for the user. A page is locked while its book is for sale, sold per book and not
     * owned, unless the page is free.
     */
    @SuppressWarnings("unchecked")
    private List<Object> pages(String user, String pageType) {
        List<Object> pages = new ArrayList<>();
        for (Object p : (List<Object>) data.get("book_set")) {
            Map<String, Object> page = (Map<String, Object>) Json.parse(Json.write(p));
            if (pageType != null && !pageType.equals(String.valueOf(page.get("type")))) {
                continue;
            }
            for (Object b : (List<Object>) page.get("books")) {
                Map<String, Object> book = (Map<String, Object>) b;
                boolean owned = purchases.contains(user + ":" + book.get("book_id"));
                boolean sold = ((Number) book.get("price_type")).intValue() > 0 && ((Number) book.get("purchase_type")).intValue() == 1;
                book.put("owned", owned);
                for (Object bp : (List<Object>) book.get("pages")) {
                    Map<String, Object> bookPage = (Map<String, Object>) bp;
                    bookPage.put("locked", sold && !owned && !Boolean.TRUE.equals(bookPage.get("free")));
                }
            }
            pages.add(page);
        }
        return pages;
    }

    private static Map<String, String> form(String body) {
        Map<String, String> params = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }
}
