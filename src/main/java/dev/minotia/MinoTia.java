/*
 * Fabric mod entry point whose initializer does nothing at startup; it only holds the mod id
 * constant.
 */
package dev.minotia;

import net.fabricmc.api.ModInitializer;

public final class MinoTia implements ModInitializer {
	public static final String MOD_ID = "directional_maps";

	@Override
	public void onInitialize() {
	}
}
