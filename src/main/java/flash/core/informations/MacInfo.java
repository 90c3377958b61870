package flash.core.informations;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * Gives this machine's MAC address, the key that the admin "sources" file is encrypted with.
 */
public class MacInfo {

	/**
	 * The hardware address of the first network interface that is up and not loopback, as
	 * lowercase hex pairs joined by ":" (as "ip link" shows it); null when there is none.
	 */
	public static String getMac() throws SocketException {
		for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
			byte[] address = networkInterface.getHardwareAddress();
			if (networkInterface.isUp() && !networkInterface.isLoopback() && address != null && address.length > 0) {
				StringBuilder mac = new StringBuilder();
				for (byte b : address) {
					if (mac.length() > 0) {
						mac.append(':');
					}
					mac.append(String.format("%02x", b));
				}
				return mac.toString();
			}
		}
		return null;
	}

	/**
	 * Prints the key to encrypt the "sources" file with.
	 */
	public static void main(String[] args) throws Exception {
		System.out.println(MacInfo.getMac());
	}
}
