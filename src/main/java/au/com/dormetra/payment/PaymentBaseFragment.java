package au.com.dormetra.payment;

import android.webkit.WebView;

import au.com.dormetra.base.BaseFragment;
import au.com.dormetra.utils.LoadingDialog;

public class PaymentBaseFragment extends BaseFragment {
    protected WebView formWebView;
    protected LoadingDialog progressDialog = null;
    protected String htmlForm = "";
}
