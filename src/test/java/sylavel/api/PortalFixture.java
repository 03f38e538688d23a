package sylavel.api;

import java.io.File;

import standin.PortalStandIn;

/**
 * Starts the portal stand-in (stubs/) once per test JVM on a free port and sets the library up
 * against it; the library keeps its first Configuration for the whole process.
 */
public class PortalFixture {
	private static PortalStandIn portal;

	public static synchronized void start() throws Exception {
		if (portal == null) {
			portal = new PortalStandIn(new File("stubs"), 0);
			Configuration conf = new Configuration();
			conf.setServerAddress("https://localhost:" + portal.port());
			conf.setAppId("test");
			conf.setChannel("junit");
			conf.setAFile("stubs/client.p12");
			conf.setBFile("stubs/ca.pem");
			APIFactory.setup(conf);
		}
	}
}
