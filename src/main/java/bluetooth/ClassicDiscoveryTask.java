package bluetooth;

/**
 * Starts the classic discovery of a scanner, posted after a delay (once the previous discovery was
 * cancelled or has finished).
 */
public final class ClassicDiscoveryTask implements Runnable {
    public final BluetoothScanner scanner;

    public ClassicDiscoveryTask(BluetoothScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public void run() {
        scanner.startClassicDiscovery();
    }
}
