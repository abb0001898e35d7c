/*
 * Checks that the launcher brings up both servers on the ports named in config/file.xml, and that
 * ConfigReader throws for a config file that does not exist.
 */
package com.dalrilix;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dalrilix.common.ConfigReader;

import java.io.File;

import org.junit.Test;

public class LauncherTest {

	@Test
	public void startsBothServersOnTheConfiguredPorts() throws Exception {
		// Starts the program once for all tests and waits until both ports accept connections.
		TestServers.start();
		assertTrue(TestServers.listening(TestServers.port("SHARE")));
		assertTrue(TestServers.listening(TestServers.port("FILE")));
	}

	@Test
	public void aMissingConfigFileFailsToLoad() {
		try {
			// Parsing a file that does not exist throws from the constructor, which is the pass
			// case here.
			new ConfigReader(new File("config/missing.xml"));
			fail("a missing config file must not load");
		} catch (Exception expected) {
		}
	}
}
