/*
 * Holds a single replaceable Listener reference; Listener declares no methods.
 */
package unnamed;

public class ListenerHolder {

    public Listener listener;

    public ListenerHolder() {

    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
    }

}
