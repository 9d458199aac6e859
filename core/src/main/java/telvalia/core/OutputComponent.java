package telvalia.core;

/**
 * Takes the corrected texts.
 */
public interface OutputComponent
{
	public void putText(UIComponent_HomeView ui, String text);
}
