package belvidor.realtime.genericinterface.translate.database;

import java.io.Serializable;

/**
 * Customer that owns the card: id, name and the type of the id.
 */
public class Customer implements Serializable {

	/**
	 * Changing this id makes customers serialized before the change fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	// class attributes
	private String id; // customer id
	private String name; // customer name
	private String idType; // type of the customer id

	public Customer ()
	{
		// Empty strings, not null, so toString shows blanks for a default customer.
		this("", "", "");
	}

	public Customer (String id, String name, String idType)
	{
		this.id = id;
		this.name = name;
		this.idType = idType;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getIdType() {
		return idType;
	}

	public String toString()
	{
		return new StringBuilder("Customer:\nid:\t").append(getId()).append("\nName:\t").append(getName())
				.append("\nId Type:\t").append(getIdType()).toString();
	}
}
