package dev.minotia;

/**
 * Pure-java conversion of a world yaw (degrees) to a 4-bit rotation index in 0..15,
 * one step per 22.5 degrees. Kept free of any Minecraft types so it can be
 * unit tested directly.
 */
public final class MarkerRotation {
	private static final double DEGREES_PER_STEP = 22.5D;

	private MarkerRotation() {}

	/** Quantize {@code degrees} (any range) to a 0..15 nibble. */
	public static byte quantize(double degrees) {
		// Java's % keeps the dividend's sign, so -90 only becomes 270 after adding 360 and
		// reducing again.
		double wrapped = ((degrees % 360.0D) + 360.0D) % 360.0D;
		// The half-step offset rounds to the nearest step: 11.25 gives 1.
		int step = (int) Math.floor((wrapped + DEGREES_PER_STEP / 2.0D) / DEGREES_PER_STEP);
		// Angles in the last half step below 360 round up to step 16; masking wraps
		// that back to 0 so the result stays in 0..15.
		return (byte) (step & 0xF);
	}
}
