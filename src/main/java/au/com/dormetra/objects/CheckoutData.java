/*
 * Holds a Product standing for the cart together with its list of ProductPrice items. Both are set
 * only through the constructor, and the list is stored as given.
 */
package au.com.dormetra.objects;

import java.util.ArrayList;

import au.com.dormetra.model.Product;
import au.com.dormetra.model.ProductPrice;

public class CheckoutData {
    
    private Product cart;
    private ArrayList<ProductPrice> items;
    
    public CheckoutData(Product cart, ArrayList<ProductPrice> items) {
	this.cart = cart;
	this.items = items;
    }
    
    public ArrayList<ProductPrice> getItems() {
	return items;
    }
    
    public Product getCart() {
	return cart;
    }
    
}
