/*
 * Collects an e-mail address and a numeric key, and on OK passes both strings to Preferences.a.
 * When that returns false, the form stays up with an error title so the user can retry; a true
 * result or Cancel returns to the main panel.
 */
package taltafen.j2me;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

public final class Register extends Form implements CommandListener
{
  private Preferences p;
  private TextField emailField;
  private TextField keyField;

  private Command okCommand, cancelCommand;

  public Register(Preferences p)
  {
    super("Register");
    this.p = p;
    
    this.append(new StringItem(null, "e-mail"));
    // Up to 50 characters, with the platform's e-mail input constraint.
    emailField = new TextField(null, "", 50, TextField.EMAILADDR);
    this.append(emailField);

    this.append(new StringItem(null, "Register key"));
    // Numeric entry only, up to 20 digits.
    keyField = new TextField(null, "", 20, TextField.NUMERIC);
    this.append(keyField);

    cancelCommand = new Command("Cancel", Command.CANCEL, 1);
    okCommand = new Command("OK", Command.OK, 1);
    this.addCommand(cancelCommand);
    this.addCommand(okCommand);
    this.setCommandListener(this);
	
    Display display = p.getDisplay();
    display.setCurrent(this);
  }

  public final void commandAction(Command c, Displayable d)
  {
    if (c==okCommand)
    {
      boolean registered = Preferences.a(emailField.getString(), keyField.getString());
      if (!registered)
      {
	this.setTitle("Register - error - try again");
	// Returning here skips the switch back to the main panel, so the entries stay in place for
	// another try.
	return;
      }
    }
    // Reached on Cancel or after a successful check.
    Display display = p.getDisplay();
    display.setCurrent(p.getMainPanel());
  }
}
