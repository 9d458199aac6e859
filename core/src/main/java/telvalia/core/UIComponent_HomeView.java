package telvalia.core;

/**
 * The user interface that the Core starts: it lets the user choose the components, confirm each
 * change and answer the components' requests.
 */
public interface UIComponent_HomeView
{
	public void presentHomeView(Core core);

	public String confirmChanges(String heading, String old_text, String new_text, String changes);

	public NamedDataSet request(UIRequest... requests);
}
