/*
 * Tests yaw quantizing and, through a full launch, that players beyond the map edge still print as
 * rotated player arrows.
 */
package dev.minotia;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import net.fabricmc.loader.Launcher;
import org.junit.Test;

public class DirectionalMapsTest {
	@Test
	public void rotationWrapsAndKeepsVanillaForOtherMarkers() {
		assertEquals(2, MarkerRotation.quantize(400));
		assertEquals(12, MarkerRotation.quantize(-90));
		assertEquals(0, MarkerRotation.quantize(350));
		assertEquals(7, MarkerPolicy.rotationFor(false, 90, (byte) 7));
	}

	@Test
	public void offMapPlayersKeepTheirArrowOnceLoaded() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream console = System.out;
		System.setOut(new PrintStream(out, true));
		try {
			// Each triple is x, z, yaw; vanilla would mark 100,0 and 400,0 as player_off_map and
			// player_off_limits, so the expected player 4 and player 15 come from the mod, while
			// 10,10 keeps vanilla's 40*16/360, truncated to 1.
			Launcher.main(new String[] {"10", "10", "40", "100", "0", "90", "400", "0", "-30"});
		} finally {
			System.setOut(console);
		}
		assertEquals(String.format("player 1%nplayer 4%nplayer 15%n"), out.toString());
	}
}
