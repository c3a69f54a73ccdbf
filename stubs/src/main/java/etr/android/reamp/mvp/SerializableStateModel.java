// Stand-in for the reamp MVP library (not served by any registry): base of the state models,
// Serializable so a screen can keep its state in the saved-instance Bundle.
package etr.android.reamp.mvp;

import java.io.Serializable;

public class SerializableStateModel implements Serializable {
}
