/*
 * Starts TaltaFenME anew before each test and drives it as a user would. Helpers poll the display
 * until a screen with a given title is current, press commands by their label, pick list entries,
 * type words and read the result and neighbour items off the main form. The form field is re-read
 * after every pick or restart, because the current main form may be a new object.
 */
package taltafen;

import static org.junit.Assert.*;

import javax.microedition.lcdui.*;

import org.junit.Before;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

/** Runs TaltaFenME headless in MicroEmulator, with the settings in memory, and uses it as a user. */
public class TaltaFenMETest
{
  /**
   * Title of the main form at start; tests wait for it to know the main screen is back.
   */
  static final String MAIN = "TaltaFenME - English - German - French";
  MIDletAccess midlet;
  Form form;

  @Before
  public void start()
  {
    Headless.main(new String[] { "--appclassloader", "system", "taltafen.TaltaFenME" });
    midlet = MIDletBridge.getMIDletAccess();
    form = (Form) shown(MAIN);
  }

  DisplayAccess display()
  {
    return midlet.getDisplayAccess();
  }

  /** Waits for the screen with this title */
  Displayable shown(String title)
  {
    Displayable d = null;
    // Polls up to 100 times at 50 ms, about five seconds, and the assertion after the loop reports
    // the last title seen.
    for (int i = 0; i < 100 && (d == null || !title.equals(d.getTitle())); i++)
    {
      sleep();
      d = display().getCurrent();
    }
    assertEquals(title, d.getTitle());
    return d;
  }

  static void sleep()
  {
    try
    {
      Thread.sleep(50);
    } catch (InterruptedException e)
    {
    }
  }

  /** Presses the current screen's command with this label */
  void press(String label)
  {
    Displayable d = display().getCurrent();
    // Commands are matched by their label, so after German is chosen a test must use the German
    // labels, such as "Übersetzen".
    for (Object o : display().getCurrentUI().getCommandsUI())
    {
      Command c = ((CommandUI) o).getCommand();
      if (c.getLabel().equals(label))
      {
        // The command goes to the display as a real key press would, with the screen that was
        // current when press began.
        display().commandAction(c, d);
        return;
      }
    }
    fail("no command " + label + " on " + d.getTitle());
  }

  /** Picks an entry of the list that the main command opens, then presses the list's command */
  void pick(String command, String list, int i, String ok)
  {
    press(command);
    ((List) shown(list)).setSelectedIndex(i, true);
    press(ok);
    // The main form is looked up again by title, as the list's command may bring back a different
    // Form object.
    form = (Form) shown(form.getTitle());
  }

  String translate(String word)
  {
    return translate(word, "Translate");
  }

  String translate(String word, String command)
  {
    ((TextField) form.get(0)).setString(word);
    press(command);
    // Item 1 holds the result; "Dog" gives ": Hund\n", showing that the lookup ignores case.
    return ((StringItem) form.get(1)).getText();
  }

  /** The texts of the items after the result: the previous and next buttons */
  String buttons()
  {
    String s = "";
    // The items after the result are the previous and next buttons, and their texts are joined so
    // a single string shows which are present.
    for (int i = 2; i < form.size(); i++)
      s += ((StringItem) form.get(i)).getText();
    return s;
  }

  void button(String arrow)
  {
    for (int i = 2; i < form.size(); i++)
      if (((StringItem) form.get(i)).getText().startsWith(" " + arrow))
      {
        ((ItemCommandListener) midlet.midlet).commandAction(null, form.get(i));
        return;
      }
  }

  /** Pauses and resumes the MIDlet, then waits for its new main form */
  void restart() throws Exception
  {
    Form old = form;
    midlet.pauseApp();
    midlet.startApp();
    // Waits until the old form is no longer current, then asserts that a new main form took its
    // place.
    for (int i = 0; i < 100 && display().getCurrent() == old; i++)
      sleep();
    form = (Form) shown(old.getTitle());
    assertNotSame(old, form);
  }

  @Test
  public void startShowsTheFirstDictionary()
  {
    assertEquals("English -> German", form.get(0).getLabel());
    assertEquals(" : ", ((StringItem) form.get(1)).getText());
    String s = "";
    for (Object o : display().getCurrentUI().getCommandsUI())
      s += ((CommandUI) o).getCommand().getLabel() + " ";
    assertEquals("Translate Translate <-> From To Open Languages Register About Exit ", s);
  }

  @Test
  public void settingsSurviveAPause() throws Exception
  {
    // To column 2 and language 1 must outlive a pause: after it the label reads English -> French
    // and the Open command carries its German label.
    pick("To", "To", 2, "OK");
    pick("Languages", "Languages", 1, "OK");
    restart();
    assertEquals("English -> French", form.get(0).getLabel());
    pick("Öffnen", "Öffnen", 1, "OK");
    restart();
    assertEquals("TaltaFenME - English - Spanish", form.getTitle());
    assertEquals(": sol\n", translate("sun", "Übersetzen"));
  }

  @Test
  public void translateShowsTheWordAndItsNeighbours()
  {
    assertEquals(": Hund\n", translate("Dog"));
    // Entries are ordered by the from column ignoring case, so dog sits between cat and friend.
    assertEquals(" < cat - Katze\n > friend - Freund", buttons());
    assertEquals(": Not found\n", translate("cow"));
    // cow is absent: the scan stops at dog, the first entry above it, so dog itself becomes the
    // next word.
    assertEquals(" < cat - Katze\n > dog - Hund", buttons());
    translate("");
    // An empty word sorts before every entry, so previous is -1 and only the first entry, apple,
    // shows.
    assertEquals(" > apple - Apfel", buttons());
  }

  @Test
  public void buttonsBrowseToTheEnds()
  {
    translate("book");
    button("<");
    // book is entry 1; one step back moves previous to -1 and next onto book.
    assertEquals(" > book - Buch", buttons());
    button(">");
    assertEquals(" < apple - Apfel\n > bread - Brot", buttons());
    translate("tree");
    button(">");
    // water is the last entry, so one step forward from tree puts next past the end; a step back
    // restores school and water.
    assertEquals(" < tree - Baum\n", buttons());
    button("<");
    assertEquals(" < school - Schule\n > water - Wasser", buttons());
  }

  @Test
  public void swapTranslatesTheOtherWay()
  {
    press("<->");
    assertEquals("German -> English", form.get(0).getLabel());
    assertEquals(": dog\n", translate("hund"));
    // Swapping orders by the German column, so Haus comes before Hund and Katze after it.
    assertEquals(" < Haus - house\n > Katze - cat", buttons());
  }

  @Test
  public void fromAndToPickColumns()
  {
    pick("From", "From", 2, "OK");
    // Cancel keeps the to column at 1, so the label reads French -> German.
    pick("To", "To", 0, "Cancel");
    assertEquals("French -> German", form.get(0).getLabel());
    assertEquals(": Katze\n", translate("chat"));
  }

  @Test
  public void openReadsTheOtherDictionary()
  {
    pick("To", "To", 2, "OK");
    translate("apple");
    pick("Open", "Open", 0, "OK");
    button(">");
    assertEquals(" < apple - pomme\n > bread - pain", buttons());
    pick("Open", "Open", 1, "OK");
    button(">");
    assertEquals("", buttons());
    assertEquals("TaltaFenME - English - Spanish", form.getTitle());
    assertEquals("English -> Spanish", form.get(0).getLabel());
    // Column 2 does not fit this dictionary's two columns, so from and to are back at 0 and 1;
    // MOON still matches moon.
    assertEquals(": luna\n", translate("MOON"));
  }

  @Test
  public void languagesTranslateTheScreens() throws Exception
  {
    // Cancel keeps English, which the next line shows by finding About under its English label.
    pick("Languages", "Languages", 1, "Cancel");
    press("About");
    shown("About");
    press("OK");
    shown(MAIN);
    pick("Languages", "Languages", 1, "OK");
    press("From");
    shown("Von");
    press("Abbrechen");
    shown(MAIN);
    restart();
    // After the restart "Not found" comes back in German.
    assertEquals(": Nicht gefunden\n", translate("cow", "Übersetzen"));
  }

  @Test
  public void aboutReturnsToTheMainForm()
  {
    press("About");
    assertNotNull(shown("About").getTicker());
    press("OK");
    shown(MAIN);
  }

  @Test
  public void registerRefusesEveryKey()
  {
    press("Register");
    Form f = (Form) shown("Register");
    ((TextField) f.get(1)).setString("user@example.org");
    ((TextField) f.get(3)).setString("1234567890");
    // Preferences.a refuses every e-mail and key, so both filled and empty fields bring the error
    // title.
    press("OK");
    shown("Register - error - try again");
    ((TextField) f.get(1)).setString("");
    ((TextField) f.get(3)).setString("");
    press("OK");
    shown("Register - error - try again");
    press("Cancel");
    shown(MAIN);
  }

  @Test
  public void exitEndsTheMIDlet()
  {
    Object m = midlet.midlet;
    press("Exit");
    // Waits until MIDletBridge no longer reports this MIDlet as the current one.
    for (int i = 0; i < 100 && MIDletBridge.getCurrentMIDlet() == m; i++)
      sleep();
    assertNotSame(m, MIDletBridge.getCurrentMIDlet());
  }
}
