/*
 * Keeps the selected row of the inherited table in Settings2 and maps between positions among all
 * rows and positions among available rows only. A row counts as available when AlertSounds accepts
 * its column 2 key. setSelected writes row and saves it as the text index, and loadSelection reads
 * it back. The speech getters read Settings2's speech index instead, so they follow a separate
 * setting from row.
 */
package obbenex.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Selection and field access for the rows of table, inherited from StringTable. Column 0 and
 * column 1 are shown as labels, column 2 is the availability key, and columns 8 to 19 hold the
 * getters' values.
 */
public class LanguageManager extends StringTable
{
   //////////////////////////////////////////////////////////////////////////////////////

   public static void setSelected(int i)
   {
      // row is the inherited static field; the saved value is what loadSelection later restores.
      LanguageManager.row = i;

      Settings2.setTextIndex(LanguageManager.row);
   }

   //////////////////////////////////////////////////////////////////////////////////////

   public static int enabledToFullIndex(int index)
   {
      // Find available
      // Loop thru values
      int n = 0;
      // Counts available rows until the index-th one: with rows 0 and 2 available, enabled index 1
      // maps to row 2.
      for(int i = 0; i < table.length; i++)
      {
         // Available?
         if(AlertSounds.isAvailable(table[i][2]))
         {
            // Found available
            if(n == index)
            {
               return i;
            }

            n++;
         }
      }

      // An index past the last available row falls back to 0, which is row 0 even when that row is
      // not available.
      return 0;
   }

   //////////////////////////////////////////////////////////////////////////////////////

   public static int fullToEnabledIndex(int index)
   {
      // Find available
      // Loop thru values
      int n = 0;
      // The inverse walk: with rows 0 and 2 available, row 2 maps to 1.
      for(int i = 0; i < table.length; i++)
      {
         // Available?
         if(AlertSounds.isAvailable(table[i][2]))
         {
            // Found available
            if(i == index)
            {
               return n;
            }

            n++;
         }
      }

      // A row that is unavailable or out of range also gives 0, the same result as the first
      // available row.
      return 0;
   }

   //////////////////////////////////////////////////////////////////////////////////////

   public static void loadSelection()
   {
      // The stored index is used as is, so it must be a valid row for the label and selection code
      // that reads row.
      LanguageManager.row = Settings2.getTextIndex();
   }

   //////////////////////////////////////////////////////////////////////////////////////

   public static int getSelected()
   {
      return row;
   }

   //////////////////////////////////////////////////////////////////////////////////////

   public static String[] getLabels()
   {
      String[] labels = new String[table.length];

      for(int i = 0; i < table.length; i++)
      {
         // Each label is column 0, a newline, two tabs, then column 1 in parentheses; positions
         // match full-table rows, unlike getEnabledLabels.
         labels[i] = table[i][0] + "\n\t\t(" + table[i][1] + ")";
      }

      return labels;
   }

   //////////////////////////////////////////////////////////////////////////////////////

   public static String[] getKeys()
   {
      String[] keys = new String[table.length];

      for(int i = 0; i < table.length; i++)
      {
         keys[i] = table[i][2];
      }

      return keys;
   }

   //////////////////////////////////////////////////////////////////////////////////////

   public static String[] getEnabledLabels()
   {
      List<String> labelList = new ArrayList<String>();

      for(int i = 0; i < table.length; i++)
      {
         // Available?
         if(AlertSounds.isAvailable(table[i][2]))
         {
            // Position n in this array matches enabledToFullIndex(n), and the label format is the
            // same as getLabels.
            labelList.add(table[i][0] + "\n\t\t(" + table[i][1] + ")");
         }
      }

      // Passing an empty array lets toArray allocate a String[] of the right size.
      return labelList.toArray(new String[0]);
   }

   //////////////////////////////////////////////////////////////////////////////////////

   public static String getDisplayName()
   {
      // These getters index by the speech index setting, not by row. An index outside table
      // throws.
      int i = Settings2.getSpeechIndex();
      return table[i][1];
   }

   //////////////////////////////////////////////////////////////////////////////////////

   public static String getKey()
   {
      int i = Settings2.getSpeechIndex();
      // This is column 2 for the speech index, which may differ from the availability key of the
      // selected row.
      return table[i][2];
   }

   //////////////////////////////////////////////////////////////////////////////////////

   public static String getSpeechGpsFixOk()
   {
      int i = Settings2.getSpeechIndex();
      return table[i][8];
   }

   //////////////////////////////////////////////////////////////////////////////////////

   public static String getSpeechGpsFixLost()
   {
      int i = Settings2.getSpeechIndex();
      return table[i][9];
   }

   //////////////////////////////////////////////////////////////////////////////////////

   public static String getSpeechRecordingStarted()
   {
      int i = Settings2.getSpeechIndex();
      return table[i][10];
   }

   //////////////////////////////////////////////////////////////////////////////////////

   public static String getSpeechRecordingStopped()
   {
      int i = Settings2.getSpeechIndex();
      return table[i][11];
   }

   //////////////////////////////////////////////////////////////////////////////////////

   public static String getSpeechTargetSet()
   {
      int i = Settings2.getSpeechIndex();
      return table[i][12];
   }

   //////////////////////////////////////////////////////////////////////////////////////

   public static String getSpeechTargetReached()
   {
      int i = Settings2.getSpeechIndex();
      return table[i][13];
   }

   //////////////////////////////////////////////////////////////////////////////////////

   public static String getSpeechOnTrack()
   {
      int i = Settings2.getSpeechIndex();
      return table[i][14];
   }

   //////////////////////////////////////////////////////////////////////////////////////

   public static String getSpeechOffTrack()
   {
      int i = Settings2.getSpeechIndex();
      return table[i][15];
   }

   //////////////////////////////////////////////////////////////////////////////////////

   public static String getSpeechStraightAhead()
   {
      int i = Settings2.getSpeechIndex();
      return table[i][16];
   }

   //////////////////////////////////////////////////////////////////////////////////////

   public static String getSpeechTurnLeft()
   {
      int i = Settings2.getSpeechIndex();
      return table[i][17];
   }

   //////////////////////////////////////////////////////////////////////////////////////

   public static String getSpeechTurnRight()
   {
      int i = Settings2.getSpeechIndex();
      return table[i][18];
   }

   //////////////////////////////////////////////////////////////////////////////////////

   public static String getSpeechMakeUTurn()
   {
      int i = Settings2.getSpeechIndex();
      return table[i][19];
   }
}
