package telvalia.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Values under names, in the order they were first added. A later add under the same name
 * replaces the earlier value; null is a value like any other.
 */
public class NamedDataSet
{
	private LinkedHashMap<String, Object> namedData	//--- values by name ---
	= new LinkedHashMap<String, Object>();

	public void add(String name, Object value)
	{
		namedData.put(name, value);
	}

	public Object get(String name) throws NamedDataNotAvailableException
	{
		if (!namedData.containsKey(name))
		{
			throw new NamedDataNotAvailableException(name);
		}

		return(namedData.get(name));
	}

	public Set<Map.Entry<String, Object>> getEntries()
	{
		return(namedData.entrySet());
	}
}
