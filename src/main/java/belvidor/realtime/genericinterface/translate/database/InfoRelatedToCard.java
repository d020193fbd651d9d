/*
 * Bundles a customer, a card and the card's accounts, and copies them into a transaction's
 * collected data. The constructor used decides typeSearch: the card-based constructors set 1, and
 * the one taking a ready Accounts sets 2 or 3 from the extended field. For search type 1,
 * chooseAccount or chooseAccountWithDefault must run before loadInfoToTransaction so that an
 * account is selected. loadInfoToTransaction then dispatches on typeSearch to one of three
 * loaders, which write fixed tag names into the Super object and send the sensitive values through
 * tagsEncodeSensitiveData.
 */
package belvidor.realtime.genericinterface.translate.database;

import java.io.Serializable;
import java.util.HashMap;

import belvidor.realtime.genericinterface.channels.Super;
import belvidor.realtime.genericinterface.translate.util.StringModifier;
import belvidor.realtime.genericinterface.translate.util.Utils;
import belvidor.realtime.sdk.ipc.XEncryptionKeyError;

public class InfoRelatedToCard implements Serializable {

	private static final long serialVersionUID = 3195902074759035086L;
	// class attributes
	private Customer client; // client information
	private Card card; // card information
	private Accounts relatedAccounts; // accounts information
	private int typeSearch; // 1: by card, 2: by account, 3: by CNB account
	
	/**
	 * Public and true by default; only the boolean constructor or setResult change it, and both
	 * choose methods do nothing while it is false.
	 */
	public boolean isResult = true;  // flag to check the result of the search of an account related to the card

	/**
	 * Builds empty placeholders: an Accounts with isAccount false, a Card of empty strings, and
	 * search type 1.
	 */
	public InfoRelatedToCard (boolean isResult)
	{
		setClient(new Customer());
		setCard(new Card());
		setRelatedAccounts(new Accounts());
		typeSearch = 1;
		this.isResult = isResult;
	}
	
	
	public InfoRelatedToCard (Customer client,Card card,Accounts relatedAccounts)
	{
		setClient(client);
		setCard(card);
		setRelatedAccounts(relatedAccounts);
		typeSearch = 1;
	}
	
	public InfoRelatedToCard (String clientId, String clientName, String clientPan,
							  String defaultAcctTypeForCard,String extField, String clientIdType, 
							  HashMap<String, String[]> infoAccount) 
	{
		setRelatedAccounts(new Accounts (infoAccount));
		setClient(new Customer(clientId,clientName, clientIdType));
		setCard(new Card(clientPan,defaultAcctTypeForCard, extField));
		typeSearch = 1;
		
	}
	
	public InfoRelatedToCard(String clientId, String clientName, String clientPan, String extField,
							 String clientIdType,
							 HashMap<String, String[]> infoAccount) {

		setRelatedAccounts(new Accounts(infoAccount));
		setClient(new Customer(clientId, clientName, clientIdType));
		setCard(new Card(clientPan, extField));
		typeSearch = 1;

	}
	
	/**
	 * extField must not be null because equals is called on it. The fixed value selects type 3,
	 * any other value selects type 2, and the customer id type is set to "1".
	 */
	public InfoRelatedToCard (String clientId,String clientName,String clientPan,String extField, Accounts account)
	{
		setRelatedAccounts(account);
		setClient(new Customer(clientId,clientName, "1"));
		setCard(new Card(clientPan, extField));
		if(extField.equals("15CLASE12NB"))
			typeSearch = 3;
		else
			typeSearch = 2;
	}
	// get and setters of InfoRelatedToCard class
	public Customer getClient() {
		return client;
	}

	public void setClient(Customer client) {
		this.client = client;
	}

	public Card getCard() {
		return card;
	}

	public void setCard(Card card) {
		this.card = card;
	}

	public Accounts getRelatedAccounts() {
		return relatedAccounts;
	}

	public void setRelatedAccounts(Accounts relatedAccounts) {
		this.relatedAccounts = relatedAccounts;
	}

	public boolean isResult() {
		return isResult;
	}

	public void setResult(boolean isResult) {
		this.isResult = isResult;
	}

	public void chooseAccountWithDefault (String accountInput, String typeAccountInput) throws XEncryptionKeyError
	{
		// Only card searches select an account; types 2 and 3 keep the Accounts given to the
		// constructor. The aux map is built first because the map-only Accounts constructor does
		// not build it, and selection by type reads it.
		if(isResult()&&typeSearch == 1)
		{
			this.getRelatedAccounts().loadAuxAccountInfo();
		    // Fallback order is the entered account, then the requested type, then the card's
		    // default type.
		    this.getRelatedAccounts().selectAccount(accountInput, this.getCard().getDefaultAccountType(), typeAccountInput);
		}
	}
	/*
	 * Pre: accountInput must be clear
	 */
	public void chooseAccount (String accountInput, String typeAccountInput) throws XEncryptionKeyError
	{
		if(isResult()&&typeSearch == 1)
		{
			this.getRelatedAccounts().loadAuxAccountInfo();
			this.getRelatedAccounts().selectAccount(accountInput, typeAccountInput);
		}
	}
	
	/*
	 *  @Param: objectValidations object with current information of the transaction
	 *  @Param: pCode processing code of the transaction
	 *  @Description:
	 *  Loads the card, client and account information into the transaction
	 *  data depending on the type of search used
	 */
	public void loadInfoToTransaction(Super objectValidations, String pCode) throws XEncryptionKeyError
	{
		// only when the transaction validations succeeded
		if(objectValidations.getValidationResult())
		{
			// Any other typeSearch value writes nothing.
			if(typeSearch == 1)
				this.loadInfoToTransactionByCard(objectValidations, pCode);
			else if(typeSearch == 2)
				this.loadInfoToTransactionByAccount(objectValidations);
			else if(typeSearch == 3)
				this.loadInfoToTransactionByAccountCNB(objectValidations);
		}
	}
	
	public void loadInfoToTransactionByCard(Super objectValidations, String pCode) throws XEncryptionKeyError
	{
		// When no account was ever selected, Super.chooseCodeForNoAccount chooses the response.
		// isAccount can still be true with a null number or type when a later selection failed,
		// because failure clears the fields but not the flag; that case reaches the final branch,
		// which marks the validation as failed.
		if (!this.getRelatedAccounts().isAccount())
		{
			Super.chooseCodeForNoAccount(pCode, objectValidations);
		}
		else if(this.getRelatedAccounts().getAccountType() != null && this.getRelatedAccounts().getAccountNumber() != null)
		{	
			// Replaces the characters at positions 2 and 3 of the processing code with the account
			// type, so pCode must have at least six characters; for example, pCode "011000" with
			// type "20" gives "012000".
			objectValidations.putInforCollectedForStructData("P_CODE", pCode.substring(0, 2)+this.getRelatedAccounts().getAccountType() + pCode.substring(4, 6));
			// The stored number is converted with Utils.getClearAccount before being passed for
			// encoding.
			objectValidations.tagsEncodeSensitiveData("CLIENT_ACCOUNT_NR", Utils.getClearAccount(this.getRelatedAccounts().getAccountNumber()), objectValidations);
			objectValidations.tagsEncodeSensitiveData("CLIENT_CARD_NR",this.getCard().getPan(),objectValidations);
			objectValidations.putInforCollectedForStructData("CLIENT_ACCOUNT_TYPE",this.getRelatedAccounts().getAccountType());
			objectValidations.putInforCollectedForStructData("CUSTOMER_ID",this.getClient().getId());
			objectValidations.putInforCollectedForStructData("CLIENT_CARD_CLASS",this.getCard().getExtendedFied());
			objectValidations.putInforCollectedForStructData("CUSTOMER_NAME", StringModifier.removeSpecialCharts(this.getClient().getName()));
			objectValidations.putInforCollectedForStructData("CUSTOMER_ID_TYPE", this.getClient().getIdType());
		}else
			objectValidations.modifyAttributes(false, "CUENTA NO ASOCIADA", "0001", "14");
	}
	

	
	public void loadInfoToTransactionByAccount(Super objectValidations) throws XEncryptionKeyError
	{
		// The account number is passed to encoding as stored, while the PAN goes through
		// Utils.getClearAccount; the tags use the CLIENT2 and CUSTOMER2 prefixes.
		objectValidations.tagsEncodeSensitiveData("CLIENT2_ACCOUNT_NR", this.getRelatedAccounts().getAccountNumber(), objectValidations);
		objectValidations.putInforCollectedForStructData("CLIENT2_ACCOUNT_TYPE",this.getRelatedAccounts().getAccountType());
		objectValidations.putInforCollectedForStructData("CUSTOMER2_ID",this.getClient().getId());
		objectValidations.putInforCollectedForStructData("CLIENT2_CARD_CLASS",this.getCard().getExtendedFied());
		objectValidations.putInforCollectedForStructData("CUSTOMER2_NAME", StringModifier.removeSpecialCharts(this.getClient().getName()));
		objectValidations.tagsEncodeSensitiveData("CLIENT2_CARD_NR", Utils.getClearAccount(this.getCard().getPan()), objectValidations);
	}
	

	public void loadInfoToTransactionByAccountCNB(Super objectValidations) throws XEncryptionKeyError
	{
		// Writes the CORRES tags, except for the name, which goes to the same CUSTOMER_NAME tag
		// that the card loader uses.
		objectValidations.putInforCollectedForStructData("CORRES_CARD_CLASS", this.getCard().getExtendedFied());
		objectValidations.putInforCollectedForStructData("CORRES_CUSTOMER_ID", this.getClient().getId());
		objectValidations.tagsEncodeSensitiveData("CORRES_ACCOUNT_NR", Utils.getClearAccount(this.getRelatedAccounts().getAccountNumber()), objectValidations);
		objectValidations.tagsEncodeSensitiveData("CORRES_CARD_NR", this.getCard().getPan(), objectValidations);
		objectValidations.putInforCollectedForStructData("CUSTOMER_NAME",StringModifier.removeSpecialCharts(this.getClient().getName()));
		objectValidations.putInforCollectedForStructData("CORRES_ACCOUNT_TYPE", this.getRelatedAccounts().getAccountType());
	}
	
	public String toString()
	{
		return new StringBuilder(this.getClient().toString()).append("\n").append(this.getCard()).append("\n").
  				append(this.getRelatedAccounts().toString()).toString();
	}
	
}
