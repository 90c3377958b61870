package flash.core.cryptography;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts what "openssl enc -aes-256-cbc -pbkdf2 -salt -pass pass:KEY" writes: the 8 bytes
 * "Salted__", an 8-byte salt, then AES-256-CBC with PKCS#5 padding, the key and IV taken from
 * PBKDF2 with HMAC-SHA256 over the password and salt, 10000 iterations.
 */
public class Cryptography {

	private static final byte[] MAGIC = "Salted__".getBytes(StandardCharsets.US_ASCII);
	private static final int SALT_LENGTH = 8;
	private static final int ITERATIONS = 10000;
	private static final int KEY_LENGTH = 32;
	private static final int IV_LENGTH = 16;

	/**
	 * Reads the whole stream and returns the decrypted text as UTF-8.
	 */
	public static String decrypt(char[] password, InputStream input) throws IOException,
			InvalidPasswordException, InvalidAESStreamException, StrongEncryptionNotAvailableException {
		byte[] data = input.readAllBytes();
		// The header is 16 bytes, 8 of "Salted__" and 8 of salt, so the ciphertext starts at
		// offset 16.
		int headerLength = MAGIC.length + SALT_LENGTH;
		// A stream shorter than the header or not starting with "Salted__" is refused before any
		// key work.
		if (data.length < headerLength || !Arrays.equals(MAGIC, Arrays.copyOf(data, MAGIC.length))) {
			throw new InvalidAESStreamException();
		}
		byte[] salt = Arrays.copyOfRange(data, MAGIC.length, headerLength);
		try {
			// This is checked before deriving a key, so a JVM that caps AES below 256 bits gets
			// its own exception and not a failure inside init.
			if (Cipher.getMaxAllowedKeyLength("AES") < KEY_LENGTH * 8) {
				throw new StrongEncryptionNotAvailableException();
			}
			SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256");
			// One derivation yields 48 bytes (384 bits): bytes 0 to 31 are the AES key and bytes
			// 32 to 47 the IV.
			byte[] keyAndIv = factory.generateSecret(
					new PBEKeySpec(password, salt, ITERATIONS, (KEY_LENGTH + IV_LENGTH) * 8)).getEncoded();
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyAndIv, 0, KEY_LENGTH, "AES"),
					new IvParameterSpec(keyAndIv, KEY_LENGTH, IV_LENGTH));
			// Only the bytes after the 16-byte header are decrypted.
			byte[] plain = cipher.doFinal(data, headerLength, data.length - headerLength);
			return new String(plain, StandardCharsets.UTF_8);
		} catch (BadPaddingException e) {
			throw new InvalidPasswordException();
		} catch (IllegalBlockSizeException e) {
			throw new InvalidAESStreamException();
		} catch (NoSuchAlgorithmException e) {
			throw new StrongEncryptionNotAvailableException();
		} catch (GeneralSecurityException e) {
			throw new IOException(e);
		}
	}

	/**
	 * The padding check failed: the file was encrypted with another key.
	 */
	public static class InvalidPasswordException extends Exception {
		private static final long serialVersionUID = 1L;
	}

	/**
	 * The stream is not in the openssl salted format, or its length is not whole AES blocks.
	 */
	public static class InvalidAESStreamException extends Exception {
		private static final long serialVersionUID = 1L;
	}

	/**
	 * The JVM does not allow 256-bit AES.
	 */
	public static class StrongEncryptionNotAvailableException extends Exception {
		private static final long serialVersionUID = 1L;
	}
}
