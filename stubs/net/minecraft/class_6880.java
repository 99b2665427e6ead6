// Stand-in for Minecraft's registry entry: an entry known by its key.
package net.minecraft;

import java.util.Optional;

public record class_6880<T>(String key) {
	public Optional<String> method_40230() {
		return Optional.of(key);
	}

	public boolean method_40225(String other) {
		return key.equals(other);
	}
}
