/*
 * Exercises the readers of the Desktop settings files against copies in a temporary Desktop. It
 * covers environment and source properties, the openssl-encrypted sources file keyed by this
 * machine's MAC address, and the errors for a wrong key or a plain file. Each test installs only
 * the files it needs.
 */
package flash.core.informations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import flash.core.cryptography.Cryptography;

/**
 * The settings are read from /home/<user.name>/Desktop, so user.name is pointed at a temporary
 * folder through "/home/..": the real Desktop is never written.
 */
public class SettingsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private String userName;
	private Path desktop;

	@Before
	public void pointUserAtTemporaryFolder() {
		// Saved so restoreUser can put it back; JUnit runs that even when a test fails, so later
		// tests see the real name.
		userName = System.getProperty("user.name");
		System.setProperty("user.name", ".." + folder.getRoot().getAbsolutePath());
		desktop = folder.getRoot().toPath().resolve("Desktop");
	}

	@After
	public void restoreUser() {
		System.setProperty("user.name", userName);
	}

	private void install(String... names) throws Exception {
		Files.createDirectories(desktop);
		for (String name : names) {
			// The source path is relative to the working directory, so the tests expect to run
			// from the project root that holds settings/.
			Files.copy(Paths.get("settings", name), desktop.resolve(name));
		}
	}

	/**
	 * Encrypts settings/sources.xml as the README tells the admin to.
	 */
	private static byte[] openssl(String key, String... options) throws Exception {
		List<String> command = new ArrayList<>(Arrays.asList("openssl", "enc", "-aes-256-cbc", "-pbkdf2", "-salt",
				"-pass", "pass:" + key, "-in", "settings/sources.xml"));
		// Extra options such as "-S" with a hex salt are appended; without "-out", openssl writes
		// the ciphertext to standard output.
		command.addAll(Arrays.asList(options));
		Process process = new ProcessBuilder(command).start();
		// Standard output is drained before waitFor, since a full pipe would block openssl and
		// waitFor would never return.
		byte[] encrypted = process.getInputStream().readAllBytes();
		assertEquals(0, process.waitFor());
		return encrypted;
	}

	/**
	 * How many of this process's open file descriptors point at the file (Linux /proc).
	 */
	private static int handlesOn(Path file) throws IOException {
		// Each fd entry links to the resolved file, so the temporary path is resolved as well
		// before comparing.
		Path target = file.toRealPath();
		int handles = 0;
		for (File fd : new File("/proc/self/fd").listFiles()) {
			try {
				handles += Files.readSymbolicLink(fd.toPath()).equals(target) ? 1 : 0;
			} catch (IOException closed) {
			}
		}
		return handles;
	}

	@Test
	public void environmentSettings() throws Exception {
		install("environment.properties");
		assertEquals("http://localhost:11000/oozie", EnvironmentInfo.getOozieUrl());
		assertEquals("hdfs://localhost:8020", EnvironmentInfo.getHadoopNameNodeUrl());
		assertEquals("localhost:8020", EnvironmentInfo.getHadoopNameNode());
		assertEquals("localhost:8032", EnvironmentInfo.getHadoopJobtracker());
		assertEquals("2", EnvironmentInfo.getSqoopConnectorId());
		assertEquals("phantomjs", EnvironmentInfo.getOozieSchedulePantomjsCommand());
	}

	@Test
	public void environmentMissingKeyAndMissingFile() throws Exception {
		// With no file at all, the Oozie getter is expected to give null while the Sqoop getter
		// throws FileNotFoundException.
		assertNull(EnvironmentInfo.getOozieUrl());
		assertThrows(FileNotFoundException.class, EnvironmentInfo::getSqoopUrl);
		Files.createDirectories(desktop);
		// The file holds only the sqoop key, so the other keys must still read as null.
		Files.write(desktop.resolve("environment.properties"), "sqoop=http://localhost:12000/sqoop/\n".getBytes());
		assertNull(EnvironmentInfo.getOozieUrl());
		assertNull(EnvironmentInfo.getFlumeUrl());
	}

	@Test
	public void sourceSettings() throws Exception {
		install("source.properties");
		assertEquals("admin", SourceInfo.getAdminSource());
		assertEquals("default", SourceInfo.getApplicationTemplate());
		assertEquals("flash", SourceInfo.getApplicationSource());
		assertEquals("1", SourceInfo.getCurrentPlatformUser());
		assertEquals("/home/flash/Desktop/sources", SourceInfo.getAdminSourceUrl());
		assertEquals("flash", SourceInfo.getApplicationUser());
		// Zero handles after all the getters shows that the properties file is closed after each
		// read.
		assertEquals(0, handlesOn(desktop.resolve("source.properties")));
	}

	@Test
	public void adminConnectionAndConfigFromEncryptedSources() throws Exception {
		install("source.properties");
		// Keyed by the MAC that MacInfo reports and written as Desktop/sources, where the admin
		// connection is read from.
		Files.write(desktop.resolve("sources"), openssl(MacInfo.getMac()));
		ConnectionInfo admin = ConnectionInfo.getAdminSourceConnectionInfo(SourceInfo.getAdminSource());
		assertEquals("localhost", admin.getHost());
		assertEquals("5432", admin.getPort());
		assertEquals("jdbc:postgresql://localhost:5432/flash", admin.getUrl());
		assertEquals("org.postgresql.Driver", admin.getDriver());
		// getConfigInfo returns JSON text; the tenants array is expected to hold at least three
		// entries, the third of type enterprise.
		JSONObject config = new JSONObject(ConnectionInfo.getConfigInfo(SourceInfo.getAdminSource()));
		assertEquals(6311, config.getInt("rserveport"));
		assertEquals("flash_core", config.getString("coreDB"));
		assertEquals("enterprise", config.getJSONArray("tenants").getJSONObject(2).getString("type"));
	}

	@Test
	public void wrongKeyAndPlainFileAreRefused() throws Exception {
		// The header is built by hand with the same eight salt bytes as "-S", which gives the
		// Salted__ prefix and the salt that Cryptography.decrypt reads before the ciphertext.
		byte[] header = "Salted__\0\1\2\3\4\5\6\7".getBytes(StandardCharsets.US_ASCII);
		ByteArrayOutputStream encrypted = new ByteArrayOutputStream();
		encrypted.write(header);
		encrypted.write(openssl("another key", "-S", "0001020304050607"));
		assertThrows(Cryptography.InvalidPasswordException.class,
				() -> Cryptography.decrypt("this key".toCharArray(), new ByteArrayInputStream(encrypted.toByteArray())));
		install("sources.xml");
		Files.move(desktop.resolve("sources.xml"), desktop.resolve("sources"));
		// The plain XML lacks the Salted__ prefix, so the read is refused as not an openssl
		// stream.
		assertThrows(Cryptography.InvalidAESStreamException.class, () -> ConnectionInfo.getAdminSourceConnectionInfo(null));
	}

	@Test
	public void checkPrintsTheDesktopUser() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Output is captured and System.out is put back in finally; what check prints is expected
		// to begin with the altered user.name.
		System.setOut(new PrintStream(printed));
		try {
			check.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		assertTrue(printed.toString().startsWith(".." + folder.getRoot().getAbsolutePath()));
	}
}
