/*
 * Groups an id, a tag list, a config and a name; each field keeps the reference passed to the
 * constructor, so tags is not copied.
 */
package work.model;

import java.util.List;

public final class WorkSpecSnapshot {
    public static final int FIELD_ACCESS_MODE_AUTO = 0;

    public final List tags;

    public final SnapshotId id;

    public final SnapshotConfig config;

    public final String name;

    public WorkSpecSnapshot(SnapshotId id, List tags, SnapshotConfig config, String name) {
        this.id = id;
        this.tags = tags;
        this.config = config;
        this.name = name;
    }
}
