package b;

import b3.BluetoothScanner;

/**
 * Starts the classic discovery of a scanner, posted after a delay (once the previous discovery was
 * cancelled or has finished). kind is the call site's number (23) and changes nothing.
 */
public final class ClassicDiscoveryTask implements Runnable {
    public final BluetoothScanner scanner;
    public final int kind;

    public ClassicDiscoveryTask(BluetoothScanner scanner, int kind) {
        this.scanner = scanner;
        this.kind = kind;
    }

    @Override
    public void run() {
        scanner.startClassicDiscovery();
    }
}
