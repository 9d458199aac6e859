/*
 * Drives DefaultGUI's request and confirmChanges directly, each call on a background thread while
 * SwingDriver types, clicks and answers dialogs. Several requests together form one form that
 * rejects bad input with a message and stays open until it is corrected. Single requests use
 * standard dialogs, and the confirmation dialog is tried with each of its three answers.
 */
package telvalia.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static telvalia.components.SwingDriver.answer;
import static telvalia.components.SwingDriver.click;
import static telvalia.components.SwingDriver.inBackground;
import static telvalia.components.SwingDriver.inDialog;
import static telvalia.components.SwingDriver.onEventThread;
import static telvalia.components.SwingDriver.waitFor;

import java.io.File;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.Test;

import telvalia.core.NamedDataSet;
import telvalia.core.UIRequest_Boolean;
import telvalia.core.UIRequest_Float;
import telvalia.core.UIRequest_Integer;
import telvalia.core.UIRequest_Output;
import telvalia.core.UIRequest_Selection;
import telvalia.core.UIRequest_String;

public class DefaultGUITest
{
	private DefaultGUI gui
	= new DefaultGUI();

	/**
	 * Fields are found by their tool tip, the third request argument, and filled on the event
	 * thread.
	 */
	private static void type(String toolTip, String text) throws Exception
	{
		JTextField field = waitFor(JTextField.class, f -> toolTip.equals(f.getToolTipText()));
		onEventThread(() -> field.setText(text));
	}

	@Test
	public void formRejectsAnIntegerOutOfRangeAndThenReturnsEveryAnswer() throws Exception
	{
		Future<NamedDataSet> answers = inBackground(() -> gui.request(
			new UIRequest_Integer("count", "Count:", "a count", null, 1, 10),
			new UIRequest_Float("ratio", "Ratio:", "a ratio", 0.5f, 0f, 1f),
			new UIRequest_Selection("colour", "Colour:", "a colour", 1, new String[] { "red", "blue" }),
			new UIRequest_Boolean("sure", "Sure", "sure or not", true)));

		type("a count", "11");
		click("OK");
		// 11 is outside the range 1 to 10, so a message appears and the form stays open for
		// another try.
		answer("11 is not between 1 and 10!", JOptionPane.OK_OPTION);
		type("a count", "7");
		click("OK");

		NamedDataSet answer = answers.get(10, TimeUnit.SECONDS);
		// The untouched fields return their initial values: ratio 0.5, colour index 1 and sure
		// true.
		assertEquals(7, answer.get("count"));
		assertEquals(0.5f, answer.get("ratio"));
		assertEquals(1, answer.get("colour"));
		assertEquals(true, answer.get("sure"));
	}

	@Test
	public void formRejectsAnInvalidFloatAndAMissingOptionAndLeavesUnnamedRequestsOut() throws Exception
	{
		Future<NamedDataSet> answers = inBackground(() -> gui.request(
			new UIRequest_String("Note:", "a note", null, "fixed"),
			new UIRequest_Float("ratio", "Ratio:", "a ratio", null, 0f, 1f),
			new UIRequest_Selection("colour", "Colour:", "a colour", -1, new String[] { "red", "blue" })));

		// The request with a null name shows its fixed text in a field that is expected to be not
		// editable.
		assertFalse(waitFor(JTextField.class, f -> "a note".equals(f.getToolTipText())).isEditable());
		type("a ratio", "abc");
		click("OK");
		answer("abc is not a valid float!", JOptionPane.OK_OPTION);
		type("a ratio", "0.25");
		click("OK");
		// Selection index -1 means no option is chosen, so OK is refused until one is picked.
		answer("Please select a valid option!", JOptionPane.OK_OPTION);
		JComboBox<?> options = waitFor(JComboBox.class, c -> true);
		onEventThread(() -> options.setSelectedIndex(0));
		click("OK");

		NamedDataSet answer = answers.get(10, TimeUnit.SECONDS);
		assertEquals(0.25f, answer.get("ratio"));
		assertEquals(0, answer.get("colour"));
		// Only the two named answers come back; the request with a null name is left out of the
		// set.
		assertEquals(2, answer.getEntries().size());
	}

	@Test
	public void singleRequestsUseStandardDialogs() throws Exception
	{
		// A lone Boolean request is asked in a yes/no dialog, and YES_OPTION yields true.
		Future<NamedDataSet> yesNo = inBackground(() -> gui.request(new UIRequest_Boolean("sure", "Sure?", null, null)));
		answer("Sure?", JOptionPane.YES_OPTION);
		assertEquals(true, yesNo.get(10, TimeUnit.SECONDS).get("sure"));

		Future<NamedDataSet> message = inBackground(() -> gui.request(new UIRequest_Output("Done.")));
		answer("Done.", JOptionPane.OK_OPTION);
		// An Output request only informs, so its answer set is empty.
		assertTrue(message.get(10, TimeUnit.SECONDS).getEntries().isEmpty());

		File chosen = File.createTempFile("telvalia", ".txt");
		// A readPath string request opens a file chooser titled with its first argument, and the
		// chosen path comes back under "path".
		Future<NamedDataSet> path = inBackground(() -> gui.request(new UIRequest_String("Open", "a file", "path", UIRequest_String.LayoutFlag.readPath)));
		JFileChooser chooser = waitFor(JFileChooser.class, c -> "Open".equals(c.getDialogTitle()));
		inDialog(() -> { chooser.setSelectedFile(chosen); chooser.approveSelection(); });
		assertEquals(chosen.getPath(), path.get(10, TimeUnit.SECONDS).get("path"));
	}

	@Test
	public void confirmChangesMarksTheWordsAndReturnsTheChosenText() throws Exception
	{
		String old_text = "Er kam - wie immer.";
		String new_text = "Er kam – wie immer.";

		// With equal texts the call must return within one second and no click, so no dialog is
		// waited on.
		assertEquals(old_text, inBackground(() -> gui.confirmChanges("h", old_text, old_text, "einfach")).get(1, TimeUnit.SECONDS));

		Future<String> accepted = inBackground(() -> gui.confirmChanges("h", old_text, new_text, "einfach"));
		// The old text pane marks the changed span red and the new text pane marks it blue, with
		// the dash written as an HTML entity.
		waitFor(JEditorPane.class, p -> p.isEnabled() && p.getText().contains("Er kam<font color=\"white\" bgcolor=\"red\"> -</font> wie"));
		waitFor(JEditorPane.class, p -> p.isEnabled() && p.getText().contains("Er kam<font color=\"white\" bgcolor=\"blue\"> &#8211;</font> wie"));
		click("Yes");
		assertEquals(new_text, accepted.get(10, TimeUnit.SECONDS));

		Future<String> rejected = inBackground(() -> gui.confirmChanges("h", old_text, new_text, "einfach"));
		click("No");
		assertEquals(old_text, rejected.get(10, TimeUnit.SECONDS));

		Future<String> edited = inBackground(() -> gui.confirmChanges("h", old_text, new_text, "einfach"));
		click("No + edit");
		// "No + edit" opens an editor filled with the old text, and whatever it holds at OK is
		// returned.
		JTextArea editor = waitFor(JTextArea.class, a -> old_text.equals(a.getText()));
		onEventThread(() -> editor.setText("Er kam, wie immer."));
		click("OK");
		assertEquals("Er kam, wie immer.", edited.get(10, TimeUnit.SECONDS));
	}
}
