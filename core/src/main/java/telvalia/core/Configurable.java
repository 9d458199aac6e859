package telvalia.core;

/**
 * A component whose settings the Core keeps in the configuration file: setConfiguration reads
 * back the names that getConfiguration writes.
 */
public interface Configurable
{
	public NamedDataSet getConfiguration();

	public void setConfiguration(NamedDataSet configuration);
}
