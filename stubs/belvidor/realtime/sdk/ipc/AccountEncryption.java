/*
 * Stand-in for the host switch's SDK, which can't be had here: its account encryption, done with
 * AES under the key that the system property belvidor.sdk.accountKey holds in hex (16, 24 or 32
 * bytes), read at each call. The same clear value always gives the same encrypted text (Base64),
 * so an encrypted account number can be looked up among the encrypted keys of a map.
 */
package belvidor.realtime.sdk.ipc;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AccountEncryption {

	public static final String KEY_PROPERTY = "belvidor.sdk.accountKey";

	// a null value has nothing to encrypt and stays null
	public static String encrypt(String clearValue) throws XEncryptionKeyError
	{
		Cipher cipher = cipher(Cipher.ENCRYPT_MODE);
		if (clearValue == null)
			return null;
		try {
			return Base64.getEncoder().encodeToString(cipher.doFinal(clearValue.getBytes(StandardCharsets.UTF_8)));
		} catch (GeneralSecurityException e) {
			throw new XEncryptionKeyError("the value does not encrypt under the key: " + e.getMessage());
		}
	}

	public static String decrypt(String encryptedValue) throws XEncryptionKeyError
	{
		Cipher cipher = cipher(Cipher.DECRYPT_MODE);
		if (encryptedValue == null)
			return null;
		try {
			return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedValue)), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException | GeneralSecurityException e) {
			throw new XEncryptionKeyError("the text does not decrypt under the key: " + e.getMessage());
		}
	}

	private static Cipher cipher(int mode) throws XEncryptionKeyError
	{
		String hexKey = System.getProperty(KEY_PROPERTY);
		if (hexKey == null || hexKey.isEmpty())
			throw new XEncryptionKeyError("no key set in the system property " + KEY_PROPERTY);
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(mode, new SecretKeySpec(fromHex(hexKey), "AES"));
			return cipher;
		} catch (IllegalArgumentException | GeneralSecurityException e) {
			throw new XEncryptionKeyError("bad key in the system property " + KEY_PROPERTY + ": " + e.getMessage());
		}
	}

	private static byte[] fromHex(String hex)
	{
		if (hex.length() % 2 != 0)
			throw new IllegalArgumentException("odd number of hex digits");
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			int high = Character.digit(hex.charAt(2 * i), 16);
			int low = Character.digit(hex.charAt(2 * i + 1), 16);
			if (high < 0 || low < 0)
				throw new IllegalArgumentException("not a hex digit");
			bytes[i] = (byte) (high * 16 + low);
		}
		return bytes;
	}
}
