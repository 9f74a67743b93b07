/*
 * Maps a layout resource id to the generated binding class for that layout and builds the binding
 * on an already inflated root view. The single method tests the id against each of this module's
 * binding layouts in turn. On the first match it calls that binding class's static bind with the
 * view and the component. Every other id falls through to null. No state is kept between calls, so
 * the mapper can be asked again for any number of inflations.
 */
package android.databinding;

import android.view.View;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.databinding.VcoAddressNameViewBinding;
import com.pelvinex.checkout.databinding.VcoExoErrorDialogBinding;
import com.pelvinex.checkout.databinding.VcoExoManualSigninFragmentBinding;
import com.pelvinex.checkout.databinding.VcoExoRncFragmentBinding;
import com.pelvinex.checkout.databinding.VcoFragmentAddAddressBinding;
import com.pelvinex.checkout.databinding.VcoFragmentAddressAeBinding;
import com.pelvinex.checkout.databinding.VcoFragmentAddressAuBinding;
import com.pelvinex.checkout.databinding.VcoFragmentAddressBrBinding;
import com.pelvinex.checkout.databinding.VcoFragmentAddressCaBinding;
import com.pelvinex.checkout.databinding.VcoFragmentAddressCoBinding;
import com.pelvinex.checkout.databinding.VcoFragmentAddressCommonBinding;
import com.pelvinex.checkout.databinding.VcoFragmentAddressEsBinding;
import com.pelvinex.checkout.databinding.VcoFragmentAddressFrBinding;
import com.pelvinex.checkout.databinding.VcoFragmentAddressGbBinding;
import com.pelvinex.checkout.databinding.VcoFragmentAddressHkBinding;
import com.pelvinex.checkout.databinding.VcoFragmentAddressIeBinding;
import com.pelvinex.checkout.databinding.VcoFragmentAddressInBinding;
import com.pelvinex.checkout.databinding.VcoFragmentAddressMxBinding;
import com.pelvinex.checkout.databinding.VcoFragmentAddressMyBinding;
import com.pelvinex.checkout.databinding.VcoFragmentAddressNzBinding;
import com.pelvinex.checkout.databinding.VcoFragmentAddressPlBinding;
import com.pelvinex.checkout.databinding.VcoFragmentAddressSgBinding;
import com.pelvinex.checkout.databinding.VcoFragmentAddressUsBinding;
import com.pelvinex.checkout.databinding.VcoFragmentFpSignInContentBinding;

/**
 * Data-binding compiler output for this module: which binding class belongs to each binding
 * layout. DataBindingUtil asks it for the binding of a freshly inflated layout.
 */
class DataBinderMapper {
    /**
     * The view goes to the bind of the class that layoutId selects, so it should be the root
     * inflated from that same layout. The component is passed through untouched, and since
     * DataBindingComponent declares no members it carries no adapters of its own.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // An if chain works whether or not the R.layout ids are compile-time constants, which a
        // switch would need. The ids are distinct, so the order of the tests never changes which
        // binding is chosen.
        if (layoutId == R.layout.vco_address_name_view) {
            return VcoAddressNameViewBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.vco_exo_error_dialog) {
            return VcoExoErrorDialogBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.vco_exo_manual_signin_fragment) {
            return VcoExoManualSigninFragmentBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.vco_exo_rnc_fragment) {
            return VcoExoRncFragmentBinding.bind(view, bindingComponent);
        }
        // Address screens follow: the shared add-address layout first, then one layout per
        // two-letter suffix, each with its own binding class.
        if (layoutId == R.layout.vco_fragment_add_address) {
            return VcoFragmentAddAddressBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.vco_fragment_address_ae) {
            return VcoFragmentAddressAeBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.vco_fragment_address_au) {
            return VcoFragmentAddressAuBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.vco_fragment_address_br) {
            return VcoFragmentAddressBrBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.vco_fragment_address_ca) {
            return VcoFragmentAddressCaBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.vco_fragment_address_co) {
            return VcoFragmentAddressCoBinding.bind(view, bindingComponent);
        }
        // The common address layout sits among the suffixed ones only by alphabetical place and is
        // matched like any other.
        if (layoutId == R.layout.vco_fragment_address_common) {
            return VcoFragmentAddressCommonBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.vco_fragment_address_es) {
            return VcoFragmentAddressEsBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.vco_fragment_address_fr) {
            return VcoFragmentAddressFrBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.vco_fragment_address_gb) {
            return VcoFragmentAddressGbBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.vco_fragment_address_hk) {
            return VcoFragmentAddressHkBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.vco_fragment_address_ie) {
            return VcoFragmentAddressIeBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.vco_fragment_address_in) {
            return VcoFragmentAddressInBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.vco_fragment_address_mx) {
            return VcoFragmentAddressMxBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.vco_fragment_address_my) {
            return VcoFragmentAddressMyBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.vco_fragment_address_nz) {
            return VcoFragmentAddressNzBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.vco_fragment_address_pl) {
            return VcoFragmentAddressPlBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.vco_fragment_address_sg) {
            return VcoFragmentAddressSgBinding.bind(view, bindingComponent);
        }
        // A new binding layout needs its own test added to this chain, or inflating it yields no
        // binding from this mapper.
        if (layoutId == R.layout.vco_fragment_address_us) {
            return VcoFragmentAddressUsBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.vco_fragment_fp_sign_in_content) {
            return VcoFragmentFpSignInContentBinding.bind(view, bindingComponent);
        }
        // Any id not listed reaches here, including 0 or a layout with no binding in this module,
        // and null tells the caller this mapper has no binding for it.
        return null;
    }
}
