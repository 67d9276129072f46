// Told which spec ids have all their constraints met, or no longer met.
package constraints;

import java.util.List;

public interface ConstraintsCallback {

    void onAllConstraintsMet(List<String> specIds);

    void onAllConstraintsNotMet(List<String> specIds);
}
