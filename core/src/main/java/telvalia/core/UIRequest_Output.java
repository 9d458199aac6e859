package telvalia.core;

/**
 * A message for the user; it asks nothing, so its answer is empty.
 */
public class UIRequest_Output extends UIRequest
{
	public UIRequest_Output(String message)
	{
		// No help and a null name, so the request is shown read-only.
		super(message, null, null);
	}

	@Override public Type getType()
	{
		return Type.Request_Output;
	}
}
