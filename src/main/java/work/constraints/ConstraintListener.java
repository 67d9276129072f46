// What a ConstraintController reports its state to (a WorkConstraintsTracker); callers use none of its members.
package work.constraints;

public interface ConstraintListener {
}
