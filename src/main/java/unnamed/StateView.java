/*
 * Holds only the enum of loading, loaded and error states.
 */
package unnamed;

/**
 * The states a loading screen shows (ViewStateHelper).
 */
public final class StateView {

    private StateView() {
    }

    public enum State {
        LOADING,
        LOADED,
        ERROR
    }
}
