/*
 * Checks how ApplicationInfo finds the application root from where its own class file lives. One
 * test places the compiled class under a temporary app/WEB-INF/classes tree, and the other cuts at
 * markers inside the build directory.
 */
package flash.core.informations;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ApplicationInfoTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void rootIsThePartBeforeWebInf() throws Exception {
		Path classes = folder.getRoot().toPath().resolve("app/WEB-INF/classes");
		Path target = classes.resolve("flash/core/informations/ApplicationInfo.class");
		Files.createDirectories(target.getParent());
		Files.copy(new File("target/classes/flash/core/informations/ApplicationInfo.class").toPath(), target);
		// A null parent stops the loader from delegating to the test's class path, so the class
		// comes from the copy; reflection is needed because it is not the test's own
		// ApplicationInfo type.
		try (URLClassLoader loader = new URLClassLoader(new URL[] { classes.toUri().toURL() }, null)) {
			Object info = loader.loadClass("flash.core.informations.ApplicationInfo").getConstructor().newInstance();
			assertEquals(folder.getRoot().getPath() + "/app/", info.getClass().getMethod("getAppRootPath").invoke(info));
		}
	}

	@Test
	public void subPathCutsAndAbsentMarkerLeavesParentUncut() throws Exception {
		File targetDir = new File("target").getAbsoluteFile();
		assertEquals(targetDir.getParent() + "/", new ApplicationInfo().getAppRootPath("target"));
		assertEquals(targetDir.getPath(), new ApplicationInfo().getAppRootPath("WEB-INF"));
	}
}
