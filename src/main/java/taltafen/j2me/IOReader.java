package taltafen.j2me;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * Looks words up in the open dictionary. The entries are ordered by the from column, ignoring
 * case, and the words around the one looked up can be browsed.
 */
public class IOReader
{
  private Preferences p;
  /** The entries ordered by the from column */
  private String[][] index;
  /** Positions in index of the previous and next words */
  private int previous, next;

  /** Previous and next words, as "from word - to word", null past either end */
  public String previousWord, nextWord;

  public IOReader(Preferences p)
  {
    this.p = p;
    loadIndexes(p.getFrom());
  }

  /**
   * Reads a UTF-8 resource of tab separated fields into a String[] a line. Empty lines are
   * skipped.
   */
  static Vector read(String name)
  {
    Vector rows = new Vector();
    Vector fields = new Vector();
    StringBuffer b = new StringBuffer();
    try
    {
      InputStreamReader in = new InputStreamReader(
				IOReader.class.getResourceAsStream(name), "UTF-8");
      int c;
      do
      {
	c = in.read();
	if (c == '\t' || c == '\n' || c == -1)
	{
	  fields.addElement(b.toString());
	  b.setLength(0);
	  if (c != '\t')
	  {
	    String[] row = new String[fields.size()];
	    fields.copyInto(row);
	    if (row.length > 1 || row[0].length() > 0)
	      rows.addElement(row);
	    fields.removeAllElements();
	  }
	} else
	if (c != '\r')
	  b.append((char) c);
      } while (c != -1);
      in.close();
    } catch (IOException e)
    {
    }
    return rows;
  }

  /** Order the entries by the from column, ignoring case */
  public void loadIndexes(int from)
  {
    Vector d = p.dictionary;
    index = new String[d.size() - 2][];
    for (int i = 0; i < index.length; i++)
    {
      String[] e = (String[]) d.elementAt(i + 2);
      int j = i;
      for (; j > 0 && compare(index[j - 1][from], e[from]) > 0; j--)
	index[j] = index[j - 1];
      index[j] = e;
    }
  }

  private static int compare(String a, String b)
  {
    return a.toLowerCase().compareTo(b.toLowerCase());
  }

  /** Set the previous and next words from their positions */
  private void setWords()
  {
    previousWord = previous >= 0 ? index[previous][p.getFrom()] + " - "
				   + index[previous][p.getTo()] : null;
    nextWord = next < index.length ? index[next][p.getFrom()] + " - "
				     + index[next][p.getTo()] : null;
  }

  /**
   * Find a word in the from column, ignoring case, and return its translation, or the not found
   * text. The previous and next words are those around it.
   */
  public String findWord(String s)
  {
    int from = p.getFrom();
    int i = 0;
    while (i < index.length && compare(index[i][from], s) < 0)
      i++;
    String t = p.getTrans("Not found");
    previous = i - 1;
    next = i;
    if (i < index.length && compare(index[i][from], s) == 0)
    {
      t = index[i][p.getTo()];
      next = i + 1;
    }
    setWords();
    return t;
  }

  /** Move the previous and next words one entry back or forward */
  public void shiftWord(boolean back)
  {
    if (previousWord == null && nextWord == null)
      return;
    int d = back ? -1 : 1;
    previous += d;
    next += d;
    setWords();
  }

  /**
   * Index the dictionary that Preferences opened, keep from and to within its columns, forget
   * the neighbours and update the main languages label.
   */
  public void refreshAll()
  {
    int n = p.getColumns().length;
    if (p.getFrom() >= n || p.getTo() >= n)
    {
      p.setFrom(0);
      p.setTo(1);
    }
    loadIndexes(p.getFrom());
    previousWord = null;
    nextWord = null;
    p.setLanguages();
  }
}
