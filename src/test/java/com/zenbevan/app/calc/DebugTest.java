package com.zenbevan.app.calc;

import java.nio.file.*;
import org.junit.Test;

public class DebugTest extends CalcTestBase {
	@Test
	public void debug() throws Exception {
		launch(Integer.getInteger("type", SCI));
		for (String s : Files.readString(Paths.get("/tmp/seqs")).trim().split(";")) {
			try { System.out.println("DBG [" + s + "] -> " + after(s)); }
			catch (Throwable t) { System.out.println("DBG [" + s + "] !! " + t); }
		}
	}
}
