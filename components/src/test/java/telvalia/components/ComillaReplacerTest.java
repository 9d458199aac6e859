/*
 * Checks ComillaReplacer through replace alone, comparing the whole returned pair, corrected text
 * and summary, so a change to any rule's effect or description fails here.
 */
package telvalia.components;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

import telvalia.core.NamedDataSet;

public class ComillaReplacerTest
{
	private ComillaReplacer replacer
	= new ComillaReplacer();

	@Test
	public void correctsTheTypographyAndReportsEachChangeOnce()
	{
		// Both dashes around the inserted phrase change, yet "einschließend" appears once, since
		// the summary is a set of descriptions joined in the order first reported.
		assertArrayEquals(new String[] { "Das ist z.&nbsp;B. ein Test… Er kam –&nbsp;wie immer&nbsp;– zu spät.", "„z. B.“, Auslassungspunkte, einschließend" },
						  replacer.replace("Das ist z. B. ein Test... Er kam - wie immer - zu spät."));
	}

	@Test
	public void leavesLinksAndAddressesAloneWithAnEmptySummary()
	{
		String text = "Siehe [[Berlin|die Stadt]] und [http://www.example.de Beispiel] oder www.test.de/seite.";
		// No rule changes this text, so the summary joins an empty set and comes out as the empty
		// string.
		assertArrayEquals(new String[] { text, "" }, replacer.replace(text));
	}

	@Test
	public void skipsTheRulesAboveTheConfiguredMaxLevel()
	{
		assertArrayEquals(new String[] { "Das war 1990–1995 so, d.&nbsp;h. lange.", "„d. h.“, Bis-Strich, LZ bei Satzzeichen" },
						  replacer.replace("Das war 1990 - 1995 so,d.h. lange."));

		// After maxLevel 2 is set, only the space after the comma is still added; the dash and
		// abbreviation rules lie above that level and are skipped.
		NamedDataSet configuration = new NamedDataSet();
		configuration.add("maxLevel", 2);
		replacer.setConfiguration(configuration);
		assertArrayEquals(new String[] { "Das war 1990 - 1995 so, d.h. lange.", "LZ bei Satzzeichen" },
						  replacer.replace("Das war 1990 - 1995 so,d.h. lange."));
	}

	@Test
	public void shieldsTheIndentationColonsOnEveryLine()
	{
		// The colons that open each line stay as they are, while the triple exclamation mark is
		// reduced to one.
		assertArrayEquals(new String[] { ":Erste Zeile.\n::Zweite Zeile eingerückt.\nDrei ist gut!", "mehrfache Satzzeichen" },
						  replacer.replace(":Erste Zeile.\n::Zweite Zeile eingerückt.\nDrei ist gut!!!"));
	}
}
