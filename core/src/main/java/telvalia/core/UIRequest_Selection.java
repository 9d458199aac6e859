package telvalia.core;

/**
 * A request to pick one of selectionNames; the answer is the index picked. A startingValue
 * outside the options preselects nothing.
 */
public class UIRequest_Selection extends UIRequest
{
	/**
	 * Zero-based index into selectionNames, e.g. 1 preselects the second name; -1 or
	 * selectionNames.length preselects nothing.
	 */
	public Integer startingValue;
	public String[] selectionNames;

	public UIRequest_Selection(String name, String label, String help, Integer startingValue, String[] selectionNames)
	{
		super(label, help, name);
		this.startingValue = startingValue;
		this.selectionNames = selectionNames;
	}

	@Override public Type getType()
	{
		return Type.Request_Selection;
	}
}
