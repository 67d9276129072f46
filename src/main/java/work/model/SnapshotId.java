// The id of the spec a WorkSpecSnapshot was taken from; callers use none of its members.
package work.model;

public final class SnapshotId {
}
