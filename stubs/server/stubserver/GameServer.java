package stubserver;

public class GameServer {
    void install(StubServer server) {
    }
}
