/*
 * Shows a dialog grid of installed apps that accept a plain-text ACTION_SEND, limited to a fixed
 * set of social, messaging and mail packages, and sends a link share to the app the user taps.
 * Arguments are read in onCreate, the grid is filled in onActivityCreated once onCreateView has
 * found it, and a tap picks both an analytics label and a send path from the package name.
 * Facebook goes through the Facebook SDK share dialog; every other path starts an explicit intent
 * with request code 0, and its result logs the share and closes the dialog. Stopping the fragment
 * clears ShareHelper.sharing so that another share can be requested.
 */
package au.com.dormetra.share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import au.com.dormetra.MainActivity;
import au.com.dormetra.core.ApacsaleApplication;
import au.com.dormetra.debug.LogUtil;
import au.com.dormetra.utils.AnalyticsLogger;
import au.com.dormetra.utils.ToastUtils;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import th.co.thaisale.R;

public class ShareFragment extends DialogFragment {

    /**
     * Link from the "share_link" argument; it is appended to every message and is the content URL
     * of the Facebook share.
     */
    private String shareLink;
    /**
     * Analytics label picked on each tap (Facebook, Twitter, Email, SMS or Others); it stays empty
     * until an item is tapped.
     */
    private String shareSourceLabel = "";
    /**
     * JSON text from "share_content"; a non-null value switches the text, Gmail, e-mail and SMS
     * paths from the plain message format to the product format.
     */
    private String shareContent;
    /**
     * Server message from the "message" argument; shareViaFacebook overwrites it with the text it
     * builds.
     */
    private String shareMessage;
    private String shareImageUrl;
    private String shareImageLocation;
    /**
     * "Sale" or "Product" from the bundle, sent with the label in every invite log.
     */
    private String fabricEventSource = "";


    private ShareAdapter shareAdapter;
    private GridView gridView;
    /**
     * Backs the adapter by reference; it is filled once in onActivityCreated and holds no two
     * items with equal labels.
     */
    private ArrayList<ShareItem> shareItems = new ArrayList<ShareItem>();

    @Override
    public void onStop() {
        super.onStop();
        // Clearing the flag once the fragment stops, whether it was dismissed or covered by the
        // app it launched, lets ShareHelper.requestShareEvent start a new share.
        ShareHelper.sharing = false;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the intent paths use request code 0, so this logs their shares whatever resultCode
        // the target app returns; the Facebook path logs when its dialog is shown instead.
        if (requestCode == 0)
        AnalyticsLogger.logInvite2(shareSourceLabel,fabricEventSource);
        // When shown as a dialog, the grid closes once the target app hands control back.
        if (getShowsDialog()) {
            dismiss();
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature has to be requested before the dialog's content view is set, which
        // happens after onCreateView returns; requesting it after that throws.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Inflated with no parent; the dialog attaches the returned view itself.
        View view = inflater.inflate(R.layout.share_fragment, null);
        gridView = (GridView) view.findViewById(R.id.gridview_shareintent);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading the arguments here sets every field before onActivityCreated builds the grid and
        // before any tap can use them.
        readArguments();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Relies on the static MainActivity.instance being set while this dialog is showing.
        PackageManager packageManager = MainActivity.instance.getPackageManager();
        Intent shareIntent = new Intent(Intent.ACTION_SEND);

        shareIntent.setType("text/plain");


        // With flags 0 this returns every activity that handles a text/plain ACTION_SEND, so one
        // app can appear several times, once per such activity.
        List<ResolveInfo> activityList = packageManager.queryIntentActivities(shareIntent, 0);

        for (int i = 0; i < activityList.size(); i++) {
            ResolveInfo ri = activityList.get(i);
            String packageName = ri.activityInfo.packageName;
            Drawable icon = null;

            // only apps from this list are offered as share targets
            if (packageName.contains("com.facebook.orca")
                    || packageName.contains("com.facebook.katana")
                    || packageName.contains("com.twitter.android")
                    || packageName.contains("com.google.android.gm")
                    || packageName.contains("mail") || packageName.contains("mms")
                    || packageName.contains("com.whatsapp") || packageName.contains("com.viber.voip")) {
                // The label comes from the application, so all activities of one package get the
                // same label.
                String label = (String) packageManager.getApplicationLabel(ri.activityInfo.applicationInfo);

                try {
                    // If the lookup fails the icon stays null and the tile is drawn without an
                    // image.
                    icon = packageManager.getApplicationIcon(packageName);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                ShareItem shareItem = new ShareItem(label, packageName, icon, ri);
                // contains relies on ShareItem.equals, which compares labels ignoring case: for a
                // package with two matching activities only the first is kept, and two packages
                // with the same label collapse into one tile.
                if (!shareItems.contains(shareItem)) {
                    shareItems.add(shareItem);
                    LogUtil.debug("ShareHelper",
                            "resultSet: [" + shareItems.size() + "] name: "
                                    + label
                                    + " package: " + packageName
                    );
                    LogUtil.debug("ShareHelper",
                            "Ri.activityInfo.name" + ri.activityInfo.name);

                }
            }
        }

        // The adapter gets the same list object, so positions in the grid match indexes into
        // shareItems.
        shareAdapter = new ShareAdapter(MainActivity.instance,
                R.layout.share_grid_item, shareItems);
        gridView.setAdapter(shareAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                LogUtil.debug("ShareHelper",shareItems.get(position).getLabel());
                ShareItem si = shareItems.get(position);
                // The launch intent is retargeted to the resolved ACTION_SEND activity. Each
                // intent-based path sets the action to ACTION_SEND explicitly.
                Intent shareIntent = MainActivity.instance.getPackageManager()
                        .getLaunchIntentForPackage(si.getPackageName());
                // A package with no launcher entry still gets an intent, since the component set
                // next decides the target.
                if (shareIntent == null)
                    shareIntent = new Intent(Intent.ACTION_SEND);
                // The target is the exact activity found by the query, not the package's launcher
                // activity.
                ComponentName componentName = new ComponentName(
                        si.getPackageName(), si.getResolveInfo().activityInfo.name);
                shareIntent.setComponent(componentName);

                // Worked example: com.google.android.gm contains no "mail", so it is labelled
                // Others even though it is sent through shareViaGmail, while a package such as
                // com.android.mms is labelled SMS.
                if(si.packageName.equalsIgnoreCase("com.facebook.katana"))
                    shareSourceLabel = "Facebook";
                else if(si.packageName.equalsIgnoreCase("com.twitter.android"))
                    shareSourceLabel = "Twitter";
                else if(si.packageName.contains("mail"))
                    shareSourceLabel = "Email";
                else if(si.packageName.contains("mms"))
                    shareSourceLabel = "SMS";
                else
                    shareSourceLabel = "Others";
                // Exact names are checked before the substring tests, so Gmail never reaches
                // shareViaEmail; a package that passed the filter only by substring and is neither
                // a mail nor an mms package, such as one that merely contains com.whatsapp,
                // matches no branch and nothing is started.
                if (si.packageName.equalsIgnoreCase("com.facebook.katana")) {
                    shareViaFacebook();
                } else if (si.packageName.equalsIgnoreCase("com.twitter.android")
                        || si.packageName.equalsIgnoreCase("com.whatsapp")
                        || si.packageName.equalsIgnoreCase("com.viber.voip")
                        || si.packageName.equalsIgnoreCase("com.facebook.orca")) {
                    shareViaIntent(shareIntent);
                } else if (si.packageName.equalsIgnoreCase("com.google.android.gm")) {
                    shareViaGmail(shareIntent);
                } else if (si.packageName.contains("mail")) {
                    shareViaEmail(shareIntent);
                } else if (si.packageName.contains("mms")) {
                    // shareViaSms does not set the action itself, so it is set here before the
                    // call.
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareViaSms(shareIntent);
                }
            }

        });

    }

    private void shareViaFacebook() {
        // The grid dialog is closed first; the Facebook dialog is then opened from this fragment.
        dismiss();
        String shareTitle = getString(R.string.app_name);
        // With no message argument the text becomes "Check this out #<app name> <link>"; otherwise
        // the message is re-read from the arguments and the link appended, so repeated calls never
        // append the link twice.
        if (shareMessage == null)
            shareMessage = "Check this out" + " #" + shareTitle + " " + shareLink;
        else
            shareMessage = getArguments().getString("message")
                    + " " + shareLink;
        // Only a product share's bundle carries share_image_link, so a sale share, or a product
        // share with an empty photo URL, ends with a toast and no Facebook dialog.
        if(shareImageUrl != null && !shareImageUrl.isEmpty()) {
            ShareDialog.show(this, new ShareLinkContent.Builder()
                    .setImageUrl(Uri.parse(shareImageUrl))
                    .setContentTitle(shareTitle)
                    .setContentDescription(shareMessage)
                    .setContentUrl(Uri.parse(shareLink))
                    .build());
            // Logged as soon as the SDK dialog is shown, not when the post completes.
            AnalyticsLogger.logInvite2(shareSourceLabel,fabricEventSource);
        }
        else {
            ToastUtils.showToast(MainActivity.instance,"an error occurred");
        }
    }

    private void shareViaIntent(Intent shareIntent) {
        // The request code 0 used below is what onActivityResult checks to log the share.
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // Sale shares, which have no share_content, send "<message>\n\n<link>"; product shares
        // send only "Check this out : <link>".
        if (shareContent == null)
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage + "\n\n"
                    + shareLink);
        else
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Check this out : " + shareLink);

        startActivityForResult(shareIntent, 0);

    }

    private void shareViaGmail(Intent shareIntent) {
        JSONObject crtShare;
        // Sale shares get a fixed subject and the plain message and link; product shares get an
        // HTML body built from the parsed product JSON.
        if (shareContent == null) {
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT,
                    "Check out this great shopping site!");
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage + "\n\n"
                    + shareLink);
            startActivityForResult(shareIntent, 0);
        } else {
            try {
                // shareContent is parsed into a JSONObject; bad JSON or a missing d.Value.Name or
                // Description throws JSONException, which is only printed, so nothing is launched
                // and the grid stays open.
                crtShare = JSONObjectInstrumentation.init(shareContent);

                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("text/html");
                shareIntent.setType("message/rfc822");
                shareIntent.putExtra(
                        Intent.EXTRA_SUBJECT,
                        "I thought you might like this sale on "
                                + MainActivity.instance.getResources().getString(
                                R.string.app_name));

                String productName = crtShare.getJSONObject("d")
                        .getJSONObject("Value").getString("Name");
                String productDescription = crtShare.getJSONObject("d")
                        .getJSONObject("Value")
                        .getString("Description");
                String shareFormat = null;
                // appReady picks the 280px layout with no price; otherwise the narrower floated
                // layout adds ApacsaleApplication.productPrice in red and a footer. In this Gmail
                // body the product name itself is the link.
                if (ApacsaleApplication.appReady) {
                    shareFormat = "<!DOCTYPE html>"
                            + "<html><body>"

                            + "<div id=\"wrapper\" style=\"max-width: device-width;\"><div id=\"Desc\" style=\"width:280px;\"><p><br/><font size=\"3\">Check this out!!</font><br/><b><a href=\""
                            + shareLink
                            + "\"><font size=\"4\">"
                            + productName
                            + "</font></a></b><br/><font size=\"3\">"
                            + productDescription + "</font><br/></p></div></div></body></html>";
                    // Html.fromHtml turns the markup into styled text, so the extra holds a
                    // Spanned rather than raw HTML.
                    shareIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml("" + shareFormat));
                } else {
                    shareFormat = "<!DOCTYPE html>"
                            + "<html><body>"

                            + "<div id=\"wrapper\" style=\"max-width: device-width;\"><div id=\"Desc\" style=\"float:left;width:150px;\"><p><br/><font size=\"3\">Check this out!!</font><br/><b><a href=\""
                            + shareLink
                            + "\"><font size=\"4\">"
                            + productName
                            + "</font></a></b><br/><font size=\"3\">"
                            + productDescription
                            + "</font><br/><b><font color=\"#D11919\" size=\"5\">"
                            + ApacsaleApplication.productPrice
                            + "</font></b>"
                            + "</p></div>"
                            + "<div id=\"footer\" style=\"clear:both;text-align:center;width:\"100%%\";\">&nbsp</div></div></body></html>";
                    shareIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml("" + shareFormat));
                }
                // This is the argument string parsed as a Uri, null if "share_image_location" was absent.
                shareIntent.putExtra(Intent.EXTRA_STREAM,
                        shareImageLocation == null ? null : Uri.parse(shareImageLocation));
                startActivityForResult(shareIntent, 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    private void shareViaEmail(Intent shareIntent) {
        JSONObject crtShare;
        // Sale shares get the same fixed subject and plain text as the Gmail path.
        if (shareContent == null) {
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("text/html");
            shareIntent.setType("message/rfc822");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT,
                    "Check out this great shopping site!");
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage + "\n\n"
                    + shareLink);
            startActivityForResult(shareIntent, 0);
        } else {
            try {
                crtShare = JSONObjectInstrumentation.init(shareContent);

                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("text/html");
                shareIntent.setType("message/rfc822");
                shareIntent.putExtra(
                        Intent.EXTRA_SUBJECT,
                        "I thought you might like this sale on "
                                + MainActivity.instance.getResources().getString(
                                R.string.app_name));

                String productName = crtShare.getJSONObject("d")
                        .getJSONObject("Value").getString("Name");
                String productDescription = crtShare.getJSONObject("d")
                        .getJSONObject("Value")
                        .getString("Description");
                String shareFormat = null;
                // Same two layouts as the Gmail path, except that the link is printed as text on
                // its own line under the description instead of wrapping the product name.
                if (ApacsaleApplication.appReady) {
                    shareFormat = "<!DOCTYPE html>"
                            + "<html><body>"

                            + "<div id=\"wrapper\" style=\"max-width: device-width;\"><div id=\"Desc\" style=\"width:280px;\"><p><br/><font size=\"3\">Check this out!!</font><br/><b><font size=\"4\">"
                            + productName
                            + "</font></b><br/><font size=\"3\">"
                            + productDescription
                            + "</font><br/><br/><font size=\"3\">"
                            + shareLink + "</font><br/></p></div></div></body></html>";
                    shareIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml("" + shareFormat));
                } else {
                    shareFormat = "<!DOCTYPE html>"
                            + "<html><body>"

                            + "<div id=\"wrapper\" style=\"max-width: device-width;\"><div id=\"Desc\" style=\"float:left;width:150px;\"><p><br/><font size=\"3\">Check this out!!</font><br/><b><font size=\"4\">"
                            + productName
                            + "</font></b><br/><font size=\"3\">"
                            + productDescription
                            + "</font><br/><b><font color=\"#D11919\" size=\"5\">"
                            + ApacsaleApplication.productPrice
                            + "</font></b><br/><font size=\"3\">"
                            + shareLink + "</font><br/>"
                            + "</p></div>"
                            + "<div id=\"footer\" style=\"clear:both;text-align:center;width:\"100%%\";\">&nbsp</div></div></body></html>";
                    shareIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml("" + shareFormat));
                }
                shareIntent.putExtra(Intent.EXTRA_STREAM,
                        shareImageLocation == null ? null : Uri.parse(shareImageLocation));
                startActivityForResult(shareIntent, 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    private void shareViaSms(Intent shareIntent) {
        shareIntent.setType("text/plain");
        shareIntent.addCategory(Intent.CATEGORY_DEFAULT);
        // The type set last is the mms-sms one, and the pre-filled text goes in the "sms_body"
        // extra, split between sale and product shares the same way as in shareViaIntent.
        shareIntent.setType("vnd.android-dir/mms-sms");
        if (shareContent == null)
            shareIntent.putExtra("sms_body", shareMessage + "\n\n" + shareLink);
        else
            shareIntent.putExtra("sms_body", "Check this out : " + shareLink);
        startActivityForResult(shareIntent, 0);

    }

    /**
     * getArguments must be non-null, which ShowShareDialogTask ensures by always setting a bundle;
     * absent keys leave the fields null (fabricEventSource stays empty), and a null shareContent
     * later selects the sale-style branches.
     */
    public void readArguments() {

        if(getArguments().containsKey("FABRIC_EVENT_SOURCE_BUNDLE")) {
            fabricEventSource = getArguments().getString("FABRIC_EVENT_SOURCE_BUNDLE");
        }

        if (getArguments().containsKey("share_link")) {
            shareLink = getArguments().getString("share_link");
        }
        if (getArguments().containsKey("message")) {
            shareMessage = getArguments().getString("message");
        }
        if (getArguments().containsKey("share_content")) {
            shareContent = getArguments().getString("share_content");
        }
        if (getArguments().containsKey("share_image_link")) {
            shareImageUrl = getArguments().getString("share_image_link");
        }
        if (getArguments().containsKey("share_image_location")) {
            shareImageLocation = getArguments().getString("share_image_location");
        }

    }

    /**
     * One grid tile: the app's label and icon, plus the resolved activity that a tap targets; two
     * items are equal when their labels match ignoring case.
     */
    class ShareItem {
        private String label;
        private Drawable icon;
        private String packageName;
        private ResolveInfo resolveInfo;

        public ShareItem(String label, String packageName, Drawable icon,
                         ResolveInfo resolveInfo) {
            this.label = label;
            this.packageName = packageName;
            this.icon = icon;
            this.resolveInfo = resolveInfo;
        }

        public String getLabel() {
            return label;
        }

        public String getPackageName() {
            return packageName;
        }

        public Drawable getIcon() {
            return icon;
        }

        public ResolveInfo getResolveInfo() {
            return resolveInfo;
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof ShareItem) {

                return ((ShareItem) o).getLabel().equalsIgnoreCase(
                        getLabel());
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            int hash = 0;
            hash += getLabel().hashCode();
            return hash;
        }
    }

    /**
     * Feeds shareItems to the grid; each tile shows an item's label and icon from the
     * share_grid_item layout.
     */
    private class ShareAdapter extends ArrayAdapter<ShareItem> {
        Context context;
        int layoutResId;
        ArrayList<ShareItem> items;

        public ShareAdapter(Activity activity, int layoutResId,
                            ArrayList<ShareItem> items) {
            super(activity, layoutResId, items);

            this.context = activity;
            this.items = items;
            this.layoutResId = layoutResId;

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Rows are recycled: a new row is inflated and its two views cached in a ViewHolder
            // tag only when convertView is null; otherwise the cached holder is reused, skipping
            // findViewById.
            if (convertView == null) {
                convertView = inflater.inflate(layoutResId, null);
                holder = new ViewHolder();
                holder.label = (TextView) convertView
                        .findViewById(R.id.textview_shareitem);
                holder.icon = (ImageView) convertView
                        .findViewById(R.id.imageview_shareicon);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // items is the fragment's shareItems list, so a position here is the same index the
            // click handler reads.
            ShareItem item = items.get(position);

            holder.label.setText(item.getLabel());
            holder.icon.setImageDrawable(item.getIcon());

            return convertView;
        }

        private class ViewHolder {
            TextView label;
            ImageView icon;
        }

    } // ShareAdapter

}
