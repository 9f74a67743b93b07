/*
 * Orders facet values for display: QTY_SORT puts higher counts first and NAME_SORT orders names
 * with the case-sensitive String.compareTo; build chains several of them.
 */
package au.com.dormetra.search;

import java.util.Comparator;

public enum ResultComparators implements Comparator<Object>
{
    QTY_SORT()
    {
        public int compare(Object o, Object o1)
        {
            Integer qty_0 = Integer.valueOf(((SearchFacetValue)o).getCount());
            Integer qty_1 = Integer.valueOf(((SearchFacetValue)o1).getCount());

            // Negating the natural order puts larger counts first: for counts 3 and 7 compareTo
            // gives -1, so the result 1 places 7 before 3.
            return qty_0.compareTo(qty_1) * -1;
        }
    }
    , NAME_SORT()
    {
        public int compare(Object o, Object o1)
        {
            String name_o = ((SearchFacetValue)o).getName();
            String name_o1 = ((SearchFacetValue)o1).getName();

            return name_o.compareTo(name_o1);
        }
    };

    /**
     * Each comparator is asked in turn and the first non-zero answer wins; with no comparators,
     * every pair compares as equal.
     */
    public static Comparator<Object> build(final ResultComparators... comparators)
    {
        return new Comparator<Object>()
        {

            public int compare(Object o, Object o1)
            {
                ResultComparators chain[] = comparators;

                for (int i = 0; i < chain.length; i++)
                {
                    ResultComparators comparator = chain[i];
                    int result = comparator.compare(o, o1);

                    if (result != 0)
                    {
                        return result;
                    }
                }

                return 0;
            }
        };
    }
}
