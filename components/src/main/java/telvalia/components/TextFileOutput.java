package telvalia.components;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import telvalia.core.NamedDataNotAvailableException;
import telvalia.core.OutputComponent;
import telvalia.core.UIComponent_HomeView;
import telvalia.core.UIRequest_Output;
import telvalia.core.UIRequest_String;

/**
 * Writes each text to a UTF-8 text file that the user picks. A file that can't be written is
 * reported and the user is asked again; cancelling the dialog writes nothing.
 */
public class TextFileOutput implements OutputComponent
{
	public void putText(UIComponent_HomeView ui, String text)
	{
		while (true)
		{
			try
			{
				String path
				= (String) ui.request(new UIRequest_String("Save the text", "the file the corrected text is written to", "path", UIRequest_String.LayoutFlag.writePath)).get("path");

				if (path != null)
				{
					Files.writeString(Path.of(path), text);
				}
				else
				{
					ui.request(new UIRequest_Output("Nothing was written."));
				}

				return;
			}
			catch (IOException | NamedDataNotAvailableException e)
			{
				ui.request(new UIRequest_Output("Could not write the file: " + e.getMessage()));
			}
		}
	}
}
