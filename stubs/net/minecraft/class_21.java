// Stand-in for Minecraft's map decoration types.
package net.minecraft;

public final class class_21 {
	/**
	 * Keys are bare names here; Minecraft's entries carry namespaced registry keys such as
	 * minecraft:player.
	 */
	public static final class_6880<class_9428> field_91 = new class_6880<>("player");
	public static final class_6880<class_9428> field_86 = new class_6880<>("player_off_map");
	public static final class_6880<class_9428> field_87 = new class_6880<>("player_off_limits");
}
