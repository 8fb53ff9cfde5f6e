// Starts the stand-ins for the game's servers: the HTTP API (default port 18080) and the socket.io game server (default 18081), sharing one Store.
package standin;

public class Main {
    private static ApiServer api;
    private static GameSocketServer game;

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 18080, args.length > 1 ? Integer.parseInt(args[1]) : 18081);
        System.out.println("standin servers on 127.0.0.1:" + (args.length > 0 ? args[0] : "18080") + " and :" + (args.length > 1 ? args[1] : "18081"));
    }

    public static synchronized void start() throws Exception {
        start(18080, 18081);
    }

    public static synchronized void start(int apiPort, int gamePort) throws Exception {
        if (api != null) return;
        Store store = new Store();
        api = new ApiServer(store);
        api.start(apiPort);
        game = new GameSocketServer(store);
        game.start(gamePort);
    }

    public static synchronized void stop() {
        if (api != null) api.stop();
        if (game != null) game.stop();
        api = null;
        game = null;
    }
}
