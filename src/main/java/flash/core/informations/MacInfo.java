package flash.core.informations;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.HexFormat;

/**
 * Gives this machine's MAC address, the key that the admin "sources" file is encrypted with.
 */
public class MacInfo {

	/**
	 * The hardware address of the first network interface that is up and not loopback, as
	 * lowercase hex pairs joined by ":" (as "ip link" shows it); null when there is none.
	 */
	public static String getMac() throws SocketException {
		// When several interfaces qualify, the order the platform lists them in decides which
		// address is used as the key.
		for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
			byte[] address = networkInterface.getHardwareAddress();
			if (networkInterface.isUp() && !networkInterface.isLoopback() && address != null && address.length > 0) {
				// For example, the bytes 0x0A 0x1B give "0a:1b".
				return HexFormat.ofDelimiter(":").formatHex(address);
			}
		}
		return null;
	}

	/**
	 * Prints the key to encrypt the "sources" file with.
	 */
	public static void main(String[] args) throws Exception {
		// Prints "null" when no interface qualifies.
		System.out.println(MacInfo.getMac());
	}
}
