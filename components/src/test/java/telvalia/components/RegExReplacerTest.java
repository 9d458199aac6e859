/*
 * Tests RegExReplacer's pass counting and group reporting with small hand-made rules on an empty
 * subclass.
 */
package telvalia.components;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class RegExReplacerTest
{
	private static String[] replace(String text, Replacement... rules)
	{
		// The class is abstract, so an empty anonymous subclass is created and the rules go
		// straight into its protected list.
		RegExReplacer replacer = new RegExReplacer() {};
		for (Replacement rule : rules)
		{
			replacer.replacements.add(rule);
		}
		return(replacer.replace(text));
	}

	@Test
	public void runsAsManyPassesAsTimesSaysOrUntilTheTextStopsChanging()
	{
		// aaaab becomes aaab, then aab after two passes, while -1 goes on to b; rules with neither
		// description nor group report nothing.
		assertArrayEquals(new String[] { "aab", "" }, replace("aaaab", new Replacement(2, "ab", "b")));
		assertArrayEquals(new String[] { "b", "" }, replace("aaaab", new Replacement(-1, "ab", "b")));
	}

	@Test
	public void groupMembersRunInOrderAndReportTheirDescriptionOrTheGroupName()
	{
		ReplacementGroup group = new ReplacementGroup(1, "group");
		group.add(new Replacement(1, "a", "b"));
		group.add(new Replacement(1, "b", "c", "b to c"));
		group.add(new Replacement(1, "x", "y", "never"));
		// "a" to "b" gives bbb reported under "group", then "b" to "c" gives ccc under its own
		// description; the rules that change nothing are never reported.
		assertArrayEquals(new String[] { "ccc", "group, b to c" }, replace("aab", group, new Replacement(1, "c", "c", "unchanged")));
	}
}
