/*
 * Shows the languages of the program's own texts as a list with the stored one selected. OK stores
 * the chosen index through Preferences, and either command returns to the main panel.
 */
package taltafen.j2me;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public class LanguageList extends List
  implements CommandListener
{
  private Preferences p;

  private Command okCommand, cancelCommand;

  /** IMPLICIT list of the languages of the program's own texts */
  public LanguageList(Preferences p)
  {
    super(p.getTrans("Languages"), List.IMPLICIT, p.getLanguages(), null);
    this.p = p;
    cancelCommand = new Command(p.getTrans("Cancel"), Command.CANCEL, 1);
    okCommand = new Command("OK", Command.OK, 1);
    addCommand(cancelCommand);
    addCommand(okCommand);
    setSelectedIndex(p.getLanguage(), true);
    this.setCommandListener(this);
    Display display = p.getDisplay();
    display.setCurrent(this);
  }

  public void commandAction(Command c, Displayable d)
  {
    // Cancel leaves the stored language as it was; screens built later read the new choice through
    // getTrans.
    if (c==okCommand)
      p.setLanguage(this.getSelectedIndex());
    Display display = p.getDisplay();
    display.setCurrent(p.getMainPanel());
  }
}
