package telvalia.components;

import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Drives the Swing windows of the program for the tests, as a user would: the call under test
 * runs on a thread of its own, since it waits for the clicks.
 */
class SwingDriver
{
	private static final ExecutorService background
	= Executors.newCachedThreadPool();

	static <T> Future<T> inBackground(Callable<T> call)
	{
		return(background.submit(call));
	}

	//--- the first showing component of the type that fulfils the condition, waiting up to 10 s ---
	static <T extends Component> T waitFor(Class<T> type, Predicate<T> condition) throws Exception
	{
		for (int attempt = 0; attempt < 100; attempt++)
		{
			for (Window window : Window.getWindows())
			{
				T found = search(window, type, condition);
				if (found != null)
				{
					return(found);
				}
			}
			Thread.sleep(100);
		}
		fail("no " + type.getSimpleName() + " on screen");
		return(null);
	}

	private static <T extends Component> T search(Component component, Class<T> type, Predicate<T> condition)
	{
		if (type.isInstance(component) && component.isShowing() && condition.test(type.cast(component)))
		{
			return(type.cast(component));
		}
		if (component instanceof Container)
		{
			for (Component child : ((Container) component).getComponents())
			{
				T found = search(child, type, condition);
				if (found != null)
				{
					return(found);
				}
			}
		}
		return(null);
	}

	static void onEventThread(Runnable action) throws Exception
	{
		SwingUtilities.invokeAndWait(action);
	}

	//--- acts on a modal dialog once its caller waits in it, or after 10 s: Swing leaves the caller waiting for good when the dialog closes sooner ---
	static void inDialog(Runnable action) throws Exception
	{
		for (int attempt = 0; attempt < 1000 && Thread.getAllStackTraces().entrySet().stream().noneMatch(thread -> thread.getKey().getState() == Thread.State.WAITING && Arrays.stream(thread.getValue()).anyMatch(frame -> frame.getClassName().equals("java.awt.WaitDispatchSupport"))); attempt++)
		{
			Thread.sleep(10);
		}
		onEventThread(action);
	}

	static void click(String buttonText) throws Exception
	{
		AbstractButton button = waitFor(AbstractButton.class, b -> b.isEnabled() && buttonText.equals(b.getText()));
		onEventThread(button::doClick);
	}

	//--- answers the dialog that shows this message ---
	static void answer(String message, int option) throws Exception
	{
		JOptionPane pane = waitFor(JOptionPane.class, p -> message.equals(p.getMessage()));
		inDialog(() -> pane.setValue(option));
	}
}
