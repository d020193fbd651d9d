/*
 * Checks that Accounts.isZeros accepts a number made only of zeros and rejects one holding any
 * other digit.
 */
package belvidor.realtime.genericinterface.translate.database;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AccountsTest {

	@Test
	public void isZerosOnlyForAnAllZeroNumber()
	{
		assertTrue(Accounts.isZeros("0000"));
		assertFalse(Accounts.isZeros("0100"));
	}
}
