package backend;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend (which is not available): an HTTP server on 127.0.0.1 serving
 * the app's API for every Host, with in-memory state from seed.json. Requests
 * are handled one at a time.
 */
public class BackendServer {
    interface Area {
        void register(Router r, Store s);
    }

    /** The API areas. A new area is a class with static register(Router, Store) and one line here. */
    private static final Area[] AREAS = {
            AccountApi::register,
            HomeApi::register,
            MineApi::register,
            ShopApi::register,
            MachineApi::register,
            ProfitApi::register,
            WalletApi::register,
            TeamApi::register,
    };

    private final Store store = new Store();
    private final HttpServer server;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private BackendServer(int port) throws IOException {
        Router router = new Router(store);
        for (Area area : AREAS) {
            area.register(router, store);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", router);
        server.setExecutor(executor);
        server.start();
    }

    /** Starts a server with fresh state; port 0 takes any free port. */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public Store store() {
        return store;
    }

    /** Back to the state of seed.json; all tokens and SMS codes are dropped. */
    public void reset() {
        store.reset();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8085);
        System.out.println("Backend listening on http://127.0.0.1:" + server.port() + "/");
    }
}
