package telvalia.core;

/**
 * A request for a number between range_min and range_max, both included.
 */
public class UIRequest_Float extends UIRequest
{
	/**
	 * Boxed, so it may be null, unlike the bounds, which always hold a value.
	 */
	public Float startingValue;
	public float range_min;
	public float range_max;

	public UIRequest_Float(String name, String label, String help, Float startingValue, float range_min, float range_max)
	{
		super(label, help, name);
		this.startingValue = startingValue;
		this.range_min = range_min;
		this.range_max = range_max;
	}

	@Override public Type getType()
	{
		return Type.Request_Float;
	}
}
