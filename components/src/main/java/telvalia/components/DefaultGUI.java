package telvalia.components;

import java.awt.Adjustable;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import telvalia.core.Configurable;
import telvalia.core.Core;
import telvalia.core.InputComponent;
import telvalia.core.NamedDataNotAvailableException;
import telvalia.core.NamedDataSet;
import telvalia.core.OutputComponent;
import telvalia.core.ReplacerComponent;
import telvalia.core.UIComponent_HomeView;
import telvalia.core.UIRequest;
import telvalia.core.UIRequest_Boolean;
import telvalia.core.UIRequest_Float;
import telvalia.core.UIRequest_Integer;
import telvalia.core.UIRequest_Selection;
import telvalia.core.UIRequest_String;

/*********************************************************************

	default GUI for TELVALIA
	
	The default GUI covers all possible actions for TELVALIA: 
	first it lets the user select the classes with which 
	to work (having three drop-down boxes for choosing 
	the desired input, replacer, and output components 
	from the set of available components); it allows the 
	user to edit the text to be processed (using a simple 
	text editor); and, finally, it asks various questions 
	of the user.

*********************************************************************/

public class DefaultGUI implements // <-----------------------------------------
									UIComponent_HomeView,
									Configurable
{
	//---------------------------------------------------------------- fields ---
	
	//--------------------------- "local" data -------------------------

	private GUIListener listener	//--- listener for GUI events ---
	= new GUIListener();
	private JFrame mainFrame;		//--- main GUI frame ---
	private JPanel mainPanel;		//--- main GUI panel ---

	//----------------- configuration -----------------

	private Boolean showToolTips			//--- tool tips shown? ---
	= true;
	/**
	 * When true, the confirm window drops the sentences both versions share at the start and end;
	 * see removeUnchangedParts.
	 */
	private Boolean cutUnchangedParts		//--- cut unchanged parts? ---
	= true;
	/**
	 * When true, the confirm window appears even with an empty changes summary, as long as the
	 * texts differ.
	 */
	private Boolean forceShowChanges		//--- force showing changes? ---
	= false;
	/**
	 * These four colour strings go into the font tags of the confirm window exactly as written.
	 */
	private String changesFontColorOld		//--- color of font for old version ---
	= "white";
	private String changesBgColorOld		//--- color of background for old version ---
	= "red";
	private String changesFontColorNew		//--- color of font for new version ---
	= "white";
	private String changesBgColorNew		//--- color of background for new version ---
	= "blue";
	private Boolean editFrameLineWrap		//--- use line wrap in edit text frame? ---
	= true;
	private Integer mainFrameSizeX			//--- x-size of main frame ---
	= 600;
	private Integer mainFrameSizeY			//--- y-size of main frame ---
	= 400;
	private Integer mainFramePositionX		//--- x-coordinate of upper left position of main frame ---
	= 0;
	private Integer mainFramePositionY		//--- y-coordinate of upper left position of main frame ---
	= 0;
	private Integer editFrameSizeX			//--- x-size of edit text frame ---
	= 450;
	private Integer editFrameSizeY			//--- y-size of edit text frame ---
	= 200;
	/**
	 * Used as rows and columns for multi-line text areas, and the X value as the width of
	 * single-line fields.
	 */
	private Integer textAreaMinCharactersX		//--- minimum amount of characters in x direction for text areas ---
	= 30;
	private Integer textAreaMinCharactersY		//--- minimum amount of characters in y direction for text areas ---
	= 10;

	//-------------------------------------------------------------- methods ---
	
	//------------------------- add markers to text differences --------------
	
	/*  Key word: markChanges
	 * 
	 *  This method adds markers to a pair of texts or text fields
	 *  to indicate the differences between them.
	 */
	
	private static String[] markChanges(String old_text,
										String new_text,
										String marker_open,
										String marker_close)
	{
		// Returns {old marked, new marked}. Each text is cut into tokens that alternate between
		// words and separators, where a separator is a run of whitespace and '|' characters, so a
		// word never spans table cells. Each run of tokens that has no counterpart in the other
		// text is wrapped in marker_open ... marker_close. Example with "[" and "]": "the cat sat"
		// against "the dog sat" gives "the[ cat] sat" and "the[ dog] sat".
		String[] changes
		= null;

		int old_text_length
		= ((old_text != null) ? old_text.length() : 0);
		int new_text_length
		= ((new_text != null) ? new_text.length() : 0);

		// A null text counts as empty. If either side is empty, no word matching is done: the
		// non-empty side becomes one marked run and an empty side becomes just the two markers.
		// For example, old "" and new "abc" give "[]" and "[abc]".
		if (old_text_length == 0 || new_text_length == 0) //--- text is empty? ---
		{
			changes = new String[2];
			
			if (old_text_length == 0) //--- no old text? ---
			{
				if (new_text_length == 0) //--- no text at all? ---
				{
					changes[0] = marker_open + marker_close;
					changes[1] = marker_open + marker_close;
				}
				else //--- only new text? ---
				{
					changes[0] = marker_open + marker_close;
					changes[1] = marker_open + new_text + marker_close;
				}
			}
			else //--- only old text? ---
			{
				changes[0] = marker_open + old_text + marker_close;
				changes[1] = marker_open + marker_close;
			}
		}
		else
		{
			//--- create a list of words in the old text ---
		
			Vector<String> old_text_word_list
			= new Vector<String>();
			// This sets the parity of the token list. If the text starts with a word, words sit at
			// even indices. Otherwise the first token is a separator and words sit at odd indices.
			// The matching loop below steps by 2 from 0 or 1 on the strength of this.
			boolean old_text_starts_in_word
			= ((!Character.isWhitespace(old_text.charAt(0))
				&& old_text.charAt(0) != '|')
			   ? true : false);
			boolean in_word
			= old_text_starts_in_word;
			
			String current_word
			= new String();
			Character current_symbol;
		
			for (int i = 0; i < old_text_length; i++) //--- for all symbols in old text: ---
			{
				//--- extract the given symbol ---
		
				current_symbol
				= old_text.charAt(i);
		
				//--- if current symbol is neither a blank character ... ---
				//--- ... nor a column delimiter ... ---
				//--- ... i.e., if it is another character: ---
				//--- (note: for table cells, the text in it is treated separately: we do not wish words to span several cells ---
		
				if (!Character.isWhitespace(current_symbol)
					&& current_symbol != '|') 
				{
					// Because in_word starts out matching the first symbol, the token flushed at a
					// switch is never empty. This keeps words and separators strictly alternating.
					if ((!in_word)) //--- if a space is followed by any character, this is the beginning of a new word: ---
					{
						//--- save the previous word (if any) ---
		
						old_text_word_list.add(current_word);
						current_word
						= new String();
		
						//--- now we are in a word ---
		
						in_word
						= true;		
					}
				}
				else //--- else it's a space: ---
				{	
					if (in_word) //--- if a character is followed by a space, this is the end of the word: ---
					{
						//--- save the previous word ---
		
						old_text_word_list.add(current_word);
						current_word
						= new String();
		
						//--- now we are outside of a word ---
		
						in_word
						= false;
					}
				}
		
				//--- save current symbol in word being processed ---
		
				current_word
				= current_word + current_symbol;
			}
		
			//--- save last word in list ---
		
			old_text_word_list.add(current_word);
		
			//--- create a list of words in the new text (see above) ---
		
			Vector<String> new_text_word_list
			= new Vector<String>();
			boolean new_text_starts_in_word
			= ((!Character.isWhitespace(new_text.charAt(0))
				&& new_text.charAt(0) != '|')
			   ? true : false);
			in_word
			= new_text_starts_in_word;
			
			current_word
			= new String();
		
			// This is the same tokenizing as for the old text. Both loops must split the same way,
			// or parity and matching no longer agree.
			for (int i = 0; i < new_text_length; i++)
			{
				current_symbol
				= new_text.charAt(i);
		
				if (!Character.isWhitespace(current_symbol) && current_symbol != '|') 
				{
					if ((!in_word))
					{
						new_text_word_list.add(current_word);
						current_word
						= new String();
		
						in_word
						= true;		
					}
				}
				else
				{	
					if (in_word)
					{
						new_text_word_list.add(current_word);
						current_word
						= new String();
		
						in_word
						= false;
					}
				}
		
				current_word
				= current_word + current_symbol;
			}
		
			new_text_word_list.add(current_word);
		
			//--- create arrays for marking the difference of a word as "already found" ---
		
			int old_text_words_count
			= old_text_word_list.size();
			int new_text_words_count
			= new_text_word_list.size();
		
			boolean old_text_word_found[]
			= new boolean[old_text_words_count];
			for (int i = 0; i < old_text_words_count; i++)
			{
				old_text_word_found[i] = false;
			}
		
			boolean new_text_word_found[]
			= new boolean[new_text_words_count];
			for (int i = 0; i < new_text_words_count; i++)
			{
				new_text_word_found[i] = false;
			}
		
			//--- find differences between the words of both texts ---
		
			int start_at_new_word_index
			= 0;
		
			//--- for all words of the old text: ---
			//--- ... in words mode, we skip blanks; if the text begins in a word, we start with the first word: ---
		
			for (int i = ((old_text_starts_in_word) ? 0 : 1); i < old_text_words_count && start_at_new_word_index < new_text_words_count; i += 2)
			{
		
				//--- if the old text word at the current position can be found in the new text word list ... ---
				//--- ... mark both as found: ---
		
				boolean found_word
				= false;
			
				// Only the words of the old text are searched; separators are stepped over. Each
				// word is looked for in the new list from just after the previous match, so
				// matches keep their order and no new token is matched twice. The search stops as
				// soon as the new list is used up, and the remaining old words stay unmatched.
				int j
				= start_at_new_word_index;
		
				while ((found_word == false) && (j < new_text_words_count))
				{
					// The comparison is exact and case-sensitive. A word is never equal to a
					// separator token, so only words match. A word that is not found leaves
					// start_at_new_word_index unchanged, and the next old word searches the same
					// range.
					if ((old_text_word_list.get(i).compareTo(new_text_word_list.get(j)) == 0))
					{
						found_word
						= true;
						old_text_word_found[i]
						= true;
						new_text_word_found[j]
						= true;
		
						//--- we also want to check if the words BEFORE this word are also the same: ---
		
						if (i > 0 && j > 0)
						{
							// A matched word also marks the separator before it when both
							// separators are equal. Without this, the whitespace between two
							// unchanged words would be shown as a change.
							if ((old_text_word_list.get(i-1).compareTo(new_text_word_list.get(j-1)) == 0))
							{
								old_text_word_found[i-1]
								= true;
								new_text_word_found[j-1]
								= true;
							}
						}
					}
					else
					{
						j++;
					}
				}
		
				//--- if something was found, then the next word to be searched in the new text list is the one after the word we found: ---
		
				if (found_word)
				{
					start_at_new_word_index
					= j + 1;
				}
		
			}
		
			//--- mark the beginnings of words that are different from previous words in the "old text" ---
		
			boolean now_inserting
			= true;

			changes = new String[2];
		
			changes[0] = new String();
			
			// now_inserting is true while outside a marked run. The first unfound token opens a
			// run, and the next found token closes it before that token is appended. A run still
			// open at the end is closed after the loop, so markers always come in pairs and are
			// never nested.
			for (int i = 0; i < old_text_words_count; i++)
			{
				if (old_text_word_found[i] == false && now_inserting)
				{
					changes[0] = changes[0] + marker_open;
					now_inserting = false;
				}
				else if (old_text_word_found[i] && !now_inserting)
				{
					changes[0] = changes[0] + marker_close;
					now_inserting = true;
				}
				
				changes[0] = changes[0] + old_text_word_list.get(i);
			}
		
			if (now_inserting == false)
			{
				changes[0] = changes[0] + marker_close;
			}
		
			//--- mark the beginnings of words that are different from previous words in the "new text" ---
		
			now_inserting = true;
		
			changes[1] = new String();
			
			for (int i = 0; i < new_text_words_count; i++)
			{
				if (new_text_word_found[i] == false && now_inserting)
				{
					changes[1] = changes[1] + marker_open;
					now_inserting = false;
				}
				else if (new_text_word_found[i] && !now_inserting)
				{
					changes[1] = changes[1] + marker_close;
					now_inserting = true;
				}
				
				changes[1] = changes[1] + new_text_word_list.get(i);
			}
		
			if (now_inserting == false)
			{
				changes[1] = changes[1] + marker_close;
			}
		}
		
		return(changes);
	}
	
	//---------------------- remove unchanged parts from texts ---------------
	
	/*  Key word: removeUnchangedParts
	 * 
	 *  This method removes unchanged parts from the old and 
	 *  new version of a text to make the differences clearer. 
	 *  However, since sometimes important context gets lost 
	 *  unintentionally, this function is optional.
	 * 
	 */
	
	private static String[] removeUnchangedParts(String old_text,
												 String new_text)
	{
		// Strips whole sentences that both texts share at the start and at the end. Here a
		// sentence ends at a '.'; at the start it also takes the whitespace that follows. Both
		// texts must be non-null. Example: old "A b. C d. E." and new "A b. X d. E." become "C d."
		// and "X d.": the common "A b. " is cut from the front and the common " E." from the back.
		String[] processed_texts
		= null;

		//--- purge the beginning of the text ---
		
		boolean purging_at_beginning
		= false;

		while (purging_at_beginning == false)
		{
			int old_text_start_after_sentence
			= old_text.indexOf('.');
			int new_text_start_after_sentence
			= new_text.indexOf('.');

			// A '.' at index 0 does not count as a sentence end. Purging stops at the first pair
			// of leading sentences that differ, or when either text has no further '.'.
			if (old_text_start_after_sentence > 0 && new_text_start_after_sentence > 0)
			{
				int old_text_start_after_blank
				= old_text_start_after_sentence + 1;

				// Whitespace after the '.' becomes part of the compared prefix, so both prefixes
				// must match including their spacing. The bound stops the skip one character short
				// of the end.
				while (old_text_start_after_blank+1 < old_text.length() && Character.isWhitespace(old_text.charAt(old_text_start_after_blank)))
				{
					old_text_start_after_blank++;
				}

				int new_text_start_after_blank
				= new_text_start_after_sentence + 1;

				while (new_text_start_after_blank+1 < new_text.length() && Character.isWhitespace(new_text.charAt(new_text_start_after_blank)))
				{
					new_text_start_after_blank++;
				}

				if (old_text.substring(0, old_text_start_after_blank).compareTo(new_text.substring(0, new_text_start_after_blank)) == 0)
				{
					old_text
					= old_text.substring(old_text_start_after_blank);
					new_text
					= new_text.substring(new_text_start_after_blank);
				}
				else
				{
					purging_at_beginning
					= true;
				}
			}
			else
			{
				purging_at_beginning
				= true;
			}
		}

		//--- purge the end of the text ---
		
		boolean purging_at_end
		= false;
		
		while (purging_at_end == false)
		{
			int old_text_last_sentence
			= old_text.lastIndexOf('.');
			// lastIndexOf with a negative start returns -1. So a text with fewer than two '.', or
			// with its second-last '.' at index 0, ends the trailing purge.
			int old_text_last_but_one_sentence
			= old_text.lastIndexOf('.',
								   old_text_last_sentence - 1);

			int new_text_last_sentence
			= new_text.lastIndexOf('.');
			int new_text_last_but_one_sentence
			= new_text.lastIndexOf('.',
								   new_text_last_sentence - 1);

			if (old_text_last_but_one_sentence > 0 && new_text_last_but_one_sentence > 0)
			{
				// The compared tail is everything after the last-but-one '.', that is, the final
				// sentence and anything after it. The cut keeps that '.', so the remaining text
				// still ends with a sentence.
				if (old_text.substring(old_text_last_but_one_sentence+1).compareTo(new_text.substring(new_text_last_but_one_sentence+1)) == 0)
				{
					old_text
					= old_text.substring(0, old_text_last_but_one_sentence+1);
					new_text
					= new_text.substring(0, new_text_last_but_one_sentence+1);
				}
				else
				{
					purging_at_end
					= true;
				}
			}
			else
			{
				purging_at_end
				= true;
			}
		}

		processed_texts = new String[2];
		
		processed_texts[0] = old_text;
		processed_texts[1] = new_text;
		
		return(processed_texts);
	}
	
	//------------------------------------------------------- Action_Home ---
	
	/*  Key word: Action_Home
	 * 
	 *  The action Home lets the user select the classes with which 
	 *  to work (three drop-down boxes for choosing the desired 
	 *  input, replacer, and output components from the set of 
	 *  available components).
	 */

	//------------- listeners for GUI events ------------------

	private class GUIListener
	implements
		ActionListener,		//--- standard: listener for action events ---
		AdjustmentListener	//--- listener for when the main frame shall be redrawn ---
	{
		/**
		 * Holds the latest action command until it is fetched. A click that comes before the
		 * previous command was fetched overwrites it. The wait loops poll this from the calling
		 * thread, while clicks arrive on the event thread.
		 */
		private String lastActionCommand
		= null;

		public void adjustmentValueChanged(AdjustmentEvent e)
		{
			Adjustable source
			= e.getAdjustable();
			
			if (source.getClass().getName().compareTo("JFrame") == 0)
			{
				((JFrame) source).repaint();
			}
		}
	
		public synchronized void actionPerformed(ActionEvent e)
		{
			lastActionCommand
			= e.getActionCommand();
		}
		
		public synchronized boolean hasNewActionCommand()
		{
			return(lastActionCommand != null);
		}
		
		/**
		 * Fetching clears the command, so each click is handled once.
		 */
		public synchronized String getNextActionCommand()
		{
			String actionCommand
			= lastActionCommand;
			
			lastActionCommand
			= null;
			
			return(actionCommand);
		}
	}
	
	//------------------------------------------- presentHomeView ---
	
	public void presentHomeView(Core core)
	{	
		//--- get available classes ---
	
		@SuppressWarnings("unchecked")
		Class<InputComponent>[] classes_input
		= (Class<InputComponent>[]) core.getAvailableComponentClasses(InputComponent.class);
		@SuppressWarnings("unchecked")
		Class<OutputComponent>[] classes_output
		= (Class<OutputComponent>[]) core.getAvailableComponentClasses(OutputComponent.class);
		@SuppressWarnings("unchecked")
		Class<ReplacerComponent>[] classes_replacer
		= (Class<ReplacerComponent>[]) core.getAvailableComponentClasses(ReplacerComponent.class);

		//--- check if the available classes are not null ---	
		
		if (classes_input != null && classes_output != null && classes_replacer != null)
		{
			//--- create the requests for the selection of input, replacer, and output class ---
	
			UIRequest[] requests
			= new UIRequest[3];

			// Asks for the input, output and replacer classes in one form and activates them. Each
			// option list holds the simple class names in the order the core returned them, so the
			// chosen index maps back into the same array. The active class is preselected; if it
			// is not in the list, the index stays -1 and nothing is preselected.
			String[] selection_names_classes_input
			= new String[classes_input.length];

			Class<?> active_class_input
			= core.getActiveComponentClass_Input();
			
			int last_active_input_class_index
			= -1;
			
			for (int i = 0; i < classes_input.length; i++)
			{
				selection_names_classes_input[i]
				= classes_input[i].getSimpleName();
				
				if (classes_input[i].equals(active_class_input))
				{
					last_active_input_class_index = i;
				}
			}
			
			requests[0] = new UIRequest_Selection(// <--- this is a selection request
													//      that lets the user select an input class;
													//--- name, label, help, starting value, options: ---
													"input",
													"input class:",
													"select the class you want to use for receiving the editable text",
													last_active_input_class_index,
													selection_names_classes_input);
	
			//--------------------------------------------------------------------------
	
			String[] selection_names_classes_output
			= new String[classes_output.length];

			Class<?> active_class_output
			= core.getActiveComponentClass_Output();
			
			int last_active_output_class_index
			= -1;
			
			for (int i = 0; i < classes_output.length; i++)
			{
				selection_names_classes_output[i]
				= classes_output[i].getSimpleName();
				
				if (classes_output[i].equals(active_class_output))
				{
					last_active_output_class_index = i;
				}
			}
	
			requests[1] = new UIRequest_Selection(// <--- this is a selection request
													//      that lets the user select an output class;
													//--- name, label, help, starting value, options: ---
													"output",
													"output class:",
													"select the class you want to use for receiving the editable text",
													last_active_output_class_index,
													selection_names_classes_output);
	
			//--------------------------------------------------------------------------
	
			Class<?> active_class_replacer
			= core.getActiveComponentClass_Replacer();
			
			int last_active_replacer_class_index
			= -1;
	
			String[] selection_names_classes_replacer
			= new String[classes_replacer.length];

			for (int i = 0; i < classes_replacer.length; i++) //--- for all replacer classes ... ---
			{
				//--- save their names: ---
			
				selection_names_classes_replacer[i] = classes_replacer[i].getSimpleName();
		
				if (classes_replacer[i].equals(active_class_replacer))
				{
					last_active_replacer_class_index = i;
				}
			}
			
			requests[2] = new UIRequest_Selection(// <--- this is a selection request
													//      that lets the user select a replacer class;
													//--- name, label, help, starting value, options: ---
													"replacer",
													"replacer class:",
													"select the class you want to use for receiving the editable text",
													last_active_replacer_class_index,
													selection_names_classes_replacer);
		
			boolean unacceptableUserInput
			= true;
			
			// Activation goes input, then replacer, then output. If one fails, the user is asked
			// for all three again, and the classes activated before the failure stay active.
			while (unacceptableUserInput)
			{
				//--------------------------------------- perform the request ---
			
				NamedDataSet response
				= request(requests);
		
				//------------------------------------- analyze the response ---
			
				try
				{
					// The values are the combo box indices stored by request(), and they are
					// unboxed here.
					int input_index
					= (Integer) response.get("input");
		
					if (core.setActiveComponentClass_Input(classes_input[input_index]) == false)
					{
						output("Could not create the input component. Try again!");
					}
					else
					{
						int replacer_index
						= (Integer) response.get("replacer");
						
						if (core.setActiveComponentClass_Replacer(classes_replacer[replacer_index]) == false)
						{
							output("Could not create the replacer component. Try again!");
						}
						else
						{
							int output_index
							= (Integer) response.get("output");
							
							if (core.setActiveComponentClass_Output(classes_output[output_index]) == false)
							{
								output("Could not create the output component. Try again!");
							}
							else
							{
								unacceptableUserInput
								= false;
							}
						}
					}
				}
				catch (NamedDataNotAvailableException e)
				{
					output("Error processing user input. Try again!");
				}
			}
		}
		else
		{
			// The message lists which of the three class lists came back null.
			output("Error loading available components" + ((classes_input == null) ? " - input" : "") + ((classes_output == null) ? " - output" : "") + ((classes_replacer == null) ? " - replacer" : ""));
		}
	}

	//---------------------------------------------------------- Action_Confirm ---
	
	/*  Key word: Action_Confirm
	 * 
	 *  The action "Confirm" lets the user compare (in a main 
	 *  GUI panel that is visible while this action is running) 
	 *  the old and the new version of the text. A summary of 
	 *  all relevant differences should be given in the "changes" 
	 *  text field, and the differences themselves should be marked 
	 *  in the old and new version of the text. The user can through 
	 *  buttons indicate what he wants to do:
	 *  
	 *  Through the button "Yes + edit" the user accepts the new version, 
	 *  but he wants to edit it first. For this the user is presented with 
	 *  a new JFrame that contains a JTextArea with the new version of 
	 *  the text and an "OK" button. After the user has clicked "OK", 
	 *  the changes (if any) are accepted and this class returns the 
	 *  edited new version.
	 *  
	 *  Through the button "No + edit" the user rejects the new version 
	 *  (choosing to use the old version instead), but he wants to edit 
	 *  this version and this class returns the edited text. Again, this 
	 *  is done with the help of a JTextArea.
	 *  
	 *  Through the button "No" the user simply rejects the new version 
	 *  (choosing to use the old version instead) and this class returns 
	 *  the old version of the text.
	 */
			
	public String confirmChanges(String heading,
								 String old_text,
								 String new_text,
								 String changes)
	{
		// Shows the old and new text with their differences coloured, and waits for one of four
		// buttons. It returns the new text, the old text, or either one after editing. old_text,
		// new_text and changes must be non-null. No window is shown, and new_text is returned,
		// when both texts are equal, or when changes is empty and forceShowChanges is off. The
		// calling thread is held in sleep loops until a button is clicked. So this must not run on
		// the Swing event dispatch thread, which has to deliver the clicks.
		String return_value;
		
		//--- if the text is unchanged, do not ask the user for confirmation ---
		
		if (new_text.compareTo(old_text) != 0 && (changes.compareTo("") != 0 || forceShowChanges))
		{
			//--- if desired, purge unchanged parts from the text ---
			
			String[] processed_texts;
			
			if (cutUnchangedParts)
			{
				processed_texts = removeUnchangedParts(old_text,
										   		   	   new_text);
			}
			else
			{
				processed_texts = new String[2];
				
				processed_texts[0] = old_text;
				processed_texts[1] = new_text;
			}
			
			//--- find differences between the words of both texts ---
			
			String[] marked_up_texts
			= markChanges(processed_texts[0],
					   	  processed_texts[1],
					      "\u22D9",
					      "\u22D8");
			
			// The two marker characters are none of the characters escaped below, so they survive
			// the escaping and are only then turned into font tags. '&' is escaped first so that
			// the entities added afterwards are not escaped again. Newlines become <br> only after
			// '<' and '>' are escaped, so the tag is kept.
			for (int i = 0; i < marked_up_texts.length; i++)
			{
				Pattern pattern;
				Matcher matcher;
	
				pattern = Pattern.compile("&");
				matcher = pattern.matcher(marked_up_texts[i]);
				marked_up_texts[i] = matcher.replaceAll("&amp;");
			
				pattern = Pattern.compile("\"");
				matcher = pattern.matcher(marked_up_texts[i]);
				marked_up_texts[i] = matcher.replaceAll("&quot;");
			
				pattern = Pattern.compile("<");
				matcher = pattern.matcher(marked_up_texts[i]);
				marked_up_texts[i] = matcher.replaceAll("&lt;");
			
				pattern = Pattern.compile(">");
				matcher = pattern.matcher(marked_up_texts[i]);
				marked_up_texts[i] = matcher.replaceAll("&gt;");
			
				pattern = Pattern.compile("\n");
				matcher = pattern.matcher(marked_up_texts[i]);
				marked_up_texts[i] = matcher.replaceAll("<br>");
	
				String backgroundColor
				= ((i == 0) ? changesBgColorOld : changesBgColorNew);
	
				String foregroundColor
				= ((i == 0) ? changesFontColorOld : changesFontColorNew);
			
				//--- create a regular expression to find the first pair of added text -> replace by colored text ---
			
				pattern = Pattern.compile("(.*)\u22D9([^\u22D8]*)\u22D8(.*)", Pattern.DOTALL | Pattern.MULTILINE);
		
				// Each pass replaces one marked pair. The greedy (.*) makes it the last pair still
				// in the text, [^close]* keeps the match inside a single pair, and DOTALL lets it
				// reach across line breaks. For "a[x]b[y]" the first pass colours y and the second
				// colours x. The loop ends when replaceFirst finds no pair and returns the text
				// unchanged. The colour values from the configuration are put into the tag as they
				// are.
				String old_marked_up_text;
				
				do
				{
					matcher = pattern.matcher(marked_up_texts[i]);
					 
					old_marked_up_text
					= marked_up_texts[i];
					
					marked_up_texts[i] = matcher.replaceFirst("$1<font color=" + foregroundColor + " bgcolor=" + backgroundColor + ">$2</font>$3");
				}
				while (marked_up_texts[i].compareTo(old_marked_up_text) != 0);
			}
			
			//--- initialize the GUI panel ---
			
			if (mainPanel != null)
			{
				// The panel is built once and cleared on each later call. So the close operation
				// and the configured bounds are applied only the first time, and afterwards the
				// frame keeps whatever size and position it has.
				mainPanel.removeAll();
			}
			else
			{
				mainPanel = new JPanel();
				
				mainFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
				
				mainFrame.setBounds(mainFramePositionX,
									mainFramePositionY,
									mainFrameSizeX,
									mainFrameSizeY);
			}
			
			GridBagLayout gridBagLayout
			= new GridBagLayout();
			mainPanel.setLayout(gridBagLayout);
	
			// Adding the same panel again does not duplicate it, since a component is removed from
			// its old parent before it is added.
			mainFrame.add(mainPanel);
					
			//------------------------------------------------------------------- create the GUI elements ---
			
			//--------------------------------------------------------------- 1) "changes:" - text string field ---
			
			JLabel changes_label
			= new JLabel("changes:");
			if (showToolTips)
			{
				changes_label.setToolTipText("Enumeration of all relevant differences between the old and the new version.");
			}
			
			GridBagConstraints gridBagConstraints_changes_label 
			= new GridBagConstraints();
			gridBagConstraints_changes_label.gridx = 0;
			gridBagConstraints_changes_label.gridy = 0;
			gridBagConstraints_changes_label.gridwidth = 5;
			gridBagConstraints_changes_label.anchor = GridBagConstraints.WEST;
			
			gridBagLayout.setConstraints(changes_label, 
										 gridBagConstraints_changes_label);
		
			mainPanel.add(changes_label);
		
			//--- 2) text field: changes ---
			
			JTextField changes_text_field
			= new JTextField(changes,
							 50);
			if (showToolTips)
			{
				changes_text_field.setToolTipText("Enumeration of all relevant differences between the old and the new version.");
			}
			
			GridBagConstraints gridBagConstraints_changes_text_field 
			= new GridBagConstraints();
			gridBagConstraints_changes_text_field.gridx = 0;
			gridBagConstraints_changes_text_field.gridy = 1;
			gridBagConstraints_changes_text_field.gridwidth = 5;
			gridBagConstraints_changes_text_field.anchor = GridBagConstraints.WEST;
			gridBagConstraints_changes_text_field.fill = GridBagConstraints.BOTH;
		
			gridBagLayout.setConstraints(changes_text_field, 
										 gridBagConstraints_changes_text_field);
		
			mainPanel.add(changes_text_field);
	
			//----------------------------------------------------------------------------- old version - text area ---
			
			//--- 3) "old version:" - label ---
			
			JLabel old_version_label
			= new JLabel("old version:");
			if (showToolTips)
			{
				old_version_label.setToolTipText("The old (unchanged) version of the text. Differences to the new version are marked.");
			}
			
			GridBagConstraints gridBagConstraints_old_version_label 
			= new GridBagConstraints();
			gridBagConstraints_old_version_label.gridx = 0;
			gridBagConstraints_old_version_label.gridy = 2;
			gridBagConstraints_old_version_label.gridwidth = 5;
			gridBagConstraints_old_version_label.anchor = GridBagConstraints.WEST;
		
			gridBagLayout.setConstraints(old_version_label, 
										 gridBagConstraints_old_version_label);
		
			mainPanel.add(old_version_label);
		
			//--- 4) editor pane: old version ---
			
			JEditorPane old_version_text_area
			= new JEditorPane("text/html",
							  marked_up_texts[0]);
			if (showToolTips)
			{
				old_version_text_area.setToolTipText("The old (unchanged) version of the text. Differences to the new version are marked.");
			}
			
			JScrollPane old_version_scroll_pane
			= new JScrollPane(old_version_text_area);
		
			GridBagConstraints gridBagConstraints_old_version_scroll_pane 
			= new GridBagConstraints();
			gridBagConstraints_old_version_scroll_pane.gridx = 0;
			gridBagConstraints_old_version_scroll_pane.gridy = 3;
			gridBagConstraints_old_version_scroll_pane.gridwidth = 5;
			gridBagConstraints_old_version_scroll_pane.anchor = GridBagConstraints.WEST;
			gridBagConstraints_old_version_scroll_pane.fill = GridBagConstraints.BOTH;
			gridBagConstraints_old_version_scroll_pane.weightx = 1.0;
			gridBagConstraints_old_version_scroll_pane.weighty = 1.0;
		
			gridBagLayout.setConstraints(old_version_scroll_pane, 
										 gridBagConstraints_old_version_scroll_pane);
		
			mainPanel.add(old_version_scroll_pane);
			
			//---------------------------------------------------------------------------------- new version - text area ---
			
			//--- 5) label: "new version:" ---
			
			JLabel new_version_label
			= new JLabel("new version:");
			if (showToolTips)
			{
				new_version_label.setToolTipText("The new version of the text. Differences to the old version are marked.");
			}
			
			GridBagConstraints gridBagConstraints_new_version_label 
			= new GridBagConstraints();
			gridBagConstraints_new_version_label.gridx = 0;
			gridBagConstraints_new_version_label.gridy = 4;
			gridBagConstraints_new_version_label.gridwidth = 5;
			gridBagConstraints_new_version_label.anchor = GridBagConstraints.WEST;
		
			gridBagLayout.setConstraints(new_version_label, 
										 gridBagConstraints_new_version_label);
		
			mainPanel.add(new_version_label);
		
			//--- 6) editor pane: new version ---
			
			JEditorPane new_version_text_area
			= new JEditorPane("text/html",
							  marked_up_texts[1]);
			if (showToolTips)
			{
				new_version_text_area.setToolTipText("The new version of the text. Differences to the old version are marked.");
			}

			JScrollPane new_version_scroll_pane
			= new JScrollPane(new_version_text_area,
							  JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
							  JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		
			GridBagConstraints gridBagConstraints_new_version_scroll_pane 
			= new GridBagConstraints();
			gridBagConstraints_new_version_scroll_pane.gridx = 0;
			gridBagConstraints_new_version_scroll_pane.gridy = 5;
			gridBagConstraints_new_version_scroll_pane.gridwidth = 5;
			gridBagConstraints_new_version_scroll_pane.anchor = GridBagConstraints.WEST;
			gridBagConstraints_new_version_scroll_pane.fill = GridBagConstraints.BOTH;
			gridBagConstraints_new_version_scroll_pane.weightx = 1.0;
			gridBagConstraints_new_version_scroll_pane.weighty = 1.0;
		
			gridBagLayout.setConstraints(new_version_scroll_pane, 
										 gridBagConstraints_new_version_scroll_pane);
		
			mainPanel.add(new_version_scroll_pane);
	
			//--------------------------------------------------------- 7) question label: "accept changes?" - label ---
			
			JLabel question_label
			= new JLabel("accept changes?");
			
			GridBagConstraints gridBagConstraints_question_label
			= new GridBagConstraints();
			gridBagConstraints_question_label.gridx = 0;
			gridBagConstraints_question_label.gridy = 6;
			gridBagConstraints_question_label.gridwidth = 5;
			gridBagConstraints_question_label.anchor = GridBagConstraints.WEST;
		
			gridBagLayout.setConstraints(question_label, 
										 gridBagConstraints_question_label);
		
			mainPanel.add(question_label);
		
			//--------------------------------------------------------- 8) button ( --> Yes" ) ---
		
			JButton yes_button
			= new JButton("Yes");
			yes_button.setActionCommand("Action_Yes");
			yes_button.addActionListener(listener);
		
			GridBagConstraints gridBagConstraints_yes_button 
			= new GridBagConstraints();
			gridBagConstraints_yes_button.gridx = 0;
			gridBagConstraints_yes_button.gridy = 7;
			gridBagConstraints_yes_button.gridwidth = 1;
			gridBagConstraints_yes_button.anchor = GridBagConstraints.CENTER;
		
			gridBagLayout.setConstraints(yes_button, 
										 gridBagConstraints_yes_button);
			
			mainPanel.add(yes_button);
	
			//--------------------------------------------------------- 9) button ( --> Yes + edit" ) ---
		
			JButton yes_edit_button
			= new JButton("Yes + edit");
			yes_edit_button.setActionCommand("Action_YesEdit");
			yes_edit_button.addActionListener(listener);
		
			GridBagConstraints gridBagConstraints_yes_edit_button 
			= new GridBagConstraints();
			gridBagConstraints_yes_edit_button.gridx = 1;
			gridBagConstraints_yes_edit_button.gridy = 7;
			gridBagConstraints_yes_edit_button.gridwidth = 1;
			gridBagConstraints_yes_edit_button.anchor = GridBagConstraints.CENTER;
		
			gridBagLayout.setConstraints(yes_edit_button, 
										 gridBagConstraints_yes_edit_button);
			
			mainPanel.add(yes_edit_button);
	
			//-------------------------------------------------------- 10) button ( --> No&edit" ) ---
		
			JButton no_edit_button
			= new JButton("No + edit");
			no_edit_button.setActionCommand("Action_NoEdit");
			no_edit_button.addActionListener(listener);
		
			GridBagConstraints gridBagConstraints_no_edit_button 
			= new GridBagConstraints();
			gridBagConstraints_no_edit_button.gridx = 2;
			gridBagConstraints_no_edit_button.gridy = 7;
			gridBagConstraints_no_edit_button.gridwidth = 1;
			gridBagConstraints_no_edit_button.anchor = GridBagConstraints.CENTER;
		
			gridBagLayout.setConstraints(no_edit_button, 
										 gridBagConstraints_no_edit_button);
			
			mainPanel.add(no_edit_button);
	
			//-------------------------------------------------------- 11) button ( --> No" ) ---
		
			JButton no_button
			= new JButton("No");
			no_button.setActionCommand("Action_No");
			no_button.addActionListener(listener);
		
			GridBagConstraints gridBagConstraints_no_button 
			= new GridBagConstraints();
			gridBagConstraints_no_button.gridx = 3;
			gridBagConstraints_no_button.gridy = 7;
			gridBagConstraints_no_button.gridwidth = 1;
			gridBagConstraints_no_button.anchor = GridBagConstraints.CENTER;
		
			gridBagLayout.setConstraints(no_button, 
										 gridBagConstraints_no_button);
			
			mainPanel.add(no_button);
		
			//------------------------------------------------------------------------- update frame to show panel ---
		
			mainFrame.repaint();
			mainFrame.setVisible(true);
			mainFrame.repaint();
		
			//--------------------------------------------------------------- wait for a button to be pressed ---
	
			boolean action_finished
			= false;
			boolean accept_changes
			= false;
			boolean edit_requested
			= false;
	
			// Polls every 100 ms. Only the latest command since the last poll is seen, and
			// interrupts are ignored. Commands other than the four buttons, such as a leftover
			// "Action_OK", are taken and dropped.
			while (action_finished == false)
			{		
				try
				{
					Thread.sleep(100);
				}
				catch (InterruptedException e)
				{
				}
			
				if (listener.hasNewActionCommand())
				{
					String action_command
					= listener.getNextActionCommand();
			
					if (action_command.compareTo("Action_Yes") == 0)
					{
						action_finished	= true;
						accept_changes = true;
						edit_requested = false;
					}
					else if (action_command.compareTo("Action_YesEdit") == 0)
					{
						action_finished	= true;
						accept_changes = true;
						edit_requested = true;
					}
					else if (action_command.compareTo("Action_NoEdit") == 0)
					{
						action_finished	= true;
						accept_changes = false;
						edit_requested = true;
					}
					else if (action_command.compareTo("Action_No") == 0)
					{
						action_finished	= true;
						accept_changes = false;
						edit_requested = false;
					}
				}
			}
		
			//--------------------------------------------------------- disable all components to show state on panel ---
		
			changes_label.setEnabled(false);
			// The panel stays on screen greyed out, showing the choice made, until the next call
			// clears it.
			changes_text_field.setEnabled(false);
			old_version_label.setEnabled(false);
			old_version_text_area.setEnabled(false);
			new_version_label.setEnabled(false);
			new_version_text_area.setEnabled(false);
			question_label.setEnabled(false);
			yes_button.setEnabled(false);
			yes_edit_button.setEnabled(false);
			no_edit_button.setEnabled(false);
			no_button.setEnabled(false);
		
			//------------------------------------------------------------------ return old or new text, as desired ---
		
			if (accept_changes == true)
			{
				return_value = new_text;
			}
			else
			{
				return_value = old_text;
			}
	
			//----------------------------------------------------------------------------- allow text editing, if desired ---
	
			if (edit_requested)
			{	
				//---------------------------------------------------------- initialize the GUI frame ---
				
				JFrame edit_text_frame
				= new JFrame("Edit");
				
				// Closing this frame, like the other frames here, exits the whole program rather
				// than cancelling the edit.
				edit_text_frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
				
				JPanel edit_text_panel
				= new JPanel();
				
				GridBagLayout editTextGridBagLayout
				= new GridBagLayout();
				edit_text_panel.setLayout(editTextGridBagLayout);
				
				//------------------------------------------------------------------ 1) text area --
				
				JTextArea edit_text_area		
				= new JTextArea(return_value);
				edit_text_area.setLineWrap(editFrameLineWrap);
				if (editFrameLineWrap)
				{
					edit_text_area.setWrapStyleWord(true);
				}
			
				JScrollPane edit_text_area_scroll_pane
				= new JScrollPane(edit_text_area);
				
				GridBagConstraints gridBagConstraints_edit_text_area_scroll_pane 
				= new GridBagConstraints();
				gridBagConstraints_edit_text_area_scroll_pane.gridx = 0;
				gridBagConstraints_edit_text_area_scroll_pane.gridy = 0;
				gridBagConstraints_edit_text_area_scroll_pane.gridwidth = 1;
				gridBagConstraints_edit_text_area_scroll_pane.weightx = 1.0;
				gridBagConstraints_edit_text_area_scroll_pane.weighty = 1.0;
				gridBagConstraints_edit_text_area_scroll_pane.fill = GridBagConstraints.BOTH;
				gridBagConstraints_edit_text_area_scroll_pane.anchor = GridBagConstraints.WEST;
			
				editTextGridBagLayout.setConstraints(edit_text_area_scroll_pane, 
											  gridBagConstraints_edit_text_area_scroll_pane);
		
				edit_text_panel.add(edit_text_area_scroll_pane);
				
				//---------------------------------------------------------------------------------------- 2) OK ---
				
				JButton edit_text_ok_button
				= new JButton("OK");
				edit_text_ok_button.setActionCommand("Action_OK");
				edit_text_ok_button.addActionListener(listener);
			
				GridBagConstraints gridBagConstraints_edit_text_ok_button 
				= new GridBagConstraints();
				gridBagConstraints_edit_text_ok_button.gridx = 0;
				gridBagConstraints_edit_text_ok_button.gridy = 1;
				gridBagConstraints_edit_text_ok_button.gridwidth = 1;
				gridBagConstraints_edit_text_ok_button.anchor = GridBagConstraints.CENTER;
			
				editTextGridBagLayout.setConstraints(edit_text_ok_button, 
											  gridBagConstraints_edit_text_ok_button);
		
				edit_text_panel.add(edit_text_ok_button);
				
				//----------------------- show the GUI frame ---
				
				edit_text_frame.add(edit_text_panel);
				
				edit_text_frame.setSize(editFrameSizeX,
										editFrameSizeY);
				edit_text_frame.setVisible(true);
				
				//----------------------- wait for user to click "OK" ---
			
				boolean edit_finished
				= false;
		
				// Waits for OK on the same shared listener as the confirm buttons. The edited text
				// is read only after OK.
				while (edit_finished == false)
				{
					try
					{
						Thread.sleep(100);
					}
					catch (InterruptedException e)
					{
					}
					
					if (listener.hasNewActionCommand())
					{
						String action_command
						= listener.getNextActionCommand();
			
						if (action_command.compareTo("Action_OK") == 0)
						{
							edit_finished = true;
						}
					}
				}
				
				return_value
				= edit_text_area.getText();
				
				//----------------------- close the GUI frame ---
				
				edit_text_frame.dispose();
			}
		}
		else
		{
			// Nothing is to be confirmed here, so the new text is returned unchanged.
			return_value
			= new_text;
		}
		
		return(return_value);
	}
	
	//-------------------------------------------------------------- request ---
	
	public NamedDataSet request(UIRequest... requests)
	{
		// Asks the user for all requests in one form and returns the answers under each request's
		// name. A single boolean, output or path-flagged string request gets a standard dialog
		// instead of the form. Requests with a null name are shown read-only and get no entry in
		// the result.
		NamedDataSet request_response_data
		= new NamedDataSet();
		
		if (requests.length == 1 && requests[0].getType() == UIRequest.Type.Request_Boolean)
		{
			// Yes stores true. No and closing the dialog both store false.
			if (JOptionPane.showConfirmDialog(mainFrame,
								 		      requests[0].label,// <--- label of this request ---
											  "TELVALIA",
								              JOptionPane.YES_NO_OPTION,
									          JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION)
			{
				//--- save the data received for this request in the "named data set": ---
				
				request_response_data.add(requests[0].name, // <--- name of this request ---
							  			  true);            // <--- true/false ---
			}
			else
			{
				request_response_data.add(requests[0].name, // <--- name of this request ---
										  false);           // <--- true/false ---
			}
		}
		else if (requests.length == 1 && requests[0].getType() == UIRequest.Type.Request_Output)
		{
			// This only shows the label; the returned set stays empty.
			output(requests[0].label);
		}
		else if (requests.length == 1 && requests[0].getType() == UIRequest.Type.Request_String && ((UIRequest_String) requests[0]).layoutFlags != null && (((UIRequest_String) requests[0]).layoutFlags.contains(UIRequest_String.LayoutFlag.readPath) || ((UIRequest_String) requests[0]).layoutFlags.contains(UIRequest_String.LayoutFlag.writePath)))
		{
			//--- create a file chooser ---

			String filePath = null;

			// If both path flags are set, readPath wins. A cancelled dialog leaves filePath null,
			// and null is stored under the request's name.
			JFileChooser fileChooser = new JFileChooser();
			fileChooser.setDialogTitle(requests[0].label);

			int fileChooserResult;
			
			//--- let the user choose an existing file ... ---

			if (((UIRequest_String) requests[0]).layoutFlags.contains(UIRequest_String.LayoutFlag.readPath))
			{
				fileChooserResult = fileChooser.showOpenDialog(mainFrame);
			}

			//--- ... or a new file: ---

			else
			{
				fileChooserResult = fileChooser.showSaveDialog(mainFrame);
			}
			
			//--- if the user selected a file ---
			
			if (fileChooserResult == JFileChooser.APPROVE_OPTION)
			{
				//--- save the data received for this request in the "named data set": ---
				
				filePath
				= fileChooser.getSelectedFile().getPath();
			}
			
			request_response_data.add(requests[0].name, // <--- name of this request ---
									  filePath); 		// <--- path to the file that was chosen ---
		}
		else
		{
			//----------------------------------------------------------- initialize GUI ---
			
			JFrame request_frame
			= new JFrame("TELVALIA");
			request_frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			
			JPanel request_panel
			= new JPanel();
	
			GridBagLayout gridBagLayout
			= new GridBagLayout();
			request_panel.setLayout(gridBagLayout);
			
			// The listener is replaced next. Buttons built earlier, such as those of the confirm
			// panel, keep reporting to the old listener and cannot end this form's wait.
			request_frame.add(request_panel);
	
			//--- create a new listener (to react exclusively to the fresh GUI panel) ---
	
			listener
			= new GUIListener();
			
			//----------------------------------------------------------------- create GUI elements ---
			
			class GBC
			extends
				GridBagConstraints
			{
				/**
				 * A grid cell whose weights follow from fill: 1.0 in each direction the component
				 * fills, 0.01 otherwise. The small non-zero weight keeps a form with no filling
				 * element from gathering in the centre of the window. Filling cells take nearly
				 * all extra space.
				 */
				public GBC(int x,
						   int y,
						   int width,
						   int anchor,
						   int fill)
				{
					gridx = x;
					gridy = y;
					gridwidth = width;
					this.anchor = anchor;
					this.fill = fill;
					weightx = 0.01;
					weighty = 0.01;

					if (fill == GridBagConstraints.HORIZONTAL || fill == GridBagConstraints.BOTH)
					{
						weightx = 1.0;
					}
		
					if (fill == GridBagConstraints.VERTICAL || fill == GridBagConstraints.BOTH)
					{
						weighty = 1.0;
					}
				}
			}
			
			JLabel[] elements_labels
			= new JLabel[requests.length];
	
			JComponent[] elements_data
			= new JComponent[requests.length];
			
			// Request i uses row 2*i for its label and row 2*i+1 for its input, and the OK button
			// goes in row 2*requests.length. For example, three requests use rows 0 to 5 and the
			// button takes row 6. A checkbox carries its own label, so a boolean request leaves
			// row 2*i empty and elements_labels[i] null.
			for (int i = 0; i < requests.length; i++) //--- for all requests ---
			{
				UIRequest request
				= requests[i];
	
				//------------------------------------------------ create the required GUI element ---
				
				if (request.getType() != UIRequest.Type.Request_Boolean)
				{
					//--------------------------------------------- 1) label for data element ---
					
					elements_labels[i] = new JLabel(request.label);
					if (showToolTips)
					{
						elements_labels[i].setToolTipText(request.help);
					}
					
					gridBagLayout.setConstraints(elements_labels[i], 
											     new GBC(0,
											    		 2*i,
											    		 2,
											    		 GridBagConstraints.SOUTHWEST,
											    		 GridBagConstraints.NONE));
					
					request_panel.add(elements_labels[i]);
				}
				
				switch (requests[i].getType())
				{
					//--------------------------------------------------------------------------- Request_Boolean ---
					case Request_Boolean:
					{
						//--- 2) data element: check box ---
						
						UIRequest_Boolean request_visualized
						= ((UIRequest_Boolean) request);
						
						JCheckBox checkbox
						= new JCheckBox(request_visualized.label);
						if (showToolTips)
						{
							checkbox.setToolTipText(request_visualized.help);
						}
						
						if (request_visualized.startingValue != null)
						{
							checkbox.setSelected(request_visualized.startingValue);
						}
						
						if (request_visualized.name == null)
						{
							checkbox.setEnabled(false);
						}
						
						gridBagLayout.setConstraints(checkbox, 
													 new GBC(0,
								 						 	 2*i+1,
								 						 	 2,
									 						 GridBagConstraints.NORTHWEST,
									 						 GridBagConstraints.NONE));
		
						request_panel.add(checkbox);
		
						elements_data[i] = checkbox;
						
						break;
					}
	
					//------------------------------------------------------------------------- Request_String ---
				
					case Request_String:
					{
						//--- 3) data element: text area ---
						
						UIRequest_String request_visualized
						= ((UIRequest_String) request);

						JTextComponent text_field;
						
						// multipleLines wins over hideInput. lineWrap is read only for multi-line
						// fields.
						if (request_visualized.layoutFlags != null && request_visualized.layoutFlags.contains(UIRequest_String.LayoutFlag.multipleLines))
						{		
							text_field
							= new JTextArea(request_visualized.startingValue,
											textAreaMinCharactersY,
									 		textAreaMinCharactersX);
							
							((JTextArea) text_field).setLineWrap(request_visualized.layoutFlags.contains(UIRequest_String.LayoutFlag.lineWrap));
						
							JScrollPane scroll_pane
							= new JScrollPane(text_field);
						
							gridBagLayout.setConstraints(scroll_pane, 
														 new GBC(0,
													 			 2*i+1,
													 			 2,
													 			 GridBagConstraints.NORTHWEST,
													 			 GridBagConstraints.BOTH));
						
							request_panel.add(scroll_pane);
						}
						else if (request_visualized.layoutFlags != null && request_visualized.layoutFlags.contains(UIRequest_String.LayoutFlag.hideInput))
						{
							text_field
							= new JPasswordField(request_visualized.startingValue,
											     textAreaMinCharactersX);
							gridBagLayout.setConstraints(text_field, 
														 new GBC(0,
													 			 2*i+1,
													 			 2,
													 			 GridBagConstraints.NORTHWEST,
													 			 GridBagConstraints.HORIZONTAL));
	
							request_panel.add(text_field);	
						}
						else
						{	
							text_field
							= new JTextField(request_visualized.startingValue,
									  		 textAreaMinCharactersX);
							gridBagLayout.setConstraints(text_field, 
														 new GBC(0,
													 			 2*i+1,
													 			 2,
													 			 GridBagConstraints.NORTHWEST,
													 			 GridBagConstraints.HORIZONTAL));
	
							request_panel.add(text_field);	
						}
						
						if (showToolTips)
						{
							text_field.setToolTipText(request_visualized.help);
						}
						
						if (request_visualized.name == null)
						{
							text_field.setEditable(false);
						}
						
						elements_data[i] = text_field;
						
						break;
					}
	
					//--------------------------------------------------------------------------- Request_Int ---
		
					case Request_Integer:
					{
						//--- 4) data element: text field ---
						
						UIRequest_Integer request_visualized
						= ((UIRequest_Integer) request);
				
						JTextField text_field
						= new JTextField(20);
						if (showToolTips)
						{
							text_field.setToolTipText(request_visualized.help);
						}
						
						if (request_visualized.startingValue != null)
						{
							text_field.setText(request_visualized.startingValue.toString());
						}
						
						if (request_visualized.name == null)
						{
							text_field.setEditable(false);
						}
						
						gridBagLayout.setConstraints(text_field, 
													 new GBC(0,
								 						 	 2*i+1,
								 						 	 2,
									 						 GridBagConstraints.NORTHWEST,
									 						 GridBagConstraints.HORIZONTAL));
		
						request_panel.add(text_field);
		
						elements_data[i] = text_field;
					
						break;
					}
	
					//-------------------------------------------------------------------------- Request_Float ---
		
					case Request_Float:
					{
						//--- 5) data element: text field ---
						
						UIRequest_Float request_visualized
						= ((UIRequest_Float) request);
							
						JTextField text_field
						= new JTextField(20);
						if (showToolTips)
						{
							text_field.setToolTipText(request_visualized.help);
						}
						
						if (request_visualized.startingValue != null)
						{
							text_field.setText(request_visualized.startingValue.toString());
						}
						
						if (request_visualized.name == null)
						{
							text_field.setEditable(false);
						}
						
						request_panel.add(text_field);
		
						gridBagLayout.setConstraints(text_field, 
													 new GBC(0,
								 						 	 2*i+1,
								 						 	 2,
									 						 GridBagConstraints.NORTHWEST,
									 						 GridBagConstraints.HORIZONTAL));
		
						elements_data[i] = text_field;
		
						break;
					}
	
					//------------------------------------------------------------------------- Request_Selection ---
		
					case Request_Selection:
					{
						//--- 6) data element: combo box ---
						
						UIRequest_Selection request_visualized
						= ((UIRequest_Selection) request);
						
						JComboBox<String> combo_box
						= new JComboBox<String>();
						if (showToolTips)
						{
							combo_box.setToolTipText(request_visualized.help);
						}
						
						for (String option: request_visualized.selectionNames)
						{
							combo_box.addItem(option);
						}
						
						// A missing or out-of-range starting value leaves nothing selected. The
						// check after OK then rejects the form until the user picks an option.
						if (request_visualized.startingValue == null || request_visualized.startingValue < 0 || request_visualized.startingValue >= request_visualized.selectionNames.length)
						{
							combo_box.setSelectedIndex(-1);
						}
						else
						{
							combo_box.setSelectedIndex(request_visualized.startingValue);
						}
						
						if (request_visualized.name == null)
						{
							combo_box.setEnabled(false);
						}
						
						gridBagLayout.setConstraints(combo_box, 
													 new GBC(0,
								 						 	 2*i+1,
								 						 	 2,
									 						 GridBagConstraints.NORTHWEST,
									 						 GridBagConstraints.HORIZONTAL));
		
						request_panel.add(combo_box);	
		
						elements_data[i] = combo_box;
		
						break;
					}
				}
			}
			
			//------------------------------------------------------------------------ add OK button ---
			
			JButton ok_button
			= new JButton("OK");
			ok_button.setActionCommand("Action_OK");
			ok_button.addActionListener(listener);
		
			gridBagLayout.setConstraints(ok_button,
										 new GBC(0,
												 2*requests.length,
												 2,
												 GridBagConstraints.WEST,
												 GridBagConstraints.NONE));
	
			request_panel.add(ok_button);	
		
			request_frame.pack();
			request_frame.setVisible(true);
			
			//----------------------------------------------------------------------------- user input ---
	
			boolean entered_acceptable_data
			= false;
			
			// Loops until every named field parses and lies in its range. On a failed check a
			// message is shown, the remaining fields are skipped, and the form waits for OK again
			// with the user's input still in place.
			while (! entered_acceptable_data) //--- until the user entered data on all data elements in an acceptable form ---
			{
				//----------------------------------- wait for the OK button ---
				
				boolean confirmed
				= false;
		
				while (confirmed == false)
				{
					try
					{
						Thread.sleep(100);
					}
					catch (InterruptedException e)
					{
					}
				
					if (listener.hasNewActionCommand())
					{
						String action_command
						= listener.getNextActionCommand();
				
						if (action_command.compareTo("Action_OK") == 0)
						{
							confirmed = true;
						}
					}
				}		
				
				//----------------------------------------------------------- check if entered data is an acceptable form ---
				
				entered_acceptable_data
				= true;
				
				for (int i = 0; i < requests.length && (entered_acceptable_data == true); i++) //--- if you already rejected, there is no purpose to continuing ---
				{
					if (requests[i].name != null) //--- if user could change data (i.e. if the name field contains a valid name string) ---
					{
						switch (requests[i].getType())
						{
							//------------------------------------------------------------------------------ Request_Boolean ---
							case Request_Boolean:
							{
								request_response_data.add(requests[i].name,	// <--- name of the request component ---
														  ((JCheckBox) elements_data[i]).isSelected());	// <--- selection made ---
		
								break;
							}
			
							//----------------------------------------------------------------------------- Request_String ---
							case Request_String:
							{
								String user_string
								= ((JTextComponent) elements_data[i]).getText();
								
								request_response_data.add(requests[i].name,	// <--- name of the request component ---
														  user_string);	// <--- string entered by the user in the text area ---
		
								break;
							}

							//---------------------------------------------------------------------------- Request_Int ---
							case Request_Integer:
							{
								String user_string
								= ((JTextField) elements_data[i]).getText();
								
								try
								{	
									int user_entered_integer
									= Integer.parseInt(user_string);
									
									// Bounds are inclusive: with range_min 1 and range_max 10,
									// both 1 and 10 are accepted and 11 is rejected.
									if (user_entered_integer < ((UIRequest_Integer) requests[i]).range_min || user_entered_integer > ((UIRequest_Integer) requests[i]).range_max)
									{
										output(user_string + " is not between " + ((UIRequest_Integer) requests[i]).range_min + " and " + ((UIRequest_Integer) requests[i]).range_max + "!");
										entered_acceptable_data = false;
									}
									
									request_response_data.add(requests[i].name,	// <--- name of the request component ---
															  user_entered_integer); 	// <--- number entered by the user in the text field ---
								}
								catch (NumberFormatException e)
								{
									output(user_string + " is not a valid integer!");
									entered_acceptable_data = false;
								}
								
								break;
							}

							//--------------------------------------------------------------------------- Request_Float ---
							case Request_Float:
							{
								String user_string
								= ((JTextField) elements_data[i]).getText();
								
								try
								{	
									float user_entered_float
									= Float.parseFloat(user_string);
									
									if (user_entered_float < ((UIRequest_Float) requests[i]).range_min || user_entered_float > ((UIRequest_Float) requests[i]).range_max)
									{
										output(user_string + " is not between " + ((UIRequest_Float) requests[i]).range_min + " and " + ((UIRequest_Float) requests[i]).range_max + "!");
										entered_acceptable_data = false;
									}
									
									request_response_data.add(requests[i].name,	// <--- name of the request component ---
															  user_entered_float); 	// <--- number entered by the user in the text field ---
								}
								catch (NumberFormatException e)
								{
									output(user_string + " is not a valid float!");
									entered_acceptable_data = false;
								}
		
								break;
							}
							
							//------------------------------------------------------------------------- Request_Selection ---
							case Request_Selection:
							{
								// -1 means nothing is selected.
								int selected_option_index
								= ((JComboBox<?>) elements_data[i]).getSelectedIndex();
		
								if (selected_option_index < 0 || selected_option_index > ((UIRequest_Selection) requests[i]).selectionNames.length) //--- if nothing valid was selected ---
								{
									output("Please select a valid option!");
									entered_acceptable_data = false;
								}
								
								request_response_data.add(requests[i].name,	// <--- name of the request component ---
														  selected_option_index);	// <--- index of selection made ---
		
								break;
							}
						}
					}
				}
			}
			
			//--------------------------------------------------------- dispose of GUI ---
			
			request_frame.dispose();
		}

		return(request_response_data);
	}
	
	//----------------------------------------------------------------- output ---
	
	private void output(String text)
	{
		// Modal: this blocks until the user closes the message. It is parented to the main frame,
		// which need not be visible.
		JOptionPane.showMessageDialog(mainFrame,
	            					  text,
									  "TELVALIA",
									  JOptionPane.PLAIN_MESSAGE);
	}

	//------------------------------------------------- getConfiguration ---
	
	public NamedDataSet getConfiguration()
	{
		NamedDataSet configuration
		= new NamedDataSet();
		
		configuration.add("showToolTips",
						  showToolTips);
		configuration.add("cutUnchangedParts",
						  cutUnchangedParts);
		configuration.add("forceShowChanges",
						  forceShowChanges);
		configuration.add("changesFontColorOld",
						  changesFontColorOld);
		configuration.add("changesBgColorOld",
						  changesBgColorOld);
		configuration.add("changesFontColorNew",
						  changesFontColorNew);
		configuration.add("changesBgColorNew",
						  changesBgColorNew);
		configuration.add("editFrameLineWrap",
						  editFrameLineWrap);
		configuration.add("mainFrameSizeX",
						  mainFrameSizeX);
		configuration.add("mainFrameSizeY",
						  mainFrameSizeY);
		configuration.add("mainFramePositionX",
						  mainFramePositionX);
		configuration.add("mainFramePositionY",
						  mainFramePositionY);
		configuration.add("editFrameSizeX",
						  editFrameSizeX);
		configuration.add("editFrameSizeY",
						  editFrameSizeY);
		
		return(configuration);
	}
	
	//--------------------------------------------------- setConfiguration ---
	
	public void setConfiguration(NamedDataSet configuration)
	{
		if (configuration != null)
		{
			try
			{
				// Keys must match those written by getConfiguration. Values are read in this
				// order, so if one is missing, the exception leaves the earlier fields updated and
				// the later ones at their previous values. A value of the wrong type throws
				// ClassCastException, which is not caught here.
				showToolTips
				= (Boolean) configuration.get("showToolTips");
				cutUnchangedParts
				= (Boolean) configuration.get("cutUnchangedParts");
				forceShowChanges
				= (Boolean) configuration.get("forceShowChanges");
				changesFontColorOld
				= (String) configuration.get("changesFontColorOld");
				changesBgColorOld
				= (String) configuration.get("changesBgColorOld");
				changesFontColorNew
				= (String) configuration.get("changesFontColorNew");
				changesBgColorNew
				= (String) configuration.get("changesBgColorNew");
				editFrameLineWrap
				= (Boolean) configuration.get("editFrameLineWrap");
				mainFrameSizeX
				= (Integer) configuration.get("mainFrameSizeX");
				mainFrameSizeY
				= (Integer) configuration.get("mainFrameSizeY");
				mainFramePositionX
				= (Integer) configuration.get("mainFramePositionX");
				mainFramePositionY
				= (Integer) configuration.get("mainFramePositionY");
				editFrameSizeX
				= (Integer) configuration.get("editFrameSizeX");
				editFrameSizeY
				= (Integer) configuration.get("editFrameSizeY");
			}
			catch (NamedDataNotAvailableException e)
			{
				System.err.println("configuration data of \"TELVALIA_GUI\" invalid: " + e.toString());
			}
		}
	}
	
	//--------------------------------------------------------------- constructor ---
	
	public DefaultGUI()
	{
		// The main frame is created hidden. Dialogs use it as their parent, and confirmChanges is
		// the first to show it.
		mainFrame
		= new JFrame("TELVALIA");
		
		mainFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	}
}
