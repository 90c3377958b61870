/*
 * Prints user.name, which decides the /home settings folder.
 */
package flash.core.informations;

public class check {
	public static void main(String[] args) {
		System.out.println(System.getProperty("user.name"));
	}
}
