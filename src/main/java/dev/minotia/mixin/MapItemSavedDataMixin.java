/*
 * Changes how map decorations are built in addDecoration. The head injection stores the call's
 * rotation argument in a field. A redirect then replaces the MapDecoration constructor. Off-map
 * and off-limits player markers become PLAYER markers whose rotation is MarkerRotation.quantize of
 * that stored value, while all other types are built from the original arguments.
 */
package dev.minotia.mixin;

import dev.minotia.MarkerRotation;

import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.saveddata.maps.MapDecoration;
import net.minecraft.world.level.saveddata.maps.MapDecorationType;
import net.minecraft.world.level.saveddata.maps.MapDecorationTypes;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Restricts directional marker geometry to the off-map player arrows vanilla already emits.
 */
@Mixin(MapItemSavedData.class)
abstract class MapItemSavedDataMixin {
    /**
     * Set at the head of each addDecoration call and read by the redirect later in that same call.
     */
    private double minoTia$yaw;

    /**
     * With require = 0, a missing target does not fail loading; the field then keeps its previous
     * value, initially 0.0.
     */
    @Inject(method = "addDecoration", at = @At("HEAD"), require = 0)
    private void minoTia$captureYaw(
            Holder<MapDecorationType> type,
            LevelAccessor level,
            String key,
            double x,
            double z,
            double rotation,
            Component name,
            CallbackInfo ci) {
        minoTia$yaw = rotation;
    }

    @Redirect(
            method = "addDecoration",
            at = @At(
                    value = "NEW",
                    target = "(Lnet/minecraft/core/Holder;BBBLjava/util/Optional;)Lnet/minecraft/world/level/saveddata/maps/MapDecoration;"
            ),
            require = 0
    )
    private MapDecoration minoTia$restoreDirectionalMarker(
            Holder<MapDecorationType> type,
            byte x,
            byte y,
            byte rotation,
            Optional<Component> name) {
        if (isVanillaOffMapPlayer(type)) {
            // Uses the captured double yaw instead of the incoming rotation byte.
            return new MapDecoration(
                    MapDecorationTypes.PLAYER,
                    x,
                    y,
                    MarkerRotation.quantize(minoTia$yaw),
                    name
            );
        }
        return new MapDecoration(type, x, y, rotation, name);
    }

    private static boolean isVanillaOffMapPlayer(Holder<MapDecorationType> type) {
        // A null holder yields false, so the redirect builds the decoration unchanged.
        if (type == null) {
            return false;
        }
        var value = type.value();
        // Compares resolved type values rather than holder identity.
        return value.equals(MapDecorationTypes.PLAYER_OFF_MAP.value())
                || value.equals(MapDecorationTypes.PLAYER_OFF_LIMITS.value());
    }
}
