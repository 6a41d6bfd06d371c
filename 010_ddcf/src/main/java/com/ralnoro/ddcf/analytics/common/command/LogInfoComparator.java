package com.ralnoro.ddcf.analytics.common.command;

import com.ralnoro.ddcf.analytics.common.util.PAMUtil;
import com.ralnoro.ddcf.analytics.model.dto.LogInfo;

import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

/**
 * Orders LogInfo entries by ascending timestamp, or by user ID first when built for user sorting.
 * Both arguments must be LogInfo objects with a non-null timestamp, because the timestamp is
 * compared in both modes.
 */
public class LogInfoComparator implements Comparator
{

    private boolean isByUser;

    private Comparator comparator;

    /** 
     * Constructor.
     * @param locale The locale.
     * @param isByUser True if sorted by user.
     */
    public LogInfoComparator(Locale locale, boolean isByUser)
    {
        this.isByUser = isByUser;
        comparator = PAMUtil.getComparator(locale, true);
    }

    /** 
     * {@inheritDoc}
     */
    @Override
    public int compare(Object obj1, Object obj2)
    {
        LogInfo info1 = (LogInfo)obj1;
        LogInfo info2 = (LogInfo)obj2;

        int compare = 0;

        // compare modification date
        Date mod1 = info1.getTimestamp();
        Date mod2 = info2.getTimestamp();

        int modCompare = mod1.compareTo(mod2);

        // sort by User
        if (isByUser)
        {
            // Equal user IDs fall back to timestamp order, so one user's entries stay in time
            // order.
            compare = comparator.compare(info1.getUserId(), info2.getUserId());

            // compare modification date if user equal
            if (compare == 0)
            {
                compare = modCompare;
            }
        }
        // sort by modification date
        else
        {
            compare = modCompare;
        }
        return compare;
    }
}
