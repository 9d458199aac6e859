package telvalia.core;

/**
 * Gives the texts to be corrected.
 */
public interface InputComponent
{
	//--- the next text, or null when there is none left ---
	public String getText(UIComponent_HomeView ui);
}
