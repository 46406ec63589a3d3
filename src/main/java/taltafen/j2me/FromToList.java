package taltafen.j2me;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public class FromToList extends List
  implements CommandListener
{
  private Preferences p;
  private IOReader r;

  private Command okCommand, cancelCommand;
  private int which;
  private int currentItem;

  /**
   * IMPLICIT list of the dictionary's columns, for the from column when which is 0 and for the
   * to column when it is 1.
   */
  public FromToList(int which, Preferences p, IOReader r)
  {
    super(p.getTrans(which == 0 ? "From" : "To"), List.IMPLICIT, p.getColumns(), null);
    this.p = p;
    this.r = r;
    this.which = which;
    cancelCommand = new Command(p.getTrans("Cancel"), Command.CANCEL, 1);
    okCommand = new Command("OK", Command.OK, 1);
    addCommand(cancelCommand);
    addCommand(okCommand);
    currentItem = which == 0 ? p.getFrom() : p.getTo();
    setSelectedIndex(currentItem, true);
    this.setCommandListener(this);
    Display display = p.getDisplay();
    display.setCurrent(this);
  }

  public void commandAction(Command c, Displayable d)
  {
    if (c==okCommand)
    {
      int i = this.getSelectedIndex();
      // Stores only a changed choice; a new from column also reorders the indexes.
      if (i!=currentItem)
      {
	if (which==0)
	{
	  p.setFrom(i);
	  r.loadIndexes(i);
	} else
	  p.setTo(i);
	p.setLanguages();
      }
    }
    Display display = p.getDisplay();
    display.setCurrent(p.getMainPanel());
  }
}
