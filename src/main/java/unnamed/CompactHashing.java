package unnamed;

/** A class with static methods to manage hash tables where entries are stored in arrays. */
public abstract class CompactHashing {

  /** Creates an alternate hash table to be used to store key and value indices. */
  public static Object createTable(int buckets) {
    // A power of two lets hash & (buckets - 1) act as the bucket mask. The allowed range is 2 to
    // 2^30.
    if (buckets < 2 || buckets > (1 << 30) || Integer.highestOneBit(buckets) != buckets) {
      throw new IllegalArgumentException("must be power of 2 between 2^1 and 2^30: " + buckets);
    } else if (buckets <= (1 << 8)) {
      return new byte[buckets];
    } else if (buckets <= (1 << 16)) {
      return new short[buckets];
    } else {
      return new int[buckets];
    }
  }

  /**
   * Returns a larger capacity for the given size: four times as large for small sizes, twice as
   * large otherwise.
   */
  public static int newCapacity(int size) {
    // For example, size 10 gives 44 and size 100 gives 202.
    return (size < 32 ? 4 : 2) * (size + 1);
  }

  /**
   * Unlinks the entry matching the given key (and value, if {@code values} is non-null) from its
   * bucket chain and returns its index, or -1 if there is no such entry.
   */
  public static int remove(
      Object key,
      Object value,
      int mask,
      Object table,
      int[] entries,
      Object[] keys,
      Object[] values) {
    // Each entries[] int packs the hash bits above the mask with the next entry's index plus one
    // in the mask bits. 0 ends a chain.
    int hash = HashSmearing.smearedHash(key);
    int tableIndex = hash & mask;
    int next = CompactHashing.tableGet(table, tableIndex);
    if (next == 0) {
      return -1;
    }
    // Comparing stored hash prefixes rejects most mismatches before equals runs.
    int hashPrefix = hash & ~mask;
    int lastEntryIndex = -1;
    for (int entryIndex = next - 1; true; entryIndex = next - 1) {
      if ((entries[entryIndex] & ~mask) == hashPrefix
          && ObjectEquality.equal(key, keys[entryIndex])
          && (values == null || ObjectEquality.equal(value, values[entryIndex]))) {
        int newNext = entries[entryIndex] & mask;
        // Removing the chain head points the bucket at its successor. Otherwise the predecessor's
        // next bits are spliced while its hash prefix is kept.
        if (lastEntryIndex == -1) {
          CompactHashing.tableSet(table, tableIndex, newNext);
        } else {
          entries[lastEntryIndex] =
              (newNext & mask) | (entries[lastEntryIndex] & ~mask);
        }
        return entryIndex;
      }
      next = entries[entryIndex] & mask;
      if (next == 0) {
        return -1;
      }
      lastEntryIndex = entryIndex;
    }
  }

  /** Reads the value at {@code index} from a byte, short or int table. */
  public static int tableGet(Object table, int index) {
    if (table instanceof byte[]) {
      // The unsigned reads give 0 to 255 for bytes and 0 to 65535 for shorts.
      return ((byte[]) table)[index] & 0xff;
    }
    if (table instanceof short[]) {
      return (char) ((short[]) table)[index];
    }
    return ((int[]) table)[index];
  }

  /** Writes {@code value} at {@code index} into a byte, short or int table. */
  public static void tableSet(Object table, int index, int value) {
    if (table instanceof byte[]) {
      ((byte[]) table)[index] = (byte) value;
      return;
    }
    if (table instanceof short[]) {
      ((short[]) table)[index] = (short) value;
      return;
    }
    ((int[]) table)[index] = value;
  }
}
