package telvalia.components;

import java.util.Set;
import java.util.regex.Pattern;

/**
 * One rule of a RegExReplacer: a pattern, compiled with MULTILINE, whose matches are replaced
 * with Matcher.replaceAll. times n > 0 runs n passes, times -1 runs passes until the text stops
 * changing. A rule whose level is above the replacer's maxLevel is skipped; a rule without a
 * level always runs. A rule that changed the text reports its description, or where it has none
 * its group's name, to the summary.
 */
public class Replacement
{
	//---------------------------------------------------------------- fields ---

	private static final int NO_LEVEL	//--- level of a rule that always runs ---
	= Integer.MIN_VALUE;

	private int times;				//--- passes of replace-all; -1: until the text stops changing ---
	private Pattern pattern;		//--- null for a group ---
	private String replacement;
	private String description;		//--- reported in the summary; for a group, its name ---
	private int level;				//--- how bold the rule is ---

	//------------------------------------------------------------ constructors ---

	public Replacement(int times, String regex, String replacement)
	{
		this(times, regex, replacement, null, NO_LEVEL);
	}

	public Replacement(int times, String regex, String replacement, String description)
	{
		this(times, regex, replacement, description, NO_LEVEL);
	}

	public Replacement(int times, String regex, String replacement, int level)
	{
		this(times, regex, replacement, null, level);
	}

	public Replacement(int times, String regex, String replacement, String description, int level)
	{
		this.times = times;
		this.pattern = (regex != null) ? Pattern.compile(regex, Pattern.MULTILINE) : null;
		this.replacement = replacement;
		this.description = description;
		this.level = level;
	}

	//------------------------------------------------------------------ apply ---

	String apply(String text, int maxLevel, String groupName, Set<String> summary)
	{
		if (level > maxLevel)
		{
			return(text);
		}

		//--- a rule without a description reports its group's name ---
		String reported
		= (description != null) ? description : groupName;

		String text_before_pass;
		int passes = 0;

		do
		{
			text_before_pass = text;
			text = applyOnce(text, maxLevel, reported, summary);
			passes++;
		}
		while ((times < 0 || passes < times) && text.compareTo(text_before_pass) != 0);

		return(text);
	}

	//--- one pass of replace-all ---
	String applyOnce(String text, int maxLevel, String reported, Set<String> summary)
	{
		String new_text
		= pattern.matcher(text).replaceAll(replacement);

		if (reported != null && new_text.compareTo(text) != 0)
		{
			summary.add(reported);
		}

		return(new_text);
	}
}
