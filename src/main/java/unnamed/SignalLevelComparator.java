/*
 * Sorting ScanResults with this comparator puts the strongest networks first; compare just
 * forwards to compareByLevel.
 */
package unnamed;

import android.net.wifi.ScanResult;

import java.util.Comparator;

// Orders scan results by descending signal level
final class SignalLevelComparator
  implements Comparator<ScanResult>
{
  public int compareByLevel(ScanResult s1, ScanResult s2)
  {
    // Example: s1 at -40 and s2 at -70 gives -30, so s1 sorts first.
    return s2.level - s1.level;
  }

  @Override
  public int compare(ScanResult s1, ScanResult s2)
  {
    return compareByLevel(s1, s2);
  }
}
