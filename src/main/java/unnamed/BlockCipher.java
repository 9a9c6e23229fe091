package unnamed;

/**
 * A circuit step over a shared BitsliceState. Each implementer carries one of the three steps and
 * overrides only that one; nothing calls them.
 */
interface BlockCipher {
    default void initialize(byte[] key, byte[] iv) {
    }

    default void processBlock(byte[] input, byte[] output) {
    }

    default void apply(byte[] state, byte[] vector) {
    }
}
