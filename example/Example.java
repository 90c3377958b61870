import java.nio.file.Files;
import java.nio.file.Paths;

import flash.core.informations.ConnectionInfo;
import flash.core.informations.SourceInfo;

/**
 * What a caller writes: the admin source's connection and platform configuration from the
 * Desktop settings, then the connection described by the data source XML file named on the
 * command line.
 */
public class Example {
	/**
	 * The admin source name from the Desktop settings picks the connection and the configuration
	 * that are read from the admin "sources" file.
	 */
	public static void main(String[] args) throws Exception {
		String adminSource = SourceInfo.getAdminSource();
		ConnectionInfo admin = ConnectionInfo.getAdminSourceConnectionInfo(adminSource);
		System.out.println("admin: " + describe(admin));
		System.out.println("config: " + ConnectionInfo.getConfigInfo(adminSource));
		// args[0] must name the data source XML file; its whole content is parsed as one string.
		ConnectionInfo user = ConnectionInfo.getUserConnectionInfo(Files.readString(Paths.get(args[0])));
		System.out.println("user: " + describe(user));
	}

	private static String describe(ConnectionInfo info) {
		return info.getHost() + " " + info.getPort() + " " + info.getPath() + " " + info.getUrl() + " "
				+ info.getDriver() + " " + info.getVendor();
	}
}
