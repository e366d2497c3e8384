package unnamed;

import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;

/**
 * The task that fires when a timeout occurs: it fails the timeout future with a timeout exception
 * and cancels the delegate future.
 */
public final class TimeoutTask implements Runnable {

  /** Cleared once the task has fired. */
  public TimeoutFutureBase timeoutFuture;

  public TimeoutTask(TimeoutFutureBase timeoutFuture) {
    this.timeoutFuture = timeoutFuture;
  }

  @Override
  public final void run() {
    // Read into a local because the field is cleared below; a second run finds null and returns.
    TimeoutFutureBase timeoutFutureRef = this.timeoutFuture;
    if (timeoutFutureRef == null) {
      return;
    }
    PendingFuture delegate = TimeoutFutureBase.getPendingFuture(timeoutFutureRef);
    if (delegate == null) {
      return;
    }
    // Cleared before completing so the task takes effect at most once.
    this.timeoutFuture = null;
    if (delegate.isDone()) {
      // The delegate already finished: pass its result on.
      timeoutFutureRef.complete(delegate);
      return;
    }
    try {
      Delayed timer = TimeoutFutureBase.getTimer(timeoutFutureRef);
      TimeoutFutureBase.setTimer(timeoutFutureRef, null);
      String message = "Timed out";
      try {
        // Report how late the timer fired when it is noticeably off its scheduled time.
        if (timer != null) {
          // getDelay turns negative once the scheduled time has passed. For example, -25 is
          // reported as 25 ms late.
          long overDelayMs = Math.abs(timer.getDelay(TimeUnit.MILLISECONDS));
          if (overDelayMs > 10L) {
            message += " (timeout delayed by " + overDelayMs + " ms after scheduled time)";
          }
        }
        message = message + ": " + delegate;
      } finally {
        // The finally sets the exception even if building the message throws.
        timeoutFutureRef.setException(new FutureTimeoutException(message, null));
      }
    } finally {
      // The delegate is cancelled even if setException throws.
      delegate.cancel(true);
    }
  }
}
