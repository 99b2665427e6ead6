// Stand-in for Minecraft's map decoration type.
package net.minecraft;

public final class class_9428 {
}
