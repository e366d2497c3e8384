/*
 * Implements Component with no members.
 */
package unnamed;

public final class EmptyComponent implements Component {}
