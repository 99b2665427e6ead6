package dev.minotia;

/**
 * Decides which map marker rotation a player-position marker gets.
 *
 * <p>Kept pure so the policy is unit-testable without any Minecraft types.
 */
public final class MarkerPolicy {
	private MarkerPolicy() {}

	/**
	 * The rotation to store for a player-position marker.
	 *
	 * <p>When vanilla reported an off-map player marker, replaces {@code vanillaRotation} with
	 * the player's real yaw quantized to a 16-sector value. Otherwise returns
	 * {@code vanillaRotation} unchanged.
	 *
	 * @param vanillaOffMapPlayer {@code true} when vanilla's result is an off-map player marker
	 * @param realYaw             unclamped world yaw, degrees
	 * @param vanillaRotation     rotation vanilla's formula computed
	 * @return 4-bit rotation index to store
	 */
	public static byte rotationFor(boolean vanillaOffMapPlayer, double realYaw, byte vanillaRotation) {
		// When the flag is false, realYaw is ignored. Example: realYaw -90 wraps to 270 and
		// quantizes to 12; realYaw 370 wraps to 10 and gives 0.
		return vanillaOffMapPlayer ? MarkerRotation.quantize(realYaw) : vanillaRotation;
	}
}
