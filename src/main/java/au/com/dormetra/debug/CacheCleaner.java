/*
 * Exposes a static clear() whose only step is calling DaoUtils.runSelfTest().
 */
package au.com.dormetra.debug;

import au.com.dormetra.utils.DaoUtils;

public class CacheCleaner
{
    public static void clear()
    {
        DaoUtils.runSelfTest();
    }
}
