/*
 * Read-only view of one result page: totals, page numbers and neighbours, start and end bounds,
 * items, conditions.
 */
package cn.lorrilia.platform.util;

import java.util.Collection;
import java.util.Map;

public interface Page {
    long getTotal();

    int getPageCount();

    int getPageSize();

    int getCurrent();

    boolean hasPrevious();

    boolean hasNext();

    int getPrevious();

    int getNext();

    Collection getResult();

    int getStart();

    int getEnd();

    Map getConditionsMap();

}
