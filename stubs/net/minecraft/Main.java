// Stand-in for Minecraft's main: prints each "x z yaw" player's marker on a map centred on 0, 0.
package net.minecraft;

import com.mojang.datafixers.util.Pair;

public final class Main {
	public static void main(String[] args) {
		class_22 map = new class_22();
		for (int i = 0; i + 2 < args.length; i += 3) {
			Pair<class_6880<class_9428>, Byte> marker = map.method_61872(class_21.field_91, null,
				Double.parseDouble(args[i + 2]), Float.parseFloat(args[i]), Float.parseFloat(args[i + 1]));
			System.out.println(marker.getFirst().key() + " " + marker.getSecond());
		}
	}
}
