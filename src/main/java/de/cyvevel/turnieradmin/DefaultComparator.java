/*
 * Orders two objects by natural ordering, casting the first to Comparable.
 */
package de.cyvevel.turnieradmin;

import java.util.Comparator;

class DefaultComparator implements Comparator {
  public int compare(Object o1, Object o2) {
     return ((Comparable) o1).compareTo(o2);
  }
}
