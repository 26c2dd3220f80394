package stubserver;

public class WalletServer {
    void install(StubServer server) {
    }
}
