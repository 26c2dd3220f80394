package stubserver;

public class DescServer {
    void install(StubServer server) {
    }
}
