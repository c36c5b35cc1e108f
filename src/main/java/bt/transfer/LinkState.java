package bt.transfer;

/** Whether the Bluetooth link is up. */
final class LinkState {
    private LinkState() {
    }

    static boolean isConnected() {
        return BtConnection.isConnected();
    }
}
