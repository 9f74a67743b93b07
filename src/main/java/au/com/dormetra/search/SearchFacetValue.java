/*
 * Holds one selectable facet option of a search result: its name, id, hit count, and selected and
 * enabled flags, which the filter panel and adapter change in place.
 */
package au.com.dormetra.search;

public class SearchFacetValue {
	private	String name;
	private	int	count;
	private	String	id;
	private boolean selected;
    private boolean enabled;
	
	public SearchFacetValue(String name, int count, String id, boolean selected, boolean enabled) {
		this.name = name;
		this.count = count;
		this.id = id;
		this.selected = selected;
        this.enabled = enabled;
	}
	
	public String getName() {
		return name;
	}
	
	public int getCount() {
		return count;
	}

	public void setCount(int value) {
		count = value;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean value) {
		selected = value;
	}
	
	public String getId() {
		return id;
	}

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
	public boolean equals(Object obj) {
		boolean res=false;
		boolean n=false, i=false;
		
		if (obj instanceof SearchFacetValue) {
			SearchFacetValue s = (SearchFacetValue)obj;
			n=s.getName().equalsIgnoreCase(this.getName());
			i=s.getId().equals(this.getId());
		}
		res = n && i;
		return res;
	}

	@Override
	public int hashCode() {
		int hash=0;

		hash = 37 * hash + this.getName().hashCode();
		hash = 37 * hash + this.getId().hashCode();

		return hash;	
	}
}
