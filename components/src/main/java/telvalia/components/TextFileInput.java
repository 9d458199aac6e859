package telvalia.components;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import telvalia.core.InputComponent;
import telvalia.core.NamedDataNotAvailableException;
import telvalia.core.UIComponent_HomeView;
import telvalia.core.UIRequest_Output;
import telvalia.core.UIRequest_String;

/**
 * Reads each text from a UTF-8 text file that the user picks. A file that can't be read is
 * reported and the user is asked again; cancelling the dialog ends the input.
 */
public class TextFileInput implements InputComponent
{
	public String getText(UIComponent_HomeView ui)
	{
		while (true)
		{
			try
			{
				String path
				= (String) ui.request(new UIRequest_String("Open a text file", "the UTF-8 text file to be corrected", "path", UIRequest_String.LayoutFlag.readPath)).get("path");

				return((path != null) ? Files.readString(Path.of(path)) : null);
			}
			catch (IOException | NamedDataNotAvailableException e)
			{
				ui.request(new UIRequest_Output("Could not read the file: " + e.getMessage()));
			}
		}
	}
}
