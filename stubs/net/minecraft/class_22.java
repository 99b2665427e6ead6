// Stand-in for Minecraft's map data: vanilla's player marker, in plain form.
package net.minecraft;

import com.mojang.datafixers.util.Pair;

public class class_22 {
	public Pair<class_6880<class_9428>, Byte> method_61872(class_6880<class_9428> type, class_1936 world, double yaw, float dx, float dz) {
		float distance = Math.max(Math.abs(dx), Math.abs(dz));
		if (distance <= 63) {
			// This truncates yaw × 16 / 360 and ignores world, while vanilla first adds 8 degrees
			// (or subtracts 8 for negative yaw) and spins the marker in fixed-time dimensions.
			return Pair.of(type, (byte) (yaw * 16 / 360));
		}
		return Pair.of(distance > 320 ? class_21.field_87 : class_21.field_86, (byte) 0);
	}
}
