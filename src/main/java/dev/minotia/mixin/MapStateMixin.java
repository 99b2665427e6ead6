package dev.minotia.mixin;

import com.mojang.datafixers.util.Pair;

import dev.minotia.MarkerPolicy;

import net.minecraft.class_1936;
import net.minecraft.class_21;
import net.minecraft.class_22;
import net.minecraft.class_6880;
import net.minecraft.class_9428;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Preserves the real facing on player-position map markers.
 *
 * <p>We take vanilla's result and, only when it reports an off-map player marker
 * ({@code class_21.field_86} or {@code class_21.field_87}), replace it with a
 * {@code class_21.field_91} marker whose rotation is recomputed from the unclamped
 * {@code realYaw} via {@link MarkerPolicy#rotationFor}. Other markers remain vanilla's
 * responsibility.
 */
@Mixin(class_22.class)
abstract class MapStateMixin {
	/**
	 * Runs at RETURN so vanilla's result exists to inspect; cancellable is required for
	 * setReturnValue.
	 */
	@Inject(
		method = "method_61872",
		at = @At("RETURN"),
		cancellable = true
	)
	private void minoTia$restoreDirectionalMarker(
		class_6880<class_9428> originalType,
		@Nullable class_1936 world,
		double realYaw,
		float dx,
		float dz,
		CallbackInfoReturnable<Pair<class_6880<class_9428>, Byte>> cir
	) {
		Pair<class_6880<class_9428>, Byte> result = cir.getReturnValue();
		// A null result is left as vanilla returned it.
		if (result == null) {
			return;
		}
		class_6880<class_9428> resultType = result.getFirst();

		// orElseThrow throws if either constant has no registry key.
		boolean offMapPlayer = resultType.method_40225(class_21.field_86.method_40230().orElseThrow())
			|| resultType.method_40225(class_21.field_87.method_40230().orElseThrow());
		if (!offMapPlayer) {
			return;
		}

		// The check above already holds, so the flag is true and vanilla's rotation is discarded.
		byte rotation = MarkerPolicy.rotationFor(true, realYaw, result.getSecond());
		cir.setReturnValue(Pair.of(class_21.field_91, rotation));
	}
}
