/*
 * Tests Core against the real service registrations and a real Swing interface. The first test
 * checks the class lists and which classes can be activated. The second runs the whole loop on a
 * background thread, plays the user in each dialog through SwingDriver, then checks the written
 * text and configuration files.
 */
package telvalia.components;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static telvalia.components.SwingDriver.answer;
import static telvalia.components.SwingDriver.click;
import static telvalia.components.SwingDriver.inBackground;
import static telvalia.components.SwingDriver.inDialog;
import static telvalia.components.SwingDriver.onEventThread;
import static telvalia.components.SwingDriver.waitFor;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.Test;

import telvalia.core.Configurable;
import telvalia.core.Core;
import telvalia.core.InputComponent;
import telvalia.core.OutputComponent;
import telvalia.core.ReplacerComponent;
import telvalia.core.UIComponent_HomeView;

public class CoreTest
{
	/**
	 * A path approves that file in the chooser of the given type, and null cancels it; cancelling
	 * the open dialog makes TextFileInput return null, which ends the loop in Core.run.
	 */
	private static void choose(int dialogType, Path path) throws Exception
	{
		JFileChooser chooser = waitFor(JFileChooser.class, c -> c.getDialogType() == dialogType);
		inDialog(() -> { if (path != null) { chooser.setSelectedFile(path.toFile()); chooser.approveSelection(); } else { chooser.cancelSelection(); } });
	}

	@Test
	public void listsTheRegisteredClassesAndActivatesOnlyThoseThatCanBeCreated() throws Exception
	{
		// The file in the fresh folder doesn't exist yet, so Core starts without a configuration.
		Core core = new Core(Files.createTempDirectory("telvalia").resolve("telvalia.properties"));

		assertArrayEquals(new Class<?>[] { DefaultGUI.class }, core.getAvailableComponentClasses(UIComponent_HomeView.class));
		assertArrayEquals(new Class<?>[] { TextFileInput.class }, core.getAvailableComponentClasses(InputComponent.class));
		assertArrayEquals(new Class<?>[] { ComillaReplacer.class }, core.getAvailableComponentClasses(ReplacerComponent.class));
		assertArrayEquals(new Class<?>[] { TextFileOutput.class }, core.getAvailableComponentClasses(OutputComponent.class));
		// No class is registered for Configurable, so the empty list comes back as null.
		assertNull(core.getAvailableComponentClasses(Configurable.class));

		// RegExReplacer is abstract, so creating it fails, the call returns false and no replacer
		// becomes active.
		assertFalse(core.setActiveComponentClass_Replacer(RegExReplacer.class));
		assertNull(core.getActiveComponentClass_Replacer());
		assertTrue(core.setActiveComponentClass_Replacer(ComillaReplacer.class));
		assertEquals(ComillaReplacer.class, core.getActiveComponentClass_Replacer());
	}

	@Test
	public void runCarriesTheConfigurationAndEachTextFromInputToOutput() throws Exception
	{
		Path folder = Files.createTempDirectory("telvalia");
		// Both keys are handed to the components as they are created; maxLevel 2 leaves only the
		// rule that adds the space after the comma.
		Path configuration = Files.writeString(folder.resolve("telvalia.properties"), "DefaultGUI.showToolTips=false\nComillaReplacer.maxLevel=2\n");
		Path text = Files.writeString(folder.resolve("text.txt"), "Das war 1990 - 1995 so,d.h. lange.");
		Path corrected = folder.resolve("corrected.txt");

		Core core = new Core(configuration);
		// run blocks in dialogs until they are answered, so it runs in the background while this
		// thread acts as the user.
		Future<?> run = inBackground(() -> { core.run(); return null; });

		// The label is expected to have no tool tip because showToolTips=false was read from the
		// file.
		assertNull(waitFor(JLabel.class, l -> "input class:".equals(l.getText())).getToolTipText());
		// Three combo boxes start with nothing selected, one each for input, replacer and output;
		// each gets index 0, the only class registered for its type.
		for (int i = 0; i < 3; i++)
		{
			JComboBox<?> classes = waitFor(JComboBox.class, c -> c.getSelectedIndex() < 0);
			onEventThread(() -> classes.setSelectedIndex(0));
		}
		click("OK");

		// Reading the missing file throws, and TextFileInput shows the exception message, here the
		// path, then asks for a file again.
		choose(JFileChooser.OPEN_DIALOG, folder.resolve("missing.txt"));
		answer("Could not read the file: " + folder.resolve("missing.txt"), JOptionPane.OK_OPTION);
		choose(JFileChooser.OPEN_DIALOG, text);
		waitFor(JTextField.class, f -> f.isEnabled() && "LZ bei Satzzeichen".equals(f.getText()));
		click("Yes");
		choose(JFileChooser.SAVE_DIALOG, corrected);

		// Second round: No keeps the old text, and cancelling the save dialog writes nothing and
		// says so.
		choose(JFileChooser.OPEN_DIALOG, text);
		click("No");
		choose(JFileChooser.SAVE_DIALOG, null);
		answer("Nothing was written.", JOptionPane.OK_OPTION);
		// Cancelling the open dialog ends the loop; run then writes the configuration and returns
		// within the 10 s wait.
		choose(JFileChooser.OPEN_DIALOG, null);
		run.get(10, TimeUnit.SECONDS);

		assertEquals("Das war 1990 - 1995 so, d.h. lange.", Files.readString(corrected));
		String written = Files.readString(configuration);
		assertTrue(written.contains("DefaultGUI.showToolTips=false"));
		// The file never held this key; it is written because writeConfiguration stores every
		// non-null setting of each Configurable active component.
		assertTrue(written.contains("DefaultGUI.mainFrameSizeX=600"));
		assertTrue(written.contains("ComillaReplacer.maxLevel=2"));
	}
}
