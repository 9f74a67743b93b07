/*
 * A selectable choice: an integer id and name plus an optional tag, priority, timestamp and
 * arbitrary extra object, with each constructor filling a different subset. Equality and hashing
 * use name and id, and for id 3 the timestamp as well.
 */
package au.com.dormetra.objects;

public class Option {
	private String name;
	private Integer id;
	private Object extra;
	private String tag;
	private int priority = 0;
	private long timestamp;
	
	/**
	 * Timestamp stays 0, tag null and priority 0.
	 */
	public Option(int id, String name) {
		this.id = id;
		this.name = name;
		setExtra(null);
	}
	
	public Option(int id, String name, long timestamp, Object extra) {
		this.id = id;
		this.name = name;
		setTimestamp(timestamp);
		setExtra(extra);
	}
	
	public Option(int id, String name, String tag, int priority) {
		this.id = id;
		this.name = name;
		setExtra(null);
		setPriority(priority);
		setTag(tag);
	}

	public String getName() {
		return name;
	}

	public int getId() {
		return id;
	}
	
	public Object getExtra() {
		return extra;
	}

	public void setExtra(Object extra) {
		this.extra = extra;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	
	@Override
	public boolean equals(Object other) {
		if (other instanceof Option) {
			Option o = (Option)other;
			// Options match when names and ids are equal. If this option's id is 3, timestamps
			// must also match, so two id-3 options differing only in timestamp are unequal.
			if ((id.equals(3) && this.timestamp != o.timestamp) || !name.equals(o.name) || !id.equals(o.id)) {
				return false;
			}
			return true;
		}	
		return false;
	}
	
	@Override
	public int hashCode() {
		int hash = 0;
		// Only name and id are hashed. Equal options always share both, so leaving out the
		// timestamp keeps their hashes alike.
		hash = hash * 37 + this.name.hashCode();
		hash = hash * 37 + this.id.hashCode();
		return hash;
	}
}
