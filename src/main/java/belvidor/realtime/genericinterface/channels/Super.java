package belvidor.realtime.genericinterface.channels;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;

/**
 * Validation object of a transaction: the result of its validations and the tags collected for its
 * structured data.
 */
public class Super {

	// class attributes
	private boolean validationResult = true; // false once a validation failed
	/**
	 * These stay empty until modifyAttributes records a failure.
	 */
	private String description = ""; // description of the error
	private String errorCode = ""; // internal error code
	private String isoResponseCode = ""; // ISO 8583 response code
	private HashMap<String, String> inforCollectedForStructData = new HashMap<>(); // tag --> value

	public boolean getValidationResult() {
		return validationResult;
	}

	public String getDescription() {
		return description;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public String getIsoResponseCode() {
		return isoResponseCode;
	}

	public HashMap<String, String> getInforCollectedForStructData() {
		return inforCollectedForStructData;
	}

	public void putInforCollectedForStructData(String tag, String value)
	{
		inforCollectedForStructData.put(tag, value);
	}

	// sensitive data is tagged Base64-encoded
	public void tagsEncodeSensitiveData(String tag, String data, Super objectValidations)
	{
		// The tag lands on objectValidations, not on this object, and replaces any earlier value.
		// "4571" is tagged "NDU3MQ==".
		objectValidations.putInforCollectedForStructData(tag, Base64.getEncoder().encodeToString(data.getBytes(StandardCharsets.UTF_8)));
	}

	public void modifyAttributes(boolean validationResult, String description, String errorCode, String isoResponseCode)
	{
		// All four are overwritten together, so a later call can replace an earlier failure, even
		// with true.
		this.validationResult = validationResult;
		this.description = description;
		this.errorCode = errorCode;
		this.isoResponseCode = isoResponseCode;
	}

	/*
	 *  @Param: pCode processing code of the transaction, the account type in characters 3-4
	 *  @Description:
	 *  The card has no account of that type: fails the transaction with the ISO 8583 code for it
	 */
	public static void chooseCodeForNoAccount(String pCode, Super objectValidations)
	{
		// pCode needs at least four characters. "013000" gives "30", credit, ISO 39. Any unlisted
		// type gets ISO 14 with error "0001".
		switch (pCode.substring(2, 4)) {
		case "10":
			objectValidations.modifyAttributes(false, "CUENTA DE AHORROS NO ASOCIADA", "0053", "53");
			break;
		case "20":
			objectValidations.modifyAttributes(false, "CUENTA CORRIENTE NO ASOCIADA", "0052", "52");
			break;
		case "30":
			objectValidations.modifyAttributes(false, "CUENTA DE CREDITO NO ASOCIADA", "0039", "39");
			break;
		default:
			objectValidations.modifyAttributes(false, "CUENTA NO ASOCIADA", "0001", "14");
		}
	}
}
