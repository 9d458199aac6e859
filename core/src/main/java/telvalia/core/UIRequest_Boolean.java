package telvalia.core;

/**
 * A request for a yes or no; startingValue may be null.
 */
public class UIRequest_Boolean extends UIRequest
{
	public Boolean startingValue;

	public UIRequest_Boolean(String name, String label, String help, Boolean startingValue)
	{
		// The base constructor takes label first and name last, so these are reordered.
		super(label, help, name);
		this.startingValue = startingValue;
	}

	@Override public Type getType()
	{
		return Type.Request_Boolean;
	}
}
