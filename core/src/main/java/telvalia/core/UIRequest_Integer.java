package telvalia.core;

/**
 * A request for a whole number between range_min and range_max, both included.
 */
public class UIRequest_Integer extends UIRequest
{
	/**
	 * Boxed and may be null; range_min and range_max are primitives, so always hold a number.
	 */
	public Integer startingValue;
	public int range_min;
	public int range_max;

	public UIRequest_Integer(String name, String label, String help, Integer startingValue, int range_min, int range_max)
	{
		super(label, help, name);
		this.startingValue = startingValue;
		this.range_min = range_min;
		this.range_max = range_max;
	}

	@Override public Type getType()
	{
		return Type.Request_Integer;
	}
}
