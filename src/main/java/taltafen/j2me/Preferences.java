package taltafen.j2me;

import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import taltafen.TaltaFenME;

/**
 * Settings of TaltaFenME, stored in a RecordStore as soon as they change: the open dictionary,
 * the from and to columns and the language of the program's own texts. It also holds the
 * dictionary list, the open dictionary and the texts, read from the resources.
 */
public class Preferences
{
  private TaltaFenME m;
  /** Open dictionary, from column, to column and language, as stored */
  private byte[] settings = { 0, 0, 1, 0 };
  private String[] openFiles;
  /** Rows of the open dictionary: its title, its column names, then the entries */
  Vector dictionary;
  /** Rows of the texts: the language names, then each text in every language */
  private Vector texts = IOReader.read("/texts.txt");

  /** Reads the stored settings, the dictionary list and the open dictionary */
  public Preferences(TaltaFenME m)
  {
    this.m = m;
    try
    {
      RecordStore rs = RecordStore.openRecordStore("TaltaFenME", true);
      if (rs.getNumRecords() > 0)
	settings = rs.getRecord(1);
      rs.closeRecordStore();
    } catch (RecordStoreException e)
    {
    }
    Vector v = IOReader.read("/dictionaries.txt");
    openFiles = new String[v.size()];
    for (int i = 0; i < openFiles.length; i++)
      openFiles[i] = ((String[]) v.elementAt(i))[0];
    dictionary = IOReader.read("/" + openFiles[getOpenFile()]);
  }

  /** Store the settings */
  private void set(int i, int value)
  {
    settings[i] = (byte) value;
    try
    {
      RecordStore rs = RecordStore.openRecordStore("TaltaFenME", true);
      if (rs.getNumRecords() > 0)
	rs.setRecord(1, settings, 0, settings.length);
      else
	rs.addRecord(settings, 0, settings.length);
      rs.closeRecordStore();
    } catch (RecordStoreException e)
    {
    }
  }

  public int getOpenFile() { return settings[0]; }

  /** Open another dictionary */
  public void setOpenFile(int i)
  {
    set(0, i);
    dictionary = IOReader.read("/" + openFiles[i]);
  }

  public int getFrom() { return settings[1]; }

  public void setFrom(int i) { set(1, i); }

  public int getTo() { return settings[2]; }

  public void setTo(int i) { set(2, i); }

  public int getLanguage() { return settings[3]; }

  public void setLanguage(int i) { set(3, i); }

  /** Get the dictionary files */
  public String[] getOpenFiles() { return openFiles; }

  /** Get the title of the open dictionary */
  public String getTitle() { return ((String[]) dictionary.elementAt(0))[0]; }

  /** Get the column (language) names of the open dictionary */
  public String[] getColumns() { return (String[]) dictionary.elementAt(1); }

  /** Get the languages of the program's own texts */
  public String[] getLanguages() { return (String[]) texts.elementAt(0); }

  /** Get an English text in the current language, or the English text where none is given */
  public String getTrans(String english)
  {
    for (int i = 1; i < texts.size(); i++)
    {
      String[] row = (String[]) texts.elementAt(i);
      if (row[0].equals(english))
	return row[getLanguage()];
    }
    return english;
  }

  public Display getDisplay() { return m.getDisplay(); }

  public Displayable getMainPanel() { return m.getMainPanel(); }

  /** Update the main languages label to the from and to columns */
  public void setLanguages()
  {
    String[] columns = getColumns();
    m.setLanguages(columns[getFrom()] + " -> " + columns[getTo()]);
  }

  /**
   * Registration check. The key scheme belongs to the product's maker and is not part of this
   * project, so this check refuses every e-mail and key.
   */
  public static boolean a(String email, String key)
  {
    return false;
  }
}
