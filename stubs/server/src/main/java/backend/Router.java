package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend (which is not available): maps method + path to handlers, on
 * every host. A path segment "{name}" matches any one segment (Req.path(name)); a literal segment
 * wins over a pattern. Routes with auth answer HTTP 401 without a valid bearer token.
 */
public class Router implements HttpHandler {
    public interface Handler {
        Resp handle(Req req) throws Exception;
    }

    private static class Route {
        String method;
        String[] parts;
        boolean auth;
        Handler handler;
    }

    private final Store store;
    private final List<Route> routes = new ArrayList<>();

    public Router(Store store) {
        this.store = store;
    }

    public void get(String path, boolean auth, Handler h) {
        add("GET", path, auth, h);
    }

    public void post(String path, boolean auth, Handler h) {
        add("POST", path, auth, h);
    }

    public void put(String path, boolean auth, Handler h) {
        add("PUT", path, auth, h);
    }

    public void delete(String path, boolean auth, Handler h) {
        add("DELETE", path, auth, h);
    }

    private void add(String method, String path, boolean auth, Handler h) {
        Route route = new Route();
        route.method = method;
        route.parts = path.split("/");
        route.auth = auth;
        route.handler = h;
        routes.add(route);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Resp resp;
        try {
            resp = dispatch(ex);
        } catch (Exception e) {
            e.printStackTrace();
            resp = Resp.raw(500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        try {
            resp.send(ex);
        } finally {
            ex.close();
        }
    }

    private Resp dispatch(HttpExchange ex) throws Exception {
        String[] parts = ex.getRequestURI().getPath().split("/");
        Route best = null;
        Map<String, String> bestVars = null;
        for (Route route : routes) {
            Map<String, String> vars = route.method.equals(ex.getRequestMethod()) ? match(route.parts, parts) : null;
            if (vars != null && (best == null || vars.size() < bestVars.size())) {
                best = route;
                bestVars = vars;
            }
        }
        if (best == null) {
            return Resp.notFound();
        }
        Req req = new Req(ex, bestVars);
        if (best.auth) {
            req.user = store.userByToken(req.header("Authorization"));
            if (req.user == null) {
                return Resp.error(401, "Unauthenticated.");
            }
        }
        return best.handler.handle(req);
    }

    private static Map<String, String> match(String[] pattern, String[] parts) {
        if (pattern.length != parts.length) {
            return null;
        }
        Map<String, String> vars = new HashMap<>();
        for (int i = 0; i < parts.length; i++) {
            if (pattern[i].startsWith("{") && pattern[i].endsWith("}")) {
                vars.put(pattern[i].substring(1, pattern[i].length() - 1), parts[i]);
            } else if (!pattern[i].equals(parts[i])) {
                return null;
            }
        }
        return vars;
    }
}
