/*
 * Holds the accounts linked to a card and picks one of them for a transaction. infoAccount maps
 * each account number to a {qualifier, account type} array, and loadAuxAccountInfo derives
 * infoAccountAux from it. Selection by type reads only that derived map, so the map must be built
 * before selectByAccountType runs. Selection tries the account number first, then a requested
 * type, then optionally a default type, and stores the result in accountNumber, accountType and
 * isAccount.
 */
package belvidor.realtime.genericinterface.translate.database;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import belvidor.realtime.genericinterface.translate.util.Utils;
import belvidor.realtime.sdk.ipc.XEncryptionKeyError;

public class Accounts implements Serializable {

	private static final long serialVersionUID = -4500742074688353878L;

	// class attributes
	private boolean isAccount = false; // flag to check if there is any account
	
	private String accountNumber; // account number
	
	private String accountType; // account type

	
	/**
	 * Each value must hold at least two elements: index 0 is the qualifier, which is parsed as an
	 * int during selection by type, and index 1 is the account type.
	 */
	protected HashMap<String, String[]> infoAccount = new HashMap<>(); // relation of the accounts available from the card.
																	   //AccountNumber --> {Qualifier, AccountType}
	
	protected HashMap<String[], String> infoAccountAux = new HashMap<>(); // auxiliary relation of the accounts available from the card.
																          // {Qualifier, AccountNumber} --> AccountType
	
	
	public Accounts()
	{
		isAccount = false;
		accountNumber = null;
		accountType = null;
	}
	
	public Accounts (String accountNumber,String accountType)
	{
		isAccount = true;
		this.accountNumber = accountNumber;
		this.accountType = accountType;
	}
	
	public Accounts (HashMap<String, String[]> infoAccount)
	{
		this.infoAccount = infoAccount;
	}
	
	/**
	 * Selects in this order: the exact account number, then typeAccountInput, then defaultAccount;
	 * if all three fail, number and type end up null. accountInput is looked up as given, unlike
	 * selectAccount, which converts it first. A null map keeps the empty default, so nothing is
	 * selected.
	 */
	public Accounts (HashMap<String, String[]> infoAccount,String accountInput, String defaultAccount, String typeAccountInput)
	{
		if (infoAccount != null)
			this.infoAccount = infoAccount;
		loadAuxAccountInfo();
		if(!selecByAccountID(accountInput))
			if(!selectByAccountType(typeAccountInput))
				if(!selectByAccountType(defaultAccount))
				{
					accountNumber = null;
					accountType = null;
				}
	}
	
	public Accounts (HashMap<String, String[]> infoAccount,String accountInput, String typeAccountInput)
	{
		if (infoAccount != null)
			this.infoAccount = infoAccount;
		loadAuxAccountInfo();
		if(!selecByAccountID(accountInput))
			if(!selectByAccountType(typeAccountInput))
			{
				accountNumber = null;
				accountType = null;
			}
	}
	
	// getters
	public String getAccountNumber() {
		return accountNumber;
	}

	public String getAccountType() {
		return accountType;
	}

	public boolean isAccount() {
		return isAccount;
	}
	
	// builds the auxiliary relation only once
	public void loadAuxAccountInfo()
	{
		// Returns early once any entry exists, so repeated calls do not pick up later changes to
		// infoAccount.
		if(!infoAccountAux.isEmpty())
			return;
		else
		for (Map.Entry<String, String[]> entry : infoAccount.entrySet()) {
			infoAccountAux.put(new String[] {entry.getValue()[0],entry.getKey()}, entry.getValue()[1]);
		}
	}
	
	public boolean selecByAccountID(String accountInput)
	{
		boolean isSelectedByAID = false;
		// A null or unknown number leaves every field untouched and returns false, so callers can
		// fall through to the next strategy.
		if(infoAccount.containsKey(accountInput))
		{
			isSelectedByAID = true;
			accountNumber = accountInput; 
			accountType = infoAccount.get(accountInput)[1];
			isAccount = true;
		}
		return isSelectedByAID;
	}
	
	public boolean selectByAccountType(String typeAccount)
	{
		boolean isSelectByAT = false;
		if(infoAccountAux.containsValue(typeAccount))
		{
			isSelectByAT = true;
			// Both lists start with ten filler entries. Each aux entry is then inserted at the
			// index given by its qualifier, which shifts later elements; type and account stay
			// aligned because both lists receive the same inserts. Example: one entry with
			// qualifier "2", type "20" and account "A" gives indexOf("20") = 2 and account.get(2)
			// = "A". A qualifier that is not numeric or that exceeds the current list size throws.
			ArrayList<String> type = new ArrayList<>(Arrays.asList("80","80","80","80","80","80","80","80","80","80"));
			ArrayList<String> account= new ArrayList<>(Arrays.asList("80","80","80","80","80","80","80","80","80","80"));
			infoAccountAux.forEach((k,v) ->{int qualifier = Integer.valueOf(k[0]);
		    							    type.add(qualifier, v);	
		    							    account.add(qualifier, k[1]);});
			accountNumber = account.get(type.indexOf(typeAccount));
			accountType = typeAccount;
			isAccount = true;
		}
		return isSelectByAT;
	}
	
	public void selectAccount (String accountInput,String defaultAccount, String typeAccountInput) throws XEncryptionKeyError
	{
		// The input goes through Utils.getEncryptAccount before the lookup, so infoAccount keys
		// must be in that method's output form. If every step fails, number and type become null
		// while isAccount keeps its previous value.
		if(!selecByAccountID(Utils.getEncryptAccount(accountInput)))
			if(!selectByAccountType(typeAccountInput))
				if(!selectByAccountType(defaultAccount))
				{
					accountNumber = null;
					accountType = null;
				}
	}
	public void selectAccount (String accountInput, String typeAccountInput) throws XEncryptionKeyError
	{
		if(!selecByAccountID(Utils.getEncryptAccount(accountInput)))
			if(!selectByAccountType(typeAccountInput))
			{
				accountNumber = null;
				accountType = null;
			}
	}
	
	public String toString()
	{
		StringBuilder accounts = new StringBuilder();
		for (Map.Entry<String, String[]> entry : infoAccount.entrySet()) {
			accounts.append("Account Number:\t").append(entry.getKey()).append("-->\t");
			for(int i = 0; i < entry.getValue().length ; i++)
				accounts.append(entry.getValue()[i]).append("\t");
		}
		accounts.append("\n");
		StringBuilder accounts2 = new StringBuilder();
		for (Map.Entry<String[], String> entry : infoAccountAux.entrySet()) {
			accounts2.append("Account Type:\t").append(entry.getValue()).append("-->\t");
			for(int i = 0; i < entry.getKey().length ; i++)
				accounts2.append(entry.getKey()[i]).append("\t");
		}
	    accounts2.append("\n");
		return new StringBuilder("Account:\nIs there Account?").append(isAccount()).append("\nAccount Number:\t").append(getAccountNumber())
				.append("\nAccount Type:\t").append(getAccountType()).append("\nRelated account fomart 1:\t").append(accounts.toString())
				.append("\nRelated account fomart 2:\t").append(accounts2.toString()).toString();
	}
	
	/**
	 * Builds the pattern 0{n} with n equal to the input length, so the result is true only when
	 * every character is '0'. For example, "0000" gives 0{4} and matches, and an empty string
	 * matches 0{0}.
	 */
	public static boolean isZeros(String account)
	{
		Pattern pattern = Pattern.compile(new StringBuilder("0{").append(account.length()).append("}").toString());
		Matcher matcher = pattern.matcher(account);
		
		return matcher.matches();
	}

}
