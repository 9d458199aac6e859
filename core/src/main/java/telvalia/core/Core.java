package telvalia.core;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Properties;
import java.util.ServiceLoader;

/*********************************************************************

	core of TELVALIA
	
	The core finds the components that are registered in 
	META-INF/services, lets the user interface choose the 
	input, replacer and output components, and then passes 
	each text of the input through the replacer and the 
	user's confirmation to the output. Each Configurable 
	component's settings are kept in a plain configuration 
	file as keys <SimpleClassName>.<name>.

*********************************************************************/

public class Core
{
	//---------------------------------------------------------------- fields ---

	private Path configurationFilePath		//--- where the configuration is kept ---
	= null;
	private Properties configurationFile	//--- the configuration read at start; null: no file ---
	= null;

	private UIComponent_HomeView ui;
	private InputComponent activeInput;
	private ReplacerComponent activeReplacer;
	private OutputComponent activeOutput;

	//-------------------------------------------------------------- methods ---

	public static void main(String[] args) throws IOException
	{
		new Core(Path.of("telvalia.properties")).run();

		//--- the frames of the user interface would keep the program alive ---

		System.exit(0);
	}

	public Core(Path configurationFilePath) throws IOException
	{
		this.configurationFilePath = configurationFilePath;

		if (Files.exists(configurationFilePath))
		{
			configurationFile = new Properties();

			try (Reader reader = Files.newBufferedReader(configurationFilePath))
			{
				configurationFile.load(reader);
			}
		}
	}

	//------------------------------------------------------------------ run ---

	public void run() throws IOException
	{
		// The first user interface registered is the one used.
		ui = createComponent(getAvailableComponentClasses(UIComponent_HomeView.class)[0].asSubclass(UIComponent_HomeView.class));

		ui.presentHomeView(this);

		// presentHomeView returns without active components when the class lists failed to load.
		if (activeInput != null && activeReplacer != null && activeOutput != null)
		{
			String old_text;

			while ((old_text = activeInput.getText(ui)) != null)
			{
				String[] replaced
				= activeReplacer.replace(old_text);

				activeOutput.putText(ui, ui.confirmChanges("TELVALIA", old_text, replaced[0], replaced[1]));
			}
		}

		writeConfiguration();
	}

	//---------------------------------------------------- available classes ---

	public Class<?>[] getAvailableComponentClasses(Class<?> componentType)
	{
		// The classes are listed in the order of the services files, without creating them.
		Class<?>[] componentClasses
		= ServiceLoader.load(componentType).stream().map(ServiceLoader.Provider::type).toArray(Class<?>[]::new);

		return((componentClasses.length > 0) ? componentClasses : null);
	}

	//------------------------------------------------------ active classes ---

	public Class<?> getActiveComponentClass_Input()
	{
		return((activeInput != null) ? activeInput.getClass() : null);
	}

	public Class<?> getActiveComponentClass_Replacer()
	{
		return((activeReplacer != null) ? activeReplacer.getClass() : null);
	}

	public Class<?> getActiveComponentClass_Output()
	{
		return((activeOutput != null) ? activeOutput.getClass() : null);
	}

	public boolean setActiveComponentClass_Input(Class<? extends InputComponent> componentClass)
	{
		InputComponent component = createComponent(componentClass);
		activeInput = (component != null) ? component : activeInput;
		return(component != null);
	}

	public boolean setActiveComponentClass_Replacer(Class<? extends ReplacerComponent> componentClass)
	{
		ReplacerComponent component = createComponent(componentClass);
		activeReplacer = (component != null) ? component : activeReplacer;
		return(component != null);
	}

	public boolean setActiveComponentClass_Output(Class<? extends OutputComponent> componentClass)
	{
		OutputComponent component = createComponent(componentClass);
		activeOutput = (component != null) ? component : activeOutput;
		return(component != null);
	}

	//----------------------------------------------------- create component ---

	/*  Key word: createComponent
	 * 
	 *  Creates a component with its no-argument constructor and, 
	 *  when there is a configuration file, hands a Configurable 
	 *  component its entries, each read back as the type that its 
	 *  getConfiguration() has under that name. A name missing from 
	 *  the file is left out, and the component handles that itself. 
	 *  Returns null when the class can't be created.
	 */

	private <T> T createComponent(Class<? extends T> componentClass)
	{
		T component;

		try
		{
			component = componentClass.getDeclaredConstructor().newInstance();
		}
		catch (ReflectiveOperationException e)
		{
			return(null);
		}

		if (component instanceof Configurable && configurationFile != null)
		{
			Configurable configurable
			= (Configurable) component;

			NamedDataSet configuration
			= new NamedDataSet();

			for (Map.Entry<String, Object> entry : configurable.getConfiguration().getEntries())
			{
				String value
				= configurationFile.getProperty(componentClass.getSimpleName() + "." + entry.getKey());

				if (value != null)
				{
					Object defaultValue
					= entry.getValue();

					configuration.add(entry.getKey(),
									  (defaultValue instanceof Boolean) ? Boolean.valueOf(value)
									  : (defaultValue instanceof Integer) ? Integer.valueOf(value)
									  : (defaultValue instanceof Float) ? Float.valueOf(value)
									  : value);
				}
			}

			configurable.setConfiguration(configuration);
		}

		return(component);
	}

	//-------------------------------------------------- writeConfiguration ---

	private void writeConfiguration() throws IOException
	{
		Properties configuration
		= new Properties();

		for (Object component : new Object[] { ui, activeInput, activeReplacer, activeOutput })
		{
			if (component instanceof Configurable)
			{
				for (Map.Entry<String, Object> entry : ((Configurable) component).getConfiguration().getEntries())
				{
					// A null value can't be written; it is read back as missing.
					if (entry.getValue() != null)
					{
						configuration.setProperty(component.getClass().getSimpleName() + "." + entry.getKey(),
												  entry.getValue().toString());
					}
				}
			}
		}

		try (Writer writer = Files.newBufferedWriter(configurationFilePath))
		{
			configuration.store(writer, "TELVALIA configuration");
		}
	}
}
