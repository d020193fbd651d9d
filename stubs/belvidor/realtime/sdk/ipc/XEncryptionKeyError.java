/*
 * Stand-in for the host switch's SDK, which can't be had here: the checked error of its account
 * encryption, thrown when the key is missing or bad, or when a text does not decrypt under it.
 */
package belvidor.realtime.sdk.ipc;

public class XEncryptionKeyError extends Exception {

	private static final long serialVersionUID = 1L;

	public XEncryptionKeyError(String message)
	{
		super(message);
	}
}
