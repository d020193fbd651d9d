import java.util.HashMap;

import belvidor.realtime.genericinterface.channels.Super;
import belvidor.realtime.genericinterface.translate.database.InfoRelatedToCard;
import belvidor.realtime.genericinterface.translate.util.Utils;
import belvidor.realtime.sdk.ipc.AccountEncryption;

/**
 * Chooses a card's account and loads it into a transaction, as the generic interface does.
 */
public class Example {

	public static void main(String[] args) throws Exception
	{
		// the switch's account key (AES, in hex); a demo key for this example
		System.setProperty(AccountEncryption.KEY_PROPERTY, "000102030405060708090a0b0c0d0e0f");

		// AccountNumber (encrypted) --> {Qualifier, AccountType}
		HashMap<String, String[]> accounts = new HashMap<>();
		// Map keys are the encrypted numbers, so the key property must already be set here.
		accounts.put(Utils.getEncryptAccount("4001234567"), new String[] {"1", "10"});
		accounts.put(Utils.getEncryptAccount("4009876543"), new String[] {"2", "20"});
		InfoRelatedToCard info = new InfoRelatedToCard("1020304050", "José Pérez", "4571990000001234",
				"20", "CLASSIC", "1", accounts);

		// no account number given and no type requested: the card's default type (20) is chosen
		info.chooseAccountWithDefault(null, null);
		Super transaction = new Super();
		// The P_CODE tag takes the chosen type, 20, in characters 3-4: "011000" becomes "012000".
		info.loadInfoToTransaction(transaction, "011000");
		System.out.println("Tags: " + transaction.getInforCollectedForStructData());
		// The chosen account number is held encrypted, so it is decrypted to print.
		System.out.println("Account number: " + Utils.getClearAccount(info.getRelatedAccounts().getAccountNumber()));

		// a credit account (30) is asked for, and the card has none
		InfoRelatedToCard noCredit = new InfoRelatedToCard("1020304050", "José Pérez", "4571990000001234",
				"20", "CLASSIC", "1", accounts);
		// chooseAccount has no fallback to the default type, so with no type 30 account nothing is
		// chosen.
		noCredit.chooseAccount(null, "30");
		Super refused = new Super();
		noCredit.loadInfoToTransaction(refused, "013000");
		System.out.println("Refused: " + refused.getValidationResult() + " " + refused.getDescription()
				+ " error " + refused.getErrorCode() + " ISO " + refused.getIsoResponseCode());
	}
}
