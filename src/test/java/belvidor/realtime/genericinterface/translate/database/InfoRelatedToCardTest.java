/*
 * Drives InfoRelatedToCard through account choice, loading tags into a Super, refusals and
 * toString, with account numbers encrypted under a key set for each test. card() gives a savings
 * and a checking account keyed by their encrypted numbers. Expected sensitive tags are the Base64
 * of the clear value, the same encoding Super.tagsEncodeSensitiveData uses, so tests compare them
 * without needing the key.
 */
package belvidor.realtime.genericinterface.translate.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import belvidor.realtime.genericinterface.channels.Super;
import belvidor.realtime.genericinterface.translate.util.Utils;
import belvidor.realtime.sdk.ipc.AccountEncryption;
import belvidor.realtime.sdk.ipc.XEncryptionKeyError;

public class InfoRelatedToCardTest {

	@Before
	public void setKey()
	{
		// AccountEncryption reads this property at each call, so it must be set before card()
		// encrypts the map keys; clearing it afterwards keeps later tests from inheriting it.
		System.setProperty(AccountEncryption.KEY_PROPERTY, "00112233445566778899aabbccddeeff");
	}

	@After
	public void clearKey()
	{
		System.clearProperty(AccountEncryption.KEY_PROPERTY);
	}

	// savings 1110 (qualifier 1) and checking 2220 (qualifier 2); the card's default type is checking
	private InfoRelatedToCard card() throws XEncryptionKeyError
	{
		// The keys are encrypted, and AES here gives the same text for the same number, so a later
		// lookup by encrypted number finds its entry.
		HashMap<String, String[]> accounts = new HashMap<>();
		accounts.put(Utils.getEncryptAccount("1110"), new String[] {"1", "10"});
		accounts.put(Utils.getEncryptAccount("2220"), new String[] {"2", "20"});
		// The apostrophe, comma and hyphen in the name show that they are stripped from the
		// CUSTOMER_NAME tag while the space stays.
		return new InfoRelatedToCard("900", "O'Brien, Ann-Marie", "4571", "20", "CLASSIC", "1", accounts);
	}

	private static String base64(String value)
	{
		return Base64.getEncoder().encodeToString(value.getBytes(StandardCharsets.UTF_8));
	}

	private static void assertChosen(String clearNumber, String type, InfoRelatedToCard info) throws XEncryptionKeyError
	{
		// The stored number is still encrypted, so it is decrypted before it is compared with the
		// clear one.
		assertEquals(clearNumber, Utils.getClearAccount(info.getRelatedAccounts().getAccountNumber()));
		assertEquals(type, info.getRelatedAccounts().getAccountType());
	}

	@Test
	public void choosesByNumberThenRequestedTypeThenDefaultType() throws XEncryptionKeyError
	{
		InfoRelatedToCard info = card();
		// A matching number wins over the requested type: 1110 is chosen with its own type 10, not
		// the asked-for 20.
		info.chooseAccountWithDefault("1110", "20");
		assertChosen("1110", "10", info);
		info = card();
		info.chooseAccountWithDefault(null, "10");
		assertChosen("1110", "10", info);
		info = card();
		// 9990 is not held and no account has type 30, so only the default fallback applies,
		// picking the card's type 20, which is 2220.
		info.chooseAccountWithDefault("9990", "30");
		assertChosen("2220", "20", info);
		// without the default, nothing matches
		info = card();
		info.chooseAccount("9990", "30");
		assertNull(info.getRelatedAccounts().getAccountNumber());
		assertNull(info.getRelatedAccounts().getAccountType());
	}

	@Test
	public void cardSearchLoadsProcessingCodeAccountAndCustomerTags() throws XEncryptionKeyError
	{
		InfoRelatedToCard info = card();
		info.chooseAccountWithDefault(null, "20");
		Super transaction = new Super();
		// The chosen type 20 replaces characters 3-4 of the processing code: 01 + 20 + 00 gives
		// the expected 012000.
		info.loadInfoToTransaction(transaction, "011000");
		Map<String, String> tags = transaction.getInforCollectedForStructData();
		assertTrue(transaction.getValidationResult());
		assertEquals("012000", tags.get("P_CODE"));
		assertEquals(base64("2220"), tags.get("CLIENT_ACCOUNT_NR"));
		assertEquals(base64("4571"), tags.get("CLIENT_CARD_NR"));
		assertEquals("OBrien AnnMarie", tags.get("CUSTOMER_NAME"));
		assertEquals("1", tags.get("CUSTOMER_ID_TYPE"));
	}

	@Test
	public void accountSearchLoadsClient2TagsWithTheCardNumberClear() throws XEncryptionKeyError
	{
		// Here the card number comes encrypted and the account clear; the tags expect the given
		// account 3330 with type 10, not the 1110 asked for in chooseAccount.
		InfoRelatedToCard info = new InfoRelatedToCard("900", "Ann", Utils.getEncryptAccount("4571"), "CLASSIC", new Accounts("3330", "10"));
		info.chooseAccount("1110", "20");
		Super transaction = new Super();
		info.loadInfoToTransaction(transaction, "011000");
		Map<String, String> tags = transaction.getInforCollectedForStructData();
		assertEquals(base64("4571"), tags.get("CLIENT2_CARD_NR"));
		assertEquals(base64("3330"), tags.get("CLIENT2_ACCOUNT_NR"));
		assertEquals("10", tags.get("CLIENT2_ACCOUNT_TYPE"));
		assertFalse(tags.containsKey("P_CODE"));
	}

	@Test
	public void cnbAccountSearchLoadsCorrespondentTags() throws XEncryptionKeyError
	{
		// The reverse case: the card is clear and the account encrypted, and with this card
		// category the tags are expected under CORRES_ rather than CLIENT2_.
		InfoRelatedToCard info = new InfoRelatedToCard("900", "Ann", "4571", "15CLASE12NB", new Accounts(Utils.getEncryptAccount("5550"), "20"));
		info.chooseAccount("1110", "10");
		Super transaction = new Super();
		info.loadInfoToTransaction(transaction, "011000");
		Map<String, String> tags = transaction.getInforCollectedForStructData();
		assertEquals(base64("5550"), tags.get("CORRES_ACCOUNT_NR"));
		assertEquals(base64("4571"), tags.get("CORRES_CARD_NR"));
		assertEquals("20", tags.get("CORRES_ACCOUNT_TYPE"));
		assertFalse(tags.containsKey("CLIENT2_ACCOUNT_NR"));
	}

	@Test
	public void refusesWhenNoAccountOfTheProcessingCodeType() throws XEncryptionKeyError
	{
		// Characters 3-4 of each code pick the refusal: 10, 20 and 30 each have their own code,
		// and 40 falls to the default 14.
		String[][] cases = {{"011000", "CUENTA DE AHORROS NO ASOCIADA", "0053", "53"},
							{"012000", "CUENTA CORRIENTE NO ASOCIADA", "0052", "52"},
							{"013000", "CUENTA DE CREDITO NO ASOCIADA", "0039", "39"},
							{"014000", "CUENTA NO ASOCIADA", "0001", "14"}};
		for (String[] expected : cases) {
			Super transaction = new Super();
			new InfoRelatedToCard(true).loadInfoToTransaction(transaction, expected[0]);
			assertFalse(transaction.getValidationResult());
			assertEquals(expected[1], transaction.getDescription());
			assertEquals(expected[2], transaction.getErrorCode());
			assertEquals(expected[3], transaction.getIsoResponseCode());
		}
	}

	@Test
	public void refusesAnAccountNotAssociatedAndAFailedTransaction() throws XEncryptionKeyError
	{
		Super transaction = new Super();
		// A null account number is refused as not associated, with ISO 14 even though the code
		// asks for savings, and no tag is loaded.
		new InfoRelatedToCard(new Customer(), new Card("4571"), new Accounts(null, "10")).loadInfoToTransaction(transaction, "011000");
		assertFalse(transaction.getValidationResult());
		assertEquals("CUENTA NO ASOCIADA", transaction.getDescription());
		assertEquals("14", transaction.getIsoResponseCode());
		assertTrue(transaction.getInforCollectedForStructData().isEmpty());

		InfoRelatedToCard info = card();
		info.chooseAccountWithDefault(null, "10");
		Super failed = new Super();
		// A transaction that has already failed gets no tags, even with a valid account chosen.
		failed.modifyAttributes(false, "FALLO PREVIO", "0005", "05");
		info.loadInfoToTransaction(failed, "011000");
		assertTrue(failed.getInforCollectedForStructData().isEmpty());
	}

	@Test
	public void describesCustomerCardAndChosenAccount() throws XEncryptionKeyError
	{
		InfoRelatedToCard info = card();
		info.chooseAccountWithDefault(null, "10");
		String text = info.toString();
		assertTrue(text.contains("Name:\tO'Brien, Ann-Marie"));
		assertTrue(text.contains("pan:\t4571"));
		// The trailing newline makes this match the whole encrypted number rather than just a
		// prefix of it.
		assertTrue(text.contains("Account Number:\t" + Utils.getEncryptAccount("1110") + "\n"));
	}

	@Test
	public void encryptionErrorsReachTheCaller() throws XEncryptionKeyError
	{
		InfoRelatedToCard info = card();
		// With the key removed, choosing by number throws, so the choice itself goes through the
		// encryption.
		clearKey();
		assertThrows(XEncryptionKeyError.class, () -> info.chooseAccount("1110", "10"));

		setKey();
		HashMap<String, String[]> clearStored = new HashMap<>();
		clearStored.put("1110", new String[] {"1", "10"});
		// The map key 1110 is clear: choosing by type passes, but loading decrypts it, and four
		// Base64 characters give three bytes, not a whole AES block, so it throws.
		InfoRelatedToCard notEncrypted = new InfoRelatedToCard("900", "Ann", "4571", "10", "CLASSIC", "1", clearStored);
		notEncrypted.chooseAccount(null, "10");
		assertThrows(XEncryptionKeyError.class, () -> notEncrypted.loadInfoToTransaction(new Super(), "011000"));
	}
}
