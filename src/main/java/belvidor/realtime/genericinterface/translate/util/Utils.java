package belvidor.realtime.genericinterface.translate.util;

import belvidor.realtime.sdk.ipc.AccountEncryption;
import belvidor.realtime.sdk.ipc.XEncryptionKeyError;

/**
 * Account numbers are stored encrypted by the switch; these hand on to its encryption.
 */
public class Utils {

	public static String getEncryptAccount(String clearAccount) throws XEncryptionKeyError
	{
		// Both calls pass XEncryptionKeyError from the switch's encryption on to the caller
		// unchanged.
		return AccountEncryption.encrypt(clearAccount);
	}

	public static String getClearAccount(String encryptedAccount) throws XEncryptionKeyError
	{
		return AccountEncryption.decrypt(encryptedAccount);
	}
}
