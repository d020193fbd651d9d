/*
 * Carries a card's PAN, default account type and extended field; each constructor fills any field
 * it is not given with an empty string rather than null.
 */
package belvidor.realtime.genericinterface.translate.database;

import java.io.Serializable;

public class Card implements Serializable {
	
	private static final long serialVersionUID = 7597524629761022588L;
// class attributes
	protected String pan; // client pan/card number
	/**
	 * InfoRelatedToCard.chooseAccountWithDefault uses this as the last fallback type when
	 * selecting an account.
	 */
	private String defaultAccountType; // default account associated to the card
	/**
	 * Written out as the card class tag, and compared by one InfoRelatedToCard constructor against
	 * a fixed code to choose the search type.
	 */
	private String extendedField; // code of the type of information associated to the card

	public Card ()
	{
		pan = "";
		setDefaultAccountType("");
		setExtendedFied("");
	}
	
	public Card (String pan)
	{
		this.pan = pan;
		setDefaultAccountType("");
		setExtendedFied("");
	}
	
	public Card (String pan, String extendedfield)
	{
		this.pan = pan;
		setExtendedFied(extendedfield);
		setDefaultAccountType("");
	}
	public Card (String pan, String defaultAccountType, String extendedfield)
	{
		this.pan = pan;
		setDefaultAccountType(defaultAccountType);
		setExtendedFied(extendedfield);
	}
	
	public String getDefaultAccountType() {
		return defaultAccountType;
	}

	public void setDefaultAccountType(String defaultAccountType) {
		this.defaultAccountType = defaultAccountType;
	}
	
	public String getPan() {
		return pan;
	}
	
	public String getExtendedFied() {
		return extendedField;
	}

	public void setExtendedFied(String extendedField) {
		this.extendedField = extendedField;
	}
	
	public String toString()
	{
		return new StringBuilder("Card:\npan:\t").append(getPan()).append("\nDefault Account Type:\t").append(getDefaultAccountType())
				.append("\nExtended Type:\t").append(getExtendedFied()).toString();
	}

	
}
