/*
 * Runs a MIDlet with one form: the user types a word, the IOReader looks it up, and the form shows
 * the translation with optional buttons for the neighbouring previous and next words. startApp
 * must build the Preferences first, then the reader from them, then the form and its commands.
 * commandAction handles menu commands, either acting on the form or constructing a secondary
 * screen that receives the same Preferences and reader. After each lookup or shift, the reader's
 * previousWord and nextWord fields decide which word buttons updateWordItems shows.
 */
package taltafen;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

import taltafen.j2me.About;
import taltafen.j2me.FromToList;
import taltafen.j2me.IOReader;
import taltafen.j2me.LanguageList;
import taltafen.j2me.OpenList;
import taltafen.j2me.Preferences;
import taltafen.j2me.Register;

public class TaltaFenME extends MIDlet implements CommandListener, 
				ItemCommandListener
{
  /** Private variables */
  private Display display = Display.getDisplay(this);
  /**
   * Item order is fixed: the word field at index 0, the result at 1, the previous-word button at 2
   * when shown, and the next-word button after it; updateWordItems relies on these indexes.
   */
  private Form mainForm;
  /**
   * Created in startApp and used by nearly every command; pauseApp and destroyApp set it to null.
   */
  private Preferences p;
  private IOReader r;
  /**
   * Language names, indexed by p.getFrom() and p.getTo() to build the word field label.
   */
  private String[] columns;

  /** Static variables */
  public static String[] commands_en = { "From", "To", "Languages", "About", 
				  "Register", "<->", "Translate", "Exit", 
				  "Open" };

  /** Main GUI items */
  private TextField wordField;
  private StringItem resultItem;
  private StringItem previousItem;
  private StringItem nextItem;

  /** Main GUI commands */
  private Command swapCommand;
  private Command translateCommand;
  private Command translateAltCommand;
  private Command shiftDownCommand;
  private Command shiftUpCommand;
  private Command fromCommand;
  private Command toCommand;
  private Command openCommand;
  private Command languagesCommand;
  private Command aboutCommand;
  private Command registerCommand;
  private Command exitCommand;

  /** Create main user commands */
  public void createMainCommands()
  {
    // Indexes into commands_en: 6 Translate, 5 "<->", 0 From, 1 To, 8 Open, 2 Languages,
    // 4 Register, 3 About, 7 Exit. The Preferences p and mainForm must already exist.
    String[] commands = TaltaFenME.commands_en;
    // Translate is added twice, once as a BACK command, so the same action can also appear where
    // the device maps BACK; commandAction treats both the same way.
    translateAltCommand = new Command(p.getTrans(commands[6]), Command.BACK, 1);
    mainForm.addCommand(translateAltCommand);
    translateCommand = new Command(p.getTrans(commands[6]), Command.SCREEN, 1);
    mainForm.addCommand(translateCommand);
    swapCommand = new Command(p.getTrans(commands[5]), Command.SCREEN, 2);
    mainForm.addCommand(swapCommand);
    fromCommand = new Command(p.getTrans(commands[0]), Command.SCREEN, 3);
    mainForm.addCommand(fromCommand);
    toCommand = new Command(p.getTrans(commands[1]), Command.SCREEN, 4);
    mainForm.addCommand(toCommand);
    openCommand = new Command(p.getTrans(commands[8]), Command.SCREEN, 5);
    mainForm.addCommand(openCommand);
    languagesCommand = new Command(p.getTrans(commands[2]), Command.SCREEN, 6);
    mainForm.addCommand(languagesCommand);
    registerCommand = new Command(p.getTrans(commands[4]), Command.SCREEN, 7);
    mainForm.addCommand(registerCommand);
    // In MIDP a lower priority number ranks higher, so the gaps to 30 and 40 place About and Exit
    // after the other screen commands.
    aboutCommand = new Command(p.getTrans(commands[3]), Command.SCREEN, 30);
    mainForm.addCommand(aboutCommand);
    exitCommand = new Command(p.getTrans(commands[7]), Command.SCREEN, 40);
    mainForm.addCommand(exitCommand);
  }

  /** Get the main display module */
  public Display getDisplay() { return display; }

  /** Get the main display module */
  public Display getMainDisplay() { return display; }

  /** Get the main panel */
  public Displayable getMainPanel() { return mainForm; }

  /** Update main languages label */
  public void setLanguages(String s)
  {
    // Replaces the "From -> To" label on the word field.
    wordField.setLabel(s);
  }

  /** Start program main function */
  public void startApp()
  {
    // The reader takes the Preferences, and the form title and label read from them, so this has
    // to come first.
    p = new Preferences(this);
    r = new IOReader(p);
    mainForm = new Form("TaltaFenME - " + p.getTitle());
    columns = p.getColumns();
    // main panel
    String s = columns[p.getFrom()] + " -> " + columns[p.getTo()];
    // With columns {"English","Swedish"}, from 0 and to 1, the label reads "English -> Swedish";
    // input is capped at 30 characters.
    wordField = new TextField(s, "", 30, TextField.ANY);
    mainForm.append(wordField);
    // empty item to place the results of the translation
    resultItem = new StringItem(null, " : ");
    mainForm.append(resultItem);
    // main panel to user commands
    createMainCommands();
    // The form listener receives menu commands; the word buttons use the item listener instead.
    mainForm.setCommandListener(this);
    display.setCurrent(mainForm);
  }

  /** Add, update or remove the previous/next word buttons */
  private void updateWordItems()
  {
    // Each button has three cases: create it when a word exists and no button does, update its
    // text when both exist, or remove it when the word is gone.
    if (r.previousWord != null && previousItem == null)
    {
      // The trailing newline keeps the previous word on its own line above the next button.
      previousItem = new StringItem("", " < " + r.previousWord + "\n", 
				    Item.BUTTON);
      previousItem.setItemCommandListener(this);
      previousItem.setLayout(Item.LAYOUT_EXPAND | Item.LAYOUT_NEWLINE_BEFORE);
      // Spans the full form width; -1 leaves the height unlocked.
      previousItem.setPreferredSize(mainForm.getWidth(), -1);
      // When the next button is already present, the previous button is inserted at index 2 so it
      // stays above it.
      if (nextItem != null)
	mainForm.insert(2, previousItem);
      else 
	mainForm.append(previousItem);
      // The command itself is only a trigger; commandAction(Command, Item) looks at which item
      // fired, not at the command.
      shiftDownCommand = new Command("Shift Down", Command.ITEM, 1);
      previousItem.setDefaultCommand(shiftDownCommand);
    } else
    if (r.previousWord != null && previousItem != null)
      previousItem.setText(" < " + r.previousWord + "\n");
    else
    if (previousItem != null)
    {
      previousItem.removeCommand(shiftDownCommand);
      // The previous button is always at index 2 while shown.
      mainForm.delete(2);
      previousItem = null;
    }
    if (r.nextWord != null && nextItem == null)
    {
      nextItem = new StringItem("", " > " + r.nextWord, Item.BUTTON);
      nextItem.setItemCommandListener(this);
      nextItem.setLayout(Item.LAYOUT_EXPAND | Item.LAYOUT_NEWLINE_BEFORE);
      nextItem.setPreferredSize(mainForm.getWidth(), -1);
      mainForm.append(nextItem);
      shiftUpCommand = new Command("Shift Up", Command.ITEM, 1);
      nextItem.setDefaultCommand(shiftUpCommand);
    } else
    if (r.nextWord != null && nextItem != null)
      nextItem.setText(" > " + r.nextWord);
    else
    if (nextItem != null)
    {
      nextItem.removeCommand(shiftUpCommand);
      // the next item follows the previous item when both are shown
      mainForm.delete(previousItem != null ? 3 : 2);
      nextItem = null;
    }
  }

  /** Pause program */
  public void pauseApp()
  {
    // Drops references only; startApp builds new Preferences, a new reader and a new form when the
    // MIDlet is started again.
    p = null;
    r = null;
    previousItem = null;
    nextItem = null;
  }

  /** Exit TaltaFen */
  public void destroyApp(boolean unconditional)
  {
    p = null;
    r = null;
    previousItem = null;
    nextItem = null;
  }

  /** Process main user commands */
  public void commandAction(Command c, Displayable d)
  {
    // Swaps the two languages, updates the label and reloads the lookup indexes for the new source
    // column.
    if (c==swapCommand)
    {
      int t = p.getFrom(); p.setFrom(p.getTo()); p.setTo(t);
      // This local array shadows the field and is read again from the Preferences.
      String[] columns = p.getColumns();
      String s = columns[p.getFrom()] + " -> " + columns[p.getTo()];
      wordField.setLabel(s);
      // read the new from indexes
      r.loadIndexes(p.getFrom());
    }
    // A placeholder result is set before the lookup, then replaced with the found text and the
    // word buttons are refreshed.
    if (c==translateCommand || c==translateAltCommand)
    {
      resultItem.setText(": -*-*-");
      String s = wordField.getString();
      String t = r.findWord(s);
      resultItem.setText(": " + t + "\n");
      updateWordItems();
    }
    if (c==fromCommand)
    {
      // Index 0 is passed for the From command and 1 for the To command. Each list or form shows
      // itself from its constructor.
      new FromToList(0, p, r);
    }
    if (c==toCommand)
    {
      new FromToList(1, p, r);
    }
    if (c==openCommand)
    {
      new OpenList(p, r);
    }
    if (c==languagesCommand)
    {
      new LanguageList(p);
    }
    if (c==aboutCommand)
    {
      new About(p);
    }
    if (c==registerCommand)
    {
      new Register(p);
    }
    if (c==exitCommand)
    {
      // Releases state, then tells the platform the MIDlet has ended.
      destroyApp(false);
      notifyDestroyed();
    }
  }

  /**
   * Fired by the word buttons: previous shifts with true, next with false, and the buttons are
   * rebuilt from the reader's new neighbours.
   */
  public void commandAction(Command c, Item item)
  {
    if (item==previousItem)
    {
      r.shiftWord(true);
      updateWordItems();
    } else
    if (item==nextItem)
    {
      r.shiftWord(false);
      updateWordItems();
    }
  }
}
