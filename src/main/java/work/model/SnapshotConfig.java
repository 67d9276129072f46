// The configuration a WorkSpecSnapshot carries; callers use none of its members.
package work.model;

public final class SnapshotConfig {
}
