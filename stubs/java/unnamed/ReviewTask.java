package unnamed;

/**
 * Stand-in for the task Play's in-app review answers with (not here): it is complete from the
 * start, so a listener added to it is called at once.
 */
public class ReviewTask {

    private final boolean successful;

    ReviewTask(boolean successful) {
        this.successful = successful;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public Object getResult() {
        return null;
    }

    public ReviewTask addOnCompleteListener(OnCompleteListener listener) {
        listener.onComplete(this);
        return this;
    }

    public interface OnCompleteListener {
        void onComplete(ReviewTask task);
    }
}
