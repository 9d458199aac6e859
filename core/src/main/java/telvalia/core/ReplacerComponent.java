package telvalia.core;

/**
 * Rewrites a text.
 */
public interface ReplacerComponent
{
	//--- returns {new text, summary of the changes} ---
	public String[] replace(String text);
}
