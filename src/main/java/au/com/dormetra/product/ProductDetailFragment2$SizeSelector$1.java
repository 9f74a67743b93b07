package au.com.dormetra.product;

import android.view.View;

import au.com.dormetra.model.ProductPrice;

class ProductDetailFragment2$SizeSelector$1 implements View.OnClickListener {
  final ProductPrice price;
  final ProductDetailFragment2.SizeSelector this$1;
  
  ProductDetailFragment2$SizeSelector$1(ProductDetailFragment2.SizeSelector selector, ProductPrice selectedPrice) {
    this$1 = selector;
    price = selectedPrice;
  }
  
  @Override
  public void onClick(View view) {
    // Deactivates every size view, then activates only the tapped one and records its price, so
    // exactly one size shows as chosen. With no size views, only the tapped view is activated.
    for (int i = 0;; i++) {
      if (i >= this$1.this$0.sizeViews.size()) {
        view.setActivated(true);
        this$1.this$0.selectedPrice = price;
        return;
      }
      this$1.this$0.sizeViews.get(i).setActivated(false);
    }
  }
}
