/*
 * Shows a form with version and contact lines and a scrolling ticker; it becomes current as soon
 * as it is constructed, and its single OK command returns to the main panel held by the
 * Preferences.
 */
package taltafen.j2me;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.Ticker;

public class About extends Form implements CommandListener
{
  private Preferences p;
  private Command okCommand;

  public About(Preferences p)
  {
    super(p.getTrans("About"));
    this.p = p;
    this.append(new StringItem(null, "TaltaFenME v 2.1.\n"));
    this.append(new StringItem(null, "http://www.wordtutor.example/mobile/\n"));
    this.append(new StringItem(null, "(c) Copyright 2003-2006.\n"));
    this.append(new StringItem(null, "Author: author@wordtutor.example"));
    this.setTicker(new Ticker("Please, donate or buy the PC version."));
    okCommand = new Command("OK", Command.OK, 1);
    this.addCommand(okCommand);
    this.setCommandListener(this);
    Display display = p.getDisplay();
    display.setCurrent(this);
  }

  /**
   * OK is the only command, so any command returns to the main panel.
   */
  public void commandAction(Command c, Displayable d)
  {
    Display display = p.getDisplay();
    display.setCurrent(p.getMainPanel());
  }
}
