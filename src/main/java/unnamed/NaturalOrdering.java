package unnamed;

import java.io.Serializable;
import java.util.Objects;

/**
 * An ordering that uses the natural order of the values. The ordering throws an exception when
 * comparing {@code null} to any value.
 */
public final class NaturalOrdering extends Ordering<Comparable> implements Serializable {
  /**
   * Shared singleton.
   */
  public static final NaturalOrdering INSTANCE = new NaturalOrdering();

  @Override
  public int compare(Comparable left, Comparable right) {
    Objects.requireNonNull(left);
    Objects.requireNonNull(right);
    return left.compareTo(right);
  }

  @Override
  public Ordering reverse() {
    // Returns a shared instance rather than wrapping this one.
    return ReverseNaturalOrdering.INSTANCE;
  }

  @Override
  public String toString() {
    // Matches the factory method name.
    return "Ordering.natural()";
  }
}
