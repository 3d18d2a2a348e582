/*
 * Stand-in back end, endpoints of start, login, version check (see StubServer).
 */
package stubserver;

final class ShellApi {

    private ShellApi() {
    }

    static void register(StubServer s) {
    }
}
