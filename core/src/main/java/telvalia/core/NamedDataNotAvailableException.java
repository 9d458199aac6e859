package telvalia.core;

/**
 * Thrown by NamedDataSet.get for a name that was never added.
 */
public class NamedDataNotAvailableException extends Exception
{
	private static final long serialVersionUID = 1L;

	public NamedDataNotAvailableException(String name)
	{
		super("no data named \"" + name + "\"");
	}
}
