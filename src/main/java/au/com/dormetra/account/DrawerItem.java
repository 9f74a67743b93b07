/*
 * Holds one drawer row: a type that selects its layout and click handling, a title, an optional
 * data object and an imageUrl string.
 */
package au.com.dormetra.account;

public class DrawerItem {

	public DrawerItem(int type, String title) {
		
		this.type = type;
		this.title = title;
		this.setData(null);
	}
	
	/**
	 * Stores the third argument as imageUrl, and callers also pass descriptions here. Java picks
	 * this overload over the Object one when that argument is a String.
	 */
	public DrawerItem(int type, String title, String image) {
		
		this.type = type;
		this.title = title;
		this.setData(null);
		
		this.imageUrl = image;
	}
	
	/**
	 * Leaves imageUrl null.
	 */
	public DrawerItem(int type, String title, Object data) {
		
		this.type = type;
		this.title = title;
		this.data = data;
	
	}

	private int type;
	private String title;
	private Object data;
	
	private String imageUrl;

	public int getType() {
		
		return this.type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public String getImageUrl() {
		return imageUrl;
	}

}
