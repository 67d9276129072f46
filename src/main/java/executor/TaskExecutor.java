// Executor handle passed along with a Context to Trackers.getInstance; its callers use none of its members.
package executor;

public interface TaskExecutor {
}
