/*
 * Builds and runs an account drawer menu, kept as a flat list of DrawerItem rows that a
 * RecyclerView adapter shows. buildMenu fills the list with a header, the account rows and a final
 * login-or-logout row, and updateLoginItem and refresh keep that last row in step with the login
 * state. A click is routed by comparing the row's title with localized strings: it either opens a
 * fragment in contentBody and closes the drawer, or toggles a group of settings sub-rows that are
 * spliced in right after the options row and later removed. The adapter field must be set before
 * refresh, clicks or expand/collapse run, because each of them calls a notify method on it.
 */
package au.com.dormetra.account;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import au.com.dormetra.AppBootstrap;
import au.com.dormetra.base.BaseFragment;
import au.com.dormetra.base.BaseNavigationActivity;
import au.com.dormetra.core.ApacsaleApplication;
import au.com.dormetra.core.AppUtil;
import au.com.dormetra.core.CommonUtils;
import au.com.dormetra.core.SessionManager;
import au.com.dormetra.m.settings.AddressFragment;
import au.com.dormetra.m.settings.CountrySelectFragment;
import au.com.dormetra.m.settings.DebugOptionsFragment;
import au.com.dormetra.m.settings.NotificationsFragment;
import au.com.dormetra.m.sales.ReloginDialog;
import au.com.dormetra.m.checkout.BasketFragment;
import au.com.dormetra.m.support.EnquiryListFragment;
import au.com.dormetra.orders.AddressEditFragment;
import au.com.dormetra.account3.ReturnListFragment;
import au.com.dormetra.myaccount.vouchers.VoucherFragment;
import au.com.dormetra.share.InviteFragment;

import java.util.ArrayList;

import th.co.thaisale.R;

public class AccountMenuFragment extends BaseFragment {
    View rootView;
    RecyclerView recyclerView;
    CategoryDrawerAdapter adapter;

    /**
     * Rows in display order. buildMenu adds the login/logout row last, and settings rows are only
     * ever inserted before it, so code finds that row at index size() - 1.
     */
    ArrayList<DrawerItem> menuItems = new ArrayList<DrawerItem>();
    /**
     * True only while the settingsItems rows are inside menuItems. The click handlers read it to
     * decide between expanding and collapsing, and to collapse before a login or logout.
     */
    boolean settingsExpanded = false;
    /**
     * Sub-rows added by the last expand. They are kept so that collapse can remove exactly these
     * rows again.
     */
    ArrayList<DrawerItem> settingsItems = new ArrayList<DrawerItem>();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        rootView = inflate(R.layout.widget_recycler_view);
        // The view comes from the layout this fragment inflates. The adapter is not attached here.
        recyclerView = (RecyclerView)rootView.findViewById(R.id.base_recycler);
    }

    /**
     * Appends rows without clearing the list first, so a second call adds a second set. When
     * logged in the list has ten rows: the header, eight account rows and logout.
     */
    protected void buildMenu(){
            Resources res = activity.getResources();

        // Row types: 6 = header, 5 = menu item
        menuItems.add(new DrawerItem(6, res.getString(R.string.headerMyAccount)));
        menuItems.add(new DrawerItem(5, res.getString(R.string.invite_title)));
        menuItems.add(new DrawerItem(5, res.getString(R.string.myDetailsActionBarTitle)));
        menuItems.add(new DrawerItem(5, res.getString(R.string.myAddressActionBarTitle)));
        menuItems.add(new DrawerItem(5, res.getString(R.string.myOrdersActionBarTitle)));
        menuItems.add(new DrawerItem(5, res.getString(R.string.myVouchersActionBarTitle)));
        menuItems.add(new DrawerItem(5, res.getString(R.string.myReturnsActionBarTitle)));
        menuItems.add(new DrawerItem(5, res.getString(R.string.myContactsActionBarTitle)));
        menuItems.add(new DrawerItem(5, res.getString(R.string.myOptionsActionBarTitle)));
        // The final row's title is chosen from isLoggedIn at build time, and updateLoginItem
        // rewrites it later.
        if(isLoggedIn()){
            menuItems.add(new DrawerItem(5, res.getString(R.string.logoutActionBarTitle)));
        }else{
            menuItems.add(new DrawerItem(5, res.getString(R.string.loginActionBarTitle)));
        }

    }

    protected boolean isLoggedIn(){
        // Counts as logged in when the app flag is set, or when the stored login value is non-null
        // and non-empty. For example, a false flag with an empty value gives false.
        return ApacsaleApplication.instance.loggedIn || (ApacsaleApplication.instance.getLoginTicket() != null && ApacsaleApplication.instance.getLoginTicket().length() > 0);
    }

    protected void updateLoginItem(){
        Resources res = activity.getResources();
        // Depends on the login row being last. On an empty list this is get(-1), which throws, so
        // refresh checks isEmpty before calling this.
        int index = menuItems.size() - 1;
        DrawerItem menuItem = menuItems.get(index);
        if(isLoggedIn()){
            menuItem.setTitle(res.getString(R.string.logoutActionBarTitle));
        }else{
            menuItem.setTitle(res.getString(R.string.loginActionBarTitle));
        }
        menuItems.set(index, menuItem);
        // Redraws only the changed position instead of rebinding the whole list.
        adapter.notifyItemChanged(index);
    }

    /**
     * Titles are compared ignoring case and the first match wins. The options row toggles the
     * settings group and returns without closing the drawer. A title that matches nothing, such as
     * the header, leaves fragment null, so the drawer just closes.
     */
    protected void onMenuItemClicked(DrawerItem item){
        BaseFragment fragment = null;
        Resources res = activity.getResources();

        if(item.getTitle().equalsIgnoreCase(res.getString(R.string.myOptionsActionBarTitle))){
            if(!settingsExpanded){
                expandSettings(item);
            }else{
                collapseSettings();
            }

            return;
        } else if(item.getTitle().equalsIgnoreCase(res.getString(R.string.myDetailsActionBarTitle))){
            fragment = new ReloginDialog();
        }else if(item.getTitle().equalsIgnoreCase(res.getString(R.string.myAddressActionBarTitle))){
            fragment = new BasketFragment();
        } else if(item.getTitle().equalsIgnoreCase(res.getString(R.string.myOrdersActionBarTitle))){
            fragment = new AddressEditFragment();
        } else if(item.getTitle().equalsIgnoreCase(res.getString(R.string.myVouchersActionBarTitle))){
            fragment = new VoucherFragment();
        }else if(item.getTitle().equalsIgnoreCase(res.getString(R.string.myReturnsActionBarTitle))){
            fragment = new ReturnListFragment();
        }else if(item.getTitle().equalsIgnoreCase(res.getString(R.string.myContactsActionBarTitle))) {
            fragment = new EnquiryListFragment();
        }else if(item.getTitle().equalsIgnoreCase(res.getString(R.string.invite_title))) {
            fragment = new InviteFragment();
        }else if(item.getTitle().equalsIgnoreCase(res.getString(R.string.logoutActionBarTitle))){
            // Collapses first, so the settings rows are not left in the list across the login
            // change.
            if (settingsExpanded) {
                collapseSettings();
            }
            // Retitles the row in place before logging out, so the drawer already shows the login
            // entry. indexOf then finds this same row so only it is redrawn.
            item.setTitle(res.getString(R.string.loginActionBarTitle));
            ApacsaleApplication.instance.loggedIn = false;
            adapter.notifyItemChanged(menuItems.indexOf(item));
            SessionManager.logout(getBaseActivity());
            AppUtil.goToHome(getBaseActivity());
            ((BaseNavigationActivity)getBaseActivity()).getDrawerLayout().closeDrawers();
            return;
        }else if(item.getTitle().equalsIgnoreCase(res.getString(R.string.loginActionBarTitle))){
            if (settingsExpanded) {
                collapseSettings();
            }
            // Starts the login flow with contentBody as its container. The row title is not
            // changed here; refresh updates it once the login state changes.
            SessionManager.loginWithAction(getBaseActivity(), R.id.contentBody, null);
            ((BaseNavigationActivity)getBaseActivity()).getDrawerLayout().closeDrawers();
            return;
        }

        if(fragment != null){
            getBaseActivity().replaceFragment(fragment, R.id.contentBody);
        }
        ((BaseNavigationActivity)getBaseActivity()).getDrawerLayout().closeDrawers();
    }

    /**
     * Handles the settings sub-rows the same way, by matching titles ignoring case. The
     * clear-cookies row returns early, and every other row goes on to replaceFragment with
     * whatever fragment was chosen.
     */
    protected void onSubItemClicked(DrawerItem item){
        BaseFragment fragment = null;
        Resources res = activity.getResources();

        if(item.getTitle().equalsIgnoreCase(res.getString(R.string.rowCountry))){
            fragment = new CountrySelectFragment();
        }else if(item.getTitle().equalsIgnoreCase(res.getString(R.string.rowLanguage))){
            fragment = new AddressFragment();
        }else if(item.getTitle().equalsIgnoreCase(res.getString(R.string.rowNotification))){
            fragment = new NotificationsFragment();
        }else if(item.getTitle().equalsIgnoreCase(res.getString(R.string.rowClearCookies))){
            // When the last row reads logout, a full logout runs through onMenuItemClicked.
            // Otherwise only the cookie store is cleared and the app goes home. In both cases
            // validateSessionCookie runs afterwards.
            DrawerItem menuItem = menuItems.get(menuItems.size() - 1);
            if(menuItem.getTitle().equalsIgnoreCase(res.getString(R.string.logoutActionBarTitle))){
                onMenuItemClicked(menuItem);
            }else{
                ApacsaleApplication.instance.cookieStore.clear();
                AppUtil.goToHome(getBaseActivity());
                ((BaseNavigationActivity)getBaseActivity()).getDrawerLayout().closeDrawers();
            }
            AppBootstrap.validateSessionCookie(getBaseActivity());
            return;
        }else if(item.getTitle().equalsIgnoreCase(res.getString(R.string.debug))){
            fragment = new DebugOptionsFragment();
        }

        getBaseActivity().replaceFragment(fragment, R.id.contentBody);
        ((BaseNavigationActivity)getBaseActivity()).getDrawerLayout().closeDrawers();
    }

    /**
     * Rebuilds the sub-rows from the CommonUtils flags each time. For example, with the menu
     * built, isSignedIn true and the other two flags false, the options row at index 8 is followed
     * by Country, Notification and Clear cookies at 9 to 11, and the login row moves to 12.
     */
    protected void expandSettings(DrawerItem menuItem){
        Resources res = activity.getResources();
        String rowNotificationTitle = res.getString(R.string.rowNotification);
        String rowLanguageTitle = res.getString(R.string.rowLanguage);
        String rowClearCookiesTitle = res.getString(R.string.rowClearCookies);
        String rowCountryTitle = res.getString(R.string.rowCountry);

        int index = menuItems.indexOf(menuItem);
        // Clearing first stops repeated expansions from piling up sub-rows.
        settingsItems.clear();
        // Row type 7 = settings sub-item
        if (CommonUtils.isSignedIn) {
        	settingsItems.add(new DrawerItem(7, rowCountryTitle));
        }
        if (CommonUtils.showPrices) {
        	settingsItems.add(new DrawerItem(7, rowLanguageTitle));		
        }
        settingsItems.add(new DrawerItem(7, rowNotificationTitle));
        settingsItems.add(new DrawerItem(7, rowClearCookiesTitle));
        if (CommonUtils.hasSession) {
        	settingsItems.add(new DrawerItem(7, "DEBUG"));
        }
        // Inserts right after the options row, so the login row stays last.
        menuItems.addAll(index+1, settingsItems);
        adapter.notifyDataSetChanged();
        settingsExpanded = true;
    }

    protected void collapseSettings(){
        // removeAll drops every element that equals any of the stored sub-rows.
        menuItems.removeAll(settingsItems);
        adapter.notifyDataSetChanged();
        settingsExpanded = false;
    }

    public void refreshMenu(){
        // Delegates to the empty-state check inherited from BaseFragment.
        checkEmpty();
    }

    /**
     * The login state changed (MainActivity calls this after a login or logout): the last row
     * follows it. Nothing to do before the menu is built.
     */
    @Override
    public void refresh(){
        if(adapter != null && !menuItems.isEmpty()){
            updateLoginItem();
        }
    }

    /**
     * Loads the drawer's rows from the server; the category drawers override it.
     */
    protected void fetchCategories(){
    }

    /**
     * Puts the rows above and below the loaded ones; the category drawers override it.
     */
    protected void addHeaderItems(){
    }
}
