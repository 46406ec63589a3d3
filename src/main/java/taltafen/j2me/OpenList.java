/*
 * Lists the dictionaries returned by p.getOpenFiles() and preselects the one currently open. On OK
 * with a different selection, it stores the new index, has the reader refresh, and retitles the
 * main form. Cancel, or OK on the same entry, only returns to the main panel.
 */
package taltafen.j2me;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public class OpenList extends List
  implements CommandListener
{
  private Preferences p;
  private IOReader r;

  private Command okCommand, cancelCommand;
  /**
   * Index open when the list was built; compared on OK to avoid a reload when nothing changed.
   */
  private int currentItem;

  public OpenList(Preferences p, IOReader r)
  {
    super(p.getTrans("Open"), List.IMPLICIT, p.getOpenFiles(), null);
    this.p = p;
    this.r = r;
    cancelCommand = new Command(p.getTrans("Cancel"), Command.CANCEL, 1);
    okCommand = new Command("OK", Command.OK, 1);
    addCommand(cancelCommand);
    addCommand(okCommand);
    int i = p.getOpenFile();
    currentItem = i;
    setSelectedIndex(i, true);
    this.setCommandListener(this);
    Display display = p.getDisplay();
    display.setCurrent(this);
  }

  public void commandAction(Command c, Displayable d)
  {
    if (c==okCommand)
    {
      int i = this.getSelectedIndex();
      // Selecting the already open dictionary skips the refresh entirely.
      if (i!=currentItem)
      {
	// open the selected dictionary
	p.setOpenFile(i);
	r.refreshAll();
	// Keeps the main form title in step with the newly opened dictionary, using the same format as
	// startApp.
	p.getMainPanel().setTitle("TaltaFenME - " + p.getTitle());
      }
    }
    Display display = p.getDisplay();
    display.setCurrent(p.getMainPanel());
  }
}
