package telvalia.components;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import telvalia.core.Configurable;
import telvalia.core.NamedDataNotAvailableException;
import telvalia.core.NamedDataSet;
import telvalia.core.ReplacerComponent;

/**
 * A replacer that runs its list of rules in order. The summary names each rule that changed the
 * text once, in the order first reported. The configuration holds "maxLevel": rules of a higher
 * level are skipped.
 */
public abstract class RegExReplacer implements ReplacerComponent, Configurable
{
	protected List<Replacement> replacements	//--- the rules, in order ---
	= new ArrayList<>();

	private Integer maxLevel		//--- the boldest level of rule that runs ---
	= 5;

	public String[] replace(String text)
	{
		LinkedHashSet<String> changes
		= new LinkedHashSet<>();

		for (Replacement replacement : replacements)
		{
			text = replacement.apply(text, maxLevel, null, changes);
		}

		return(new String[] { text, String.join(", ", changes) });
	}

	public NamedDataSet getConfiguration()
	{
		NamedDataSet configuration
		= new NamedDataSet();

		configuration.add("maxLevel",
						  maxLevel);

		return(configuration);
	}

	public void setConfiguration(NamedDataSet configuration)
	{
		if (configuration != null)
		{
			try
			{
				maxLevel
				= (Integer) configuration.get("maxLevel");
			}
			catch (NamedDataNotAvailableException e)
			{
				System.err.println("configuration data of \"" + getClass().getSimpleName() + "\" invalid: " + e.toString());
			}
		}
	}
}
