package telvalia.core;

/**
 * A question that a component asks the user through UIComponent_HomeView.request. The answer
 * comes back under name; a request whose name is null is shown read-only and gets no answer.
 */
public abstract class UIRequest
{
	public String name;		//--- name under which the answer comes back ---
	public String label;	//--- text shown to the user ---
	public String help;		//--- tool tip ---

	/**
	 * Arguments run label, help, name; subclasses take name first and must reorder them when
	 * calling super.
	 */
	public UIRequest(String title, String description, String callbackName)
	{
		label = title;
		help = description;
		name = callbackName;
	}

	/**
	 * Each subclass returns its own constant.
	 */
	public abstract Type getType();

	public enum Type
	{
		Request_Boolean, Request_String, Request_Integer, Request_Float, Request_Selection, Request_Output
	}
}
