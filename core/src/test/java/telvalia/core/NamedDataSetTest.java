/*
 * Checks that NamedDataSet keeps the latest value added under a name, even null, and that get
 * throws NamedDataNotAvailableException for a name never added.
 */
package telvalia.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class NamedDataSetTest
{
	@Test(expected = NamedDataNotAvailableException.class)
	public void keepsTheLatestValueAndThrowsForANameNeverAdded() throws Exception
	{
		NamedDataSet data = new NamedDataSet();
		data.add("path", "first");
		data.add("path", null);
		data.add("count", 7);
		assertNull(data.get("path"));
		assertEquals(7, data.get("count"));
		// Must stay last, because the expected exception ends the test and any assertion after it
		// would never run.
		data.get("missing");
	}
}
